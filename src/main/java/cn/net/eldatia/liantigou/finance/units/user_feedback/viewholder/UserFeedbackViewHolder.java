/*
 * Shows one feedback contact entry in an EasyRecyclerView list and turns a tap on its button into
 * an outside action. The constructor inflates the item layout, applies the app's style colors and
 * font sizes, and installs one click listener. That listener reads whatever FeedbackBtnBean
 * setData last stored. setData loads a tinted icon, fills in the title and subtitle, and shows the
 * button only for the "qq", "tel" and "qq_group" types. On a tap, "qq" opens a chat link, "tel"
 * opens the dialer with the value, and "qq_group" starts a group join with the bean's key.
 */
package cn.net.eldatia.liantigou.finance.units.user_feedback.viewholder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.pdu.widget.Alert;
import cn.net.eldatia.liantigou.finance.units.user_feedback.model.FeedbackBtnBean;
import cn.net.eldatia.liantigou.finance.utils.DrawableUtil;
import cn.net.eldatia.liantigou.finance.widgets.StateButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserFeedbackViewHolder extends BaseViewHolder<FeedbackBtnBean> {
  /**
   * Field initializers run after the super constructor has inflated the layout, so $ can find
   * these children by id.
   */
  private ImageView ivIcon = $(R.id.iv_icon);
  private TextView tvTitle = $(R.id.tv_title);
  private TextView tvSubtitle = $(R.id.tv_subtitle);
  private StateButton btn = $(R.id.btn);
  private LinearLayout itemFeedbackBtn = $(R.id.item_feedback_btn);
  /**
   * The last bound item; the listener reads it at tap time, so a recycled holder acts on its
   * newest item.
   */
  private FeedbackBtnBean data;

  public UserFeedbackViewHolder(ViewGroup parent) {
    super(parent, R.layout.item_feedback_btn);
    itemFeedbackBtn.setBackgroundColor(Style.white1);
    tvTitle.setTextColor(Style.gray2);
    tvSubtitle.setTextColor(Style.gray1);

    tvTitle.setTextSize(SkbApp.style.fontsize(28,false));
    tvSubtitle.setTextSize(SkbApp.style.fontsize(30,false));
    btn.setTextSize(SkbApp.style.fontsize(30,false));

    // All three states share one color, so the button's stroke and text look the same whether
    // normal, pressed or disabled.
    int normal = Style.gray2;
    int pressed = Style.gray2;
    int unable = Style.gray2;
    btn.setStateStrokeColor(normal, pressed, unable);
    btn.setStateTextColor(normal, pressed, unable);

    // 点击事件
    btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Any type other than the three cases below falls through, and the tap does nothing.
        switch (data.type) {
          case "qq":
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + data.value;
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            break;
          case "tel":
            callPhone(data.value);
            break;
          case "qq_group":
            joinQQGroup(data.data.androidkey);
            break;
        }
      }
    });

  }

  @Override
  public void setData(FeedbackBtnBean data) {
    super.setData(data);
    this.data = data;

    String iconUrl = SkbApp.style.iconStr(data.icon);
    Glide.with(ivIcon.getContext())
            .asBitmap()
            .load(iconUrl)
            .into(new SimpleTarget<Bitmap>() {
              @Override
              public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                ivIcon.setImageDrawable(tint_drawable);
              }
            });
    tvTitle.setText(data.label);
    tvSubtitle.setText(data.value);

    // Visibility is set for each type because holders are reused; INVISIBLE keeps the button's
    // space so rows stay aligned, and an unlisted type keeps the button's previous state.
    switch (data.type) {
      case "qq":
        btn.setVisibility(View.VISIBLE);
        btn.setText(data.btn);
        break;
      case "weixin":
        btn.setVisibility(View.INVISIBLE);
        break;
      case "mail":
        btn.setVisibility(View.INVISIBLE);
        break;
      case "tel":
        btn.setVisibility(View.VISIBLE);
        btn.setText(data.btn);
        break;
      case "qq_group":
        btn.setVisibility(View.VISIBLE);
        btn.setText(data.btn);
        break;
    }
  }

  /****************
   *
   * 发起添加群流程。
   *
   * @param key 由官网生成的key
   * @return 返回true表示呼起手Q成功，返回false表示呼起失败
   ******************/
  public boolean joinQQGroup(String key) {
    // The key is appended to the link without change; the method returns true once the intent has
    // been started.
    Intent intent = new Intent();
    intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
    // startActivity throws when no installed app handles the link; that is caught here to show an
    // alert and return false.
    try {
      getContext().startActivity(intent);
      return true;
    } catch (Exception e) {
      // 未安装手Q或安装的版本不支持
      Alert.open("未安装手Q或安装的版本不支持");
      return false;
    }
  }

  public void callPhone(String phoneNum) {
    // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
    Intent intent = new Intent(Intent.ACTION_DIAL);
    Uri data = Uri.parse("tel:" + phoneNum);
    intent.setData(data);
    getContext().startActivity(intent);
  }

}
