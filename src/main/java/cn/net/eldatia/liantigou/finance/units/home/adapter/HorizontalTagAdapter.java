/*
 * Shows menu entries as fixed-width tiles in a horizontal list, each with a text label and a 38dp
 * icon loaded by Picasso. The constructor computes one tile width from the screen width, and every
 * bind applies it. setData swaps the list and rebinds all tiles. Taps are passed to the listener
 * given to setOnItemClickLitener, which must be set before the first tap.
 */
package cn.net.eldatia.liantigou.finance.units.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.units.home.model.HomeMenuNewBean;
import cn.net.eldatia.liantigou.finance.utils.DensityUtil;
import cn.net.eldatia.liantigou.finance.utils.ScreenUtils;

import com.squareup.picasso.Picasso;

import java.util.List;

public class HorizontalTagAdapter extends RecyclerView.Adapter<HorizontalTagAdapter.ViewHolder> {

    private Activity activity;
    private List<HomeMenuNewBean> list;
    private LayoutInflater mInflater;
    private int itemWidth;
    private static final String TAG = "HorizontalTagAdapter";

    public HorizontalTagAdapter(Context context, List<HomeMenuNewBean> mGridData_all, boolean isOver) {
        activity = (Activity) context;
        list = mGridData_all;
        mInflater = LayoutInflater.from(context);
        int width = ScreenUtils.getScreenWidth();

        //上溢出
        itemWidth = isOver ? (int) (width / 5.5f) : width / 5;

        //不超过5个时按5等分
        itemWidth = (list.size() > 5) ? itemWidth : width / 5;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;
        public ImageView img_item;
        public LinearLayout ll_container;

        public ViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.text_item);
            img_item = (ImageView) itemView.findViewById(R.id.img_item);
            ll_container = (LinearLayout) itemView.findViewById(R.id.ll_container);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // With a null root, the inflated item gets no layout params from a parent. The tile width
        // is imposed later, in onBindViewHolder.
        View view = View.inflate(viewGroup.getContext(), R.layout.item_grid_menu, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {

        HomeMenuNewBean bean = list.get(i);
        // New params are made on each bind, so a recycled view always gets itemWidth. The height
        // stays WRAP_CONTENT.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = itemWidth;
        viewHolder.ll_container.setLayoutParams(params);
        String text = bean.getName();
        String icon = bean.getIcon();

        viewHolder.mTextView.setText(text);
        viewHolder.mTextView.setTextColor(Style.gray1);
        viewHolder.mTextView.setTextSize(SkbApp.style.fontsize(24,false));


        Picasso.with(activity).load(icon).into(viewHolder.img_item);

        // The icon is forced to a 38dp square, converted to pixels for this device, whatever size
        // the layout declares.
        ViewGroup.LayoutParams para=viewHolder.img_item.getLayoutParams();
        para.height=DensityUtil.dp2px(activity.getApplicationContext(),38);
        para.width=DensityUtil.dp2px(activity.getApplicationContext(),38);
        viewHolder.img_item.setLayoutParams(para);

        viewHolder.ll_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // i is the position captured at bind time. setData calls notifyDataSetChanged,
                // which rebinds every tile, so i matches the current list.
                mOnItemClickLitener.onItemClick(v, i);
            }
        });
    }

    public void setData(List<HomeMenuNewBean> mGridData_all) {
        list = mGridData_all;
        notifyDataSetChanged();
    }

    public List<HomeMenuNewBean> getList() {
        return list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }


}
