/*
 * Connects DistributionActivity's annotated fields and click handler to its views. The constructor
 * looks up each view by id, checks its type and assigns it to the target, then attaches debouncing
 * click listeners to the share text and the topbar-left container, both calling onViewClicked.
 * unbind reverses this by nulling the fields and listeners, and it may run only once. The
 * one-argument constructor binds against the window's decor view; the two-argument one binds
 * against any given root.
 */
package cn.net.eldatia.liantigou.finance.units.distribution.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.widgets.CircleImageView;
import cn.net.eldatia.liantigou.finance.widgets.TextViewGradient;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class DistributionActivity_ViewBinding implements Unbinder {
  private DistributionActivity target;

  /**
   * Kept so that unbind can remove the share text's listener.
   */
  private View view2131755286;

  /**
   * Kept so that unbind can remove the topbar-left listener.
   */
  private View view2131755393;

  @UiThread
  public DistributionActivity_ViewBinding(DistributionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DistributionActivity_ViewBinding(final DistributionActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has a different type; the quoted string names the
    // field in that error.
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvUrl = Utils.findRequiredViewAsType(source, R.id.tv_url, "field 'tvUrl'", TextViewGradient.class);
    // This view is both a field and a click source, so it is looked up once and then cast.
    View view = Utils.findRequiredView(source, R.id.tv_to_url, "field 'tvToUrl' and method 'onViewClicked'");
    target.tvToUrl = Utils.castView(view, R.id.tv_to_url, "field 'tvToUrl'", TextView.class);
    view2131755286 = view;
    // Repeated clicks are dropped until the current one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLabel1Num = Utils.findRequiredViewAsType(source, R.id.tv_label1_num, "field 'tvLabel1Num'", TextView.class);
    target.tvLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_label1, "field 'tvLabel1'", TextView.class);
    target.tvLabel2Num = Utils.findRequiredViewAsType(source, R.id.tv_label2_num, "field 'tvLabel2Num'", TextView.class);
    target.tvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label2, "field 'tvLabel2'", TextView.class);
    target.tvLabel3Num = Utils.findRequiredViewAsType(source, R.id.tv_label3_num, "field 'tvLabel3Num'", TextView.class);
    target.tvLabel3 = Utils.findRequiredViewAsType(source, R.id.tv_label3, "field 'tvLabel3'", TextView.class);
    target.stlLabel = Utils.findRequiredViewAsType(source, R.id.stl_label, "field 'stlLabel'", SmartTabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    // ll_topbar_Left has no field, so only its listener is bound.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onViewClicked'");
    view2131755393 = view;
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
    DistributionActivity target = this.target;
    // target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.topbarUnderline = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvUrl = null;
    target.tvToUrl = null;
    target.tvLabel1Num = null;
    target.tvLabel1 = null;
    target.tvLabel2Num = null;
    target.tvLabel2 = null;
    target.tvLabel3Num = null;
    target.tvLabel3 = null;
    target.stlLabel = null;
    target.vpContent = null;

    // Removing the listeners stops these views from holding a reference to the activity.
    view2131755286.setOnClickListener(null);
    view2131755286 = null;
    view2131755393.setOnClickListener(null);
    view2131755393 = null;
  }
}
