/*
 * Adapts a list of HomeCourseBean to a list widget. The count and items come straight from the
 * list, held by reference, and positions serve as ids. getView inflates item_home_course_list only
 * when no recycled view is offered. On each call it looks up the four child views again and
 * rewrites text, colours, size and image, so a reused view shows only the current bean.
 */
package cn.net.eldatia.liantigou.finance.units.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.units.home.model.HomeCourseBean;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The courses of the home course block: picture, name, price and how many study it.
 */
public class HomeCourseAdapter extends BaseAdapter {
    private final Context context;
    private final List<HomeCourseBean> list;

    public HomeCourseAdapter(Context context, List<HomeCourseBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Reads the live list, so an empty list yields no rows and changes by the caller appear
        // after notifyDataSetChanged.
        return list.size();
    }

    @Override
    public HomeCourseBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating with the parent and false gives the row the parent's layout params without
        // attaching it; the adapter view attaches it.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_home_course_list, parent, false);
        HomeCourseBean bean = list.get(position);
        TextView name = view.findViewById(R.id.tv_name);
        name.setText(bean.name);
        name.setTextColor(Style.gray1);
        name.setTextSize(SkbApp.style.fontsize(30, false));
        TextView price = view.findViewById(R.id.tv_price);
        price.setText(bean.price);
        price.setTextColor(Style.red1);
        TextView num = view.findViewById(R.id.tv_num);
        num.setText(bean.num);
        num.setTextColor(Style.gray3);
        // Glide is started from the application context rather than this adapter's context, so the
        // load follows the application's lifecycle instead of the page's. A recycled row's
        // ImageView gets the new load.
        Glide.with(SkbApp.getmContext()).load(bean.img).into((ImageView) view.findViewById(R.id.iv));
        return view;
    }
}
