/*
 * Binds SetActivity's views for ButterKnife. It finds the switch, the time row and the time text
 * in the given root view, stores them in the activity's fields, and sends clicks on the switch and
 * the time row to onViewClicked. unbind reverses this by clearing the fields and both click
 * listeners; it may run only once.
 */
package com.dorratra.dlqd.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorratra.dlqd.R;

public class SetActivity_ViewBinding implements Unbinder {
  private SetActivity target;

  private View switchbuttonView;
  private View llTimeView;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    // With no root view given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is not in the layout.
    view = Utils.findRequiredView(source, R.id.switchbutton, "field 'switchbutton' and method 'onViewClicked'");
    target.switchbutton = Utils.castView(view, R.id.switchbutton, "field 'switchbutton'", ImageView.class);
    switchbuttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so onViewClicked can tell the switch from the time row by
        // its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_time, "field 'llTime' and method 'onViewClicked'");
    target.llTime = Utils.castView(view, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    llTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchbutton = null;
    target.llTime = null;
    target.tvTime = null;

    // The two clickable views are kept only so their listeners can be removed here.
    switchbuttonView.setOnClickListener(null);
    switchbuttonView = null;
    llTimeView.setOnClickListener(null);
    llTimeView = null;
  }
}
