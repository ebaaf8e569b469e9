/*
 * Turns a list of strings into TextViews for a FlowLayout. Each tag is inflated from
 * item_product_flow_tv and given gray text and a font size that the app style computes once from
 * 28.
 */
package cn.net.eldatia.liantigou.finance.units.shop_productlist.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class TagsAdapter extends TagAdapter<String> {

    Context context;
    int sp28;
    GradientDrawable gd;

    public TagsAdapter(List<String> datas, Context context) {
        super(datas);
        this.context = context;
        gd = new GradientDrawable();
        gd.setColor(Style.gray4);
        gd.setCornerRadius(60);
        sp28 = SkbApp.style.fontsize(28, false);
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        // With a null parent, the layout_* attributes on the inflated root are ignored, so the
        // flow layout applies its own layout params.
        TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_product_flow_tv, null);
        tv.setTextColor(Style.gray2);
        // setTextSize with one argument treats the value as sp.
        tv.setTextSize(sp28);
        tv.setText(s);
        return tv;
    }
}
