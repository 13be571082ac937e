/*
 * Binds the views of IdentifyCompanyActivity's layout to its fields and routes taps on the city
 * row, both image layouts and the next button to onViewClicked. Each of these clickable views is
 * looked up once, cast into its field and kept in a private field, so unbind can remove the
 * listener later. Butterknife's DebouncingOnClickListener drops a tap that follows another
 * debounced tap too closely, which stops quick double taps from opening two pickers or sending
 * twice. unbind nulls the target's fields first, then detaches and drops the four listeners.
 * Calling it a second time throws.
 */
package com.dorratra.dlqd.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.deadline.statebutton.StateButton;
import com.dorratra.dlqd.R;
import com.widget.StepView;

public class IdentifyCompanyActivity_ViewBinding implements Unbinder {
  private IdentifyCompanyActivity target;

  /**
   * Kept only so unbind can clear the listener set on this view; the activity's own field is
   * nulled separately.
   */
  private View llCityView;
  private View badgelayoutView;
  private View contractlayoutView;
  private View btNextView;

  @UiThread
  public IdentifyCompanyActivity_ViewBinding(IdentifyCompanyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentifyCompanyActivity_ViewBinding(final IdentifyCompanyActivity target, View source) {
    this.target = target;

    View view;
    target.stepView = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'stepView'", StepView.class);
    // Found as a plain View first so the same instance can both fill the typed field and take the
    // listener; castView throws if it is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_city, "field 'llCity' and method 'onViewClicked'");
    target.llCity = Utils.castView(view, R.id.ll_city, "field 'llCity'", LinearLayout.class);
    llCityView = view;
    // Every listener forwards the tapped view, and onViewClicked tells the four cases apart by its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", EditText.class);
    target.etCompanyPhone = Utils.findRequiredViewAsType(source, R.id.et_company_phone, "field 'etCompanyPhone'", EditText.class);
    target.ivBadge = Utils.findRequiredViewAsType(source, R.id.iv_badge, "field 'ivBadge'", ImageView.class);
    target.ivBadgePic = Utils.findRequiredViewAsType(source, R.id.iv_badge_pic, "field 'ivBadgePic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.badgelayout, "field 'badgelayout' and method 'onViewClicked'");
    target.badgelayout = Utils.castView(view, R.id.badgelayout, "field 'badgelayout'", RelativeLayout.class);
    badgelayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivContract = Utils.findRequiredViewAsType(source, R.id.iv_contract, "field 'ivContract'", ImageView.class);
    target.ivContractPic = Utils.findRequiredViewAsType(source, R.id.iv_contract_pic, "field 'ivContractPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.contractlayout, "field 'contractlayout' and method 'onViewClicked'");
    target.contractlayout = Utils.castView(view, R.id.contractlayout, "field 'contractlayout'", RelativeLayout.class);
    contractlayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'btNext' and method 'onViewClicked'");
    target.btNext = Utils.castView(view, R.id.bt_next, "field 'btNext'", StateButton.class);
    btNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentifyCompanyActivity target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stepView = null;
    target.llCity = null;
    target.etCompanyName = null;
    target.etCompanyPhone = null;
    target.ivBadge = null;
    target.ivBadgePic = null;
    target.badgelayout = null;
    target.ivContract = null;
    target.ivContractPic = null;
    target.contractlayout = null;
    target.btNext = null;
    target.tvCity = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable after unbinding.
    llCityView.setOnClickListener(null);
    llCityView = null;
    badgelayoutView.setOnClickListener(null);
    badgelayoutView = null;
    contractlayoutView.setOnClickListener(null);
    contractlayoutView = null;
    btNextView.setOnClickListener(null);
    btNextView = null;
  }
}
