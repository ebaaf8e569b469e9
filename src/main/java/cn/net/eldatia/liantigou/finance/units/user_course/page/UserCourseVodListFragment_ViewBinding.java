/*
 * Connects a UserCourseVodListFragment to two views in its layout and later clears them. The
 * constructor finds the expandable list and the swipe-refresh layout by id and stores them in the
 * fragment's fields. unbind nulls those fields and may run only once.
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

public class UserCourseVodListFragment_ViewBinding implements Unbinder {
  private UserCourseVodListFragment target;

  @UiThread
  public UserCourseVodListFragment_ViewBinding(UserCourseVodListFragment target, View source) {
    this.target = target;

    target.elvVod = Utils.findRequiredViewAsType(source, R.id.elv_vod, "field 'elvVod'", ExpandableListView.class);
    target.srlVod = Utils.findRequiredViewAsType(source, R.id.srl_vod, "field 'srlVod'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCourseVodListFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding must be paired with
    // exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elvVod = null;
    target.srlVod = null;
  }
}
