/*
 * Renders one live-session row of a recycler list. Each row gets divider lines based on its
 * position, and colours, an icon and status text picked from a style array indexed by the
 * session's live status. A label appears when the session's video is fully cached. The constructor
 * parses the style JSON once and fixes static colours and font sizes. setData runs on each bind
 * and rewrites every per-row property, so a recycled holder carries nothing over from its previous
 * row.
 */
package cn.net.eldatia.liantigou.finance.units.user_course.viewholder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.units.download_my.util.CacheVideoUtil;
import cn.net.eldatia.liantigou.finance.units.user_course.model.UserCourseLiveBean;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserCourseLiveViewHolder extends BaseViewHolder<UserCourseLiveBean> {
    private final ImageView ivIcon;
    private final TextView tvTime;
    private final TextView tvTitle;
    private final TextView tvStatus;
    private final TextView tv_cache;
    private final View topLine;
    private final View bottomLine;
    private final View underline;


    /**
     * Parsed once per holder from the style string. Each element is the style for one live_status
     * value, looked up by position.
     */
    private final JSONArray styleJsonArr;
    private String iconColor;

    public UserCourseLiveViewHolder(ViewGroup parent, String styleArr) {
        super(parent, R.layout.item_user_course_live);
        styleJsonArr = JsonUtil.toJSONArray(styleArr);
        ivIcon = $(R.id.iv_icon);
        tvTime = $(R.id.tv_time);
        tvTitle = $(R.id.tv_title);
        tvStatus = $(R.id.tv_status);
        tv_cache = $(R.id.tv_cache);
        topLine = $(R.id.top_line);
        bottomLine = $(R.id.bottom_line);
        underline = $(R.id.underline);
        topLine.setBackgroundColor(Style.gray4);
        bottomLine.setBackgroundColor(Style.gray4);
        underline.setBackgroundColor(Style.gray4);
        tv_cache.setTextColor(Style.themeA1);

        // Sizes come from the app style scaler applied to design sizes 24 and 30, so all rows
        // scale together.
        tvTime.setTextSize(SkbApp.style.fontsize(24, false));
        tvTitle.setTextSize(SkbApp.style.fontsize(30, false));
        tvStatus.setTextSize(SkbApp.style.fontsize(24, false));
        tv_cache.setTextSize(SkbApp.style.fontsize(24, false));
    }

    @Override
    public void setData(UserCourseLiveBean data) {
        super.setData(data);
        int pos = getAdapterPosition();
        int count = getOwnerAdapter().getItemCount();

        // Hides the connector line above the first row and below the last, so lines only join
        // neighbouring rows. With count 3, row 0 hides its top, row 1 shows both and row 2 hides
        // its bottom. A single row hides both.
        if (count >= 2) {
            if (pos == 0) {
                topLine.setVisibility(View.INVISIBLE);
                bottomLine.setVisibility(View.VISIBLE);
            } else if (pos == count - 1) {
                topLine.setVisibility(View.VISIBLE);
                bottomLine.setVisibility(View.INVISIBLE);
            } else {
                topLine.setVisibility(View.VISIBLE);
                bottomLine.setVisibility(View.VISIBLE);
            }
        } else {
            topLine.setVisibility(View.INVISIBLE);
            bottomLine.setVisibility(View.INVISIBLE);
        }


        // live_status is used directly as an array index, so the style array needs an entry for
        // every status that can arrive. For example, status 3 reads the fourth object.
        JSONObject styleJsonObj = styleJsonArr.getJSONObject(data.live_status);
        String color1 = styleJsonObj.getString("color1");
        // Each colour is passed through Pdu.dp.str before Color.parseColor, which throws on a
        // string it cannot read as a colour.
        color1 = Pdu.dp.str(color1);
        String color2 = styleJsonObj.getString("color2");
        color2 = Pdu.dp.str(color2);
        String color3 = styleJsonObj.getString("color3");
        color3 = Pdu.dp.str(color3);
        iconColor = styleJsonObj.getString("icon_color");
        iconColor = Pdu.dp.str(iconColor);
        String icon = styleJsonObj.getString("icon");
        icon = SkbApp.style.iconStr(icon);

        CommonUtil.bindImgWithColor(icon, Color.parseColor(iconColor), ivIcon);
        tvTime.setTextColor(Color.parseColor(color1));
        tvTitle.setTextColor(Color.parseColor(color2));
        tvStatus.setTextColor(Color.parseColor(color3));

        tvTime.setText(data.time);
        tvTitle.setText(data.title);

        // Status 3 shows the video time followed by either a progress percentage or the plain
        // text. For example, vod_lastaction 60 gives vod_time, two spaces, text2, a colon and
        // "60%". Any other status shows only text1.
        if (3 == data.live_status) {
            String text1 = styleJsonObj.getString("text1");
            String text2 = styleJsonObj.getString("text2");
            if (data.vod_lastaction > 0) {
                tvStatus.setText(data.vod_time + "  " + text2 + ":" + data.vod_lastaction + "%");
            } else {
                tvStatus.setText(data.vod_time + "  " + text1);
            }
        } else {
            String text1 = styleJsonObj.getString("text1");
            tvStatus.setText(text1);
        }
        // Only cache state 2 shows the label. Any other state clears it, so a recycled row does
        // not keep an old label.
        if (CacheVideoUtil.getInstance().checkVideoCache(data.folder) == 2)
            tv_cache.setText("已缓存");
        else
            tv_cache.setText("");
    }
}
