/*
 * Binds team members to list rows: name with mobile, an avatar loaded by Glide, a summary line
 * built from two configured templates, and a scale badge. Rows whose flag is true show the short
 * form with the arrow and badge hidden; other rows add the team count and scale. text1 and text2
 * come from the JSON given to the constructor, and every "-" in the built line is replaced by the
 * member's consumption.
 */
package cn.net.eldatia.liantigou.finance.units.distribution.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.units.distribution.model.TeamBean;
import cn.net.eldatia.liantigou.finance.utils.EasyShapeUtils;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.eldatia.liantigou.finance.widgets.CircleImageView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class TeamAdapter extends RecyclerArrayAdapter<TeamBean> {
    public String text1;
    public String text2;
    JSONObject json;
    /**
     * For flagged rows setData calls replace on text1 directly, so those rows need text1 present.
     */
    public TeamAdapter(Context context,JSONObject json) {
        super(context);
        this.json=json;
        text1 = JsonUtil.getJsonData(json,"text1");
        text2 = JsonUtil.getJsonData(json,"text2");
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<TeamBean>{
        TextView tvName = (TextView) $(R.id.tv_name);
        TextView tvUrl = (TextView) $(R.id.tv_url);
        CircleImageView ivHead = (CircleImageView) $(R.id.iv_head);
        ImageView iv_right = (ImageView) $(R.id.iv_right);
        TextView tvSca = (TextView) $(R.id.tv_sca);

        public ViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.item_dis_tem);
        }

        @Override
        public void setData(TeamBean data) {
            super.setData(data);
            // Shown as "nickname(mobile)", for example "Ann(555)".
            tvName.setText(data.nickname+"("+data.mobile+")");
            Glide.with(ivHead.getContext())
                    .load(data.portrait)
                    .into(ivHead);
            if(data.flag){
                // Example: text1 "spent -" with consumption "20" gives "spent 20". Adding "" turns
                // a null consumption into "null".
                String url = text1.replace("-",data.consumption+"");
                tvUrl.setText(url);
                // Holders are reused, so both branches set visibility and badge text explicitly to
                // clear state left by an earlier row.
                iv_right.setVisibility(View.GONE);
                tvSca.setVisibility(View.GONE);
                tvSca.setText("");
            }else{
                // Builds text2, the team value, spaces, then text1, and replaces every "-" in the
                // result, including any "-" inside text2 or the team value.
                String url = text2+data.team+"           "+ text1;
                url = url.replace("-",data.consumption+"");
                tvUrl.setText(url);
                iv_right.setVisibility(View.VISIBLE);
                tvSca.setVisibility(View.VISIBLE);
                tvSca.setText(data.scale+"%");
            }
            // The badge background is redrawn on every bind, using the theme color and a corner
            // radius of 10.
            EasyShapeUtils.setShapeCorner_Color(tvSca, Style.themeA1, 10);
        }
    }
}
