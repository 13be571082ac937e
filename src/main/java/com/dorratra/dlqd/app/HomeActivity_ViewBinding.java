/*
 * Binds HomeActivity's view fields to views under a root view, and sends clicks from five of those
 * views to the activity's handlers. The constructor looks up every view by id with ButterKnife's
 * required lookups, so a missing id or a wrong widget type throws while binding rather than
 * leaving a null field. The five clickable views are also kept in this object's own fields, so
 * unbind can still detach their listeners after it has cleared the activity's fields. unbind is
 * meant to run once after the constructor; a second call throws.
 */
package com.dorratra.dlqd.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.deadline.statebutton.StateButton;
import com.dorratra.dlqd.R;
import com.flyco.tablayout.SlidingTabLayout;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null here is how a second unbind call is
   * detected.
   */
  private HomeActivity target;

  /**
   * This field and the four below hold the views that get click listeners. They let unbind reach
   * those views after target's fields are already null.
   */
  private View view2131231060;

  private View view2131231357;

  private View view2131231343;

  private View view2131230835;

  private View view2131230827;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // activity window. The activity's content view must already be set, or the required lookups
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    // Reused for each view that both fills a field and gets a listener: the view is found once
    // with findRequiredView, then cast for the field.
    View view;
    target.tl3 = Utils.findRequiredViewAsType(source, R.id.tl_3, "field 'tl3'", SlidingTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.rightDrawer = Utils.findRequiredViewAsType(source, R.id.right_drawer, "field 'rightDrawer'", LinearLayout.class);
    target.rvFilter = Utils.findRequiredViewAsType(source, R.id.rv_filter, "field 'rvFilter'", RecyclerView.class);
    target.btScope = Utils.findRequiredViewAsType(source, R.id.bt_scope, "field 'btScope'", StateButton.class);
    // The ll_scope view calls onscopeClicked with no argument. The other four clickable views all
    // call onViewClicked(View) with the clicked view, so the activity tells them apart by its id.
    view = Utils.findRequiredView(source, R.id.ll_scope, "field 'llScope' and method 'onscopeClicked'");
    target.llScope = Utils.castView(view, R.id.ll_scope, "field 'llScope'", LinearLayout.class);
    view2131231060 = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onscopeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_loction, "field 'tvLoction' and method 'onViewClicked'");
    target.tvLoction = Utils.castView(view, R.id.tv_loction, "field 'tvLoction'", TextView.class);
    view2131231357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivLocation = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_filter, "field 'tvFilter' and method 'onViewClicked'");
    target.tvFilter = Utils.castView(view, R.id.tv_filter, "field 'tvFilter'", TextView.class);
    view2131231343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.contentFrame = Utils.findRequiredViewAsType(source, R.id.content_frame, "field 'contentFrame'", LinearLayout.class);
    target.moneyStart = Utils.findRequiredViewAsType(source, R.id.money_start, "field 'moneyStart'", EditText.class);
    target.moneyEnd = Utils.findRequiredViewAsType(source, R.id.money_end, "field 'moneyEnd'", EditText.class);
    target.incomeStart = Utils.findRequiredViewAsType(source, R.id.income_start, "field 'incomeStart'", EditText.class);
    target.incomeEnd = Utils.findRequiredViewAsType(source, R.id.income_end, "field 'incomeEnd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_reset, "field 'btReset' and method 'onViewClicked'");
    target.btReset = Utils.castView(view, R.id.bt_reset, "field 'btReset'", StateButton.class);
    view2131230835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_finish, "field 'btFinish' and method 'onViewClicked'");
    target.btFinish = Utils.castView(view, R.id.bt_finish, "field 'btFinish'", StateButton.class);
    view2131230827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlvHead = Utils.findRequiredViewAsType(source, R.id.rlv_head, "field 'rlvHead'", RecyclerView.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second call, or a call after this object's target was cleared, lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tl3 = null;
    target.vp = null;
    target.drawerLayout = null;
    target.rvList = null;
    target.swipeLayout = null;
    target.rightDrawer = null;
    target.rvFilter = null;
    target.btScope = null;
    target.llScope = null;
    target.tvLoction = null;
    target.ivLocation = null;
    target.tvTitle = null;
    target.tvFilter = null;
    target.contentFrame = null;
    target.moneyStart = null;
    target.moneyEnd = null;
    target.incomeStart = null;
    target.incomeEnd = null;
    target.btReset = null;
    target.btFinish = null;
    target.rlvHead = null;
    target.statusLayout = null;

    // Each anonymous listener captured target. Removing the listeners breaks the link from these
    // views back to the activity.
    view2131231060.setOnClickListener(null);
    view2131231060 = null;
    view2131231357.setOnClickListener(null);
    view2131231357 = null;
    view2131231343.setOnClickListener(null);
    view2131231343 = null;
    view2131230835.setOnClickListener(null);
    view2131230835 = null;
    view2131230827.setOnClickListener(null);
    view2131230827 = null;
  }
}
