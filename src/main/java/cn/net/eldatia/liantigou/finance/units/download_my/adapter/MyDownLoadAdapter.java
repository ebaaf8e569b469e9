/*
 * Fills a RecyclerView with one row for each course number in nos, in list order. Each row's name
 * and home image are read from the Pdu data pool under that number, and its count is the size of
 * the array under the same number in videos. setList replaces all three inputs at once and redraws
 * every row. Row taps go to the listener from setOnItemClickListener, and nothing happens while
 * none is set.
 */
package cn.net.eldatia.liantigou.finance.units.download_my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The courses with downloaded videos, in the order of nos: each course's picture and name (p.course.<no>)
 * and how many of its videos are downloaded (videos, by course number). A tap names the course.
 */
public class MyDownLoadAdapter extends RecyclerView.Adapter<MyDownLoadAdapter.ViewHolder> {
    private Context context;
    private JSONObject videos;
    private List<String> nos;
    private OnItemClickListener onItemClickListener;

    public MyDownLoadAdapter(Context context, JSONObject videos, List<String> nos) {
        this.context = context;
        this.videos = videos;
        this.nos = nos;
    }

    public void setList(Context context, JSONObject videos, List<String> nos) {
        this.context = context;
        this.videos = videos;
        this.nos = nos;
        // No diff is computed, so every visible row is bound again from the new inputs.
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, String name, String no);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_down_load, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final String no = nos.get(position);
        // For example, no "12" reads the key p.course.12.name.
        final String name = Pdu.dp.get("p.course." + no + ".name");
        // This is null when the course has no entry in videos, and the text below then shows 0; an
        // array of 3 records gives 已下载3个视频.
        JSONArray courseVideos = videos.getJSONArray(no);
        holder.tvName.setText(name);
        holder.tvNum.setText("已下载" + (courseVideos == null ? 0 : courseVideos.size()) + "个视频");
        // The image is loaded with the application context, so the load is not tied to a page's
        // lifecycle.
        Glide.with(SkbApp.getmContext()).load(Pdu.dp.get("p.course." + no + ".home_img")).into(holder.ivIcon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // position is the one captured at bind time, and name and no are the values
                    // read then.
                    onItemClickListener.onItemClick(view, position, name, no);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null nos gives an empty list.
        return nos == null ? 0 : nos.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName;
        TextView tvNum;

        ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
            tvNum = itemView.findViewById(R.id.tv_num);
            // Colors and sizes are set once per holder, because holders are reused across rows.
            tvName.setTextColor(Style.gray1);
            tvName.setTextSize(SkbApp.style.fontsize(30, false));
            tvNum.setTextColor(Style.gray2);
            tvNum.setTextSize(SkbApp.style.fontsize(24, false));
        }
    }
}
