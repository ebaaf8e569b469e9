/*
 * Draws a spacer row made of three strips: a middle strip in Style.gray6 between top and bottom
 * hairlines in Style.gray4. The String data is never read, and the colours are set once in the
 * constructor, so binding a new item changes nothing.
 */
package cn.net.eldatia.liantigou.finance.units.user_center.viewholder;

import android.view.View;
import android.view.ViewGroup;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class BlankLineViewHolder extends BaseViewHolder<String> {
    private final View blank_line_topline;
    private final View blank_line;
    private final View blank_line_underline;
    public BlankLineViewHolder(ViewGroup parent) {
        super(parent, R.layout.view_blank_line);
        blank_line_topline= $(R.id.blank_line_topline);
        blank_line= $(R.id.blank_line);
        blank_line_underline= $(R.id.blank_line_underline);
        blank_line_topline.setBackgroundColor(Style.gray4);
        blank_line.setBackgroundColor(Style.gray6);
        blank_line_underline.setBackgroundColor(Style.gray4);
    }
}
