/*
 * Connects ShopProductListFragment's four bound view fields to views found by id in the given
 * layout, and clears them again on unbind.
 */
package cn.net.eldatia.liantigou.finance.units.shop_productlist.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.widgets.MyScrollView;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class ShopProductListFragment_ViewBinding implements Unbinder {
  private ShopProductListFragment target;

  @UiThread
  public ShopProductListFragment_ViewBinding(ShopProductListFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has a different type, naming the field
    // in the message.
    target.homebanner = Utils.findRequiredViewAsType(source, R.id.banner_guide_content, "field 'homebanner'", BGABanner.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
    target.myscroll = Utils.findRequiredViewAsType(source, R.id.banner_view_scroll, "field 'myscroll'", MyScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopProductListFragment target = this.target;
    // Unbinding works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homebanner = null;
    target.recyclerView = null;
    target.llView = null;
    target.myscroll = null;
  }
}
