/*
 * Connects IdentifyNameActivity's view fields and its click handler to the inflated layout, and
 * undoes that on unbind. The constructor finds each required view by id, casts it to the field's
 * type and stores it on the target. The two card areas and the Next button also get a debouncing
 * click listener that forwards to onViewClicked. Those three views are kept in fields so unbind
 * can remove their listeners. unbind clears every field and listener, and a second call throws
 * IllegalStateException.
 */
package com.dorratra.dlqd.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.deadline.statebutton.StateButton;
import com.dorratra.dlqd.R;
import com.widget.StepView;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

/**
 * Holds one activity, which stays non-null from construction until unbind.
 */
public class IdentifyNameActivity_ViewBinding implements Unbinder {
  private IdentifyNameActivity target;

  /**
   * Views that carry click listeners, kept only so unbind can detach them.
   */
  private View view2131230928;

  private View view2131230805;

  private View view2131230830;

  @UiThread
  public IdentifyNameActivity_ViewBinding(IdentifyNameActivity target) {
    // Uses the window's decor view as the lookup root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentifyNameActivity_ViewBinding(final IdentifyNameActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field when the id is missing or the view has
    // another type.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
    target.stepView = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'stepView'", StepView.class);
    target.ivFace = Utils.findRequiredViewAsType(source, R.id.iv_face, "field 'ivFace'", ImageView.class);
    target.ivfacePic = Utils.findRequiredViewAsType(source, R.id.iv_face_pic, "field 'ivfacePic'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.facelayout, "field 'facelayout' and method 'onViewClicked'");
    target.facelayout = Utils.castView(view, R.id.facelayout, "field 'facelayout'", RelativeLayout.class);
    view2131230928 = view;
    // The debouncing listener ignores clicks that arrive close together, so a quick double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivBackPic = Utils.findRequiredViewAsType(source, R.id.iv_back_pic, "field 'ivBackPic'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.backlayout, "field 'backlayout' and method 'onViewClicked'");
    target.backlayout = Utils.castView(view, R.id.backlayout, "field 'backlayout'", RelativeLayout.class);
    view2131230805 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'btNext' and method 'onViewClicked'");
    target.btNext = Utils.castView(view, R.id.bt_next, "field 'btNext'", StateButton.class);
    view2131230830 = view;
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
    IdentifyNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind fails the check above.
    this.target = null;

    target.titlebar = null;
    target.stepView = null;
    target.ivFace = null;
    target.ivfacePic = null;
    target.facelayout = null;
    target.ivBack = null;
    target.ivBackPic = null;
    target.backlayout = null;
    target.btNext = null;

    // Detaching the listeners drops their reference to the activity through target.
    view2131230928.setOnClickListener(null);
    view2131230928 = null;
    view2131230805.setOnClickListener(null);
    view2131230805 = null;
    view2131230830.setOnClickListener(null);
    view2131230830 = null;
  }
}
