/*
 * Copies views from a layout into fields of IdentifyALIActivity and later clears them again. The
 * one-argument constructor passes the window's decor view as the search root to the two-argument
 * one. That constructor looks up each view by id and casts it to its field's type, and
 * Butterknife's Utils throws IllegalStateException when a required id is missing or has the wrong
 * type. unbind nulls every field it set. A second call throws, so each binding is released exactly
 * once. No click listeners are attached here.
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
import butterknife.internal.Utils;

import com.deadline.statebutton.StateButton;
import com.dorratra.dlqd.R;
import com.widget.StepView;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class IdentifyALIActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the binding as already released, which the check in
   * unbind relies on.
   */
  private IdentifyALIActivity target;

  @UiThread
  public IdentifyALIActivity_ViewBinding(IdentifyALIActivity target) {
    // The decor view is the window's root, so every id in the content layout can be found from it;
    // the content must already be set on the window or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentifyALIActivity_ViewBinding(IdentifyALIActivity target, View source) {
    this.target = target;

    // The quoted string is used only in the exception message that names the field when this
    // lookup fails.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
    target.stepView = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'stepView'", StepView.class);
    target.ivFace = Utils.findRequiredViewAsType(source, R.id.iv_face, "field 'ivFace'", ImageView.class);
    target.btNext = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'btNext'", StateButton.class);
    target.llStep1 = Utils.findRequiredViewAsType(source, R.id.ll_step1, "field 'llStep1'", LinearLayout.class);
    target.llStep2 = Utils.findRequiredViewAsType(source, R.id.ll_step2, "field 'llStep2'", LinearLayout.class);
    target.llCity = Utils.findRequiredViewAsType(source, R.id.ll_city, "field 'llCity'", LinearLayout.class);
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", EditText.class);
    target.etCompanyPhone = Utils.findRequiredViewAsType(source, R.id.et_company_phone, "field 'etCompanyPhone'", EditText.class);
    target.ivBadge = Utils.findRequiredViewAsType(source, R.id.iv_badge, "field 'ivBadge'", ImageView.class);
    target.ivBadgePic = Utils.findRequiredViewAsType(source, R.id.iv_badge_pic, "field 'ivBadgePic'", ImageView.class);
    target.badgelayout = Utils.findRequiredViewAsType(source, R.id.badgelayout, "field 'badgelayout'", RelativeLayout.class);
    target.ivContract = Utils.findRequiredViewAsType(source, R.id.iv_contract, "field 'ivContract'", ImageView.class);
    target.ivContractPic = Utils.findRequiredViewAsType(source, R.id.iv_contract_pic, "field 'ivContractPic'", ImageView.class);
    target.contractlayout = Utils.findRequiredViewAsType(source, R.id.contractlayout, "field 'contractlayout'", RelativeLayout.class);
    target.btSubmit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'btSubmit'", StateButton.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentifyALIActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a second unbind call stops at the null check above
    // instead of touching the target again.
    this.target = null;

    target.titlebar = null;
    target.stepView = null;
    target.ivFace = null;
    target.btNext = null;
    target.llStep1 = null;
    target.llStep2 = null;
    target.llCity = null;
    target.etCompanyName = null;
    target.etCompanyPhone = null;
    target.ivBadge = null;
    target.ivBadgePic = null;
    target.badgelayout = null;
    target.ivContract = null;
    target.ivContractPic = null;
    target.contractlayout = null;
    target.btSubmit = null;
    target.tvCity = null;
  }
}
