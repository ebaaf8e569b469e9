/*
 * Connects StartupFirstActivity's pager, go-now button, progress bar and two layouts to its
 * layout, and forwards clicks on the button to target.onClick, which takes no argument. unbind
 * clears the five fields and the listener, and throws if the binding was already cleared.
 */
package cn.net.eldatia.liantigou.finance.units.startup_first.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.widgets.StateButton;

/**
 * Binds the views and click listeners of StartupFirstActivity to its fields and clears them again on unbind.
 */
public class StartupFirstActivity_ViewBinding implements Unbinder {
  private StartupFirstActivity target;

  private View view2131296441;

  /**
   * Needs the content view set first, as it searches the window's decor view.
   */
  @UiThread
  public StartupFirstActivity_ViewBinding(StartupFirstActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartupFirstActivity_ViewBinding(final StartupFirstActivity target, View source) {
    // Main thread only; each lookup is required, and the button must be a StateButton or the cast
    // throws IllegalStateException.
    this.target = target;

    View view;
    target.vpStartupFirst = Utils.findRequiredViewAsType(source, R.id.vp_startup_first, "field 'vpStartupFirst'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_go_now, "field 'btnGoNow' and method 'onClick'");
    target.btnGoNow = Utils.castView(view, R.id.btn_go_now, "field 'btnGoNow'", StateButton.class);
    view2131296441 = view;
    // The listener captures target and drops the clicked view; the debouncing base ignores a click
    // that comes before clicks are enabled again after the last one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.logDians = Utils.findRequiredViewAsType(source, R.id.log_dians, "field 'logDians'", LinearLayout.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
  }

  /**
   * Detaching the listener means the button no longer keeps the activity reachable through the
   * captured target.
   */
  @Override
  @CallSuper
  public void unbind() {
    StartupFirstActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpStartupFirst = null;
    target.btnGoNow = null;
    target.pbLoading = null;
    target.logDians = null;
    target.flContainer = null;

    view2131296441.setOnClickListener(null);
    view2131296441 = null;
  }
}
