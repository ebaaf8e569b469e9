/*
 * Shows the shopping cart and lets the user change item counts, remove items, open a product or
 * check out. initData loads the saved cart entries (product number plus count) from
 * ShoppingcartUtil, and onConstructUnitData reads the screen's settings from the unit JSON.
 * initRecyclerView joins those entries with product details from the "p.store" data into
 * list_product, which backs both the adapter and the price and count totals. The add, reduce and
 * delete listeners write each change to ShoppingcartUtil and to list_product, then redraw the
 * totals. Closing, checkout and product clicks are passed to Pdu.cmd as command types with JSON
 * parameters.
 */
package cn.net.eldatia.liantigou.finance.units.shop_cart.page;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.liantigou.pdu.Pdu;
import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.model.CartBean;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.ui.base.BaseActivity;
import cn.net.eldatia.liantigou.finance.units.shop_cart.adapter.ShopCartAdapter;
import cn.net.eldatia.liantigou.finance.units.shop_productlist.model.ProductListBean;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.DensityUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.eldatia.liantigou.finance.utils.ShoppingcartUtil;
import cn.net.eldatia.liantigou.finance.widgets.SwipeItemLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @描述 购物车
 */
public class ShopCartActivity extends BaseActivity {

    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @BindView(R.id.tv_price_label)
    TextView tvPriceLabel;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.ll_view)
    LinearLayout llView;

    /**
     * Raw cart entries read in initData; they are used only to build list_product and may include
     * numbers with no matching product.
     */
    private List<CartBean> list = new ArrayList<>();
    /**
     * Rows shown in the list; index i here must match adapter position i, because every listener
     * looks up the product by position.
     */
    private List<ProductListBean> list_product;
    private JSONObject pbUnitDataJsonObj;
    private JSONObject options;
    /**
     * Values read from the unit JSON; currency and the two icon URLs must be set before
     * initProductData runs, since it copies them into every bean.
     */
    private String productCmdType, productUniteKey, closeCmdType, closeAction, currency, iconAddUrl, iconReduceUrl;
    private String buyCmdType, area_right_label, unitKey, action;
    private View emptyView;
    private ProductListBean bean;

    @Override
    public void initData(Bundle bundle) {
        JSONArray arr = ShoppingcartUtil.getInstance().getitems();
        // The items array is turned into a string and parsed back into typed CartBean objects.
        list = JsonUtil.toJSONArray(arr.toJSONString(), CartBean.class);
        list_product = new ArrayList<>();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_shop_cart;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);

        barLayout.setBackgroundColor(Style.white1);
        llView.setBackgroundColor(Style.gray5);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvBuy.setTextSize(SkbApp.style.fontsize(28, false));
        tvPrice.setTextSize(SkbApp.style.fontsize(28, false));
        tvPriceLabel.setTextSize(SkbApp.style.fontsize(28, false));
        tvPriceLabel.setTextColor(Style.gray1);
        tvPrice.setTextColor(Style.themeA1);
        tvBuy.setBackgroundColor(Style.themeA1);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);

        //取得关闭页面命令
        closeCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_right.cmd_click.cmdType");
        closeAction = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_right.cmd_click.param.action");
        //右上角关闭按钮
        String rightIcon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_right.icon");
        String rightIconUrl = SkbApp.style.iconStr(rightIcon);
        CommonUtil.bindImgWithColor(rightIconUrl, Style.gray2, ivTopbarRight);

        //标题
        String title = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.title");
        tvTopbarTitle.setText(title);

        //右下角区域：购买区
        String area_left_text = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_buy.area_left.text");
        currency = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_buy.area_left.currency");
        area_right_label = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_buy.area_right.label");
        // The label is followed by a full-width colon, matching the Chinese UI text.
        tvPriceLabel.setText(area_left_text + "：");

        //初始化recyclerView
        initRecyclerView(pbUnitDataJsonObj);

        // The checkout command is read here but only used when buy runs.
        buyCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_buy.area_right.cmd_click.cmdType");
        unitKey = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_buy.area_right.cmd_click.param.unitKey");
        action = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_buy.area_right.cmd_click.param.options.constructParam.action");
    }

    /**
     * 初始化recyclerView
     */
    private void initRecyclerView(JSONObject pbUnitDataJsonObj) {
        // Common prefix for all list settings paths below.
        String listJson = "data.area_products_list.";
        //点击条目命令
        productCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, listJson + "cmd_product_click.cmdType");
        productUniteKey = JsonUtil.getJsonData(pbUnitDataJsonObj, listJson + "cmd_product_click.param.unitKey");
        //icon_add图标
        String iconAdd = JsonUtil.getJsonData(pbUnitDataJsonObj, listJson + "icon_add");
        // Both icon URLs are set before initProductData is called below, which stores them in each
        // bean.
        iconAddUrl = SkbApp.style.iconStr(iconAdd);
        String iconRedece = JsonUtil.getJsonData(pbUnitDataJsonObj, listJson + "icon_reduce");
        iconReduceUrl = SkbApp.style.iconStr(iconRedece);
        //列表条目：当不存在条目时显示文本
        String noitem = JsonUtil.getJsonData(pbUnitDataJsonObj, listJson + "noitem");
        //列表条目：当有条目，但无图片时显示的背景图
        String noimg = JsonUtil.getJsonData(pbUnitDataJsonObj, listJson + "noimg");

        // The empty view is kept in a field so the delete listener can show it again once the last
        // row is removed.
        emptyView = CommonUtil.getEmptyView(noitem);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray5, DensityUtil.dp2px(this, 10), 0, 0);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // This fills list_product; it must come before the adapter is given the rows.
        initProductData();
        ShopCartAdapter adapter = new ShopCartAdapter(this, noimg);
        recyclerView.setAdapter(adapter);

        // With no matching products, the empty view is shown instead of rows.
        if (list_product.size() > 0) {
            adapter.addAll(list_product);
        } else {
            recyclerView.setEmptyView(emptyView);
            recyclerView.showEmpty();
        }
        tvPrice.setText(currency + getTotalPrice());
        tvBuy.setText(area_right_label + "(" + getTotalCount() + ")");

        /**
         * 点击增加按钮
         */
        adapter.setOnItemAddListener(new ShopCartAdapter.OnItemAddListener() {
            @Override
            public void onItemAdd(View view, int position, int count) {
                // count is the value the adapter reports for the row; the new value is stored in
                // ShoppingcartUtil first, then copied into the bean so that getTotalPrice and
                // getTotalCount see it.
                int newCount = count;
                newCount = newCount + 1;
                ShoppingcartUtil.getInstance().setcount(list_product.get(position).getNo(), newCount);
                list_product.get(position).count = newCount;
                adapter.notifyDataSetChanged();
                tvPrice.setText(currency + getTotalPrice());
                tvBuy.setText(area_right_label + "(" + getTotalCount() + ")");
            }
        });

        /**
         * 点击减少按钮
         */
        adapter.setOnItemRedeceListener(new ShopCartAdapter.OnItemRedeceListener() {
            @Override
            public void onItemRedece(View view, int position, int count) {
                int newCount = count;
                // A count is only lowered while it is above 1, so 3 becomes 2 but 1 stays 1;
                // removing a product is left to the delete listener.
                if (newCount != 1 && newCount > 0) {
                    newCount = newCount - 1;
                    ShoppingcartUtil.getInstance().setcount(list_product.get(position).getNo(), newCount);
                    list_product.get(position).count = newCount;
                    adapter.notifyDataSetChanged();
                    tvPrice.setText(currency + getTotalPrice());
                    tvBuy.setText(area_right_label + "(" + getTotalCount() + ")");
                }
            }
        });

        /**
         * 删除item按钮
         */
        adapter.setOnItemDeleteListener(new ShopCartAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(View view, int position) {
                // The same index is removed from the cart store, list_product and the adapter, so
                // the three stay aligned for later positions.
                ShoppingcartUtil.getInstance().delete(list_product.get(position).getNo());
                list_product.remove(position);
                adapter.remove(position);
                tvPrice.setText(currency + getTotalPrice());
                tvBuy.setText(area_right_label + "(" + getTotalCount() + ")");
                // Once the last row is gone, the empty view is shown again.
                if (list_product.size() == 0) {
                    recyclerView.setEmptyView(emptyView);
                    recyclerView.showEmpty();
                }
            }
        });
        /**
         * 点击item
         */
        adapter.setOnClickListener(new ShopCartAdapter.OnClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The product number is wrapped as {"constructParam":{"no":...}} and sent with the
                // product unit key.
                JSONObject options = genParam(list_product.get(position).getNo());
                String param = CommonUtil.genClickEventJson(productUniteKey, options, "");
                Pdu.cmd.run(ShopCartActivity.this, productCmdType, param);
            }
        });
    }

    /**
     * 初始化商品数据
     */
    private void initProductData() {
        // When no store object exists, list_product stays empty and the empty view is shown.
        JSONObject storeJsonObj = Pdu.dp.getJsonObject("p.store");
        if (storeJsonObj != null) {
            JSONObject productsObj = storeJsonObj.getJSONObject("products");
            for (int i = 0; i < list.size(); i++) {
                bean = new ProductListBean();

                // Cart numbers with no entry under "products" are skipped, so list_product can be
                // shorter than list, and skipped items count toward neither total.
                JSONObject content = productsObj.getJSONObject(list.get(i).no);
                if (content == null) {
                    continue;
                }
                bean = JsonUtil.toJSONObject(content, ProductListBean.class);

                bean.addNum = iconAddUrl;
                bean.redeceNum = iconReduceUrl;
                // The count comes from the cart entry, not from the product data.
                bean.count = list.get(i).count;
                bean.currency = currency;
                list_product.add(bean);
            }
        }
    }

    @Override
    public void reload(String options) {

    }

    /**
     * The given activity is cast to ShopCartActivity, which throws ClassCastException for any
     * other type; the close command is then run with that instance's unit key and close action.
     */
    public void payment_success(Activity activity) {
        ShopCartActivity shopCartActivity = (ShopCartActivity) activity;
        String param = CommonUtil.genClickEventJson(shopCartActivity.unit.unitKey, null, shopCartActivity.closeAction);
        Pdu.cmd.run(activity, shopCartActivity.closeCmdType, param);
    }

    @OnClick({R.id.ll_topbar_right, R.id.tv_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_right:
                String param = CommonUtil.genClickEventJson(unit.unitKey, null, closeAction);
                Pdu.cmd.run(this, closeCmdType, param);
                // Exit uses a slide-out-to-bottom animation with no enter animation.
                overridePendingTransition(0, R.anim.slide_out_bottom);
                break;

            case R.id.tv_buy:
                // Checkout does nothing while the total count is 0.
                if (getTotalCount() > 0) {
                    buy();
                }
                break;
        }
    }

    /**
     * 结算按钮
     */
    private void buy() {
        // The options string is parsed into a new object on every call, so cart items added to its
        // products array do not build up over repeated checkouts.
        String op = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_buy.area_right.cmd_click.param.options");
        options = JsonUtil.toJSONObject(op);
        // The config must supply constructParam.products as an array; cart items are added after
        // any entries it already holds.
        JSONArray optinsArr = options.getJSONObject("constructParam").getJSONArray("products");
        JSONArray arr = ShoppingcartUtil.getInstance().getitems();
        // Items are read again from ShoppingcartUtil rather than list_product, so entries skipped
        // for lacking store data are still sent.
        List<CartBean> list_temp = JsonUtil.toJSONArray(arr.toJSONString(), CartBean.class);
        for (int i = 0; i < list_temp.size(); i++) {
            optinsArr.add(list_temp.get(i));
        }
        options.getJSONObject("constructParam").put("products", optinsArr);
        String param = CommonUtil.genClickEventJson(unitKey, options, action);
        Pdu.cmd.run(this, buyCmdType, param);
    }

    /**
     * 获取商品总价格
     */
    private String getTotalPrice() {
        float price = 0;
        for (int i = 0; i < list_product.size(); i++) {
            // Each amount is parsed as a float and multiplied by its count. For example, "12.5"
            // with count 2 and "3" with count 1 gives 28.0, formatted as "28.00". An amount that
            // is not a number throws NumberFormatException.
            float parseFloat = Float.parseFloat(list_product.get(i).getAmount());
            float f = Float.parseFloat(String.valueOf(list_product.get(i).count)) * parseFloat;
            price = price + f;
        }
        // The "0.00" pattern always gives two decimals, and an empty list gives "0.00".
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String p = decimalFormat.format(price);
        return p;
    }

    /**
     * 商品数量
     */
    private int getTotalCount() {
        int count = 0;
        for (int i = 0; i < list_product.size(); i++) {
            // This sums counts, not rows, so rows with counts 2 and 1 give 3.
            count += list_product.get(i).count;
        }
        return count;
    }

    @Override
    public void onBackPressed() {
        // Back sends a null unit key, unlike the close button, which passes unit.unitKey.
        String param = CommonUtil.genClickEventJson(null, null, closeAction);
        Pdu.cmd.run(this, closeCmdType, param);
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }

    /**
     * Builds the product-click options: the number goes under constructParam.no.
     */
    private JSONObject genParam(String no) {
        Map<String, Object> map = new HashMap<>();
        map.put("no", no);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("constructParam", new JSONObject(map));
        return jsonObject;
    }
}
