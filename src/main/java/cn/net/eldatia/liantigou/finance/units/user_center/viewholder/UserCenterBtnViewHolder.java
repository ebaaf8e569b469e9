/*
 * Draws one user-centre menu row from a UserCenterBtnBean: an optional tinted icon, the label, and
 * a trailing slot that holds either an image or a subtitle. The constructor sets colours and text
 * sizes once. setData then sets the visibility of the underline, the icon and the trailing slot on
 * every bind. For most types the subtitle comes from the bean's subtext. For subject, download_my
 * and coupon_my it is instead read live from the current subject, the video cache or the coupon
 * model.
 */
package cn.net.eldatia.liantigou.finance.units.user_center.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.model.SubjectBean;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.units.coupon_my.model.MyCouponModel;
import cn.net.eldatia.liantigou.finance.units.download_my.util.CacheVideoUtil;
import cn.net.eldatia.liantigou.finance.units.user_center.model.UserCenterBtnBean;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.DrawableUtil;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserCenterBtnViewHolder extends BaseViewHolder<UserCenterBtnBean> {
    private final LinearLayout ll_container;
    private final ImageView iv_order_icon;
    private final TextView tv_title;
    private final TextView tv_subtitle;
    private final ImageView iv_arrow_r;
    private final FrameLayout fl_sub_container;
    private final ImageView iv_sub_icon;
    private final View underline;
    public UserCenterBtnViewHolder(ViewGroup parent, final Context context) {
        super(parent, R.layout.item_user_center_btn);
        ll_container= $(R.id.ll_container);
        iv_order_icon = $(R.id.iv_order_icon);
        tv_title= $(R.id.tv_title);
        tv_subtitle= $(R.id.tv_subtitle);
        iv_arrow_r= $(R.id.iv_arrow_r);
        fl_sub_container= $(R.id.fl_sub_container);
        iv_sub_icon= $(R.id.iv_sub_icon);
        underline= $(R.id.underline);

        ll_container.setBackgroundColor(Style.white1);
        underline.setBackgroundColor(Style.gray4);
        tv_title.setTextColor(Style.gray1);
        tv_title.setTextSize(SkbApp.style.fontsize(32, false));
        tv_subtitle.setTextColor(Style.gray2);
        tv_subtitle.setTextSize(SkbApp.style.fontsize(28, false));
    }

    @Override
    public void setData(final UserCenterBtnBean data) {
        // Only rows with isEnd show the underline. The others use GONE so the line takes no space.
        if (data.isEnd) {
            underline.setVisibility(View.VISIBLE);
        }else{
            underline.setVisibility(View.GONE);
        }
        // A null icon removes the ImageView with GONE. Otherwise the icon string is passed through
        // SkbApp.style.iconStr before it is loaded.
        if (data.icon==null){
            iv_order_icon.setVisibility(View.GONE);
        }else{
            iv_order_icon.setVisibility(View.VISIBLE);
            String icon_url=data.icon;
            icon_url=SkbApp.style.iconStr(icon_url);
            // The icon is loaded as a Bitmap into a SimpleTarget rather than straight into the
            // ImageView. This lets it be converted to a Drawable and tinted Style.gray1 before
            // display. The request is tied to the SkbApp context, not to the row's context.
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


        // With no subtext the whole trailing slot becomes INVISIBLE rather than GONE, so it still
        // keeps its space in the row.
        if(data.subtext==null){
            fl_sub_container.setVisibility(View.INVISIBLE);
        }else{
            fl_sub_container.setVisibility(View.VISIBLE);
            // subData is computed once from subtext. It serves as the image URL for portrait rows
            // and as the plain subtitle text for any type not handled below.
            String subData = Pdu.dp.str(data.subtext);
            // Portrait rows show iv_sub_icon and hide the subtitle, and every other type does the
            // reverse.
            if("portrait".equals(data.type)){
                iv_sub_icon.setVisibility(View.VISIBLE);
                tv_subtitle.setVisibility(View.GONE);
                Glide.with(SkbApp.getmContext()).load(subData).into(iv_sub_icon);
            }else{
                iv_sub_icon.setVisibility(View.GONE);
                tv_subtitle.setVisibility(View.VISIBLE);
                if("subject".equals(data.type)){//如果是考试科目
                    // The subtitle is the current subject's name rather than subtext. When
                    // getSubject returns null, no text is set here.
                    SubjectBean currentSubject =CommonUtil.getSubject();
                    if(currentSubject!=null){
                        tv_subtitle.setText(currentSubject.name);
                    }
                }else if("download_my".equals(data.type)){
                    //已下载课数量读取代码
                    CacheVideoUtil instance = CacheVideoUtil.getInstance();
                    // The subtitle shows the size of the array that getVideoStatus(2) returns. For
                    // example, 3 elements show "3", while an empty array clears the text instead
                    // of showing 0.
                    JSONArray videoArray=instance.getVideoStatus(2);
                    if(videoArray.size()>0){
                        tv_subtitle.setText(String.valueOf(videoArray.size()));
                    }else{
                        tv_subtitle.setText("");
                    }
                }else if("coupon_my".equals(data.type)){
                    //优惠券读取数量
                    MyCouponModel model=new MyCouponModel();
                    // A new MyCouponModel is created on each bind, and the size of its getData
                    // array is shown the same way as the download count.
                    JSONArray array=model.getData();
                    if(array.size()>0){
                        tv_subtitle.setText(String.valueOf(array.size()));
                    }else{
                        tv_subtitle.setText("");
                    }
                }else {
                    // Any type not matched above shows subData as text.
                    tv_subtitle.setText(subData);
                }
            }
        }
    }


}
