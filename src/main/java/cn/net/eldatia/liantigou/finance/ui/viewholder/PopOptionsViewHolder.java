/*
 * Binds one entry of a pop-up option list. The constructor inflates the item layout and applies
 * fixed colours and a text size once. setData sets the label straight away, then fetches the icon
 * as a bitmap, tints it with the theme colour and shows it when the load completes.
 */
package cn.net.eldatia.liantigou.finance.ui.viewholder;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.model.PopOptionsBtnBean;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.utils.DrawableUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 弹出选项列表项
 */
public class PopOptionsViewHolder extends BaseViewHolder<PopOptionsBtnBean> {

    /**
     * Both views are looked up once in the constructor and reused by every later setData call on
     * this recycled holder.
     */
    private ImageView ivIcon;
    private TextView tvLabel;

    public PopOptionsViewHolder(ViewGroup itemView) {
        super(itemView, R.layout.item_pop_options);

        LinearLayout llContainer = (LinearLayout) $(R.id.ll_container);
        ivIcon = (ImageView) $(R.id.iv_icon);
        tvLabel = (TextView) $(R.id.tv_label);

        llContainer.setBackgroundColor(Style.white1);
        tvLabel.setTextColor(Style.gray1);
        tvLabel.setTextSize(SkbApp.style.fontsize(30, false));
    }

    @Override
    public void setData(PopOptionsBtnBean data) {
        super.setData(data);

        // The bean's icon value goes through the shared style object to give the address Glide
        // loads. The label is set at once, while the image arrives later.
        String url = SkbApp.style.iconStr(data.icon);
        tvLabel.setText(data.text);

        // Loading a plain Bitmap into a SimpleTarget, instead of straight into ivIcon, lets the
        // result be converted and tinted before display. Only onResourceReady is overridden, so a
        // failed load leaves the view with whatever image it already had.
        Glide.with(SkbApp.getmContext()).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                // The drawable and Style.themeA1 are passed to DrawableUtil.tintDrawable, and the
                // returned drawable, not the untinted one, is what the icon shows.
                Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                ivIcon.setImageDrawable(tint_drawable);
            }
        });
    }
}
