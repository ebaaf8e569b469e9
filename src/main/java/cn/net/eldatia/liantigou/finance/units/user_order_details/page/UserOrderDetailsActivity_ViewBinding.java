/*
 * Finds the 29 views of UserOrderDetailsActivity by id under the source view and stores each on
 * the matching field; typed lookups check the view's class first. The back icon, bound last, also
 * gets a debounced listener that calls onViewClicked. unbind nulls the same 29 fields and removes
 * the listener, and it may run only once per binding.
 */
package cn.net.eldatia.liantigou.finance.units.user_order_details.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.liantigou.finance.R;

/**
 * Binds the views and click listeners of UserOrderDetailsActivity to its fields and clears them again on unbind.
 */
public class UserOrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is what makes a second unbind throw.
   */
  private UserOrderDetailsActivity target;

  /**
   * The back icon view, kept so unbind can remove its listener.
   */
  private View viewIvTopbarLeft;

  @UiThread
  public UserOrderDetailsActivity_ViewBinding(UserOrderDetailsActivity target) {
    // An activity is bound against its window's decor view, so every id must exist somewhere in
    // its content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserOrderDetailsActivity_ViewBinding(final UserOrderDetailsActivity target, View source) {
    this.target = target;

    // Only the back icon goes through this variable, because it needs both the cast and the
    // listener.
    View view;
    // Each typed lookup throws an IllegalStateException naming the field if the id is missing or
    // the view has another class.
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    // Plain View fields such as this divider are only checked for presence, not class.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
    target.tvOrderInfo = Utils.findRequiredViewAsType(source, R.id.tv_order_info, "field 'tvOrderInfo'", TextView.class);
    target.tvExpressInfo = Utils.findRequiredViewAsType(source, R.id.tv_express_info, "field 'tvExpressInfo'", TextView.class);
    target.tvProductsInfo = Utils.findRequiredViewAsType(source, R.id.tv_products_info, "field 'tvProductsInfo'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    target.tvUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'tvUserAddress'", TextView.class);
    // The three lists are bound as plain RecyclerView, so any subclass in the layout is accepted.
    target.rvExpress = Utils.findRequiredViewAsType(source, R.id.rv_express, "field 'rvExpress'", RecyclerView.class);
    target.vUserInfo = Utils.findRequiredView(source, R.id.v_user_info, "field 'vUserInfo'");
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
    target.tvOrderTimeLabel = Utils.findRequiredViewAsType(source, R.id.tv_order_time_label, "field 'tvOrderTimeLabel'", TextView.class);
    target.tvOrderNoLabel = Utils.findRequiredViewAsType(source, R.id.tv_order_no_label, "field 'tvOrderNoLabel'", TextView.class);
    target.tvOrderMoneyLabel = Utils.findRequiredViewAsType(source, R.id.tv_order_money_label, "field 'tvOrderMoneyLabel'", TextView.class);
    target.vOrderInfo = Utils.findRequiredView(source, R.id.v_order_info, "field 'vOrderInfo'");
    target.rvProducts = Utils.findRequiredViewAsType(source, R.id.rv_products, "field 'rvProducts'", RecyclerView.class);
    target.vProductsInfo = Utils.findRequiredView(source, R.id.v_products_info, "field 'vProductsInfo'");
    target.llOrderInfo = Utils.findRequiredViewAsType(source, R.id.ll_order_info, "field 'llOrderInfo'", LinearLayout.class);
    target.tvPromptLabel = Utils.findRequiredViewAsType(source, R.id.tv_prompt_label, "field 'tvPromptLabel'", TextView.class);
    target.rvPrompt = Utils.findRequiredViewAsType(source, R.id.rv_prompt, "field 'rvPrompt'", RecyclerView.class);
    target.vPrompt = Utils.findRequiredView(source, R.id.v_prompt, "field 'vPrompt'");
    target.llProducts = Utils.findRequiredViewAsType(source, R.id.ll_products, "field 'llProducts'", LinearLayout.class);
    target.llExpressInfo = Utils.findRequiredViewAsType(source, R.id.ll_express_info, "field 'llExpressInfo'", LinearLayout.class);
    // Bound after all other fields, so if any earlier lookup throws, no listener is attached.
    view = Utils.findRequiredView(source, R.id.iv_topbar_left, "field 'ivTopbarLeft' and method 'onViewClicked'");
    target.ivTopbarLeft = Utils.castView(view, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    viewIvTopbarLeft = view;
    // Further clicks are dropped until the accepted click has been handled, so onViewClicked does
    // not run twice for a quick double tap.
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
    UserOrderDetailsActivity target = this.target;
    // Rejects a second call before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding no longer refers to the activity even while the fields below
    // are being nulled.
    this.target = null;

    // Every field set in the constructor is cleared here; a field added there needs its own line
    // here, or the activity keeps a stale view.
    target.tvTopbarTitle = null;
    target.topbarUnderline = null;
    target.tvStatus = null;
    target.barLayout = null;
    target.llView = null;
    target.tvOrderInfo = null;
    target.tvExpressInfo = null;
    target.tvProductsInfo = null;
    target.tvUserName = null;
    target.tvUserPhone = null;
    target.tvUserAddress = null;
    target.rvExpress = null;
    target.vUserInfo = null;
    target.tvOrderTime = null;
    target.tvOrderNo = null;
    target.tvOrderMoney = null;
    target.tvOrderTimeLabel = null;
    target.tvOrderNoLabel = null;
    target.tvOrderMoneyLabel = null;
    target.vOrderInfo = null;
    target.rvProducts = null;
    target.vProductsInfo = null;
    target.llOrderInfo = null;
    target.tvPromptLabel = null;
    target.rvPrompt = null;
    target.vPrompt = null;
    target.llProducts = null;
    target.llExpressInfo = null;
    target.ivTopbarLeft = null;

    // Without this, the view's listener would keep referring to the activity after unbind.
    viewIvTopbarLeft.setOnClickListener(null);
    viewIvTopbarLeft = null;
  }
}
