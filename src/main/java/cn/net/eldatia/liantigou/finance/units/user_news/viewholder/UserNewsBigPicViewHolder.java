/*
 * View holder for a news row with a large image. It inflates item_user_news_big, then colours and
 * sizes the texts once in the constructor, so every bound item looks the same. setData only writes
 * the title, summary, issue time and view count and loads the image URL with Glide. The time and
 * view-count label views are styled but never given text here.
 */
package cn.net.eldatia.liantigou.finance.units.user_news.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.units.user_news.model.UserNewsBean;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 用户资讯列表--大图
 */
public class UserNewsBigPicViewHolder extends BaseViewHolder<UserNewsBean> {

    TextView tvTitle;
    TextView tvSummary;
    TextView tvTimeKey;
    TextView tvTime;
    TextView tvViewCountKey;
    TextView tvViewCount;
    LinearLayout llContainer;
    ImageView ivImg;


    /**
     * Looks up every view once per holder; the styling below is fixed when the holder is built, so
     * a recycled holder keeps it.
     */
    public UserNewsBigPicViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_user_news_big);
        tvTitle = $(R.id.tv_title);
        tvSummary = $(R.id.tv_summary);
        tvTimeKey = $(R.id.tv_time_key);
        tvTime = $(R.id.tv_time);
        tvViewCountKey = $(R.id.tv_view_count_key);
        tvViewCount = $(R.id.tv_view_count);
        llContainer = $(R.id.ll_container);
        ivImg = $(R.id.iv_img);

        tvTitle.setTextColor(Style.black1);
        llContainer.setBackgroundColor(Style.white1);
        // Titles use font size 28 through SkbApp.style.fontsize, and every other text uses 24, the
        // same as in the other news holders.
        tvTitle.setTextSize(SkbApp.style.fontsize(28, false));

        tvSummary.setTextColor(Style.gray2);
        tvSummary.setTextSize(SkbApp.style.fontsize(24, false));
        tvTimeKey.setTextColor(Style.gray3);
        tvTimeKey.setTextSize(SkbApp.style.fontsize(24, false));
        tvTime.setTextColor(Style.gray2);
        tvTime.setTextSize(SkbApp.style.fontsize(24, false));
        tvViewCountKey.setTextColor(Style.gray3);
        tvViewCountKey.setTextSize(SkbApp.style.fontsize(24, false));
        tvViewCount.setTextColor(Style.gray2);
        tvViewCount.setTextSize(SkbApp.style.fontsize(24, false));

    }

    @Override
    public void setData(UserNewsBean data) {
        super.setData(data);
        tvTitle.setText(data.title);
    
        tvSummary.setText(data.summary);
    
        tvTime.setText(data.issue_time);
    
        tvViewCount.setText(data.view_counts);
    
        // Glide takes its context from the image view; data.img is passed as it is, with no check
        // here for null or empty.
        Glide.with(ivImg.getContext()).load(data.img).into(ivImg);


    }
}
