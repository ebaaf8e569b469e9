/*
 * Displays one CourseBean as a course row. The constructor inflates the row layout, finds its
 * views and applies fixed colors and font sizes. setData then fills in the name, image, summary
 * and status text for each bound item.
 */
package cn.net.eldatia.liantigou.finance.units.user_portfolio.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.model.CourseBean;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserPortfolioViewHolder extends BaseViewHolder<CourseBean> {

    View iconLine;
    TextView title;
    ImageView ivPic;
    TextView tvIntro;
    TextView tvPrice;
    LinearLayout llItemUserCourseCenter;

    /**
     * @param parent Need supply the parent ViewGroup for inflate
     */
    public UserPortfolioViewHolder(ViewGroup parent) {
        // The base holder inflates the row layout against parent, and $ looks views up by id
        // inside that row.
        super(parent, R.layout.item_user_portfolio_course);

        iconLine = $(R.id.icon_line);
        title = $(R.id.title);
        ivPic = $(R.id.iv_pic);
        tvIntro = $(R.id.tv_intro);
        tvPrice = $(R.id.tv_price);
        llItemUserCourseCenter = $(R.id.ll_item_user_course_center);

        // Styling is done once per holder rather than on every bind, since it does not depend on
        // the item.
        llItemUserCourseCenter.setBackgroundColor(Style.white1);
        iconLine.setBackgroundColor(Style.themeA1);

        title.setTextColor(Style.black1);
        title.setTextSize(SkbApp.style.fontsize(30, false));

        tvIntro.setTextColor(Style.gray1);
        tvIntro.setTextSize(SkbApp.style.fontsize(24, false));
        tvPrice.setTextColor(Style.green1);
        tvPrice.setTextSize(SkbApp.style.fontsize(30, false));
    }

    @Override
    public void setData(CourseBean data) {
        super.setData(data);
        title.setText(data.name);
        // Glide loads the image from data.img asynchronously into ivPic, using the application
        // context rather than an activity.
        Glide.with(SkbApp.getmContext()).load(data.img).into(ivPic);
        tvIntro.setText(data.summary);
        tvPrice.setText(data.statusText);
    }
}
