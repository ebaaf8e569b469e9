/*
 * Feeds the question-set cover grid. Each cell is item_home_question_set_grid with its image
 * loaded by Glide from the bean's img, and nothing else is bound. Count, item and id follow the
 * list held by reference.
 */
package cn.net.eldatia.liantigou.finance.units.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.units.home.model.HomeQuestionSetBean;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The covers of the recommended question sets.
 */
public class HomeQuestionSetAdapter extends BaseAdapter {
    private final Context context;
    private final List<HomeQuestionSetBean> list;

    public HomeQuestionSetAdapter(Context context, List<HomeQuestionSetBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public HomeQuestionSetBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_home_question_set_grid, parent, false);
        // A recycled cell gets a new load into the same ImageView. Glide replaces the earlier
        // request for that view, so a cell scrolled past quickly ends up with its current cover.
        Glide.with(SkbApp.getmContext()).load(list.get(position).img).into((ImageView) view.findViewById(R.id.iv));
        return view;
    }
}
