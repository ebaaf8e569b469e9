/*
 * Binds the views of a course center fragment layout to fields of UserCourseCenterFragment, and
 * clears them again. The constructor looks up each view by id inside the given source view and
 * assigns it to the matching field of the target. unbind must be called at most once after that;
 * it nulls the same fields so the fragment no longer holds on to the view tree.
 */
package cn.net.eldatia.liantigou.finance.units.user_course_center.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.net.eldatia.liantigou.finance.R;

public class UserCourseCenterFragment_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind and null afterwards, which is how a second unbind
     * call is detected.
     */
    private UserCourseCenterFragment target;
    @UiThread
    public UserCourseCenterFragment_ViewBinding(UserCourseCenterFragment target, View source) {
        this.target = target;
        // Each lookup throws if the id is not found under source or the view is not of the given
        // class; the quoted string names the field in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
        target.ivArrowR = Utils.findRequiredViewAsType(source, R.id.iv_arrow_r, "field 'ivArrowR'", ImageView.class);
        target.llCourseArea = Utils.findRequiredViewAsType(source, R.id.ll_course_area, "field 'llCourseArea'", LinearLayout.class);
        target.ervCourse = Utils.findRequiredViewAsType(source, R.id.erv_course, "field 'ervCourse'", RecyclerView.class);
        target.fragmentUserCourseCenter = Utils.findRequiredViewAsType(source, R.id.fragment_user_course_center, "field 'fragmentUserCourseCenter'", LinearLayout.class);
        target.homebanner = Utils.findRequiredViewAsType(source, R.id.banner_guide_content, "field 'homebanner'", BGABanner.class);
        // A plain View lookup with no cast, because this field and topbarUnderline are typed only
        // as View.
        target.underline = Utils.findRequiredView(source, R.id.underline, "field 'underline'");
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
        target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
        target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
        target.llTopbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
        target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
        target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
        target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
        target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local and nulling the field before clearing the fragment's fields makes a
        // second unbind fail with IllegalStateException instead of clearing again.
        UserCourseCenterFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is reset here, so a field added to one list must
        // also be added to the other.
        target.tvTitle = null;
        target.tvSubtitle = null;
        target.ivArrowR = null;
        target.llCourseArea = null;
        target.ervCourse = null;
        target.fragmentUserCourseCenter = null;
        target.homebanner = null;
        target.underline = null;
        target.srl = null;
        target.scrollView = null;
        target.fl = null;
        target.ivTopbarLeft = null;
        target.llTopbarLeft = null;
        target.tvTopbarTitle = null;
        target.llTopbarRight = null;
        target.topbarUnderline = null;
        target.barLayout = null;
    }
}
