/*
 * Lists the featured-topic items. In the constructor it copies each item's click command from the
 * block configuration into the bean, once. getView binds only the title and description. The
 * command fields it fills (cmdtype, param, typeNo) stay on the beans for whoever handles clicks,
 * reachable through getItem.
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
import cn.net.eldatia.liantigou.finance.units.home.model.HomeSpecialBean;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * The items of the featured topic. Each item takes the command of its type from the block's
 * configuration (types.<type>: cmd_click, and typeNo, the constructParam field its id or no goes in).
 */
public class HomeSpecialAdapter extends BaseAdapter {
    private final Context context;
    private final List<HomeSpecialBean> list;

    public HomeSpecialAdapter(Context context, List<HomeSpecialBean> list, JSONObject blocksConfig) {
        this.context = context;
        this.list = list;
        // Changes the caller's beans in place. Building a second adapter over the same list looks
        // the values up again and overwrites them.
        for (HomeSpecialBean bean : list) {
            // The path is built from the bean's type; e.g. type "a" reads
            // types.a.cmd_click.cmdType. A type with no entry leaves whatever getJsonData returns
            // for a missing path.
            bean.cmdtype = JsonUtil.getJsonData(blocksConfig, "types." + bean.type + ".cmd_click.cmdType");
            bean.param = JsonUtil.getJsonData(blocksConfig, "types." + bean.type + ".cmd_click.param");
            // typeNo sits beside cmd_click under the type, not inside it.
            bean.typeNo = JsonUtil.getJsonData(blocksConfig, "types." + bean.type + ".typeNo");
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public HomeSpecialBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and both texts and their styles are set again for the current
        // bean.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_home_special_list, parent, false);
        HomeSpecialBean bean = list.get(position);
        TextView title = view.findViewById(R.id.tv_title);
        title.setText(bean.title);
        title.setTextColor(Style.gray1);
        title.setTextSize(SkbApp.style.fontsize(30, false));
        TextView desc = view.findViewById(R.id.tv_desc);
        desc.setText(bean.desc);
        desc.setTextColor(Style.gray3);
        return view;
    }
}
