/*
 * Fills the home store block: a title and an all button from the page JSON, plus a horizontal
 * RecyclerView of products. Each product key in p.home_block.products is looked up under
 * p.store.products, and keys with no product object are skipped. The block view is shown only when
 * at least one product is found, and setUI returns that visibility. The all button gets its
 * command in both cases, and tapping a product opens the shop_product unit with that product's
 * number.
 */
package cn.net.eldatia.liantigou.finance.units.home.blocks;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;

import cn.net.liantigou.pdu.Pdu;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.units.home.adapter.HomeStoreAdapter;
import cn.net.eldatia.liantigou.finance.units.home.model.HomeCourseBean;
import cn.net.eldatia.liantigou.finance.units.home.viewholder.HomeHolder;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页商店版块
 *
 */
public class Store {

    public static boolean setUI(HomeHolder.StoreViewHolder holder,final Context context,JSONObject blocksObj) {
        boolean visiable = false;

        //取页面绑定的数据
        String title=JsonUtil.getJsonData(blocksObj, "title");
        holder.tvTitle.setText(title);
        holder.tvTitle.setTextColor(Style.black1);

        String all=JsonUtil.getJsonData(blocksObj, "btn.label");
        holder.tvAll.setText(all);

        holder.tvAll.setTextColor(Style.gray2);

        final String  cmdtype=JsonUtil.getJsonData(blocksObj, "btn.cmd_click.cmdType");
        final String  cmdParam=JsonUtil.getJsonData(blocksObj, "btn.cmd_click.param");

        final String currency=JsonUtil.getJsonData(blocksObj, "list.currency");

        final List<HomeCourseBean> list = new ArrayList<HomeCourseBean>();

        // If there is no products array, the list stays empty and the block is hidden.
        JSONArray array=Pdu.dp.getJsonArray("p.home_block.products");

        if(array!=null){

            for (int i = 0; i < array.size(); i++) {
                JSONObject jsonObject=Pdu.dp.getJsonObject("p.store.products."+array.getString(i));
                if(jsonObject==null){
                    continue;
                }

                HomeCourseBean bean = new HomeCourseBean();

                bean.img=jsonObject.getString("home_img");
                bean.name=jsonObject.getString("name");
                bean.no=jsonObject.getString("no");
                // The price is the currency text placed before the amount string: currency "$" and
                // amount "99" give "$99".
                bean.price=currency+jsonObject.getString("amount");

                list.add(bean);
            }
        }

        if (list.size()>0) {
            CommonUtil.setRvVisibility(true, holder.llView);
            visiable = true;
            //横向排列水平展示
            LinearLayoutManager ms = new LinearLayoutManager(context);
            ms.setOrientation(OrientationHelper.HORIZONTAL);
            holder.recyclerView.setLayoutManager(ms);
            HomeStoreAdapter adapter = new HomeStoreAdapter(context,list);
            holder.recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new HomeStoreAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    // The product number is wrapped as options and turned into a click event for
                    // the shop_product unit with an empty third argument, then opened through
                    // openUnit.
                    JSONObject options =genParam(list.get(position).no);
                    String param = CommonUtil.genClickEventJson("shop_product",options,"");
                    Pdu.cmd.run(context, "openUnit", param);
                }
            });

        } else {
            visiable = false;
            CommonUtil.setRvVisibility(false, holder.llView);
        }

        holder.tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pdu.cmd.run(context, cmdtype,cmdParam);
            }
        });


        return visiable;
    }

    /**
     * Wraps the product number as {"constructParam":{"no":no}}, the options shape that the product
     * click passes to genClickEventJson.
     */
    private static JSONObject genParam(String no){
        Map<String,Object> map=new HashMap<String,Object>();
        map.put("no",no);
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("constructParam",  new JSONObject(map));
        return jsonObject;
    }
}
