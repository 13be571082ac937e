/*
 * Connects MyActivity's annotated fields and click handler to the views of its layout. The
 * constructor looks up each required view under the source view and stores it in the activity
 * field. For the seven views tied to onViewClicked it installs a debouncing listener that forwards
 * the tapped view, and keeps that view in a field of its own. unbind reverses this once: it clears
 * the target, nulls every bound field and removes those seven listeners, and a second call throws.
 */
package com.dorratra.dlqd.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.deadline.statebutton.StateButton;
import com.dorratra.dlqd.R;

public class MyActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  private MyActivity target;

  /**
   * Views that received a click listener, kept so unbind can remove it.
   */
  private View view2131231419;
  private View view2131231163;
  private View view2131231039;
  private View view2131231037;
  private View view2131231066;
  private View view2131231065;
  private View view2131231061;

  @UiThread
  public MyActivity_ViewBinding(MyActivity target) {
    // Uses the window's decor view as the search root, so every view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyActivity_ViewBinding(final MyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field in its message, when the id is missing or
    // the view has another type.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // For clickable views the view is found first and then cast, so the same instance can get the
    // listener and be remembered.
    view = Utils.findRequiredView(source, R.id.tv_status, "field 'tvStatus' and method 'onViewClicked'");
    target.tvStatus = Utils.castView(view, R.id.tv_status, "field 'tvStatus'", TextView.class);
    view2131231419 = view;
    // The debouncing listener suppresses rapid repeated taps, then passes the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // btPay and btExit are only bound here; their listeners are set in MyActivity.initEventAndData
    // and are not removed by unbind.
    target.btPay = Utils.findRequiredViewAsType(source, R.id.bt_pay, "field 'btPay'", Button.class);
    view = Utils.findRequiredView(source, R.id.rl_moeny, "field 'rlMoeny' and method 'onViewClicked'");
    target.rlMoeny = Utils.castView(view, R.id.rl_moeny, "field 'rlMoeny'", LinearLayout.class);
    view2131231163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_identification, "field 'llIdentification' and method 'onViewClicked'");
    target.llIdentification = Utils.castView(view, R.id.ll_identification, "field 'llIdentification'", LinearLayout.class);
    view2131231039 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_friend, "field 'llFriend' and method 'onViewClicked'");
    target.llFriend = Utils.castView(view, R.id.ll_friend, "field 'llFriend'", LinearLayout.class);
    view2131231037 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_talk, "field 'llTalk' and method 'onViewClicked'");
    target.llTalk = Utils.castView(view, R.id.ll_talk, "field 'llTalk'", LinearLayout.class);
    view2131231066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_suggest, "field 'llSuggest' and method 'onViewClicked'");
    target.llSuggest = Utils.castView(view, R.id.ll_suggest, "field 'llSuggest'", LinearLayout.class);
    view2131231065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.btExit = Utils.findRequiredViewAsType(source, R.id.bt_exit, "field 'btExit'", StateButton.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_set, "field 'llSet' and method 'onViewClicked'");
    target.llSet = Utils.castView(view, R.id.ll_set, "field 'llSet'", LinearLayout.class);
    view2131231061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyActivity target = this.target;
    // unbind may run once; a second call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.ivHead = null;
    target.tvPhone = null;
    target.tvStatus = null;
    target.tvMoney = null;
    target.btPay = null;
    target.rlMoeny = null;
    target.llIdentification = null;
    target.llFriend = null;
    target.llTalk = null;
    target.llSuggest = null;
    target.btExit = null;
    target.tvVersion = null;
    target.llSet = null;

    // Detaching each listener breaks the link from the view back to the activity through the
    // forwarding listener.
    view2131231419.setOnClickListener(null);
    view2131231419 = null;
    view2131231163.setOnClickListener(null);
    view2131231163 = null;
    view2131231039.setOnClickListener(null);
    view2131231039 = null;
    view2131231037.setOnClickListener(null);
    view2131231037 = null;
    view2131231066.setOnClickListener(null);
    view2131231066 = null;
    view2131231065.setOnClickListener(null);
    view2131231065 = null;
    view2131231061.setOnClickListener(null);
    view2131231061 = null;
  }
}
