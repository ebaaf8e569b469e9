/*
 * Puts DownLoaddingActivity's ten view fields in place through ButterKnife's Utils lookups, and
 * sends taps on ll_pause, ll_clear and ll_topbar_Left to its single onViewClicked. It keeps those
 * three views so that unbind can take their listeners off again. The one-argument constructor
 * searches the window's decor view, so the activity's content must already be set when it runs.
 * unbind nulls every field and listener and can run only once per binding.
 */
package cn.net.eldatia.liantigou.finance.units.download_downloading.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.liantigou.finance.R;

/**
 * Binds the views and click listeners of DownLoaddingActivity to its fields and clears them again on unbind.
 */
public class DownLoaddingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null exactly while the bindings are live; unbind clears it first and uses it as the marker
   * for a second call.
   */
  private DownLoaddingActivity target;

  /**
   * The ll_pause view, kept only so unbind can remove its listener.
   */
  private View view2131296501;

  /**
   * The ll_clear view, kept for unbind.
   */
  private View view2131296502;

  /**
   * The ll_topbar_Left view, kept for unbind.
   */
  private View view2131296503;

  @UiThread
  public DownLoaddingActivity_ViewBinding(DownLoaddingActivity target) {
    // The decor view holds the whole window's hierarchy, so every id below must be found in the
    // layout already set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownLoaddingActivity_ViewBinding(final DownLoaddingActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with the quoted field name when the id is absent or the view has
    // another class, so the layout and the field types must agree.
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivAllPause = Utils.findRequiredViewAsType(source, R.id.iv_all_pause, "field 'ivAllPause'", ImageView.class);
    target.tvAllPause = Utils.findRequiredViewAsType(source, R.id.tv_all_pause, "field 'tvAllPause'", TextView.class);
    target.ivAllClear = Utils.findRequiredViewAsType(source, R.id.iv_all_clear, "field 'ivAllClear'", ImageView.class);
    target.tvAllClear = Utils.findRequiredViewAsType(source, R.id.tv_all_clear, "field 'tvAllClear'", TextView.class);
    target.fl_no_item = Utils.findRequiredViewAsType(source, R.id.no_item, "field 'fl_no_item'", FrameLayout.class);
    target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_pause, "method 'onViewClicked'");
    view2131296501 = view;
    // ButterKnife's debouncing lets one tap through until the main thread runs again, so a double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three layouts share this handler, and the activity tells them apart by p0's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clear, "method 'onViewClicked'");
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
    DownLoaddingActivity target = this.target;
    // A second unbind on the same binding ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.topbarUnderline = null;
    target.recyclerView = null;
    target.ivAllPause = null;
    target.tvAllPause = null;
    target.ivAllClear = null;
    target.tvAllClear = null;
    target.fl_no_item = null;
    target.llView = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // classes.
    view2131296501.setOnClickListener(null);
    view2131296501 = null;
    view2131296502.setOnClickListener(null);
    view2131296502 = null;
    view2131296503.setOnClickListener(null);
    view2131296503 = null;
  }
}
