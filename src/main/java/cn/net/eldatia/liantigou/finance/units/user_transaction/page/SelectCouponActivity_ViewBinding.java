/*
 * Connects SelectCouponActivity's fields to the views in its layout, and routes clicks on the
 * confirm button and on the top-bar left area to its onViewClicked. The constructor must run after
 * the activity's content view is set, because every lookup is required and fails on a missing id
 * or a wrong type. unbind undoes all of it and may be called only once.
 */
package cn.net.eldatia.liantigou.finance.units.user_transaction.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.liantigou.finance.R;

/**
 * Binds the views and click listeners of SelectCouponActivity to its fields and clears them again on unbind.
 */
public class SelectCouponActivity_ViewBinding implements Unbinder {
  private SelectCouponActivity target;

  /**
   * Kept only so unbind can detach the listener from the top-bar left area; view2131296771 does
   * the same for the confirm button.
   */
  private View view2131296770;

  private View view2131296771;

  @UiThread
  public SelectCouponActivity_ViewBinding(SelectCouponActivity target) {
    // With only the activity given, the window's decor view is the search root, so each id below
    // must exist somewhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCouponActivity_ViewBinding(final SelectCouponActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with the quoted description when the id is absent or the view has
    // another type, instead of leaving the field null.
    target.activitySelectCoupon = Utils.findRequiredViewAsType(source, R.id.activity_select_coupon, "field 'activitySelectCoupon'", LinearLayout.class);
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.tvLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_label1, "field 'tvLabel1'", TextView.class);
    target.tvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label2, "field 'tvLabel2'", TextView.class);
    target.rvMoney = Utils.findRequiredViewAsType(source, R.id.rv_money, "field 'rvMoney'", RecyclerView.class);
    target.llMoney = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'llMoney'", LinearLayout.class);
    target.rvDiscount = Utils.findRequiredViewAsType(source, R.id.rv_discount, "field 'rvDiscount'", RecyclerView.class);
    target.llDiscount = Utils.findRequiredViewAsType(source, R.id.ll_discount, "field 'llDiscount'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tvBtn' and method 'onViewClicked'");
    target.tvBtn = Utils.castView(view, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    view2131296771 = view;
    // Both listeners are debounced, so a rapid second click is dropped; onViewClicked tells the
    // two apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onViewClicked'");
    view2131296770 = view;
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
    SelectCouponActivity target = this.target;
    // A second unbind throws instead of silently running again on a cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activitySelectCoupon = null;
    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.tvLabel1 = null;
    target.tvLabel2 = null;
    target.rvMoney = null;
    target.llMoney = null;
    target.rvDiscount = null;
    target.llDiscount = null;
    target.tvBtn = null;
    target.tvSelect = null;

    // Removing the listeners means the views no longer hold a reference back to the activity
    // through them.
    view2131296770.setOnClickListener(null);
    view2131296770 = null;
    view2131296771.setOnClickListener(null);
    view2131296771 = null;
  }
}
