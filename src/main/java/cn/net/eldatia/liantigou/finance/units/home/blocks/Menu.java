/*
 * Fills the home menu block from the "p.menu" JSON. Items are filtered to those whose subject_key
 * contains "all" or the current subject, then shown either as a horizontal scrolling row ("roll")
 * or a five-column grid. The adapter is kept in a field, so on later binds only its data is
 * swapped and it stays attached to the RecyclerView of the first bind. Returns true when at least
 * one item remains.
 */
package cn.net.eldatia.liantigou.finance.units.home.blocks;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import cn.net.liantigou.pdu.Pdu;
import cn.net.eldatia.liantigou.finance.units.home.adapter.HorizontalTagAdapter;
import cn.net.eldatia.liantigou.finance.units.home.model.HomeMenuNewBean;
import cn.net.eldatia.liantigou.finance.units.home.viewholder.HomeHolder;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.DensityUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.eldatia.liantigou.finance.utils.LogUtil;

import java.util.List;

public class Menu {

    /**
     * The options value is compared with equals, so it must be non-null when the filtered list is
     * non-empty.
     */
    public boolean setUI(HomeHolder.MenuViewHolder holder, final Context context, String options) {
        boolean isEmpty=false;
        final LinearLayout llView = holder.llView;
        String homeMenusString = Pdu.dp.get("p.menu");
        final String subjectKey = Pdu.dp.get("p.user.setting.subject");
        // A null result, such as when nothing could be parsed, takes the outer else and hides the
        // block.
        final List<HomeMenuNewBean> homeMenuBeans = JsonUtil.toJSONArray(homeMenusString, HomeMenuNewBean.class);
        if (homeMenuBeans != null) {
            for (int i = 0; i < homeMenuBeans.size(); i++) {
                // Items tagged "all" are kept for every subject; the remaining items are kept only
                // if their subject_key contains the current subject key.
                boolean isAll = homeMenuBeans.get(i).getSubject_key().contains("all");
                if (!isAll) {
                    boolean isExists = homeMenuBeans.get(i).getSubject_key().contains(subjectKey);
                    if (!isExists) {
                        homeMenuBeans.remove(i);
                        // Removing shifts the next item into slot i, so stepping back avoids
                        // skipping it. For example, with [A, B] and A removed at i=0, i becomes
                        // -1, the loop increments it to 0 and then checks B.
                        i--;
                    }
                }
            }
            // An empty list after filtering hides the container and returns false.
            if (homeMenuBeans.size() == 0) {
                isEmpty = false;
                CommonUtil.setRvVisibility(false, llView);
            } else {
                isEmpty = true;
                CommonUtil.setRvVisibility(true, llView);
                if (options.equals("roll")) {//横向滚动

                    // The layout manager, adapter and 15dp top and bottom margins are set up only
                    // on the first bind in roll mode.
                    if (adapter == null) {
                        //横向
                        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        holder.recyclerView.setLayoutManager(layoutManager);
                        //配置适配器
                        adapter = new HorizontalTagAdapter(context, homeMenuBeans, true);
                        holder.recyclerView.setAdapter(adapter);
                        //设置rv的上下间距
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp.setMargins(0, DensityUtil.dp2px(context, 15), 0, DensityUtil.dp2px(context, 15));
                        holder.recyclerView.setLayoutParams(lp);
                    } else {
                        adapter.setData(homeMenuBeans);
                    }
                } else {// 网格

                    // Grid mode creates a new five-column layout manager on each bind and adds
                    // 10dp side margins to the 15dp vertical ones.
                    GridLayoutManager layoutManage = new GridLayoutManager(context, 5);
                    holder.recyclerView.setLayoutManager(layoutManage);
                    //配置适配器

                    if (adapter == null) {
                        adapter = new HorizontalTagAdapter(context, homeMenuBeans, true);
                        holder.recyclerView.setAdapter(adapter);
                    } else {
                        // Grid mode passes in the newly filtered list, then refreshes the adapter.
                        adapter.setData(homeMenuBeans);
                        adapter.notifyDataSetChanged();
                    }

                    //设置rv的上下间距
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(DensityUtil.dp2px(context, 10), DensityUtil.dp2px(context, 15), DensityUtil.dp2px(context, 10), DensityUtil.dp2px(context, 15));
                    holder.recyclerView.setLayoutParams(lp);
                }
                // The listener is set again on every bind so that it captures the list filtered in
                // this call.
                adapter.setOnItemClickLitener(new HorizontalTagAdapter.OnItemClickLitener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The position indexes the list captured by this bind, which is the list
                        // the adapter is displaying.
                        HomeMenuNewBean menusBean = homeMenuBeans.get(position);
                        String cmdType = menusBean.getClick().getCmdType();
                        String unitKey = menusBean.getClick().getParam().getUnitKey();
                        String action = menusBean.getClick().getParam().action;
                        Object options2 = menusBean.getClick().getParam().options;
                        // The click param is built from the item's unit key, options and action,
                        // then run with the item's own command type.
                        String param = CommonUtil.genClickEventJson(unitKey, options2, action);
                        LogUtil.e("  unitKey  " + unitKey);
                        //页面跳转处理
                        Pdu.cmd.run(context, cmdType, param);
                    }
                });
            }
        } else {
            isEmpty = false;
            CommonUtil.setRvVisibility(false, llView);
        }


        return isEmpty;
    }

    /**
     * Shared across binds of this Menu instance; null until the first non-empty bind creates it.
     */
    HorizontalTagAdapter adapter = null;

}
