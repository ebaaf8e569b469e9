/*
 * Looks up the fragment's area list and container by id in its view, failing at once if either is
 * missing or of the wrong type, and nulls both on unbind.
 */
package cn.net.eldatia.liantigou.finance.units.user_area.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.liantigou.finance.R;

import com.jude.easyrecyclerview.EasyRecyclerView;

/**
 * Binds the views of AreaListFragment to its fields and clears them again on unbind.
 */
public class AreaListFragment_ViewBinding implements Unbinder {
  private AreaListFragment target;

  @UiThread
  public AreaListFragment_ViewBinding(AreaListFragment target, View source) {
    this.target = target;

    target.rvArea2 = Utils.findRequiredViewAsType(source, R.id.rv_area_2, "field 'rvArea2'", EasyRecyclerView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AreaListFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvArea2 = null;
    target.flContainer = null;
  }
}
