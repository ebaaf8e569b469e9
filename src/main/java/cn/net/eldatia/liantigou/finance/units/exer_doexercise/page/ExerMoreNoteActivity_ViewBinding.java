/*
 * Binds the note-list activity's top bar, list and root layout to its fields, and sends clicks on
 * the left and right top-bar areas to the activity's onClick. The one-argument constructor looks
 * up views in the window's decor view, so it must run after the content view is set. unbind clears
 * the fields and removes both listeners, and it works only once.
 */
package cn.net.eldatia.liantigou.finance.units.exer_doexercise.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.liantigou.finance.R;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class ExerMoreNoteActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target makes a second unbind throw.
   */
  private ExerMoreNoteActivity target;

  /**
   * Kept so unbind can detach the listener from the left top-bar area.
   */
  private View llTopbarLeftView;

  private View llTopbarRightView;

  @UiThread
  public ExerMoreNoteActivity_ViewBinding(ExerMoreNoteActivity target) {
    // Uses the decor view as the search root, so every id below must be present in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExerMoreNoteActivity_ViewBinding(final ExerMoreNoteActivity target, View source) {
    this.target = target;

    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    // One lookup serves both the typed field and the listener; the message names both for the
    // failure report.
    View view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    llTopbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.ivTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.iv_topbar_middle, "field 'ivTopbarMiddle'", ImageView.class);
    target.flTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.fl_topbar_middle, "field 'flTopbarMiddle'", FrameLayout.class);
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
    target.tvTopbarRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'tvTopbarRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_topbar_right, "field 'llTopbarRight' and method 'onClick'");
    target.llTopbarRight = Utils.castView(view, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    llTopbarRightView = view;
    // Clicks on the right area go to the same onClick, which tells the two areas apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.ervMoreNote = Utils.findRequiredViewAsType(source, R.id.erv_more_note, "field 'ervMoreNote'", EasyRecyclerView.class);
    target.activityExerMoreNote = Utils.findRequiredViewAsType(source, R.id.activity_exer_more_note, "field 'activityExerMoreNote'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerMoreNoteActivity target = this.target;
    // Reached when unbind is called twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
    target.ervMoreNote = null;
    target.activityExerMoreNote = null;

    // Removing the listeners drops the references to the activity held by their anonymous classes.
    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;
    llTopbarRightView.setOnClickListener(null);
    llTopbarRightView = null;
  }
}
