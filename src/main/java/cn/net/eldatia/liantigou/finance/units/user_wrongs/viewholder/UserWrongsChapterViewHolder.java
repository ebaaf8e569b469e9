/*
 * Binds one PointBean chapter into an item_wrong_lv1 row of the wrong-question list. The row shows
 * the number of consolidated wrong questions, the number still pending, a progress bar of the
 * consolidated share, and a timeline dot with connecting lines. The constructor looks up and
 * styles the views once, and setData refills them from data.comprehensive on every bind. Taps on
 * the left or right panel are passed on, with the row's data position, to the listener set through
 * setErvOnItemClickListener; while none is set, taps do nothing.
 */
package cn.net.eldatia.liantigou.finance.units.user_wrongs.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.model.PointBean;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.utils.DensityUtil;
import cn.net.eldatia.liantigou.finance.utils.DrawableUtil;
import cn.net.eldatia.liantigou.finance.widgets.NumberProgressBar;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * A chapter of the wrong-question book: its consolidated wrong questions (left) and those still to
 * consolidate (right), each a way to redo them, and the share consolidated.
 */
public class UserWrongsChapterViewHolder extends BaseViewHolder<PointBean> {
    private final String chapterKey;
    private final ImageView ivDot;
    private final View bottomLine;
    private final View topLine;
    private final TextView title;
    private final TextView tvLeftConsolidateCount;
    private final TextView tvRightConsolidateCount;
    private final LinearLayout llWrongLeftConsolidate;
    private final LinearLayout llWrongRightConsolidate;
    private final NumberProgressBar npbConsolidate;
    /**
     * Read when the tap happens rather than captured at construction, so it can be set after the
     * holder is built.
     */
    private ErvOnItemClickListener ervOnItemClickListener;

    public UserWrongsChapterViewHolder(ViewGroup parent, Context context, String chapterKey) {
        super(parent, R.layout.item_wrong_lv1);
        this.chapterKey = chapterKey;
        ivDot = $(R.id.iv_dot);
        bottomLine = $(R.id.bottom_line);
        topLine = $(R.id.top_line);
        title = $(R.id.title);
        tvLeftConsolidateCount = $(R.id.tv_left_consolidate_count);
        tvRightConsolidateCount = $(R.id.tv_right_consolidate_count);
        llWrongLeftConsolidate = $(R.id.ll_wrong_left_consolidate);
        llWrongRightConsolidate = $(R.id.ll_wrong_right_consolidate);
        npbConsolidate = $(R.id.npb_consolidate);
        int sp20 = SkbApp.style.fontsize(20, false);
        // The four caption labels share one colour and size, so they are styled in a loop instead
        // of being kept as fields.
        for (int id : new int[]{R.id.tv_left_consolidate, R.id.tv_left_consolidate_unit, R.id.tv_right_consolidate, R.id.tv_right_consolidate_unit}) {
            TextView label = $(id);
            label.setTextColor(Style.gray2);
            label.setTextSize(sp20);
        }
        $(R.id.ll_container).setBackgroundColor(Style.white1);
        title.setTextColor(Style.gray1);
        title.setTextSize(SkbApp.style.fontsize(30, false));
        tvLeftConsolidateCount.setTextColor(Style.green1);
        tvLeftConsolidateCount.setTextSize(SkbApp.style.fontsize(40, false));
        tvRightConsolidateCount.setTextColor(Style.red1);
        tvRightConsolidateCount.setTextSize(SkbApp.style.fontsize(40, false));
        bottomLine.setBackgroundColor(Style.themeA1);
        topLine.setBackgroundColor(Style.themeA1);
        npbConsolidate.setReachedBarColor(Style.green1);
        npbConsolidate.setUnreachedBarColor(Style.red1);
        ivDot.setImageDrawable(DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3)));
        llWrongLeftConsolidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ervOnItemClickListener != null) {
                    // The position is read at tap time, so it reflects the data the holder is
                    // bound to now; the activity uses it to index its chapters list.
                    ervOnItemClickListener.leftItemERVOnClick(v, getDataPosition());
                }
            }
        });
        llWrongRightConsolidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ervOnItemClickListener != null) {
                    ervOnItemClickListener.rightItemERVOnClick(v, getDataPosition());
                }
            }
        });
    }

    @Override
    public void setData(PointBean data) {
        int consolidate = data.comprehensive.allConsolidate;
        // Pending is wrong minus consolidated; for example, allWrong 8 and allConsolidate 3 gives
        // 5.
        int pending = data.comprehensive.allWrong - consolidate;
        title.setText(data.name);
        tvLeftConsolidateCount.setText(String.valueOf(consolidate));
        tvRightConsolidateCount.setText(String.valueOf(pending));
        // A panel with nothing to redo is removed (GONE), so it cannot be tapped to start an empty
        // exercise.
        llWrongLeftConsolidate.setVisibility(consolidate > 0 ? View.VISIBLE : View.GONE);
        llWrongRightConsolidate.setVisibility(pending > 0 ? View.VISIBLE : View.GONE);
        // Integer percentage, with zero wrong questions mapped to 0 to avoid dividing by zero; 3
        // of 8 gives 300 / 8 = 37, rounded down.
        npbConsolidate.setProgress(data.comprehensive.allWrong == 0 ? 0 : consolidate * 100 / data.comprehensive.allWrong);
        // The top connector is hidden on the first row and the bottom one on a chapter marked
        // isEnd, so the timeline has no loose ends.
        topLine.setVisibility(getDataPosition() == 0 ? View.INVISIBLE : View.VISIBLE);
        bottomLine.setVisibility(data.isEnd ? View.INVISIBLE : View.VISIBLE);
    }

    public void setErvOnItemClickListener(ErvOnItemClickListener listener) {
        this.ervOnItemClickListener = listener;
    }

    /**
     * Positions passed here are data positions into the adapter's items, which the activity keeps
     * in the same order as its chapters list.
     */
    public interface ErvOnItemClickListener {
        void leftItemERVOnClick(View view, int position);

        void rightItemERVOnClick(View view, int position);
    }
}
