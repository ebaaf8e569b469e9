/*
 * Connects UserWebviewActivity's annotated fields to views in a layout and routes clicks on the
 * two top-bar containers to its onClick. The constructor looks up every view by id and fails with
 * a message naming the field when a view is missing or has the wrong type. It also keeps the two
 * clickable views. unbind clears the fields and those two listeners, and it may run only once.
 */
package cn.net.eldatia.liantigou.finance.units.user_webview.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.pdu.utils.URLActionWebView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class UserWebviewActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private UserWebviewActivity target;

  /**
   * Kept only so unbind can detach the click listener from the left container.
   */
  private View view2131755393;

  /**
   * Kept only so unbind can detach the click listener from the right container.
   */
  private View view2131756158;

  @UiThread
  public UserWebviewActivity_ViewBinding(UserWebviewActivity target) {
    // The one-argument form searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserWebviewActivity_ViewBinding(final UserWebviewActivity target, View source) {
    this.target = target;

    View view;
    // Fails when the id is absent or the view is of another type, and the quoted text identifies
    // the field in the error.
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    view2131755393 = view;
    // The debouncing listener collapses rapid repeat taps, so one burst of taps calls onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    view2131756158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Declared as a plain View, so no type check is needed.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.activityUserWebview = Utils.findRequiredViewAsType(source, R.id.activity_user_webview, "field 'activityUserWebview'", LinearLayout.class);
    target.urlActionWebView = Utils.findRequiredViewAsType(source, R.id.url_action_web_view, "field 'urlActionWebView'", URLActionWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserWebviewActivity target = this.target;
    // Calling unbind twice is an error, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the activity's references to the views.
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
    target.activityUserWebview = null;
    target.urlActionWebView = null;

    // The listeners capture the activity, so removing them stops the views from holding it after
    // unbind.
    view2131755393.setOnClickListener(null);
    view2131755393 = null;
    view2131756158.setOnClickListener(null);
    view2131756158 = null;
  }
}
