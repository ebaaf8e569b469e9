/*
 * Assigns ShopCartActivity's fields from views found by id and sends taps on tv_buy and
 * ll_topbar_right to onViewClicked. Both clickable views are kept here, so unbind can remove their
 * listeners after nulling the fields. Binding runs on the UI thread, and unbind works only once.
 */
package cn.net.eldatia.liantigou.finance.units.shop_cart.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.liantigou.finance.R;

import com.jude.easyrecyclerview.EasyRecyclerView;

/**
 * Binds the views and click listeners of ShopCartActivity to its fields and clears them again on unbind.
 */
public class ShopCartActivity_ViewBinding implements Unbinder {
  private ShopCartActivity target;

  private View view2131296760;

  private View view2131296761;

  @UiThread
  public ShopCartActivity_ViewBinding(ShopCartActivity target) {
    // The decor view covers the whole window, so the activity's content must already be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopCartActivity_ViewBinding(final ShopCartActivity target, View source) {
    this.target = target;

    View view;
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
    // The list view is bound as an EasyRecyclerView, and the binding fails if the view with this
    // id has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.tvPriceLabel = Utils.findRequiredViewAsType(source, R.id.tv_price_label, "field 'tvPriceLabel'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // tv_buy is both a field and a click target, so it is stored in the activity and also kept
    // here.
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onViewClicked'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    view2131296761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound without a type check, as a plain View.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
    // ll_topbar_right is only a click target and has no field in the activity. This object holds
    // the only kept reference to it, and unbind only removes its listener.
    view = Utils.findRequiredView(source, R.id.ll_topbar_right, "method 'onViewClicked'");
    view2131296760 = view;
    // Calls the same onViewClicked as tv_buy, so that method has to tell the two apart by view id.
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
    ShopCartActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopbarTitle = null;
    target.ivTopbarRight = null;
    target.recyclerView = null;
    target.tvPriceLabel = null;
    target.tvPrice = null;
    target.tvBuy = null;
    target.topbarUnderline = null;
    target.barLayout = null;
    target.llView = null;

    view2131296760.setOnClickListener(null);
    view2131296760 = null;
    view2131296761.setOnClickListener(null);
    view2131296761 = null;
  }
}
