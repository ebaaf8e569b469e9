/*
 * Finds the fragment's recycler and container under the given root view and stores them on the
 * fragment. unbind nulls both and rejects a second call. Only a constructor taking the root view
 * exists, so the caller must supply it.
 */
package cn.net.eldatia.liantigou.finance.units.user_order.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.liantigou.finance.R;

import com.jude.easyrecyclerview.EasyRecyclerView;

/**
 * Binds the views of UserOrderListFragment to its fields and clears them again on unbind.
 */
public class UserOrderListFragment_ViewBinding implements Unbinder {
  private UserOrderListFragment target;

  @UiThread
  public UserOrderListFragment_ViewBinding(UserOrderListFragment target, View source) {
    this.target = target;

    // Throws if rv_area_2 is absent or is not an EasyRecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_area_2, "field 'recyclerView'", EasyRecyclerView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserOrderListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields, so any later unbind call fails at the check above.
    this.target = null;

    target.recyclerView = null;
    target.flContainer = null;
  }
}
