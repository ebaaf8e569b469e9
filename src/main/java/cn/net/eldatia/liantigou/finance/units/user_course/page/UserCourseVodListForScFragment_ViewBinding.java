/*
 * Looks up the fragment's expandable list and swipe-refresh layout by id under the given root,
 * throwing if either is missing or has the wrong type. unbind nulls both fields and then the
 * fragment reference, and a second call throws IllegalStateException.
 */
package cn.net.eldatia.liantigou.finance.units.user_course.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.liantigou.finance.R;

public class UserCourseVodListForScFragment_ViewBinding implements Unbinder {
  private UserCourseVodListForScFragment target;

  @UiThread
  public UserCourseVodListForScFragment_ViewBinding(UserCourseVodListForScFragment target,
      View source) {
    this.target = target;

    target.elvVod = Utils.findRequiredViewAsType(source, R.id.elv_vod, "field 'elvVod'", ExpandableListView.class);
    target.srlVod = Utils.findRequiredViewAsType(source, R.id.srl_vod, "field 'srlVod'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCourseVodListForScFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elvVod = null;
    target.srlVod = null;
  }
}
