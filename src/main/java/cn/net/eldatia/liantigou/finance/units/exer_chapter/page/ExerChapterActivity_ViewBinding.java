/*
 * Binds an ExerChapterActivity's view fields to views found under a root view and attaches click
 * handlers to two of those views, using ButterKnife's lookup helpers. The constructor looks up
 * every field and fails if a required id is missing or has the wrong type. The left top-bar
 * container and the header container both forward clicks to the activity's single onClick. unbind
 * reverses all of this: it nulls every field and detaches both listeners. It may run only once per
 * binding.
 */
package cn.net.eldatia.liantigou.finance.units.exer_chapter.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.liantigou.finance.R;

/**
 * @desc Activity注解
 */
public class ExerChapterActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, and a null value means the bindings were
     * already cleared.
     */
    private ExerChapterActivity target;

    /**
     * Keeps the left top-bar container so that unbind can remove the click listener attached to
     * it.
     */
    private View view2131755393;
    /**
     * Keeps the header container so that unbind can remove the click listener attached to it.
     */
    private View view2131755356;

    @UiThread
    public ExerChapterActivity_ViewBinding(ExerChapterActivity target) {
        // Searches the window's decor view, which covers the whole window, so the activity's
        // content view must already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExerChapterActivity_ViewBinding(final ExerChapterActivity target, View source) {
        this.target = target;

        View view;
        target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
        // This view is needed both as a typed field and as a click target, so it is looked up
        // untyped first and then cast.
        view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
        target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
        view2131755393 = view;
        // The debouncing listener suppresses rapid repeat clicks instead of delivering each one to
        // the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both listeners call the same onClick with the clicked view, so the activity must
                // branch on that view's id.
                target.onClick(p0);
            }
        });
        target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
        target.ivTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.iv_topbar_middle, "field 'ivTopbarMiddle'", ImageView.class);
        target.flTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.fl_topbar_middle, "field 'flTopbarMiddle'", FrameLayout.class);
        target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
        target.tvTopbarRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'tvTopbarRight'", TextView.class);
        target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
        // Only View is needed for the underline and the spacer views below, so no cast is made for
        // them.
        target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
        target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_header_container, "field 'llHeaderContainer' and method 'onClick'");
        target.llHeaderContainer = Utils.castView(view, R.id.ll_header_container, "field 'llHeaderContainer'", LinearLayout.class);
        view2131755356 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.expandListView = Utils.findRequiredViewAsType(source, R.id.expand_list_view, "field 'expandListView'", ExpandableListView.class);
        target.exerChapterContainer = Utils.findRequiredViewAsType(source, R.id.exer_chapter_container, "field 'exerChapterContainer'", LinearLayout.class);
        target.chapterLabel = Utils.findRequiredViewAsType(source, R.id.chapter_label, "field 'chapterLabel'", TextView.class);
        target.chapterSublabel = Utils.findRequiredViewAsType(source, R.id.chapter_sublabel, "field 'chapterSublabel'", TextView.class);
        target.llMiddleType1 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type1, "field 'llMiddleType1'", LinearLayout.class);
        target.llMiddleType2 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type2, "field 'llMiddleType2'", LinearLayout.class);
        target.spaceBlockTopline = Utils.findRequiredView(source, R.id.blank_line_topline, "field 'spaceBlockTopline'");
        target.spaceBlock = Utils.findRequiredView(source, R.id.blank_line, "field 'spaceBlock'");
        target.spaceBlockUnderline = Utils.findRequiredView(source, R.id.blank_line_underline, "field 'spaceBlockUnderline'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ExerChapterActivity target = this.target;
        // A second unbind call fails here because target was already cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so any later unbind call hits the guard above.
        this.target = null;

        target.ivTopbarLeft = null;
        target.llTopbarLeft = null;
        target.tvTopbarTitle = null;
        target.ivTopbarMiddle = null;
        target.flTopbarMiddle = null;
        target.ivTopbarRight = null;
        target.tvTopbarRight = null;
        target.llTopbarRight = null;
        target.topbarUnderline = null;
        target.barLayout = null;
        target.llHeaderContainer = null;
        target.expandListView = null;
        target.exerChapterContainer = null;
        target.chapterLabel = null;
        target.chapterSublabel = null;
        target.llMiddleType1 = null;
        target.llMiddleType2 = null;
        target.spaceBlockTopline = null;
        target.spaceBlock = null;
        target.spaceBlockUnderline = null;

        // Removing the listeners drops the anonymous classes' reference to the activity, so these
        // views no longer hold it.
        view2131755393.setOnClickListener(null);
        view2131755393 = null;
        view2131755356.setOnClickListener(null);
        view2131755356 = null;
    }
}
