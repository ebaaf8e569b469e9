/*
 * Binds MainPage's view fields to the views in its layout and clears them again on unbind. A
 * binding is built from the activity alone, which searches its window decor view, or from an
 * explicit root view. Each constructor fills every listed field by resource id. unbind() then
 * nulls the same fields and drops the target reference. It works once per binding: a second call
 * throws IllegalStateException.
 */
package cn.net.eldatia.liantigou.finance.container;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.liantigou.finance.R;

/**
 * Provides unbinding from the content view for {@link MainPage}.
 */
public class MainPage_ViewBinding implements Unbinder {
  /**
   * The bound activity. The constructor sets it, and unbind() clears it; a null value is how a
   * repeated unbind is detected.
   */
  private MainPage target;

  @UiThread
  public MainPage_ViewBinding(MainPage target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set, or the required lookups below will not find their views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainPage_ViewBinding(MainPage target, View source) {
    this.target = target;

    // Each lookup needs the id to exist under source and the view to be of the given class. The
    // quoted field description is what ButterKnife reports when either check fails, so keep it
    // matching the field name.
    target.flMainContainer = Utils.findRequiredViewAsType(source, R.id.main_fragment_container, "field 'flMainContainer'", FrameLayout.class);
    // bottomLine is looked up without a class check, so any View is accepted for it.
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.homeButtomImage1 = Utils.findRequiredViewAsType(source, R.id.home_buttom_image1, "field 'homeButtomImage1'", ImageView.class);
    target.homeButtomText1 = Utils.findRequiredViewAsType(source, R.id.home_buttom_text1, "field 'homeButtomText1'", TextView.class);
    target.homeButtomLinear1 = Utils.findRequiredViewAsType(source, R.id.home_buttom_linear1, "field 'homeButtomLinear1'", LinearLayout.class);
    target.homeButtomImage2 = Utils.findRequiredViewAsType(source, R.id.home_buttom_image2, "field 'homeButtomImage2'", ImageView.class);
    target.homeButtomText2 = Utils.findRequiredViewAsType(source, R.id.home_buttom_text2, "field 'homeButtomText2'", TextView.class);
    target.homeButtomLinear2 = Utils.findRequiredViewAsType(source, R.id.home_buttom_linear2, "field 'homeButtomLinear2'", LinearLayout.class);
    target.homeButtomImage3 = Utils.findRequiredViewAsType(source, R.id.home_buttom_image3, "field 'homeButtomImage3'", ImageView.class);
    target.buttomMsgText = Utils.findRequiredViewAsType(source, R.id.buttom_msg_text, "field 'buttomMsgText'", TextView.class);
    target.homeButtomText3 = Utils.findRequiredViewAsType(source, R.id.home_buttom_text3, "field 'homeButtomText3'", TextView.class);
    target.homeButtomLinear3 = Utils.findRequiredViewAsType(source, R.id.home_buttom_linear3, "field 'homeButtomLinear3'", LinearLayout.class);
    target.homeButtomImage4 = Utils.findRequiredViewAsType(source, R.id.home_buttom_image4, "field 'homeButtomImage4'", ImageView.class);
    target.homeButtomText4 = Utils.findRequiredViewAsType(source, R.id.home_buttom_text4, "field 'homeButtomText4'", TextView.class);
    target.homeButtomLinear4 = Utils.findRequiredViewAsType(source, R.id.home_buttom_linear4, "field 'homeButtomLinear4'", LinearLayout.class);
    target.homeButtomImage5 = Utils.findRequiredViewAsType(source, R.id.home_buttom_image5, "field 'homeButtomImage5'", ImageView.class);
    target.homeButtomText5 = Utils.findRequiredViewAsType(source, R.id.home_buttom_text5, "field 'homeButtomText5'", TextView.class);
    target.homeButtomLinear5 = Utils.findRequiredViewAsType(source, R.id.home_buttom_linear5, "field 'homeButtomLinear5'", LinearLayout.class);
    target.mainBottomeSwitcherContainer = Utils.findRequiredViewAsType(source, R.id.main_bottome_switcher_container, "field 'mainBottomeSwitcherContainer'", LinearLayout.class);
    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainPage target = this.target;
    // A null target marks a binding that is already cleared; failing here makes a double unbind
    // visible instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so this binder no longer holds the activity once
    // unbind returns.
    this.target = null;

    // Nulls the same twenty fields the constructor set, so the activity stops referencing its
    // views; a field added to the constructor needs a matching line here.
    target.flMainContainer = null;
    target.bottomLine = null;
    target.homeButtomImage1 = null;
    target.homeButtomText1 = null;
    target.homeButtomLinear1 = null;
    target.homeButtomImage2 = null;
    target.homeButtomText2 = null;
    target.homeButtomLinear2 = null;
    target.homeButtomImage3 = null;
    target.buttomMsgText = null;
    target.homeButtomText3 = null;
    target.homeButtomLinear3 = null;
    target.homeButtomImage4 = null;
    target.homeButtomText4 = null;
    target.homeButtomLinear4 = null;
    target.homeButtomImage5 = null;
    target.homeButtomText5 = null;
    target.homeButtomLinear5 = null;
    target.mainBottomeSwitcherContainer = null;
    target.activityMain = null;
  }
}
