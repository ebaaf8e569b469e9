/*
 * Fills the news block. It reads the title, the "all" button command and the list command from the
 * block JSON. It then takes the news array for the user's subject group and keeps entries whose
 * "area" array contains "all" or the user's area. A tapped row has query parameters appended to
 * its URL, which is written into the list param at "options.constructParam.wv.url" before the
 * command runs. Returns true only when some entry passes the filter; if the array is missing, the
 * block's visibility is left as it was.
 */
package cn.net.eldatia.liantigou.finance.units.home.blocks;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.units.home.adapter.HomeNewsAdapter;
import cn.net.eldatia.liantigou.finance.units.home.model.HomeNewsBean;
import cn.net.eldatia.liantigou.finance.units.home.viewholder.HomeHolder;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class News {

    public static boolean setUI(HomeHolder.NewsViewHolder holder, final Context context, JSONObject blocksObj) {

        boolean visiable = false;
        // 文本内容
        holder.tvAll.setTextColor(Style.gray2);
        String title = blocksObj.getString("title");

        String all = JsonUtil.getJsonData(blocksObj, "btn.label");
        final String cmdtype = JsonUtil.getJsonData(blocksObj, "btn.cmd_click.cmdType");
        final String param = JsonUtil.getJsonData(blocksObj, "btn.cmd_click.param");

        String nums = JsonUtil.getJsonData(blocksObj, "list.text");
        final String listCmdType = JsonUtil.getJsonData(blocksObj, "list.cmd_click.cmdType");
        final String listParam = JsonUtil.getJsonData(blocksObj, "list.cmd_click.param");

        holder.tvTitle.setText(title);
        holder.tvAll.setText(all);

        // 数据获取
        final String areaKey = Pdu.dp.get("p.user.setting.area");
        String subjectgroup = Pdu.dp.get("p.user.setting.subjectgroup");
        // News is grouped by subject group, while the area setting filters entries inside that
        // group.
        JSONArray newsArray = Pdu.dp.getJsonArray("p.home_block.news." + subjectgroup);

        if (newsArray != null) {
            final List<HomeNewsBean> list = new ArrayList<>();
            for (int i = 0; i < newsArray.size(); i++) {
                JSONObject newsObj = newsArray.getJSONObject(i);

                // Every entry must carry an "area" array; a missing one would fail on contains.
                if (newsObj.getJSONArray("area").contains("all") || newsObj.getJSONArray("area").contains(areaKey)) {
                    HomeNewsBean bean = new HomeNewsBean();
                    bean.tag = newsObj.getString("tag");
                    bean.time = newsObj.getString("time");
                    bean.title = newsObj.getString("title");
                    bean.url = newsObj.getString("url");
                    // The count is joined to the suffix text from "list.text"; for example, "120"
                    // plus a label gives the row text "120" followed by that label.
                    bean.number = newsObj.getString("number") + nums;
                    list.add(bean);
                }
            }
             if (list.size() > 0) {
                visiable = true;
                CommonUtil.setRvVisibility(true, holder.llView);
                HomeNewsAdapter adapter = null;
                // A new adapter is built on every bind, so each bind shows only the freshly
                // filtered list.
                adapter = new HomeNewsAdapter(context, list);
                holder.listView.setAdapter(adapter);

                holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String url = list.get(position).url;
                        // The extra parameters begin with "&", so the stored url is expected to
                        // already carry a query part.
                        url += "&appkey=liantigou.finance&clientcode=" + CommonUtil.getclientcode(context.getApplicationContext()) + "&ver=a_2.3.0.0";
                        Log.e("TAG", "onItemClick: "+url );
                        // The row's URL is written into the list command's param template, so
                        // every row runs the same command with a different URL.
                        String param = Pdu.dp.updateNode(listParam, "options.constructParam.wv.url", url);
                        Pdu.cmd.run(context, listCmdType, param);
                    }
                });
            } else {
                 visiable = false;
                 CommonUtil.setRvVisibility(false, holder.llView);
            }
        }
        // The "all" button works even when the list is hidden or the news array is missing.
        holder.tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Pdu.cmd.run(context, cmdtype, param);
            }
        });
        return visiable;
    }
}
