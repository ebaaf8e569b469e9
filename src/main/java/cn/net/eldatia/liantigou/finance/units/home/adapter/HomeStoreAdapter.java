/*
 * Drives a RecyclerView strip of store products. onCreateViewHolder inflates item_home_store_list
 * into a ViewHolder that caches its image and two text views, and onBindViewHolder fills them from
 * the HomeCourseBean at that position. Taps go to the OnItemClickListener set through
 * setOnItemClickListener, looked up when the tap happens. It may therefore be set after binding,
 * and a null listener makes taps do nothing.
 */
package cn.net.eldatia.liantigou.finance.units.home.adapter;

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
import cn.net.eldatia.liantigou.finance.units.home.model.HomeCourseBean;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The products of the home store strip: picture, name and price.
 */
public class HomeStoreAdapter extends RecyclerView.Adapter<HomeStoreAdapter.ViewHolder> {
    private final Context context;
    private final List<HomeCourseBean> list;
    /**
     * Optional; while it is null, item taps are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public HomeStoreAdapter(Context context, List<HomeCourseBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Looks up the child views once per inflated row, so binding only sets values.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView iv;
        final TextView name;
        final TextView price;

        ViewHolder(View view) {
            super(view);
            iv = view.findViewById(R.id.iv);
            name = view.findViewById(R.id.tv_name);
            price = view.findViewById(R.id.tv_price);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached, as RecyclerView attaches
        // item views itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_store_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        HomeCourseBean bean = list.get(position);
        holder.name.setText(bean.name);
        holder.name.setTextColor(Style.gray1);
        // Style is reapplied on every bind, not in the holder, so each reused row picks up the
        // current SkbApp.style size.
        holder.name.setTextSize(SkbApp.style.fontsize(26, false));
        holder.price.setText(bean.price);
        holder.price.setTextColor(Style.red1);
        Glide.with(SkbApp.getmContext()).load(bean.img).into(holder.iv);
        // A new listener on each bind replaces the previous one on a reused item view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // getAdapterPosition() is read at tap time rather than using the bound
                    // position, which may be stale after inserts or removals. During a pending
                    // layout change it can be NO_POSITION (-1), and that value is passed on as is.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
