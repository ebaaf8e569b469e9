/*
 * Binds one area group of the second area-selection list: an optional heading and a TagFlowLayout
 * of tags, one per area in the group. Selection state is shared through static fields:
 * UserAreaActivity.curAreaKey and selectedNum, plus SkbApp.area3_lastPosition, the list position
 * of the group that last held a selection. setData rebuilds the tag adapter, preselects the tag
 * whose key matches curAreaKey, and installs a click listener that updates the shared state and
 * the title-right button. setAdapter and setTitleRight must be called before setData, because both
 * the preselection and the click handling use the adapter and the button.
 */
package cn.net.eldatia.liantigou.finance.units.user_area.viewholder;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.units.user_area.model.GroupsBean;
import cn.net.eldatia.liantigou.finance.units.user_area.page.UserAreaActivity;
import cn.net.eldatia.liantigou.finance.utils.DrawableUtil;
import cn.net.eldatia.liantigou.finance.utils.LogUtil;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Set;

/**
 * 地区选择第2列表
 * 可动态设置右上角标题
 */

public class AreaViewHolder2 extends BaseViewHolder<GroupsBean> {

    private TextView tv_title_area_2 = $(R.id.tv_title_area_2);
    private TagFlowLayout id_flowlayout = $(R.id.id_flowlayout);


    /**
     * Replaced on every setData call, so it always belongs to the group most recently bound.
     */
    private TagAdapter<String> mAdapter;
    /**
     * Button outside this holder that is enabled once a selection exists.
     */
    private TextView titleRight;

    public void setTitleRight(TextView titleRight){
        this.titleRight = titleRight;
    }

    public AreaViewHolder2(ViewGroup parent) {
        super(parent, R.layout.item_area_2);
    }

    @Override
    public void setData(final GroupsBean l) {
        Log.i("ViewHolder",  "position" + getDataPosition());
        // Both branches set visibility, so a recycled holder shows or hides the heading to match
        // the current group.
        if(l.label != null && !TextUtils.isEmpty(l.label)) {
            tv_title_area_2.setText(l.label);
            tv_title_area_2.setVisibility(View.VISIBLE);
        }else{
            // Hidden while the group has no label; the labelled branch shows it again on a
            // recycled holder.
            tv_title_area_2.setVisibility(View.GONE);
        }
        tv_title_area_2.setTextColor(Style.gray2);
        tv_title_area_2.setTextSize(SkbApp.style.fontsize(28,false));

        // The application context is used to inflate the tag views, not the parent's context.
        final LayoutInflater mInflater = LayoutInflater.from(SkbApp.getmContext());
        final String[] mVals = genTextArray(l);
        // Each tag view shows the area label at position and takes its text colour from a
        // checked-state list. The flow layout's check state decides gray1 or themeA1, so no colour
        // is set per selection here.
        mAdapter = new TagAdapter<String>(mVals)
        {
            @Override
            public View getView(FlowLayout parent, int position, String s)
            {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_flowlayout_tv,
                        id_flowlayout, false);
                tv.setText(s);
                tv.setTextSize(SkbApp.style.fontsize(28,false));
                ColorStateList colorStateList = DrawableUtil.createColorStateListChecked(
                        Style.gray1,Style.themeA1);
                tv.setTextColor(colorStateList);
                return tv;
            }
        };
        id_flowlayout.setAdapter(mAdapter);
        //判断是否选余款区域，置位
        int index = getAreaIndex(l,UserAreaActivity.curAreaKey);
        if(index != -1) {
            UserAreaActivity.selectedNum = 1;
            mAdapter.setSelectedList(index);
        }

        //判断是否选余款区域，右上角置位
        Set<Integer> selectedList = id_flowlayout.getSelectedList();
        if(selectedList.size() > 0){
            titleRight.setEnabled(true);
        }
        id_flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener()
        {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent)
            {
                //清除上一级的选中状态
                int pos = adapter.getPosition(l);
                LogUtil.e("pos=" + pos + ",last_position=" + SkbApp.area3_lastPosition);
                // Rebinding the old group's row makes its setData redo the preselection from
                // curAreaKey, which this click changes. The check is skipped when the click is in
                // the same group or when no group was recorded yet (-1).
                if(SkbApp.area3_lastPosition != pos && SkbApp.area3_lastPosition != -1) {
                    adapter.notifyItemChanged(SkbApp.area3_lastPosition);
                }
                SkbApp.area3_lastPosition = pos;
                //判断右上角状态
                Set<Integer> selectedList = id_flowlayout.getSelectedList();
                UserAreaActivity.selectedNum = selectedList.size();
                if(UserAreaActivity.selectedNum > 0) {
                    titleRight.setEnabled(true);
                    // position indexes l.areas directly, because genTextArray built the tags in
                    // the same order.
                    UserAreaActivity.curAreaKey = l.areas.get(position).key;
                }else{
                    // "-1" marks that no area is chosen. The button is disabled only when cityKey
                    // is also "-1", so a chosen city keeps it enabled.
                    UserAreaActivity.curAreaKey = "-1";  //取消选中时
                    if("-1".equals(UserAreaActivity.cityKey)) {
                        titleRight.setEnabled(false);
                    }
                }
                return true;
            }
        });
    }

    /**
     * Copies area labels in list order. For example, areas with labels A and B give ["A", "B"]. An
     * empty group gives an empty array.
     */
    private String[] genTextArray(GroupsBean l) {
        String[] mVals = new String[l.areas.size()];
        for (int i = 0; i < l.areas.size(); i++) {
            mVals[i] = l.areas.get(i).label;
        }
        return mVals;
    }

    private RecyclerArrayAdapter<GroupsBean> adapter;

    public void setAdapter(RecyclerArrayAdapter<GroupsBean> adapter){
        this.adapter = adapter;
    }

    /**
     * 对第三层设置选中的位置
     * @param l  第三层区域信息
     * @param currentAreaKey  当前选中区域的key
     * @return 选中项的位置，未找到时为-1
     */
    private int getAreaIndex(GroupsBean l,String currentAreaKey) {
        // Stops at the first matching key. For example, with curAreaKey "k2" and keys [k1, k2], it
        // returns 1 and records this group's list position as the last selected. curAreaKey must
        // be non-null, since equals is called on it.
        int result = -1;
        for(int i = 0;i < l.areas.size(); i++) {
            GroupsBean.AreasBean areasBean = l.areas.get(i);
            if(currentAreaKey.equals(areasBean.key)){
                result = i;
                SkbApp.area3_lastPosition = adapter.getPosition(l);
                break;
            }
        }
        return result;
    }
}
