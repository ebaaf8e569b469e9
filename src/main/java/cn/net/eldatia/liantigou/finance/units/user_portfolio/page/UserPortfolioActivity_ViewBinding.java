/*
 * Binds the views of UserPortfolioActivity's layout to the activity's fields and wires two
 * clickable areas to its onClick. The constructor looks up each view by id under a root view,
 * casts it to the field's type and stores it on the activity. It also keeps the two click-bound
 * views in its own fields. unbind reverses all of this: it drops the activity reference, nulls
 * every bound field and removes both click listeners. It may be called only once per binding.
 */
package cn.net.eldatia.liantigou.finance.units.user_portfolio.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.liantigou.finance.R;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class UserPortfolioActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, and that null is how a second unbind is
     * detected.
     */
    private UserPortfolioActivity target;

    /**
     * The two views whose click listeners were set, kept so unbind can clear those listeners after
     * the activity's fields are nulled.
     */
    private View view2131755393;
    private View view2131756178;
    @UiThread
    public UserPortfolioActivity_ViewBinding(UserPortfolioActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserPortfolioActivity_ViewBinding(final UserPortfolioActivity target, View source) {
        this.target = target;

        target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
        // The view is found first and cast separately because the uncast View is also needed for
        // the click listener and for the field kept for unbind.
        View view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
        target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
        view2131755393 = view;
        // The debouncing listener ignores a click that arrives while an earlier one is still
        // pending, so rapid taps reach onClick once. Both clickable areas call the same onClick,
        // passing the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
        target.ivTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.iv_topbar_middle, "field 'ivTopbarMiddle'", ImageView.class);
        target.llMiddleType1 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type1, "field 'llMiddleType1'", LinearLayout.class);
        target.stlMiddle = Utils.findRequiredViewAsType(source, R.id.stl_middle, "field 'stlMiddle'", SmartTabLayout.class);
        target.llMiddleType2 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type2, "field 'llMiddleType2'", LinearLayout.class);
        // The middle frame follows the same pattern as the left area: it is both a bound field and
        // a click target, reusing the local view variable.
        view = Utils.findRequiredView(source, R.id.fl_topbar_middle, "field 'flTopbarMiddle' and method 'onClick'");
        target.flTopbarMiddle = Utils.castView(view, R.id.fl_topbar_middle, "field 'flTopbarMiddle'", FrameLayout.class);
        view2131756178 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
        target.tvTopbarRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'tvTopbarRight'", TextView.class);
        target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
        // These views are bound as plain View with no cast, so any view type in the layout is
        // accepted.
        target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
        target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
        target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
        target.tvDays1 = Utils.findRequiredViewAsType(source, R.id.tv_days1, "field 'tvDays1'", TextView.class);
        target.tvDays2 = Utils.findRequiredViewAsType(source, R.id.tv_days2, "field 'tvDays2'", TextView.class);
        target.tvQuestions1 = Utils.findRequiredViewAsType(source, R.id.tv_questions1, "field 'tvQuestions1'", TextView.class);
        target.tvQuestions2 = Utils.findRequiredViewAsType(source, R.id.tv_questions2, "field 'tvQuestions2'", TextView.class);
        target.tvTimes1 = Utils.findRequiredViewAsType(source, R.id.tv_times1, "field 'tvTimes1'", TextView.class);
        target.tvTimes2 = Utils.findRequiredViewAsType(source, R.id.tv_times2, "field 'tvTimes2'", TextView.class);
        target.underline1 = Utils.findRequiredView(source, R.id.underline1, "field 'underline1'");
        target.ivLeft2 = Utils.findRequiredViewAsType(source, R.id.iv_left2, "field 'ivLeft2'", ImageView.class);
        target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
        target.ivRight2 = Utils.findRequiredViewAsType(source, R.id.iv_right2, "field 'ivRight2'", ImageView.class);
        target.gridProgress = Utils.findRequiredViewAsType(source, R.id.grid_progress, "field 'gridProgress'", GridView.class);
        target.underline2 = Utils.findRequiredView(source, R.id.underline2, "field 'underline2'");
        target.ivLeft3 = Utils.findRequiredViewAsType(source, R.id.iv_left3, "field 'ivLeft3'", ImageView.class);
        target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_title3, "field 'tvTitle3'", TextView.class);
        target.ivRight3 = Utils.findRequiredViewAsType(source, R.id.iv_right3, "field 'ivRight3'", ImageView.class);
        target.ervCourse = Utils.findRequiredViewAsType(source, R.id.erv_course, "field 'ervCourse'", EasyRecyclerView.class);
        target.activityUserPortfolio = Utils.findRequiredViewAsType(source, R.id.activity_user_portfolio, "field 'activityUserPortfolio'", LinearLayout.class);
    }

    /**
     * Subclasses that override unbind must call this version so these bindings are still cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        UserPortfolioActivity target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields lets the views be released while the activity object is still alive.
        target.ivTopbarLeft = null;
        target.llTopbarLeft = null;
        target.tvTopbarTitle = null;
        target.ivTopbarMiddle = null;
        target.llMiddleType1 = null;
        target.stlMiddle = null;
        target.llMiddleType2 = null;
        target.flTopbarMiddle = null;
        target.ivTopbarRight = null;
        target.tvTopbarRight = null;
        target.llTopbarRight = null;
        target.topbarUnderline = null;
        target.barLayout = null;
        target.tvTitle1 = null;
        target.tvDays1 = null;
        target.tvDays2 = null;
        target.tvQuestions1 = null;
        target.tvQuestions2 = null;
        target.tvTimes1 = null;
        target.tvTimes2 = null;
        target.underline1 = null;
        target.ivLeft2 = null;
        target.tvTitle2 = null;
        target.ivRight2 = null;
        target.gridProgress = null;
        target.underline2 = null;
        target.ivLeft3 = null;
        target.tvTitle3 = null;
        target.ivRight3 = null;
        target.ervCourse = null;
        target.activityUserPortfolio = null;

        // The anonymous listeners capture the activity, so removing them stops the views from
        // keeping it reachable.
        view2131755393.setOnClickListener(null);
        view2131755393 = null;
        view2131756178.setOnClickListener(null);
        view2131756178 = null;
    }
}
