/*
 * Fills UserCourseLiveListForScFragment's ervLive field with the EasyRecyclerView found under
 * erv_live in the source view, and clears it in unbind. Binding belongs on the UI thread.
 */
package cn.net.eldatia.liantigou.finance.units.user_course.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.liantigou.finance.R;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class UserCourseLiveListForScFragment_ViewBinding implements Unbinder {
  private UserCourseLiveListForScFragment target;

  @UiThread
  public UserCourseLiveListForScFragment_ViewBinding(UserCourseLiveListForScFragment target,
      View source) {
    this.target = target;

    target.ervLive = Utils.findRequiredViewAsType(source, R.id.erv_live, "field 'ervLive'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCourseLiveListForScFragment target = this.target;
    // A repeated unbind throws because target is already null. Clearing ervLive makes the
    // fragment's later null checks skip the view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ervLive = null;
  }
}
