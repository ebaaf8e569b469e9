/*
 * Sets MyRevenueFragment's ervNews to the R.id.recyclerView view inside a given root, and clears
 * it on unbind.
 */
package cn.net.eldatia.liantigou.finance.units.distribution.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.liantigou.finance.R;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class MyRevenueFragment_ViewBinding implements Unbinder {
  private MyRevenueFragment target;

  @UiThread
  public MyRevenueFragment_ViewBinding(MyRevenueFragment target, View source) {
    this.target = target;

    // The lookup throws if that id is absent from the root or if the view found is not an
    // EasyRecyclerView.
    target.ervNews = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'ervNews'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRevenueFragment target = this.target;
    // The stored target is nulled first, so a repeated unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ervNews = null;
  }
}
