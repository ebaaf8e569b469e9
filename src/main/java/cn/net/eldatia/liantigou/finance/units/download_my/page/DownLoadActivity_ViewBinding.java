/*
 * Puts DownLoadActivity's eight view fields in place from the given source through ButterKnife's
 * Utils lookups. It sends taps on ll_clear, ll_topbar_right and ll_topbar_Left to the activity's
 * one onViewClicked. It keeps those three views so unbind can take their listeners off. Building
 * it from the activity alone searches the window's decor view. unbind clears the fields and
 * listeners and may run only once.
 */
package cn.net.eldatia.liantigou.finance.units.download_my.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.liantigou.finance.R;

/**
 * Binds the views and click listeners of DownLoadActivity to its fields and clears them again on unbind.
 */
public class DownLoadActivity_ViewBinding implements Unbinder {
  /**
   * Non-null exactly while the bindings are live.
   */
  private DownLoadActivity target;

  /**
   * The ll_clear view, kept so unbind can remove its listener.
   */
  private View view2131296501;

  /**
   * The ll_topbar_right view, kept for unbind.
   */
  private View view2131296502;

  /**
   * The ll_topbar_Left view, kept for unbind.
   */
  private View view2131296503;

  @UiThread
  public DownLoadActivity_ViewBinding(DownLoadActivity target) {
    // The activity's content must already be set, or the required lookups below find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownLoadActivity_ViewBinding(final DownLoadActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field name when the id is missing or the view has
    // another class.
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.tvTopbarRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'tvTopbarRight'", TextView.class);
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    target.tvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tvClear'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_clear, "method 'onViewClicked'");
    view2131296501 = view;
    // The debouncing listener lets one tap through until the main thread runs again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped layout, and the activity tells the three apart by its id.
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
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onViewClicked'");
    view2131296503 = view;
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
    DownLoadActivity target = this.target;
    // A second unbind on the same binding ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.tvTopbarRight = null;
    target.topbarUnderline = null;
    target.ivClear = null;
    target.tvClear = null;
    target.recyclerView = null;
    target.tvNum = null;

    // Taking the listeners off drops the views' references to the activity.
    view2131296501.setOnClickListener(null);
    view2131296501 = null;
    view2131296502.setOnClickListener(null);
    view2131296502 = null;
    view2131296503.setOnClickListener(null);
    view2131296503 = null;
  }
}
