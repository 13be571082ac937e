/*
 * Binds ShareActivity's views for ButterKnife. It finds the two count texts, the marquee, the back
 * icon, the note text and the share button in the root view and stores them in the activity's
 * fields. Clicks on the back icon call onViewClicked, and clicks on the share button call
 * onShareClicked. unbind clears all six fields and both listeners, and throws if called a second
 * time.
 */
package com.dorratra.dlqd.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorratra.dlqd.R;
import com.gongwen.marqueen.SimpleMarqueeView;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  private View ivBackView;
  private View btShareView;

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target) {
    // With no root view given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step; a missing id or a wrong view type fails
    // with the quoted field description.
    target.tvSharePerson = Utils.findRequiredViewAsType(source, R.id.tv_share_person, "field 'tvSharePerson'", TextView.class);
    target.tvShareMili = Utils.findRequiredViewAsType(source, R.id.tv_share_mili, "field 'tvShareMili'", TextView.class);
    target.simpleMarqueeView = Utils.findRequiredViewAsType(source, R.id.simpleMarqueeView, "field 'simpleMarqueeView'", SimpleMarqueeView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener ignores a click that comes before the main thread has handled the
    // previous one, so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no argument, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
    // bt_share calls onShareClicked, which performs the share.
    view = Utils.findRequiredView(source, R.id.bt_share, "field 'btShare' and method 'onShareClicked'");
    target.btShare = Utils.castView(view, R.id.bt_share, "field 'btShare'", Button.class);
    btShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSharePerson = null;
    target.tvShareMili = null;
    target.simpleMarqueeView = null;
    target.ivBack = null;
    target.tvNote = null;
    target.btShare = null;

    // Only the two clickable views are held here, so their listeners can be removed.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btShareView.setOnClickListener(null);
    btShareView = null;
  }
}
