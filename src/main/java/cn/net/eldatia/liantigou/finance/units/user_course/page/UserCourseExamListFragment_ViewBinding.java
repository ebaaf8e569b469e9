/*
 * Fills UserCourseExamListFragment's expandable list and swipe-refresh fields with views looked up
 * by id in the source view, and unbind clears them again. The constructor runs on the UI thread
 * once the layout containing elv_exer and srl_exer has been inflated.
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

public class UserCourseExamListFragment_ViewBinding implements Unbinder {
  private UserCourseExamListFragment target;

  @UiThread
  public UserCourseExamListFragment_ViewBinding(UserCourseExamListFragment target,
      View source) {
    this.target = target;

    // Each lookup fails, naming the field, if the id is missing from the source view or the view
    // has a different type.
    target.elvExer = Utils.findRequiredViewAsType(source, R.id.elv_exer, "field 'elvExer'", ExpandableListView.class);
    target.srlExer = Utils.findRequiredViewAsType(source, R.id.srl_exer, "field 'srlExer'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCourseExamListFragment target = this.target;
    // Calling unbind a second time throws, so it must be called only once. Nulling the fields lets
    // the fragment release the detached views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elvExer = null;
    target.srlExer = null;
  }
}
