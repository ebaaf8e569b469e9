/*
 * Adapts HomeNewsBean items to rows from item_home_news_list, reusing the offered convertView when
 * there is one. getView rebinds all four texts and their colours on each call; only the title gets
 * a scaled size, and the others keep the layout's size. Count, item and id are the list size, the
 * list element and the position.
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
import cn.net.eldatia.liantigou.finance.units.home.model.HomeNewsBean;

import java.util.List;

/**
 * The articles of the home news block: tag, title, time and views.
 */
public class HomeNewsAdapter extends BaseAdapter {
    private final Context context;
    private final List<HomeNewsBean> list;

    public HomeNewsAdapter(Context context, List<HomeNewsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Reads the list on each call, so an empty list yields no rows and a null list throws.
        return list.size();
    }

    @Override
    public HomeNewsBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is. Every field below is set again, so nothing from its
        // earlier bean remains visible.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_home_news_list, parent, false);
        HomeNewsBean bean = list.get(position);
        TextView tag = view.findViewById(R.id.tv_tag);
        tag.setText(bean.tag);
        tag.setTextColor(Style.themeA1);
        TextView title = view.findViewById(R.id.tv_title);
        title.setText(bean.title);
        title.setTextColor(Style.gray1);
        title.setTextSize(SkbApp.style.fontsize(30, false));
        TextView time = view.findViewById(R.id.tv_time);
        time.setText(bean.time);
        time.setTextColor(Style.gray3);
        TextView number = view.findViewById(R.id.tv_number);
        number.setText(bean.number);
        number.setTextColor(Style.gray3);
        return view;
    }
}
