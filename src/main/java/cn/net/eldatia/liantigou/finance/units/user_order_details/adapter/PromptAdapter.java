/*
 * Shows each entry of a JSONArray as one prompt row, with the text in Style.gray2. The row count
 * equals the array's size, or 0 when the array is null.
 */
package cn.net.eldatia.liantigou.finance.units.user_order_details.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;

import com.alibaba.fastjson.JSONArray;

public class PromptAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private android.content.Context mContext;
    private LayoutInflater mLayoutInflater;
    private JSONArray js;
    /**
     * Holds only the holder bound most recently. Each bind overwrites it.
     */
    private ListViewHolder holder;

    public PromptAdapter(Context mContext, JSONArray js) {
        this.mContext = mContext;
        this.js = js;
        mLayoutInflater = LayoutInflater.from(mContext);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(
                R.layout.item_prompt, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        // The cast holds because onCreateViewHolder only ever creates ListViewHolder instances.
        holder = (ListViewHolder) vh;
        holder.customText.setTextColor(Style.gray2);
        // The row text is the array entry at the same position, for example js[0] for the first
        // row.
        holder.customText.setText(js.getString(position));
    }


    @Override
    public int getItemCount() {
        // A null array yields an empty list rather than an exception.
        return js != null ? js.size() : 0;
    }


    class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv)
        TextView customText;

        public ListViewHolder(View itemView) {
            super(itemView);
            // Fills customText from the row view. Binding fails if the layout has no TextView with
            // id tv.
            ButterKnife.bind(this, itemView);
        }
    }
}
