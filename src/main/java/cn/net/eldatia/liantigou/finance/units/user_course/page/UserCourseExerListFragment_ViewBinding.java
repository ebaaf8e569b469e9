/*
 * Binds UserCourseExerListFragment's elvExer and srlExer fields to the elv_exer and srl_exer views
 * in the source view, and releases them in unbind. Binding must run on the UI thread against a
 * layout that contains both ids.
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

public class UserCourseExerListFragment_ViewBinding implements Unbinder {
  private UserCourseExerListFragment target;

  @UiThread
  public UserCourseExerListFragment_ViewBinding(UserCourseExerListFragment target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup fail, and the error message names
    // the field.
    target.elvExer = Utils.findRequiredViewAsType(source, R.id.elv_exer, "field 'elvExer'", ExpandableListView.class);
    target.srlExer = Utils.findRequiredViewAsType(source, R.id.srl_exer, "field 'srlExer'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCourseExerListFragment target = this.target;
    // target doubles as the bound flag: the first unbind nulls it, so any later call throws
    // instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elvExer = null;
    target.srlExer = null;
  }
}
