/*
 * Fills the progress overview grid. Each HomeProcessBean becomes a cell from
 * item_home_process_grid: its count in a larger dark style (32) above its title in a smaller gray
 * (24). Views are recycled through convertView, and each getView call restyles both texts, so the
 * scaled sizes follow SkbApp.style.
 */
package cn.net.eldatia.liantigou.finance.units.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.units.home.model.HomeProcessBean;

import java.util.List;

/**
 * The cells of the progress block's overview: a count above its label.
 */
public class HomeProcessAdapter extends BaseAdapter {
    private final Context context;
    private final List<HomeProcessBean> list;

    public HomeProcessAdapter(Context context, List<HomeProcessBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public HomeProcessBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so they stay stable only while the list keeps its order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is reused when the grid offers one. Inflating with the parent and false
        // takes its layout params without attaching the cell.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_home_process_grid, parent, false);
        HomeProcessBean bean = list.get(position);
        TextView num = view.findViewById(R.id.tv_num);
        num.setText(bean.num);
        num.setTextColor(Style.gray1);
        num.setTextSize(SkbApp.style.fontsize(32, false));
        TextView title = view.findViewById(R.id.tv_title);
        title.setText(bean.title);
        title.setTextColor(Style.gray2);
        title.setTextSize(SkbApp.style.fontsize(24, false));
        return view;
    }
}
