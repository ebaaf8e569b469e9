/*
 * Binds the activity's four view fields from the layout and clears them again on unbind.
 */
package cn.net.eldatia.liantigou.finance.units.user_course_live.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.liantigou.finance.R;

import com.dl7.player.media.IjkPlayerView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class UserCourseLiveActivity_ViewBinding implements Unbinder {
  private UserCourseLiveActivity target;

  @UiThread
  public UserCourseLiveActivity_ViewBinding(UserCourseLiveActivity target) {
    // Uses the window's decor view as the root for finding the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCourseLiveActivity_ViewBinding(UserCourseLiveActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, so the layout must
    // contain all four views.
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'mPlayerView'", IjkPlayerView.class);
    target.stlLabel = Utils.findRequiredViewAsType(source, R.id.stl_label, "field 'stlLabel'", SmartTabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.activityUserCourseLive = Utils.findRequiredViewAsType(source, R.id.activity_user_course_live, "field 'activityUserCourseLive'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCourseLiveActivity target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to these views, so the activity must not
    // use them after unbind.
    target.mPlayerView = null;
    target.stlLabel = null;
    target.vpContent = null;
    target.activityUserCourseLive = null;
  }
}
