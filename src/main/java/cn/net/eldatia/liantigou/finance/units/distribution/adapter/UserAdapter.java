/*
 * Binds members to rows of the users list using TeamBean: name with mobile, an avatar loaded by
 * Glide, and a line made from the configured text1 template with each "-" replaced by the member's
 * consumption. There is no flag branch, so every row uses the same template.
 */
package cn.net.eldatia.liantigou.finance.units.distribution.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.units.distribution.model.TeamBean;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.eldatia.liantigou.finance.widgets.CircleImageView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class UserAdapter extends RecyclerArrayAdapter<TeamBean> {
    public String text1;
    JSONObject json;
    public UserAdapter(Context context,JSONObject json) {
        super(context);
        this.json=json;
        // Read once here. setData calls replace on it for every row, so it must be present.
        text1 = JsonUtil.getJsonData(json,"text1");
    }
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<TeamBean>{
        TextView tvName = (TextView) $(R.id.tv_name);
        TextView tvUrl = (TextView) $(R.id.tv_url);
        CircleImageView ivHead = (CircleImageView) $(R.id.iv_head);

        public ViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.item_dis_user);
        }

        @Override
        public void setData(TeamBean data) {
            super.setData(data);
            // Shown as "nickname(mobile)", for example "Ann(555)".
            tvName.setText(data.nickname+"("+data.mobile+")");
            Glide.with(ivHead.getContext())
                    .load(data.portrait)
                    .into(ivHead);
            String url = text1;
            // Example: text1 "consumed -" with consumption "12.5" gives "consumed 12.5". A null
            // consumption becomes "null".
            url = url.replace("-",data.consumption+"");
            tvUrl.setText(url);
        }
    }
}
