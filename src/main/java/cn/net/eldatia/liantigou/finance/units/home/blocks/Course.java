/*
 * Fills the home course block with two courses at a time for the user's current subject. The block
 * config supplies the icon, titles, currency and click command. The course numbers come from
 * p.home_block.course.<subject>, and each course's details from p.course.<no>. A static index
 * pages through the courses two at a time, and tapping the replace button advances it and calls
 * setUI again on the same holder. Tapping a course writes its number into the configured command
 * parameter and runs the command.
 */
package cn.net.eldatia.liantigou.finance.units.home.blocks;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.units.home.adapter.HomeCourseAdapter;
import cn.net.eldatia.liantigou.finance.units.home.model.HomeCourseBean;
import cn.net.eldatia.liantigou.finance.units.home.viewholder.HomeHolder;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Course {
    /**
     * Holds the courses currently shown. The adapter and the item click listener both read this
     * shared list.
     */
    public static List<HomeCourseBean> list = new ArrayList<>();
    /**
     * Start of the current page of two courses. It persists between calls and is reset to 0 when
     * it runs past the end.
     */
    public static int index = 0;

    public static boolean setUI(final HomeHolder.CourseViewHolder holder,
                                final Context context, final JSONObject blocksObject) {
        boolean visiable;
        holder.tvReplace.setTextColor(Style.gray2);
        String icon = JsonUtil.getJsonData(blocksObject, "icon");

        icon = SkbApp.style.iconStr(icon);
        CommonUtil.bindImgWithColor(icon, Style.gray2, holder.ivReplace);

        String title = JsonUtil.getJsonData(blocksObject, "title");
        holder.tvTitle.setText(title);

        String replace = JsonUtil.getJsonData(blocksObject,
                "text");
        holder.tvReplace.setText(replace);

        final String currency = JsonUtil.getJsonData(blocksObject,
                "list.currency");

        final String studyNum = JsonUtil.getJsonData(blocksObject,
                "list.text");
        final String listCmdType = JsonUtil.getJsonData(blocksObject,
                "list.cmd_click.cmdType");
        final String listParam = JsonUtil.getJsonData(blocksObject,
                "list.cmd_click.param");

        String subjectKey = Pdu.dp.get("p.user.setting.subject");
        JSONArray courseArray = Pdu.dp.getJsonArray("p.home_block.course." + subjectKey);
        if (courseArray != null) {
            final List<HomeCourseBean> setList = new ArrayList<HomeCourseBean>();
            for (int i = 0; i < courseArray.size(); i++) {
                JSONObject jsonObject = Pdu.dp.getJsonObject("p.course." + courseArray.getString(i));
                // Ids without a published course are skipped, so setList can be shorter than
                // courseArray.
                if (jsonObject == null) {
                    continue;
                }

                HomeCourseBean bean = new HomeCourseBean();

                // A free course shows the literal free label. Any other course shows the currency
                // prefix plus the amount of the first entry in case_list.
                if (jsonObject.getString("usability").equals("free")) {
                    bean.price = "免费";
                } else {
                    JSONObject caseObj = jsonObject.getJSONArray("case_list").getJSONObject(0);
                    bean.price = currency + caseObj.getString("amount");
                }

                bean.img = jsonObject.getString("home_img");
                bean.name = jsonObject.getString("name");
                bean.no = jsonObject.getString("no");
                bean.num = jsonObject.getString("view_number") + studyNum;
                setList.add(bean);
            }

            if (index >= setList.size()) {
                index = 0;
            }
            list.clear();
            // The page holds index and index+1, cut off at the list end. With 5 courses and index
            // 4, only course 4 is shown, and the next tap wraps to 0.
            for (int i = index; i < (index + 2 <= setList.size() ? index + 2
                    : setList.size()); i++) {
                list.add(setList.get(i));
            }

            if (list.size() > 0) {
                visiable = true;
                CommonUtil.setRvVisibility(true, holder.llView);
                HomeCourseAdapter adapter = new HomeCourseAdapter(context, list);
                holder.listView.setAdapter(adapter);
                holder.listView
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            public void onItemClick(AdapterView<?> parent,
                                                    View view, int position, long id) {
                                // Writes the tapped course's no into the configured param at
                                // options.constructParam.no before running the command.
                                String param =Pdu.dp.updateNode(listParam, "options.constructParam.no",list.get(position).no);
                                Pdu.cmd.run(context,listCmdType,param);
                            }
                        });

                // The replace control appears only when more than one page of two exists.
                if (setList.size() > 2) {
                    holder.llReplace.setVisibility(View.VISIBLE);
                } else {
                    holder.llReplace.setVisibility(View.GONE);
                }
            } else {
                visiable = false;
                CommonUtil.setRvVisibility(false, holder.llView);
            }

            holder.llReplace.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Advances one page, wraps to 0 past the end, and rebuilds the whole block.
                    // For example, with 3 courses the index goes 0 → 2 → 0.
                    index += 2;
                    if (index >= setList.size()) {
                        index = 0;
                    }
                    Course.setUI(holder, context, blocksObject);
                }
            });
        } else {
            CommonUtil.setRvVisibility(false, holder.llView);
            visiable = false;
        }
        return visiable;
    }
}
