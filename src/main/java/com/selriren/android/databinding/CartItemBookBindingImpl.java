/*
 * Concrete binding for cart_item_book. It finds the root and its ten id-bearing views in one pass,
 * hands them to the base constructor and registers itself on the root view. The layout declares no
 * variables or observed fields, so the dirty-flag cycle of invalidateAll, requestRebind and
 * executeBindings only sets and clears one bit.
 */
package com.selriren.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selriren.android.R;

/**
 * Binding for the cart_item_book layout. It has no variables, so it only holds view references, and a
 * bind pass just clears the dirty state.
 */
public class CartItemBookBindingImpl extends CartItemBookBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root,
        // so these ids start at 1.
        sViewsWithIds.put(R.id.addButton, 1);
        sViewsWithIds.put(R.id.cartCountText, 2);
        sViewsWithIds.put(R.id.cartImage, 3);
        sViewsWithIds.put(R.id.cartOffPrice, 4);
        sViewsWithIds.put(R.id.cartPrice, 5);
        sViewsWithIds.put(R.id.cartSubTitle, 6);
        sViewsWithIds.put(R.id.cartTitle, 7);
        sViewsWithIds.put(R.id.deleteId, 8);
        sViewsWithIds.put(R.id.subtractButton, 9);
        sViewsWithIds.put(R.id.userRated, 10);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public CartItemBookBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root plus the ten ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private CartItemBookBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The leading 0 is the number of observed local fields. Each cast takes the slot the id
        // table gave that view; for example, slot 3 (cartImage) is cast to ImageView.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so the library can return the existing binding for the
        // same view later.
        setRootTag(root);
        // Marks the binding dirty and schedules the first bind.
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
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
