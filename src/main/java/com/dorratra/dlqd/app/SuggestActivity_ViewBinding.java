/*
 * Connects a SuggestActivity to its layout: finds the text field, counter and submit button by id,
 * stores them in the activity's fields, and routes submit clicks to onViewClicked through a
 * debouncing listener. unbind undoes this once, clearing the fields and the click listener.
 */
package com.dorratra.dlqd.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.deadline.statebutton.StateButton;
import com.dorratra.dlqd.R;

public class SuggestActivity_ViewBinding implements Unbinder {
  private SuggestActivity target;

  /**
   * Holds the submit button so unbind can detach its listener after the activity's fields are
   * cleared.
   */
  private View view2131230839;

  @UiThread
  public SuggestActivity_ViewBinding(SuggestActivity target) {
    // Without an explicit source view, lookups search the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuggestActivity_ViewBinding(final SuggestActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when the id is missing or the view has the wrong type, with the
    // quoted description in the message.
    target.etSuggest = Utils.findRequiredViewAsType(source, R.id.et_suggest, "field 'etSuggest'", EditText.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    // One lookup serves both the btSubmit field and the click handler, so the description names
    // both.
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onViewClicked'");
    target.btSubmit = Utils.castView(view, R.id.bt_submit, "field 'btSubmit'", StateButton.class);
    view2131230839 = view;
    // The debouncing listener ignores clicks that arrive in quick succession, which limits
    // duplicate feedback submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestActivity target = this.target;
    // A second unbind throws because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSuggest = null;
    target.tvNum = null;
    target.btSubmit = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    view2131230839.setOnClickListener(null);
    view2131230839 = null;
  }
}
