/*
 * Fills the home card for wrong answers from one block JSON object and the counts returned by
 * CommonUtil.getNoteChapterBean("wrong"), and reports whether the card is shown. setUI styles the
 * labels and reads the title, the two button texts and their click commands from the block. It
 * then derives a progress percentage plus the consolidated and unconsolidated counts from the
 * bean. A missing bean, or zero in both counts, hides the card and returns false; the two click
 * listeners are attached in every case.
 */
package cn.net.eldatia.liantigou.finance.units.home.blocks;

import android.content.Context;
import android.view.View;

import cn.net.liantigou.pdu.Pdu;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.model.NoteChapterBean;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.units.home.viewholder.HomeHolder;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

public class Wrong {
    /**
     * The result mirrors the visibility passed to CommonUtil.setRvVisibility for holder.llView:
     * true only when the bean exists and at least one count is non-zero.
     */
    public static boolean setUI(final HomeHolder.WrongsViewHolder holder, final Context context, JSONObject blocksObj) {

        holder.tvLeftConsolidate.setTextColor(Style.gray2);
        holder.tvRightConsolidate.setTextColor(Style.gray2);
        holder.tvLeftConsolidateCount.setTextColor(Style.green1);
        holder.tvLeftConsolidateCount.setTextSize(SkbApp.style.fontsize(40, false));
        holder.tvRightConsolidateCount.setTextColor(Style.red1);
        holder.tvRightConsolidateCount.setTextSize(SkbApp.style.fontsize(40, false));
        String title = JsonUtil.getJsonData(blocksObj, "title");
        holder.tvTitle.setText(title);

        String leftStr = JsonUtil.getJsonData(blocksObj, "btn_consolidated.text");
        holder.tvLeftConsolidate.setText(leftStr + "\t");
        String rightStr = JsonUtil.getJsonData(blocksObj, "btn_pengding.text");
        holder.tvRightConsolidate.setText(rightStr + "\t");
        // The command types and params are read now and captured as finals by the click listeners
        // below, so a click always runs the values read here.
        final String leftCmdType = JsonUtil.getJsonData(blocksObj, "btn_consolidated.cmd_click.cmdType");
        final String leftCmdParam = JsonUtil.getJsonData(blocksObj, "btn_consolidated.cmd_click.param");
        final String rightCmdType = JsonUtil.getJsonData(blocksObj, "btn_pengding.cmd_click.cmdType");
        final String rightCmdParam = JsonUtil.getJsonData(blocksObj, "btn_pengding.cmd_click.param");
        NoteChapterBean wrong = CommonUtil.getNoteChapterBean("wrong");
        boolean visiable;
        if (wrong != null) {
            // consolidated share of all wrong answers, in percent
            int achieve = (int) (wrong.consolidate * 100.0F / wrong.wrong);
            // The cast truncates: 3 consolidated of 8 wrong gives 300/8 = 37.5, shown as 37; with
            // both counts 0 the division yields NaN, which the int cast turns into 0.
            holder.npbConsolidate.setProgress(achieve);

            holder.npbConsolidate.setUnreachedBarColor(Style.red1);
            holder.npbConsolidate.setReachedBarColor(Style.green1);//已完成颜色
            // Unconsolidated answers are the total minus the consolidated ones, e.g. 8 - 3 = 5 in
            // the red right-hand count.
            int count = wrong.wrong - wrong.consolidate;
            holder.tvRightConsolidateCount.setText(String.valueOf(count));
            int leftC = wrong.consolidate;
            holder.tvLeftConsolidateCount.setText(String.valueOf(leftC));
            // Only the left entry is hidden when nothing is consolidated; the right entry's
            // visibility is not touched here.
            if (leftC == 0) {
                holder.llWrongLeftConsolidate.setVisibility(View.GONE);
            } else {
                holder.llWrongLeftConsolidate.setVisibility(View.VISIBLE);
            }
            if (count == 0 && leftC == 0) {
                visiable = false;
                CommonUtil.setRvVisibility(false, holder.llView);
            } else {
                visiable = true;
                CommonUtil.setRvVisibility(true, holder.llView);
            }
        } else {
            CommonUtil.setRvVisibility(false, holder.llView);
            visiable = false;
        }
        // Listeners are set even when the card is hidden; each hands its captured type and param
        // to Pdu.cmd.run with the given context.
        holder.llWrongLeftConsolidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pdu.cmd.run(context, leftCmdType, leftCmdParam);
            }
        });
        holder.llWrongRightConsolidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pdu.cmd.run(context, rightCmdType, rightCmdParam);
            }
        });
        return visiable;
    }
}
