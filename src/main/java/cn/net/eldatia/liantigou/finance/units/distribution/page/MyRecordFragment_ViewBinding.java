/*
 * Sets MyRecordFragment's ervNews field to the R.id.recyclerView view found in a given root, and
 * clears it again on unbind.
 */
package cn.net.eldatia.liantigou.finance.units.distribution.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.liantigou.finance.R;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class MyRecordFragment_ViewBinding implements Unbinder {
  private MyRecordFragment target;

  @UiThread
  public MyRecordFragment_ViewBinding(MyRecordFragment target, View source) {
    this.target = target;

    // The required lookup throws if the root has no view with that id or if that view is not an
    // EasyRecyclerView.
    target.ervNews = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'ervNews'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRecordFragment target = this.target;
    // The target is nulled before the field is cleared, so unbind works only once and a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ervNews = null;
  }
}
