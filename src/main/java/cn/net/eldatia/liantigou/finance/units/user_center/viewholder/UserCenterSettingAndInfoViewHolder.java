/*
 * Draws rows of a profile and settings list from a UserCenterBtnBean, choosing the trailing widget
 * by data.type: an arrow with subtitle text, a circular avatar, or a dark-mode switch. The
 * constructor sets fixed colours and text sizes. setData then picks one of two underlines by
 * isEnd, loads and tints the optional icon, and sets the title. It then hides every trailing
 * widget and shows again only those the type needs. The switch reads its state from the "config"
 * shared preferences and passes changes to ScreenUtils.setDarkMode.
 */
package cn.net.eldatia.liantigou.finance.units.user_center.viewholder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.model.SubjectBean;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.ui.adapter.GlideCircleTransform;
import cn.net.eldatia.liantigou.finance.units.user_center.model.UserCenterBtnBean;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.DrawableUtil;
import cn.net.eldatia.liantigou.finance.utils.ScreenUtils;
import cn.net.eldatia.liantigou.finance.widgets.switchbutton.SwitchButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserCenterSettingAndInfoViewHolder extends BaseViewHolder<UserCenterBtnBean> {
    private final LinearLayout ll_container;
    private final ImageView iv_order_icon;
    private final TextView tv_title;
    private final TextView tv_subtitle;
    private final ImageView iv_arrow_r;
    private final ImageView iv_sub_icon;
    private final SwitchButton switch_btn;
    private final View underline;
    private final View underline2;
    public UserCenterSettingAndInfoViewHolder(ViewGroup parent, final Context context) {
        super(parent, R.layout.item_user_center_info_btn);
        ll_container= $(R.id.ll_container);
        iv_order_icon= $(R.id.iv_order_icon);
        tv_title= $(R.id.tv_title);
        tv_subtitle= $(R.id.tv_subtitle);
        iv_arrow_r= $(R.id.iv_arrow_r);
        iv_sub_icon= $(R.id.iv_sub_icon);
        switch_btn= $(R.id.switch_btn);
        underline= $(R.id.underline);
        underline2= $(R.id.underline2);

        ll_container.setBackgroundColor(Style.white1);
        underline.setBackgroundColor(Style.gray4);
        underline2.setBackgroundColor(Style.gray4);
        tv_title.setTextColor(Style.gray1);
        tv_title.setTextSize(SkbApp.style.fontsize(32, false));
        tv_subtitle.setTextColor(Style.gray2);
        tv_subtitle.setTextSize(SkbApp.style.fontsize(28, false));
    }

    /**
     * CheckResult is suppressed because, in the portrait case, the value returned by
     * requestOptions.skipMemoryCache(...) chain is discarded.
     */
    @SuppressLint("CheckResult")
    @Override
    public void setData(final UserCenterBtnBean data) {
        // isEnd chooses between two separators, underline and underline2. After each bind exactly
        // one of them is visible.
        if (data.isEnd) {
            underline.setVisibility(View.VISIBLE);
            underline2.setVisibility(View.GONE);
        }else{
            underline.setVisibility(View.GONE);
            underline2.setVisibility(View.VISIBLE);
        }
        // The icon follows the same path as in UserCenterBtnViewHolder. A null icon hides the
        // ImageView. Otherwise the iconStr-mapped string is loaded as a Bitmap, tinted Style.gray1
        // and set on the view.
        if (data.icon==null){
            iv_order_icon.setVisibility(View.GONE);
        }else{
            iv_order_icon.setVisibility(View.VISIBLE);
            String icon_url=data.icon;
            icon_url=SkbApp.style.iconStr(icon_url);
            Glide.with(SkbApp.getmContext()).
                    asBitmap().
                    load(icon_url).
                    into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                            Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray1);
                            iv_order_icon.setImageDrawable(tint_drawable);
                        }
                    });
        }
        tv_title.setText(data.label);

        // Trailing widgets are hidden first and each type shows the ones it needs; a null
        // data.type would throw in this string switch.
        iv_arrow_r.setVisibility(View.GONE);
        tv_subtitle.setVisibility(View.GONE);
        iv_sub_icon.setVisibility(View.GONE);
        switch_btn.setVisibility(View.GONE);
        switch (data.type) {
            case "pattern":
                //深色模式
                switch_btn.setTintColor(Style.themeA1);
                SharedPreferences sharedPreferences = getContext().getSharedPreferences("config", Activity.MODE_PRIVATE);
                boolean isDark=sharedPreferences.getBoolean("isDark",false);
                switch_btn.setChecked(isDark);
                switch_btn.setVisibility(View.VISIBLE);
                switch_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Each toggle passes the new state straight to ScreenUtils.setDarkMode.
                        // The cast requires the row's context to be an Activity, otherwise it
                        // throws ClassCastException.
                        ScreenUtils.setDarkMode((Activity) UserCenterSettingAndInfoViewHolder.this.getContext(),isChecked);
                    }
                });
                break;
            case "nickname": {
                iv_arrow_r.setVisibility(View.VISIBLE);
                tv_subtitle.setVisibility(View.VISIBLE);
                // Nickname, mobile and normal rows all show the arrow with subtext as the
                // subtitle.
                String subtext = Pdu.dp.str(data.subtext);
                tv_subtitle.setText(subtext);
                break;
            }
            case "subject": {
                iv_arrow_r.setVisibility(View.VISIBLE);
                tv_subtitle.setVisibility(View.VISIBLE);
                // For subject the subtitle is the current subject's name from
                // CommonUtil.getSubject, not subtext. When there is no current subject, no text is
                // set.
                SubjectBean currentSubject = CommonUtil.getSubject();
                if (currentSubject != null) {
                    tv_subtitle.setText(currentSubject.name);
                }
                break;
            }
            case "mobile": {
                iv_arrow_r.setVisibility(View.VISIBLE);
                tv_subtitle.setVisibility(View.VISIBLE);
                String subtext = Pdu.dp.str(data.subtext);
                tv_subtitle.setText(subtext);
                break;
            }
            case "portrait": {
                iv_arrow_r.setVisibility(View.VISIBLE);
                iv_sub_icon.setVisibility(View.VISIBLE);
                String subtext = Pdu.dp.str(data.subtext);
                RequestOptions requestOptions = new RequestOptions();
                // The avatar skips both the memory and the disk cache, so every bind loads it
                // again and a new picture at the same URL appears. GlideCircleTransform crops it
                // to a circle.
                requestOptions.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).transform(new GlideCircleTransform(iv_sub_icon.getContext()));
                Glide.with(SkbApp.getmContext()).load(subtext).apply(requestOptions).into(iv_sub_icon);
                break;
            }
            // Like nickname and mobile, this case shows the arrow and the subtitle.
            case "normal": {
                iv_arrow_r.setVisibility(View.VISIBLE);
                tv_subtitle.setVisibility(View.VISIBLE);
                String subtext = Pdu.dp.str(data.subtext);
                tv_subtitle.setText(subtext);
                break;
            }
            // password shows only the arrow, and logout shows no trailing widget. Any other type
            // also leaves all four trailing widgets hidden, because no case matches it.
            case "password":
                iv_arrow_r.setVisibility(View.VISIBLE);
                break;
            case "logout":
                break;
        }
    }


}
