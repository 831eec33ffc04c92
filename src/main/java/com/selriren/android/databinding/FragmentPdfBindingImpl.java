/*
 * Concrete binding for fragment_pdf: a FrameLayout root holding one RecyclerView. Here the root is
 * itself a base-class field (pdfFragment), so no separate root field is kept. Setup and the
 * single-bit dirty cycle are otherwise the same as in the other bindings.
 */
package com.selriren.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selriren.android.R;

/**
 * Binding for the fragment_pdf layout. It has no variables, so it only holds view references, and a
 * bind pass just clears the dirty state.
 */
public class FragmentPdfBindingImpl extends FragmentPdfBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Only the RecyclerView needs an id mapping. It takes slot 1, since mapBindings puts the
        // root in slot 0.
        sViewsWithIds.put(R.id.recyclerViewPdf, 1);
    }

    public FragmentPdfBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: the root and the RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentPdfBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, becomes the pdfFragment field and slot 1 becomes the RecyclerView
        // field, in the base constructor's order.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // Works on the root through pdfFragment, clearing its plain tag before setRootTag
        // registers this binding on it.
        this.pdfFragment.setTag(null);
        setRootTag(root);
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
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
