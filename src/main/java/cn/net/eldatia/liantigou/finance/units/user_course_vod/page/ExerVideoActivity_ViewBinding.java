/*
 * Wires ExerVideoActivity's back icon and player view from the layout into its fields. Lookups
 * search under the decor view unless another root is given. Each lookup fails with an exception
 * naming the field when the layout lacks that id or holds a view of another type. unbind later
 * nulls both fields.
 */
package cn.net.eldatia.liantigou.finance.units.user_course_vod.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.liantigou.finance.R;

import com.dl7.player.media.IjkPlayerView;

/**
 * Binds the views of ExerVideoActivity to its fields and clears them again on unbind.
 */
public class ExerVideoActivity_ViewBinding implements Unbinder {
  private ExerVideoActivity target;

  @UiThread
  public ExerVideoActivity_ViewBinding(ExerVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExerVideoActivity_ViewBinding(ExerVideoActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'mPlayerView'", IjkPlayerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerVideoActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.mPlayerView = null;
  }
}
