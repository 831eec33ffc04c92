/*
 * Exposes the views of one poll entry: the question, its author and creation time, a radio group
 * with four options, percentage labels and progress bars, and a leaderboard button. The base only
 * holds the references. Its subclass looks up the views and passes them to the protected
 * constructor in parameter order.
 */
package com.selriren.android.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.radiobutton.MaterialRadioButton;

/**
 * Data binding base for the poll item layout (item_poll, sw720dp); ItemPollBindingSw720dpImpl fills
 * the fields.
 */
public abstract class ItemPollBinding extends ViewDataBinding {
  @NonNull
  public final TextView createTime;

  @NonNull
  public final CardView layout1;

  @NonNull
  public final RelativeLayout layout2;

  @NonNull
  public final AppCompatButton leaderboard;

  /**
   * Each of the four options has its own field, alongside the group that contains them in
   * optionsRadioGroup.
   */
  @NonNull
  public final MaterialRadioButton option1RadioButton;

  @NonNull
  public final MaterialRadioButton option2RadioButton;

  @NonNull
  public final MaterialRadioButton option3RadioButton;

  @NonNull
  public final MaterialRadioButton option4RadioButton;

  @NonNull
  public final RadioGroup optionsRadioGroup;

  @NonNull
  public final TextView percentage1;

  @NonNull
  public final TextView percentage2;

  @NonNull
  public final TextView percentage3;

  @NonNull
  public final TextView percentage4;

  /**
   * Progress bars exist only for options 2 to 4, while percentage labels cover all four options.
   * Code that indexes bars by option number must not expect a progress1 field.
   */
  @NonNull
  public final ProgressBar progress2;

  @NonNull
  public final ProgressBar progress3;

  @NonNull
  public final ProgressBar progress4;

  @NonNull
  public final TextView questionTextView;

  @NonNull
  public final TextView userName;

  /**
   * Eighteen views arrive in the same order as the fields. Adjacent parameters of the same type,
   * such as the four percentage TextViews, would still compile if swapped, so the order matters.
   */
  protected ItemPollBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView createTime, CardView layout1, RelativeLayout layout2, AppCompatButton leaderboard,
      MaterialRadioButton option1RadioButton, MaterialRadioButton option2RadioButton,
      MaterialRadioButton option3RadioButton, MaterialRadioButton option4RadioButton,
      RadioGroup optionsRadioGroup, TextView percentage1, TextView percentage2,
      TextView percentage3, TextView percentage4, ProgressBar progress2, ProgressBar progress3,
      ProgressBar progress4, TextView questionTextView, TextView userName) {
    // Nothing checks the arguments. A null passed here stays in its field despite the @NonNull on
    // the field.
    super(_bindingComponent, _root, _localFieldCount);
    this.createTime = createTime;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.leaderboard = leaderboard;
    this.option1RadioButton = option1RadioButton;
    this.option2RadioButton = option2RadioButton;
    this.option3RadioButton = option3RadioButton;
    this.option4RadioButton = option4RadioButton;
    this.optionsRadioGroup = optionsRadioGroup;
    this.percentage1 = percentage1;
    this.percentage2 = percentage2;
    this.percentage3 = percentage3;
    this.percentage4 = percentage4;
    this.progress2 = progress2;
    this.progress3 = progress3;
    this.progress4 = progress4;
    this.questionTextView = questionTextView;
    this.userName = userName;
  }
}
