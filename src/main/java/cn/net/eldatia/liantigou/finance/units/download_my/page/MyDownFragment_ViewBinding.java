/*
 * Looks up MyDownFragment's list and its empty-state frame in the fragment's view, and nulls both
 * on unbind; no click listeners are bound.
 */
package cn.net.eldatia.liantigou.finance.units.download_my.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.liantigou.finance.R;

/**
 * Binds the views of MyDownFragment to its fields and clears them again on unbind.
 */
public class MyDownFragment_ViewBinding implements Unbinder {
  private MyDownFragment target;

  /**
   * There is no one-argument form, so the caller must pass the fragment's inflated view as source.
   */
  @UiThread
  public MyDownFragment_ViewBinding(MyDownFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.fl_no_item = Utils.findRequiredViewAsType(source, R.id.fl_no_item, "field 'fl_no_item'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDownFragment target = this.target;
    // A second unbind ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.fl_no_item = null;
  }
}
