/*
 * Binds a course card in a recycler list. Both constructors inflate the same layout and call
 * bindView, which caches the views and applies fixed colours, text sizes and the card background.
 * The second constructor also keeps a list that setData reads by position. setData fills the
 * title, image, summary, price text, participant count and live badge. For status 1 courses it
 * also shows the coupon and delivery tags, switching each part's visibility to match the data.
 */
package cn.net.eldatia.liantigou.finance.ui.viewholder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.model.CourseBean;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.utils.DrawableUtil;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.List;

public class UserCourseCenterViewHolder extends BaseViewHolder<CourseBean> {

    TextView title;
    TextView tvLiveStatus;
    ImageView ivPic;
    TextView tvIntro;
    TextView tvPrice;
    TextView tvBuys;
    ImageView ivCoupon;
    TextView tvCoupon;
    ImageView ivExpress;
    TextView tvExpress;
    LinearLayout llItemUserCourseCenter;
    View iconLine;
    LinearLayout llTags;
    View v1;
    /**
     * When this list is non-empty, setData ignores its argument and shows the item at the holder's
     * adapter position. Whether the list is null also decides how a missing participant count is
     * shown.
     */
    List<CourseBean> list;

    public UserCourseCenterViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_user_course_center);
        bindView();
    }

    /**
     * Use this constructor when the course to show must be read from the list by position rather
     * than taken from setData's argument.
     */
    public UserCourseCenterViewHolder(ViewGroup parent, List<CourseBean> list) {
        super(parent, R.layout.item_user_course_center);
        this.list = list;
        bindView();
    }

    private void bindView() {
        iconLine = $(R.id.icon_line);
        title = (TextView) $(R.id.title);
        tvLiveStatus = (TextView) $(R.id.tv_live_status);
        ivPic = (ImageView) $(R.id.iv_pic);
        tvIntro = (TextView) $(R.id.tv_intro);
        tvPrice = (TextView) $(R.id.tv_price);
        tvBuys = (TextView) $(R.id.tv_buys);
        ivCoupon = (ImageView) $(R.id.iv_coupon);
        tvCoupon = (TextView) $(R.id.tv_coupon);
        ivExpress = (ImageView) $(R.id.iv_express);
        tvExpress = (TextView) $(R.id.tv_express);
        llItemUserCourseCenter = (LinearLayout) $(R.id.ll_item_user_course_center);
        llTags = (LinearLayout) $(R.id.ll_tags);

        // The card background is generated once per holder from Style.white1 and 20 and set on the
        // outer container, so binding never rebuilds it.
        Drawable drawable = DrawableUtil.generateDrawable(Style.white1, 20);

        llItemUserCourseCenter.setBackground(drawable);
        iconLine.setBackgroundColor(Style.themeA1);
        title.setTextColor(Style.black1);
        title.setTextSize(SkbApp.style.fontsize(30, false));


        tvLiveStatus.setTextColor(Style.red1);
        tvLiveStatus.setTextSize(SkbApp.style.fontsize(28, false));

        tvIntro.setTextColor(Style.gray1);
        tvIntro.setTextSize(SkbApp.style.fontsize(24, false));

        tvPrice.setTextColor(Style.themeA1);
        tvPrice.setTextSize(SkbApp.style.fontsize(30, false));

        tvCoupon.setTextColor(Style.gray2);
        tvCoupon.setTextSize(SkbApp.style.fontsize(22, false));

        tvExpress.setTextColor(Style.gray2);
        tvExpress.setTextSize(SkbApp.style.fontsize(22, false));

        tvBuys.setTextColor(Style.gray2);
        tvBuys.setTextSize(SkbApp.style.fontsize(22, false));
    }

    @Override
    public void setData(CourseBean data) {
        super.setData(data);

        // A null or empty list falls through to the argument. Otherwise the bean at
        // getAdapterPosition() replaces it, so the list has to stay in step with the adapter's own
        // data.
        if (list != null && list.size() > 0)
            data = list.get(getAdapterPosition());

        title.setText(data.name);
        Glide.with(SkbApp.getmContext()).load(data.img).into(ivPic);
        tvIntro.setText(data.summary);
        // The check reads back from the view, so a null summary, which the TextView shows as empty
        // text, hides the row just as an empty string does.
        if (tvIntro.getText().toString().equals(""))
            tvIntro.setVisibility(View.GONE);
        else
            tvIntro.setVisibility(View.VISIBLE);
        tvPrice.setText(data.statusText);
        // With no particNum and a list supplied, tvBuys is cleared.
        if (data.particNum == null) {
            if (list == null)
                tvBuys.setText(data.participantsLabel);
            else
                tvBuys.setText("");
        } else {
            // Every "-" in the label is replaced by the count. For example, a label "- joined"
            // with particNum "120" shows "120 joined".
            tvBuys.setText(data.participantsLabel.replace("-", data.particNum));
        }
        if(data.isLive) {
            tvLiveStatus.setVisibility(View.VISIBLE);
            tvLiveStatus.setText(data.liveLabel);
        }else {
            // INVISIBLE rather than GONE keeps the badge's space, so the card does not shift
            // between live and non-live courses.
            tvLiveStatus.setVisibility(View.INVISIBLE);
        }
        // Only status 1 shows the tag row. Within it, the coupon tag and the delivery tag each
        // show or hide their icon and label together, using GONE.
        if (data.status == 1) {
            llTags.setVisibility(View.VISIBLE);
            if (data.coupon) {
                ivCoupon.setVisibility(View.VISIBLE);
                tvCoupon.setVisibility(View.VISIBLE);
                // The tag icons are loaded on every bind from the bean's own addresses, because
                // the holder is recycled across courses that carry different tags.
                Glide.with(SkbApp.getmContext()).load(data.couponIcon).into(ivCoupon);
                tvCoupon.setText(data.couponLabel);
            } else {
                ivCoupon.setVisibility(View.GONE);
                tvCoupon.setVisibility(View.GONE);
            }
            if (data.express) {
                ivExpress.setVisibility(View.VISIBLE);
                tvExpress.setVisibility(View.VISIBLE);
                Glide.with(SkbApp.getmContext()).load(data.expressIcon).into(ivExpress);
                tvExpress.setText(data.expressLabel);
            } else {
                ivExpress.setVisibility(View.GONE);
                tvExpress.setVisibility(View.GONE);
            }
        } else {
            // Any status other than 1 hides the whole tag row with INVISIBLE, which keeps its
            // height so card sizes stay uniform.
            llTags.setVisibility(View.INVISIBLE);
        }
    }
}
