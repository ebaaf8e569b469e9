/*
 * Only the constructor that takes a source view is offered, because a fragment has no window to
 * search; the caller passes the fragment's inflated view. Every id is required: a missing one
 * fails with an IllegalStateException that names the field.
 */
package cn.net.eldatia.liantigou.finance.units.coupon_my.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.liantigou.finance.R;

/**
 * Binds the views and the redeem click of UsableFragment to its fields and clears them again on unbind.
 */
public class UsableFragment_ViewBinding implements Unbinder {
  private UsableFragment target;

  private View viewTvConvertConpon;

  @UiThread
  public UsableFragment_ViewBinding(final UsableFragment target, View source) {
    this.target = target;

    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.flNoItem = Utils.findRequiredViewAsType(source, R.id.fl_no_item, "field 'flNoItem'", FrameLayout.class);
    // This one view is both the tvConvertConpon field and the source of onViewClicked, and it is
    // also kept in viewTvConvertConpon for unbind.
    view = Utils.findRequiredView(source, R.id.tv_convert_conpon, "field 'tvConvertConpon' and method 'onViewClicked'");
    target.tvConvertConpon = Utils.castView(view, R.id.tv_convert_conpon, "field 'tvConvertConpon'", TextView.class);
    viewTvConvertConpon = view;
    // Debounced, so quick repeat taps before the next frame reach onViewClicked only once.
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
    UsableFragment target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvName = null;
    target.ivRight = null;
    target.rv = null;
    target.flNoItem = null;
    target.tvConvertConpon = null;

    // Uses the kept view, because the target's tvConvertConpon is already null at this point.
    viewTvConvertConpon.setOnClickListener(null);
    viewTvConvertConpon = null;
  }
}
