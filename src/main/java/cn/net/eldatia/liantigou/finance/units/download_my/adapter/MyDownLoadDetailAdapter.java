/*
 * Shows one row for each record in the video array, and that same array is what delete changes, so
 * the owner's reference sees each removal. A bind reads title and time from the record and tints
 * the shared listIcon with the theme color. A row tap reports the record's id, type, DownPath and
 * title. A delete tap removes the record at the holder's current position and then calls the
 * delete listener with that position. The adapter itself sends no change notice to the
 * RecyclerView.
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
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * A course's downloaded videos (the records in video, which the page shares): each one's title and
 * length; a tap names the video to play, the row's delete (swiped open) takes it out of video first
 * and then tells the listener.
 */
public class MyDownLoadDetailAdapter extends RecyclerView.Adapter<MyDownLoadDetailAdapter.ViewHolder> {
    private final Context context;
    private final JSONArray video;
    private final String listIcon;
    private OnItemClickListener onItemClickListener;
    private OnItemDeleteListener onItemDeleteListener;

    public MyDownLoadDetailAdapter(Context context, JSONArray video, String listIcon) {
        this.context = context;
        this.video = video;
        this.listIcon = listIcon;
    }

    public interface OnItemClickListener {
        /**
         * pos is read with getAdapterPosition at tap time, not at bind time.
         */
        void onItemClick(View view, int pos, String id, String type, String path, String title);
    }

    public interface OnItemDeleteListener {
        /**
         * pos is the index the record had just before it was removed from video.
         */
        void onItemDelete(int pos, String id, String type);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener onItemDeleteListener) {
        this.onItemDeleteListener = onItemDeleteListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_down_load_video, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // item is captured per bind, so both listeners act on this record even after rows shift.
        final JSONObject item = video.getJSONObject(position);
        CommonUtil.bindImgWithColor(listIcon, Style.themeA1, holder.ivIcon);
        holder.tvTitle.setText(item.getString("title"));
        holder.tvTime.setText(item.getString("time"));
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // getAdapterPosition gives the holder's current position, or
                    // RecyclerView.NO_POSITION while an update is pending.
                    onItemClickListener.onItemClick(view, holder.getAdapterPosition(), item.getString("id"),
                            item.getString("type"), item.getString("DownPath"), item.getString("title"));
                }
            }
        });
        holder.llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read before the removal. For example, deleting row 2 of 5
                // removes index 2, leaves 4 records and reports 2.
                int pos = holder.getAdapterPosition();
                // The removal comes first, so the listener already sees the shortened array.
                video.remove(pos);
                if (onItemDeleteListener != null) {
                    // id and type come from the captured item, because video.get(pos) now holds
                    // the next record.
                    onItemDeleteListener.onItemDelete(pos, item.getString("id"), item.getString("type"));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null array gives an empty list.
        return video == null ? 0 : video.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View llItem;
        View llDelete;
        ImageView ivIcon;
        TextView tvTitle;
        TextView tvTime;

        ViewHolder(View itemView) {
            super(itemView);
            llItem = itemView.findViewById(R.id.ll_item);
            llDelete = itemView.findViewById(R.id.ll_delete);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTime = itemView.findViewById(R.id.tv_time);
            // Styles are set once at holder creation, not on every bind.
            tvTitle.setTextColor(Style.gray1);
            tvTitle.setTextSize(SkbApp.style.fontsize(30, false));
            tvTime.setTextColor(Style.gray2);
            tvTime.setTextSize(SkbApp.style.fontsize(24, false));
        }
    }
}
