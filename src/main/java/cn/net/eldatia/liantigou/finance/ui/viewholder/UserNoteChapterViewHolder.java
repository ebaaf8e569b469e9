/*
 * Binds a chapter row whose count depends on k, one of "mynote", "updnote", "wrong" or
 * "favorited". The constructor caches views and connects the count area to an optional listener
 * that receives the adapter position. It also picks the action icon address once from k. setData
 * writes the name and the total matching k, and reapplies colours, the round theme dot and the
 * tinted icon. It hides the lower connecting lines for a row marked as the end.
 */
package cn.net.eldatia.liantigou.finance.ui.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.model.PointBean;
import cn.net.eldatia.liantigou.finance.pdu.utils.BaseUnitActivity;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.DensityUtil;
import cn.net.eldatia.liantigou.finance.utils.DrawableUtil;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserNoteChapterViewHolder extends BaseViewHolder<PointBean> {
    private final View underline;
    private final TextView tv_count;
    private final View bottom_line;
    private final TextView title;
    private final ImageView iv_icon;
    private final LinearLayout ll_container;
    private final ImageView iv_dot;
    private final LinearLayout ll_note_count_area;
    private View top_line;
    /**
     * Fixed for the holder's lifetime and matched by string in both the constructor and setData. A
     * value outside the four cases leaves the icon address and the count text unset.
     */
    private String k;
    private String showlist_url;
    private PointBean data;
    private BaseUnitActivity activity;

    private ERVRightOnItemClickListener ervRightOnItemClickListener;

    public UserNoteChapterViewHolder(ViewGroup parent, Context context, String k) {
        super(parent, R.layout.item_qv_lv1);
        // The context is cast to BaseUnitActivity, so the holder must be built from that kind of
        // activity; any other context throws ClassCastException here.
        activity = (BaseUnitActivity) context;
        this.k = k;

        tv_count = (TextView) $(R.id.tv_count);
        title = (TextView) $(R.id.title);
        bottom_line = $(R.id.bottom_line);
        top_line = $(R.id.top_line);
        ll_container = (LinearLayout) $(R.id.ll_container);
        iv_dot = (ImageView) $(R.id.iv_dot);
        underline = $(R.id.underline);
        iv_icon = (ImageView) $(R.id.iv_icon);
        ll_note_count_area = (LinearLayout) $(R.id.ll_note_count_area);

        //点击数量区域时回调右侧点击监听
        ll_note_count_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it can be set after construction; without
                // one the tap does nothing. The position passed is the row's place in the adapter
                // when tapped.
                if (ervRightOnItemClickListener != null)
                    ervRightOnItemClickListener.rightIconItemERVOnClick(v, getAdapterPosition());
            }
        });

        // "mynote" and "updnote" share one icon and "favorited" uses another. "wrong" picks none,
        // so showlist_url stays null for it.
        switch (k) {
            case "mynote":
            case "updnote":
                showlist_url = SkbApp.style.icon("showlist");
                break;
            case "wrong":
                break;
            case "favorited":
                showlist_url = SkbApp.style.icon("doexercise");
                break;
        }
    }

    @Override
    public void setData(PointBean data) {
        this.data = data;
        title.setText(data.name);
        switch (k) {
            case "mynote":
                // Appending "" turns the total into text. For example, a "mynote" row with
                // allNoted of 5 shows "5".
                tv_count.setText(data.comprehensive.allNoted + "");
                break;
            case "updnote":
                tv_count.setText(data.comprehensive.allUpdnoted + "");
                break;
            case "wrong":
                tv_count.setText(data.comprehensive.allWrong + "");
                break;
            case "favorited":
                tv_count.setText(data.comprehensive.allFavorited + "");
                break;
        }

        // A new round dot in the theme colour is generated on every bind, with a size of 3 dp
        // converted to pixels for the current screen density.
        Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
        iv_dot.setImageDrawable(drawable);

        // Colours and text sizes are reapplied on each bind rather than once in the constructor;
        // they are the same for every row.
        ll_container.setBackgroundColor(Style.gray6);
        title.setTextSize(SkbApp.style.fontsize(30, false));
        title.setTextColor(Style.gray1);
        tv_count.setTextColor(Style.themeA1);
        tv_count.setTextSize(SkbApp.style.fontsize(24, false));

        underline.setBackgroundColor(Style.gray4);
        bottom_line.setBackgroundColor(Style.themeA1);
        top_line.setBackgroundColor(Style.themeA1);

        CommonUtil.bindImgWithColor(showlist_url, Style.themeA1, iv_icon);

        // A row whose isEnd is set hides its bottom connector and underline with INVISIBLE, so its
        // height matches other rows. top_line stays visible on every row.
        if(data.isEnd) {
            bottom_line.setVisibility(View.INVISIBLE);
            underline.setVisibility(View.INVISIBLE);
        }else {
            bottom_line.setVisibility(View.VISIBLE);
            underline.setVisibility(View.VISIBLE);
        }

    }

    /*
    * 设置数量区域的点击监听
    * */
    public void setErvRightOnItemClickListener(ERVRightOnItemClickListener er) {
        ervRightOnItemClickListener = er;
    }

    /**
     * Implemented by the list's owner to react to taps on a row's count area, given the tapped
     * view and the adapter position.
     */
    public interface ERVRightOnItemClickListener {
        void rightIconItemERVOnClick(View view, int position);
    }



}
