/*
 * Binds the fragment's single recycler field from the inflated view and clears it again on unbind.
 */
package cn.net.eldatia.liantigou.finance.units.user_wallet.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.liantigou.finance.R;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class UserWalletDetailRecordFragment_ViewBinding implements Unbinder {
  private UserWalletDetailRecordFragment target;

  @UiThread
  public UserWalletDetailRecordFragment_ViewBinding(UserWalletDetailRecordFragment target,
      View source) {
    this.target = target;

    target.ervRecord = Utils.findRequiredViewAsType(source, R.id.erv_record, "field 'ervRecord'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserWalletDetailRecordFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ervRecord = null;
  }
}
