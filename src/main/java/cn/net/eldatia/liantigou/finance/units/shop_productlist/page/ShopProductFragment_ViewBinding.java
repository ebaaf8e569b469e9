/*
 * Connects ShopProductFragment's view fields to a view tree the caller passes in. The constructor
 * stores the seven required views in the fragment and puts a debouncing listener calling
 * target.onViewClicked on the left and right top-bar areas. unbind nulls those fields, detaches
 * both listeners and refuses a second call.
 */
package cn.net.eldatia.liantigou.finance.units.shop_productlist.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.liantigou.finance.R;

/**
 * Binds the views and click listeners of ShopProductFragment to its fields and clears them again on unbind.
 */
public class ShopProductFragment_ViewBinding implements Unbinder {
  private ShopProductFragment target;

  /**
   * These two hold the only references to the top-bar click areas, as no fragment field is bound
   * to them; unbind needs them to detach the listeners.
   */
  private View view2131296501;

  private View view2131296502;

  /**
   * There is no one-argument form, since a fragment has no window of its own; source is expected
   * to be the fragment's inflated root. Lookups throw IllegalStateException on a missing view or a
   * wrong type.
   */
  @UiThread
  public ShopProductFragment_ViewBinding(final ShopProductFragment target, View source) {
    this.target = target;

    View view;
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'tvCarNum'", TextView.class);
    target.stlLabel = Utils.findRequiredViewAsType(source, R.id.stl_label, "field 'stlLabel'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onViewClicked'");
    view2131296501 = view;
    // Both listeners capture target and pass on the view clicked, so onViewClicked must branch on
    // it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_topbar_right, "method 'onViewClicked'");
    view2131296502 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * After this the fragment's bound fields are null; unbinding the same binding twice throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShopProductFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopbarLeft = null;
    target.tvCarNum = null;
    target.stlLabel = null;
    target.vpContent = null;
    target.barLayout = null;
    target.ivTopbarRight = null;
    target.tvTopbarTitle = null;

    view2131296501.setOnClickListener(null);
    view2131296501 = null;
    view2131296502.setOnClickListener(null);
    view2131296502 = null;
  }
}
