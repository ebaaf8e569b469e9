/*
 * Decides whether a divider row is shown: it is hidden when the block right before it is also
 * "blocks_line", so two dividers never stack, and otherwise the visiable flag decides. At position
 * 0 the visibility is left unchanged.
 */
package cn.net.eldatia.liantigou.finance.units.home.blocks;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.net.eldatia.liantigou.finance.units.home.viewholder.HomeHolder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class Line{
    public static void setVisiable(HomeHolder.LineViewHolder holder, boolean visiable, RecyclerView rv, int position, JSONArray jsonArray) {
        //判断分割线的显示
        if (position > 0) {
            //判断分割线的上一条如果是公共基础分割线，就隐藏
            JSONObject obj = jsonArray.getJSONObject(position - 1);
            if (obj.getString("blockID").equals("blocks_line")) {
                holder.llView.setVisibility(View.GONE);
            } else {
                if (visiable) {
                    holder.llView.setVisibility(View.VISIBLE);
                } else {
                    holder.llView.setVisibility(View.GONE);
                }
            }
        }
    }

}
