/*
 * Connects each annotated view field of UserNewsFragment to the view with the matching id in the
 * inflated layout, and unbind clears those fields again. Binding happens in the constructor;
 * unbind may be called only once.
 */
package cn.net.eldatia.liantigou.finance.units.user_news.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.net.eldatia.liantigou.finance.R;

public class UserNewsFragment_ViewBinding implements Unbinder {
  private UserNewsFragment target;

  @UiThread
  public UserNewsFragment_ViewBinding(UserNewsFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing from the layout or the
    // view has a different type, so the layout must contain all nine ids with these view classes.
    target.stlLabel = Utils.findRequiredViewAsType(source, R.id.stl_label, "field 'stlLabel'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
    target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'tvCarNum'", TextView.class);
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.newsbanner = Utils.findRequiredViewAsType(source, R.id.news_banner_view_pager, "field 'newsbanner'", BGABanner.class);
    target.newslinear = Utils.findRequiredViewAsType(source, R.id.news_banner_view_linear, "field 'newslinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserNewsFragment target = this.target;
    // A second unbind throws IllegalStateException; target is cleared before the fields so this
    // binding no longer refers to the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are nulled so it holds no references to the destroyed views; any
    // use of them after unbind then fails with a NullPointerException.
    target.stlLabel = null;
    target.vpContent = null;
    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.ivTopbarRight = null;
    target.tvCarNum = null;
    target.barLayout = null;
    target.newsbanner = null;
    target.newslinear = null;
  }
}
