/*
 * Holds typed references to the views of the item_poll_next_toppers layout, so callers can reach
 * them without doing their own lookups. Both inflate overloads create the layout and pass its root
 * to bind. bind finds each required child by id in a fixed order and then calls the private
 * constructor with all of them. The search fails fast: the first id with no matching child ends
 * it, and an exception is thrown naming that id's resource. An instance only stores the views, and
 * getRoot returns the root RelativeLayout, which is also exposed as mainlayout.
 */
package com.selriren.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriren.android.R;

/**
 * Silences unchecked warnings around the generic lookups in bind, where each result type is
 * inferred from the declared type of its local.
 */
@SuppressWarnings("unchecked")
public final class ItemPollNextToppersBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot; bind stores the same object in mainlayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout checkOption1;

    @NonNull
    public final RelativeLayout checkOption2;

    @NonNull
    public final RelativeLayout checkOption3;

    @NonNull
    public final RelativeLayout checkOption4;

    @NonNull
    public final ImageView clockIV;

    @NonNull
    public final TextView createTime;

    @NonNull
    public final RelativeLayout layout2;

    @NonNull
    public final AppCompatButton leaderboard;

    /**
     * This view is not found by id but taken from the root itself, so it is the same view as
     * rootView.
     */
    @NonNull
    public final RelativeLayout mainlayout;

    @NonNull
    public final TextView option1;

    @NonNull
    public final RelativeLayout option1Layout;

    @NonNull
    public final TextView option2;

    @NonNull
    public final RelativeLayout option2Layout;

    @NonNull
    public final TextView option3;

    @NonNull
    public final RelativeLayout option3Layout;

    @NonNull
    public final TextView option4;

    @NonNull
    public final RelativeLayout option4Layout;

    @NonNull
    public final TextView percentage1;

    @NonNull
    public final TextView percentage2;

    @NonNull
    public final TextView percentage3;

    @NonNull
    public final TextView percentage4;

    @NonNull
    public final ProgressBar progress1;

    @NonNull
    public final ProgressBar progress2;

    @NonNull
    public final ProgressBar progress3;

    @NonNull
    public final ProgressBar progress4;

    @NonNull
    public final TextView questionTextView;

    @NonNull
    public final ImageView radioButton1;

    @NonNull
    public final ImageView radioButton2;

    @NonNull
    public final ImageView radioButton3;

    @NonNull
    public final ImageView radioButton4;

    @NonNull
    public final RelativeLayout timerLayout;

    @NonNull
    public final TextView timerText;

    @NonNull
    public final LinearLayout titleLayout;

    @NonNull
    public final TextView userName;

    /**
     * Declared as a plain View, so a view of any type with this id satisfies bind.
     */
    @NonNull
    public final View view1;

    /**
     * The constructor is private, so instances come only from bind, which has already checked that
     * every argument is non-null.
     */
    private ItemPollNextToppersBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout checkOption1, @NonNull RelativeLayout checkOption2,
            @NonNull RelativeLayout checkOption3, @NonNull RelativeLayout checkOption4,
            @NonNull ImageView clockIV, @NonNull TextView createTime,
            @NonNull RelativeLayout layout2, @NonNull AppCompatButton leaderboard,
            @NonNull RelativeLayout mainlayout, @NonNull TextView option1,
            @NonNull RelativeLayout option1Layout, @NonNull TextView option2,
            @NonNull RelativeLayout option2Layout, @NonNull TextView option3,
            @NonNull RelativeLayout option3Layout, @NonNull TextView option4,
            @NonNull RelativeLayout option4Layout, @NonNull TextView percentage1,
            @NonNull TextView percentage2, @NonNull TextView percentage3,
            @NonNull TextView percentage4, @NonNull ProgressBar progress1,
            @NonNull ProgressBar progress2, @NonNull ProgressBar progress3,
            @NonNull ProgressBar progress4, @NonNull TextView questionTextView,
            @NonNull ImageView radioButton1, @NonNull ImageView radioButton2,
            @NonNull ImageView radioButton3, @NonNull ImageView radioButton4,
            @NonNull RelativeLayout timerLayout, @NonNull TextView timerText,
            @NonNull LinearLayout titleLayout, @NonNull TextView userName, @NonNull View view1) {
        // Stores each reference as given; no view is read or changed here.
        this.rootView = rootView;
        this.checkOption1 = checkOption1;
        this.checkOption2 = checkOption2;
        this.checkOption3 = checkOption3;
        this.checkOption4 = checkOption4;
        this.clockIV = clockIV;
        this.createTime = createTime;
        this.layout2 = layout2;
        this.leaderboard = leaderboard;
        this.mainlayout = mainlayout;
        this.option1 = option1;
        this.option1Layout = option1Layout;
        this.option2 = option2;
        this.option2Layout = option2Layout;
        this.option3 = option3;
        this.option3Layout = option3Layout;
        this.option4 = option4;
        this.option4Layout = option4Layout;
        this.percentage1 = percentage1;
        this.percentage2 = percentage2;
        this.percentage3 = percentage3;
        this.percentage4 = percentage4;
        this.progress1 = progress1;
        this.progress2 = progress2;
        this.progress3 = progress3;
        this.progress4 = progress4;
        this.questionTextView = questionTextView;
        this.radioButton1 = radioButton1;
        this.radioButton2 = radioButton2;
        this.radioButton3 = radioButton3;
        this.radioButton4 = radioButton4;
        this.timerLayout = timerLayout;
        this.timerText = timerText;
        this.titleLayout = titleLayout;
        this.userName = userName;
        this.view1 = view1;
    }

    /**
     * Meets the ViewBinding contract by returning the root that bind received.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPollNextToppersBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach, so the root gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPollNextToppersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates detached and then attaches by hand. The parent is still passed so that
        // the root's layout params are built for it.
        View root = inflater.inflate(R.layout.item_poll_next_toppers, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind then checks the new tree for every required child; a failure there throws after the
        // root may already have been added to parent.
        return bind(root);
    }

    @NonNull
    public static ItemPollNextToppersBinding bind(@NonNull View rootView) {
        // Holds the id being searched for. It is set before each lookup, so after a break it names
        // the first view that was not found.
        int id;
        // Each null lookup breaks out of this labeled block to the exception below. The return
        // inside is reached only when every lookup succeeds.
        missingId: {
            id = R.id.checkOption1;
            // Searches under rootView for the id. The assignment casts the result to
            // RelativeLayout, so a child of another type with this id fails with
            // ClassCastException rather than returning null.
            RelativeLayout checkOption1 = ViewBindings.findChildViewById(rootView, id);
            if (checkOption1 == null) {
                break missingId;
            }

            id = R.id.checkOption2;
            RelativeLayout checkOption2 = ViewBindings.findChildViewById(rootView, id);
            if (checkOption2 == null) {
                break missingId;
            }

            id = R.id.checkOption3;
            RelativeLayout checkOption3 = ViewBindings.findChildViewById(rootView, id);
            if (checkOption3 == null) {
                break missingId;
            }

            id = R.id.checkOption4;
            RelativeLayout checkOption4 = ViewBindings.findChildViewById(rootView, id);
            if (checkOption4 == null) {
                break missingId;
            }

            id = R.id.clockIV;
            // Each lookup below follows the same pattern: id first, then the search, then the null
            // check. Only the type cast differs, here ImageView.
            ImageView clockIV = ViewBindings.findChildViewById(rootView, id);
            if (clockIV == null) {
                break missingId;
            }

            id = R.id.createTime;
            TextView createTime = ViewBindings.findChildViewById(rootView, id);
            if (createTime == null) {
                break missingId;
            }

            id = R.id.layout2;
            RelativeLayout layout2 = ViewBindings.findChildViewById(rootView, id);
            if (layout2 == null) {
                break missingId;
            }

            id = R.id.leaderboard;
            // AppCompatButton is required here, so a plain Button with this id would fail the
            // cast.
            AppCompatButton leaderboard = ViewBindings.findChildViewById(rootView, id);
            if (leaderboard == null) {
                break missingId;
            }

            // The root is cast directly instead of being searched for. A root that is not a
            // RelativeLayout throws ClassCastException here, before any option lookups run.
            RelativeLayout mainlayout = (RelativeLayout) rootView;

            id = R.id.option1;
            TextView option1 = ViewBindings.findChildViewById(rootView, id);
            if (option1 == null) {
                break missingId;
            }

            id = R.id.option1Layout;
            RelativeLayout option1Layout = ViewBindings.findChildViewById(rootView, id);
            if (option1Layout == null) {
                break missingId;
            }

            id = R.id.option2;
            TextView option2 = ViewBindings.findChildViewById(rootView, id);
            if (option2 == null) {
                break missingId;
            }

            id = R.id.option2Layout;
            RelativeLayout option2Layout = ViewBindings.findChildViewById(rootView, id);
            if (option2Layout == null) {
                break missingId;
            }

            id = R.id.option3;
            TextView option3 = ViewBindings.findChildViewById(rootView, id);
            if (option3 == null) {
                break missingId;
            }

            id = R.id.option3Layout;
            RelativeLayout option3Layout = ViewBindings.findChildViewById(rootView, id);
            if (option3Layout == null) {
                break missingId;
            }

            id = R.id.option4;
            TextView option4 = ViewBindings.findChildViewById(rootView, id);
            if (option4 == null) {
                break missingId;
            }

            id = R.id.option4Layout;
            RelativeLayout option4Layout = ViewBindings.findChildViewById(rootView, id);
            if (option4Layout == null) {
                break missingId;
            }

            id = R.id.percentage1;
            TextView percentage1 = ViewBindings.findChildViewById(rootView, id);
            if (percentage1 == null) {
                break missingId;
            }

            id = R.id.percentage2;
            TextView percentage2 = ViewBindings.findChildViewById(rootView, id);
            if (percentage2 == null) {
                break missingId;
            }

            id = R.id.percentage3;
            TextView percentage3 = ViewBindings.findChildViewById(rootView, id);
            if (percentage3 == null) {
                break missingId;
            }

            id = R.id.percentage4;
            TextView percentage4 = ViewBindings.findChildViewById(rootView, id);
            if (percentage4 == null) {
                break missingId;
            }

            id = R.id.progress1;
            // The four ProgressBar lookups run in order 1 to 4; if progress1 is missing, progress2
            // to progress4 are never searched.
            ProgressBar progress1 = ViewBindings.findChildViewById(rootView, id);
            if (progress1 == null) {
                break missingId;
            }

            id = R.id.progress2;
            ProgressBar progress2 = ViewBindings.findChildViewById(rootView, id);
            if (progress2 == null) {
                break missingId;
            }

            id = R.id.progress3;
            ProgressBar progress3 = ViewBindings.findChildViewById(rootView, id);
            if (progress3 == null) {
                break missingId;
            }

            id = R.id.progress4;
            ProgressBar progress4 = ViewBindings.findChildViewById(rootView, id);
            if (progress4 == null) {
                break missingId;
            }

            id = R.id.questionTextView;
            TextView questionTextView = ViewBindings.findChildViewById(rootView, id);
            if (questionTextView == null) {
                break missingId;
            }

            id = R.id.radioButton1;
            ImageView radioButton1 = ViewBindings.findChildViewById(rootView, id);
            if (radioButton1 == null) {
                break missingId;
            }

            id = R.id.radioButton2;
            ImageView radioButton2 = ViewBindings.findChildViewById(rootView, id);
            if (radioButton2 == null) {
                break missingId;
            }

            id = R.id.radioButton3;
            ImageView radioButton3 = ViewBindings.findChildViewById(rootView, id);
            if (radioButton3 == null) {
                break missingId;
            }

            id = R.id.radioButton4;
            ImageView radioButton4 = ViewBindings.findChildViewById(rootView, id);
            if (radioButton4 == null) {
                break missingId;
            }

            id = R.id.timerLayout;
            // timerLayout is cast to RelativeLayout and titleLayout to LinearLayout; each is
            // checked against its own declared type.
            RelativeLayout timerLayout = ViewBindings.findChildViewById(rootView, id);
            if (timerLayout == null) {
                break missingId;
            }

            id = R.id.timerText;
            TextView timerText = ViewBindings.findChildViewById(rootView, id);
            if (timerText == null) {
                break missingId;
            }

            id = R.id.titleLayout;
            LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }

            id = R.id.userName;
            TextView userName = ViewBindings.findChildViewById(rootView, id);
            if (userName == null) {
                break missingId;
            }

            id = R.id.view1;
            // Any view type with this id passes, because the local is typed as View.
            View view1 = ViewBindings.findChildViewById(rootView, id);
            if (view1 == null) {
                break missingId;
            }

            // Reached only after all 34 id lookups succeed. The arguments follow the constructor's
            // parameter order, with the root first and mainlayout, the same object, in its own
            // slot.
            return new ItemPollNextToppersBinding((RelativeLayout) rootView, checkOption1,
                    checkOption2, checkOption3, checkOption4, clockIV, createTime, layout2,
                    leaderboard, mainlayout, option1, option1Layout, option2, option2Layout, option3,
                    option3Layout, option4, option4Layout, percentage1, percentage2, percentage3,
                    percentage4, progress1, progress2, progress3, progress4, questionTextView,
                    radioButton1, radioButton2, radioButton3, radioButton4, timerLayout, timerText,
                    titleLayout, userName, view1);
        }
        // id still holds the id whose lookup returned null, and getResourceName turns it into its
        // resource name for the message. For example, a missing timerText stops the block with id
        // set to R.id.timerText, and the message ends with that id's name.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is thrown for any missing view, so callers of both inflate and bind
        // see one exception type whichever view is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
