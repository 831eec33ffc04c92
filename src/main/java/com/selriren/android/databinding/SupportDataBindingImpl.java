/*
 * Data-binding implementation for a support item made of admin and user message views, with text,
 * detail, time, PDF and upvote views. The public constructor lets mapBindings fill a fourteen-slot
 * array from the inflated tree: slot 0 is the root RelativeLayout and slots 1 to 13 are the ids
 * listed in sViewsWithIds. The private constructor casts each slot and passes the views up to the
 * parent class. With no variables to bind, the dirty flag only tracks whether a bind pass is
 * pending.
 */
package com.selriren.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selriren.android.R;

/**
 * Binding for the support_data layout. It has no variables, so it only holds view references, and a
 * bind pass just clears the dirty state.
 */
public class SupportDataBindingImpl extends SupportDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot numbers must match the indexes cast in the constructor. For example,
        // adminViewDescriptionText is slot 5 and userViewPdf is slot 11, and both are passed on as
        // plain View rather than a narrower type.
        sViewsWithIds.put(R.id.LH_LinearLayout, 1);
        sViewsWithIds.put(R.id.LH_LinearLayout_Message, 2);
        sViewsWithIds.put(R.id.adminTextL, 3);
        sViewsWithIds.put(R.id.adminTextDetailL, 4);
        sViewsWithIds.put(R.id.adminViewDescriptionText, 5);
        sViewsWithIds.put(R.id.adminTimeText, 6);
        sViewsWithIds.put(R.id.upvote, 7);
        sViewsWithIds.put(R.id.RH_LinearLayout_Message, 8);
        sViewsWithIds.put(R.id.userTextR, 9);
        sViewsWithIds.put(R.id.userTextDetailR, 10);
        sViewsWithIds.put(R.id.userViewPdf, 11);
        sViewsWithIds.put(R.id.userPdfText, 12);
        sViewsWithIds.put(R.id.upvoteRight, 13);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public SupportDataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 14 is one root slot plus the thirteen mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private SupportDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[11]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag to 1 and requests a rebind, so hasPendingBindings is true until
        // executeBindings runs.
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
        // Stores nothing and reports success for any variable id.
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
            // Clearing the flag is the whole bind pass, since there are no views to fill from
            // variables.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with all bits set; the constructor's invalidateAll call narrows it to 1, and each
     * executeBindings pass resets it to 0.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
