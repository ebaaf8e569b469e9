/*
 * Renders one row of the first area-selection list, a label whose colours reflect whether the
 * bound AreaListBean is selected. The text size is fixed once in the constructor from the app
 * style, while setData rebinds the text and colours for each item the list hands it.
 */
package cn.net.eldatia.liantigou.finance.units.user_area.viewholder;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.units.user_area.model.AreaListBean;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 地区选择第1列表
 */

public class AreaViewHolder1 extends BaseViewHolder<AreaListBean> {

    /**
     * Field initializers run after the superclass constructor has inflated item_area_1, so the
     * lookup finds the view.
     */
    private TextView tv_area_1 = $(R.id.tv_area_1);

    public AreaViewHolder1(ViewGroup parent) {
        super(parent, R.layout.item_area_1);
        tv_area_1.setTextSize(SkbApp.style.fontsize(28,false));
    }

    @Override
    public void setData(AreaListBean arealistBean) {
        Log.i("ViewHolder","position" + getDataPosition());
        tv_area_1.setText(arealistBean.label);
        // Both branches set text and background colour, so a recycled holder never keeps the
        // previous item's highlight.
        if(arealistBean.isSelected) {
            tv_area_1.setTextColor(Style.themeA1);
            tv_area_1.setBackgroundColor(Style.gray5);
        }else{
            tv_area_1.setTextColor(Style.gray1);
            tv_area_1.setBackgroundColor(Style.white1);
        }
    }
}
