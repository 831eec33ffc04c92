/*
 * Data-binding implementation for a row with rank, image, name and time views. The public
 * constructor has mapBindings walk the inflated tree into a five-slot array, where slot 0 is the
 * root and slots 1 to 4 are the ids registered in sViewsWithIds. The private constructor casts
 * those slots and hands them to the parent class. The layout has no variables or observed fields,
 * so the dirty flag only records that a bind pass is pending, and executeBindings just clears it.
 */
package com.selriren.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selriren.android.R;

/**
 * Binding for the student_list layout. It has no variables, so it only holds view references, and a
 * bind pass just clears the dirty state.
 */
public class StudentListBindingImpl extends StudentListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // These numbers are slot indexes in the mapBindings array, not ids: rank lands in
        // bindings[1] and img in bindings[2], so the casts in the constructor must use the same
        // indexes.
        sViewsWithIds.put(R.id.rank, 1);
        sViewsWithIds.put(R.id.img, 2);
        sViewsWithIds.put(R.id.name, 3);
        sViewsWithIds.put(R.id.time, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public StudentListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 is one root slot plus the four mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private StudentListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so hasPendingBindings reports true until
        // the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set. invalidateAll narrows it to bit 0 and executeBindings resets it
     * to 0, both under the instance lock that hasPendingBindings also takes.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
