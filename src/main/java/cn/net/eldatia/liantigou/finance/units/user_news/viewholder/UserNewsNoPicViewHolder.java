/*
 * View holder for a news row with text only. It inflates item_user_news_no and gives the title,
 * summary, time and view-count texts fixed colours and sizes in the constructor. setData copies
 * four bean fields into their text views. It has the same layout ids and styling as the image
 * holders, but with no image view.
 */
package cn.net.eldatia.liantigou.finance.units.user_news.viewholder;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.units.user_news.model.UserNewsBean;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 用户资讯列表--文字列表
 */
public class UserNewsNoPicViewHolder extends BaseViewHolder<UserNewsBean> {

    TextView tvTitle;
    TextView tvSummary;
    TextView tvTimeKey;
    TextView tvTime;
    TextView tvViewCountKey;
    TextView tvViewCount;
    LinearLayout llContainer;

    /**
     * All lookups and styling happen here, once per holder, and are not repeated for each item
     * bound.
     */
    public UserNewsNoPicViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_user_news_no);
        tvTitle = $(R.id.tv_title);
        tvSummary = $(R.id.tv_summary);
        tvTimeKey = $(R.id.tv_time_key);
        tvTime = $(R.id.tv_time);
        tvViewCountKey = $(R.id.tv_view_count_key);
        tvViewCount = $(R.id.tv_view_count);
        llContainer = $(R.id.ll_container);

        llContainer.setBackgroundColor(Style.white1);

        tvTitle.setTextColor(Style.black1);
        // Titles get size 28 through SkbApp.style.fontsize and the other texts 24, matching the
        // image holders.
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

    /**
     * Only the value views get text; tvTimeKey and tvViewCountKey keep whatever text they already
     * show.
     */
    @Override
    public void setData(UserNewsBean data) {
        super.setData(data);
        tvTitle.setText(data.title);

        tvSummary.setText(data.summary);

        tvTime.setText(data.issue_time);

        tvViewCount.setText(data.view_counts);
    }
}
