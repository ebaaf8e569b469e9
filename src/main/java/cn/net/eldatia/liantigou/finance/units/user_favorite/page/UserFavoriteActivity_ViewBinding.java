/*
 * Puts the views of a user-favorite layout into the fields of a UserFavoriteActivity and sends
 * clicks on two of them to its onClick method. The constructor finds each view by resource id
 * under the source view and casts it to the field's type. If a view is missing or has the wrong
 * type, the lookup fails and the message names the quoted field. The two clickable views are also
 * kept in this object, so unbind can detach their listeners after the target's fields are cleared.
 * unbind works only once: it drops the target reference first, then nulls every bound field and
 * removes both listeners, and any later call throws IllegalStateException.
 */
package cn.net.eldatia.liantigou.finance.units.user_favorite.page;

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
 * Binding object for one activity instance; it holds that instance until unbind is called.
 */
public class UserFavoriteActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private UserFavoriteActivity target;

  /**
   * Own reference to the left top-bar view, so its listener can still be removed after the
   * target's field is set to null.
   */
  private View llTopbarLeftView;

  /**
   * Own reference to the header container, kept for the same listener cleanup as the left top-bar
   * view.
   */
  private View llHeaderContainerView;

  /**
   * Searches the whole window content, using the decor view as root, so every id in the activity's
   * layout can be found.
   */
  @UiThread
  public UserFavoriteActivity_ViewBinding(UserFavoriteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserFavoriteActivity_ViewBinding(final UserFavoriteActivity target, View source) {
    this.target = target;

    // Temporary used by the views that need both a field and a click listener.
    View view;
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    // The description names both the field and the method, so a lookup failure points at both
    // bindings.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    llTopbarLeftView = view;
    // The debouncing listener ignores repeated clicks that come in quick succession, then passes
    // the clicked view on to the activity's shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.ivTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.iv_topbar_middle, "field 'ivTopbarMiddle'", ImageView.class);
    target.llMiddleType1 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type1, "field 'llMiddleType1'", LinearLayout.class);
    target.llMiddleType2 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type2, "field 'llMiddleType2'", LinearLayout.class);
    target.flTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.fl_topbar_middle, "field 'flTopbarMiddle'", FrameLayout.class);
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
    target.tvTopbarRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'tvTopbarRight'", TextView.class);
    target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    // Looked up as a plain View, so no type cast is checked.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.chapterLabel = Utils.findRequiredViewAsType(source, R.id.chapter_label, "field 'chapterLabel'", TextView.class);
    target.chapterSublabel = Utils.findRequiredViewAsType(source, R.id.chapter_sublabel, "field 'chapterSublabel'", TextView.class);
    // Second clickable view, wired the same way as the left top-bar view and sent to the same
    // onClick.
    view = Utils.findRequiredView(source, R.id.ll_header_container, "field 'llHeaderContainer' and method 'onClick'");
    target.llHeaderContainer = Utils.castView(view, R.id.ll_header_container, "field 'llHeaderContainer'", LinearLayout.class);
    llHeaderContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.spaceBlockTopline = Utils.findRequiredView(source, R.id.blank_line_topline, "field 'spaceBlockTopline'");
    target.spaceBlock = Utils.findRequiredView(source, R.id.blank_line, "field 'spaceBlock'");
    target.spaceBlockUnderline = Utils.findRequiredView(source, R.id.blank_line_underline, "field 'spaceBlockUnderline'");
    target.expandListView = Utils.findRequiredViewAsType(source, R.id.expand_list_view, "field 'expandListView'", ExpandableListView.class);
    target.activityUserFavorite = Utils.findRequiredViewAsType(source, R.id.activity_user_favorite, "field 'activityUserFavorite'", LinearLayout.class);
    target.elvContainer = Utils.findRequiredViewAsType(source, R.id.elv_container, "field 'elvContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFavoriteActivity target = this.target;
    // Stops a second unbind call, because the target has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so even an interrupted unbind counts as done.
    this.target = null;

    target.ivTopbarLeft = null;
    target.llTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.ivTopbarMiddle = null;
    target.llMiddleType1 = null;
    target.llMiddleType2 = null;
    target.flTopbarMiddle = null;
    target.ivTopbarRight = null;
    target.tvTopbarRight = null;
    target.llTopbarRight = null;
    target.topbarUnderline = null;
    target.barLayout = null;
    target.chapterLabel = null;
    target.chapterSublabel = null;
    target.llHeaderContainer = null;
    target.spaceBlockTopline = null;
    target.spaceBlock = null;
    target.spaceBlockUnderline = null;
    target.expandListView = null;
    target.activityUserFavorite = null;
    target.elvContainer = null;

    // The listeners capture the target, so removing them ends the views' reference to the
    // activity.
    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;
    llHeaderContainerView.setOnClickListener(null);
    llHeaderContainerView = null;
  }
}
