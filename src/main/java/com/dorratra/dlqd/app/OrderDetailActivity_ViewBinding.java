/*
 * Connects OrderDetailActivity's view fields to the views of its layout and later removes those
 * links. The constructor looks up each id under a root view, casts the view to the field's type
 * and assigns it. For bt_order and ll_phone it also installs click listeners that forward to
 * onViewClicked. unbind reverses this: it nulls every field and detaches the two listeners, and it
 * may run only once per binding.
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
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the binding as released.
   */
  private OrderDetailActivity target;

  /**
   * The two clickable views are kept here because unbind nulls the activity's fields before it
   * detaches their listeners.
   */
  private View btOrderView;
  private View llPhoneView;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set; any id not found under it makes a required lookup throw, with the field description in
    // the message.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails instead of returning null when the id is absent or the view is not of the
    // field's class, so every field is non-null once the constructor returns.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvOrdertime = Utils.findRequiredViewAsType(source, R.id.tv_ordertime, "field 'tvOrdertime'", TextView.class);
    target.tvBorrow = Utils.findRequiredViewAsType(source, R.id.tv_borrow, "field 'tvBorrow'", TextView.class);
    target.tvLong = Utils.findRequiredViewAsType(source, R.id.tv_long, "field 'tvLong'", TextView.class);
    target.tvCause = Utils.findRequiredViewAsType(source, R.id.tv_cause, "field 'tvCause'", TextView.class);
    target.llMess = Utils.findRequiredViewAsType(source, R.id.ll_mess, "field 'llMess'", LinearLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
    target.tvNl = Utils.findRequiredViewAsType(source, R.id.tv_nl, "field 'tvNl'", TextView.class);
    target.tvXl = Utils.findRequiredViewAsType(source, R.id.tv_xl, "field 'tvXl'", TextView.class);
    target.tvJkszd = Utils.findRequiredViewAsType(source, R.id.tv_jkszd, "field 'tvJkszd'", TextView.class);
    target.tvSjgsd = Utils.findRequiredViewAsType(source, R.id.tv_sjgsd, "field 'tvSjgsd'", TextView.class);
    target.tvYsr = Utils.findRequiredViewAsType(source, R.id.tv_ysr, "field 'tvYsr'", TextView.class);
    target.tvSrxs = Utils.findRequiredViewAsType(source, R.id.tv_srxs, "field 'tvSrxs'", TextView.class);
    target.tvGsmc = Utils.findRequiredViewAsType(source, R.id.tv_gsmc, "field 'tvGsmc'", TextView.class);
    target.tvZylx = Utils.findRequiredViewAsType(source, R.id.tv_zylx, "field 'tvZylx'", TextView.class);
    target.tvGl = Utils.findRequiredViewAsType(source, R.id.tv_gl, "field 'tvGl'", TextView.class);
    target.tvBdsb = Utils.findRequiredViewAsType(source, R.id.tv_bdsb, "field 'tvBdsb'", TextView.class);
    target.tvBdgjj = Utils.findRequiredViewAsType(source, R.id.tv_bdgjj, "field 'tvBdgjj'", TextView.class);
    target.tvFcxx = Utils.findRequiredViewAsType(source, R.id.tv_fcxx, "field 'tvFcxx'", TextView.class);
    target.tvCcxx = Utils.findRequiredViewAsType(source, R.id.tv_ccxx, "field 'tvCcxx'", TextView.class);
    target.tvBxxx = Utils.findRequiredViewAsType(source, R.id.tv_bxxx, "field 'tvBxxx'", TextView.class);
    target.tvXyked = Utils.findRequiredViewAsType(source, R.id.tv_xyked, "field 'tvXyked'", TextView.class);
    target.tvWlded = Utils.findRequiredViewAsType(source, R.id.tv_wlded, "field 'tvWlded'", TextView.class);
    target.tvZmfs = Utils.findRequiredViewAsType(source, R.id.tv_zmfs, "field 'tvZmfs'", TextView.class);
    // bt_order is fetched untyped first because the same view serves both the field cast below and
    // the listener; the description string names both.
    view = Utils.findRequiredView(source, R.id.bt_order, "field 'btOrder' and method 'onViewClicked'");
    target.btOrder = Utils.castView(view, R.id.bt_order, "field 'btOrder'", StateButton.class);
    btOrderView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click's reset is still
    // pending, so a fast double tap sends one claim request; the guard is shared by both
    // listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.btScan = Utils.findRequiredViewAsType(source, R.id.bt_scan, "field 'btScan'", Button.class);
    target.tvSrxsType = Utils.findRequiredViewAsType(source, R.id.tv_srxs_type, "field 'tvSrxsType'", TextView.class);
    target.tvGlType = Utils.findRequiredViewAsType(source, R.id.tv_gl_type, "field 'tvGlType'", TextView.class);
    // ll_phone follows the same pattern and routes to the same onViewClicked, which tells the two
    // apart by view id.
    view = Utils.findRequiredView(source, R.id.ll_phone, "field 'llPhone' and method 'onViewClicked'");
    target.llPhone = Utils.castView(view, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    llPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvSfzhm = Utils.findRequiredViewAsType(source, R.id.tv_sfzhm, "field 'tvSfzhm'", TextView.class);
    target.tvSourse = Utils.findRequiredViewAsType(source, R.id.tv_sourse, "field 'tvSourse'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the guard above triggers on any repeated call.
    this.target = null;

    target.titlebar = null;
    target.tvName = null;
    target.tvCity = null;
    target.tvOrdertime = null;
    target.tvBorrow = null;
    target.tvLong = null;
    target.tvCause = null;
    target.llMess = null;
    target.tvPhone = null;
    target.ivPhone = null;
    target.tvNl = null;
    target.tvXl = null;
    target.tvJkszd = null;
    target.tvSjgsd = null;
    target.tvYsr = null;
    target.tvSrxs = null;
    target.tvGsmc = null;
    target.tvZylx = null;
    target.tvGl = null;
    target.tvBdsb = null;
    target.tvBdgjj = null;
    target.tvFcxx = null;
    target.tvCcxx = null;
    target.tvBxxx = null;
    target.tvXyked = null;
    target.tvWlded = null;
    target.tvZmfs = null;
    target.btOrder = null;
    target.btScan = null;
    target.tvSrxsType = null;
    target.tvGlType = null;
    target.llPhone = null;
    target.tvSfzhm = null;
    target.tvSourse = null;

    // Detaching removes the views' references to these listeners, which capture the activity.
    btOrderView.setOnClickListener(null);
    btOrderView = null;
    llPhoneView.setOnClickListener(null);
    llPhoneView = null;
  }
}
