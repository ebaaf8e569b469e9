/*
 * Binds the views of the ExerParseActivity layout to the activity's fields and sends clicks on
 * three of them (the left and right topbar containers and the next button) to the activity's
 * onClick. The constructor looks up each view by id under a root view, casts it to the field's
 * type and stores it on the activity. unbind undoes this by nulling every field and removing the
 * three click listeners. unbind may run only once per binding, because the target is cleared on
 * the first call.
 */
package cn.net.eldatia.liantigou.finance.units.exer_doexercise.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.widgets.PullToRefreshViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class ExerParseActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, held until unbind; once it is null the bindings count as cleared and a
   * second unbind throws.
   */
  private ExerParseActivity target;

  /**
   * Kept, along with the other two View fields, so unbind can detach the click listener even after
   * the activity's own field has been nulled.
   */
  private View llTopbarLeftView;

  private View llTopbarRightView;

  private View btnNextView;

  @UiThread
  public ExerParseActivity_ViewBinding(ExerParseActivity target) {
    // The window's decor view is used as the search root, so ids are found anywhere in the
    // activity's window; the content view must already be set for the lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExerParseActivity_ViewBinding(final ExerParseActivity target, View source) {
    this.target = target;

    View view;
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    // Fetched once as a plain View so the same reference serves both the typed field and the
    // listener registration below.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    llTopbarLeftView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous debounced
    // click has been re-enabled on the main thread, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views share this one activity method, which must tell them apart by
        // view id.
        target.onClick(p0);
      }
    });
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.ivTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.iv_topbar_middle, "field 'ivTopbarMiddle'", ImageView.class);
    target.llMiddleType1 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type1, "field 'llMiddleType1'", LinearLayout.class);
    target.stlMiddle = Utils.findRequiredViewAsType(source, R.id.stl_middle, "field 'stlMiddle'", SmartTabLayout.class);
    target.llMiddleType2 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type2, "field 'llMiddleType2'", LinearLayout.class);
    target.flTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.fl_topbar_middle, "field 'flTopbarMiddle'", FrameLayout.class);
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
    target.tvTopbarRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'tvTopbarRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_topbar_right, "field 'llTopbarRight' and method 'onClick'");
    target.llTopbarRight = Utils.castView(view, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    llTopbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a plain View with no type check, unlike the typed lookups around it.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.mPullToRefreshViewPager = Utils.findRequiredViewAsType(source, R.id.pull_refresh_viewpager, "field 'mPullToRefreshViewPager'", PullToRefreshViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flLoading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'flLoading'", FrameLayout.class);
    target.activityExerParse = Utils.findRequiredViewAsType(source, R.id.activity_exer_parse, "field 'activityExerParse'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerParseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled so that any later unbind call fails at the guard above.
    this.target = null;

    target.ivTopbarLeft = null;
    target.llTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.ivTopbarMiddle = null;
    target.llMiddleType1 = null;
    target.stlMiddle = null;
    target.llMiddleType2 = null;
    target.flTopbarMiddle = null;
    target.ivTopbarRight = null;
    target.tvTopbarRight = null;
    target.llTopbarRight = null;
    target.topbarUnderline = null;
    target.barLayout = null;
    target.mPullToRefreshViewPager = null;
    target.btnNext = null;
    target.flLoading = null;
    target.activityExerParse = null;

    // Listeners are removed so these views no longer call into the activity after unbinding.
    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;
    llTopbarRightView.setOnClickListener(null);
    llTopbarRightView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
