/*
 * Binds the poll item layout for this configuration by collecting its inflated views into an array
 * and passing them to the ItemPollBinding constructor. It has no variables and no observable
 * fields. A static table gives each view id its slot in that array. The constructor reads the
 * slots, tags the root and marks the binding dirty. One long of dirty flags, guarded by
 * synchronizing on this, is shared by invalidateAll, hasPendingBindings and executeBindings, and
 * rebinding only clears it.
 */
package com.selriren.android.databinding;

import android.view.View;

import com.selriren.android.R;

public class ItemPollBindingSw720dpImpl extends ItemPollBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives each view id its slot in the bindings array. Slot 0 is not listed here; the
     * constructor reads it as the root card, so these 18 entries fill slots 1 to 18.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings has none to resolve.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout1, 1);
        sViewsWithIds.put(R.id.userName, 2);
        sViewsWithIds.put(R.id.createTime, 3);
        sViewsWithIds.put(R.id.leaderboard, 4);
        sViewsWithIds.put(R.id.layout2, 5);
        sViewsWithIds.put(R.id.questionTextView, 6);
        sViewsWithIds.put(R.id.optionsRadioGroup, 7);
        sViewsWithIds.put(R.id.option1RadioButton, 8);
        sViewsWithIds.put(R.id.percentage1, 9);
        sViewsWithIds.put(R.id.option2RadioButton, 10);
        sViewsWithIds.put(R.id.progress2, 11);
        sViewsWithIds.put(R.id.percentage2, 12);
        sViewsWithIds.put(R.id.option3RadioButton, 13);
        sViewsWithIds.put(R.id.progress3, 14);
        sViewsWithIds.put(R.id.percentage3, 15);
        sViewsWithIds.put(R.id.option4RadioButton, 16);
        sViewsWithIds.put(R.id.progress4, 17);
        sViewsWithIds.put(R.id.percentage4, 18);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    // all bits set until the first rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemPollBindingSw720dpImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 19 is the array size: slot 0 plus the 18 ids above. For example, createTime is put at 3
        // and comes back as bindings[3].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ItemPollBindingSw720dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable fields this binding tracks. The views are passed in the
        // order the superclass constructor takes, not in slot order, so optionsRadioGroup (slot 7)
        // comes after the radio buttons in slots 8, 10, 13 and 16.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.RelativeLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[8]
            , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[10]
            , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[13]
            , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[16]
            , (android.widget.RadioGroup) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ProgressBar) bindings[11]
            , (android.widget.ProgressBar) bindings[14]
            , (android.widget.ProgressBar) bindings[17]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        // Clears the plain tag of the root card in slot 0; setRootTag then stores this binding on
        // root so it can be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used. Replacing the all-ones start value still leaves the flags
                // nonzero, so hasPendingBindings stays true until executeBindings runs.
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
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
            // There are no variables to hold, so both arguments are ignored and every call returns
            // true.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view values are set. Clearing the flags is the whole rebind, and it makes
            // hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
}
