/*
 * Shows one order's details: its status, number, time and amount, the optional shipping contact
 * and delivery list, the products, and a list of prompts. Labels, icons and colours come from the
 * local unit data, and the order values come from the server response. The steps run in a fixed
 * order. initData builds the progress dialog and empty lists, initView binds the views, shows the
 * dialog and applies styles, and doBusiness requests the unit data, which comes back through
 * onConstructUnitData. There bindLocalData must run before setData, because setData reads the
 * currency, address label and area JSON that bindLocalData stores. The back arrow and the back key
 * both run the top-bar command read from the local data.
 */
package cn.net.eldatia.liantigou.finance.units.user_order_details.page;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.pdu.widget.Paste;
import cn.net.eldatia.liantigou.finance.ui.base.BaseActivity;
import cn.net.eldatia.liantigou.finance.units.user_order_details.adapter.DeliveryAdapter;
import cn.net.eldatia.liantigou.finance.units.user_order_details.adapter.ProductsAdapter;
import cn.net.eldatia.liantigou.finance.units.user_order_details.adapter.PromptAdapter;
import cn.net.eldatia.liantigou.finance.units.user_order_details.model.DeliveryBean;
import cn.net.eldatia.liantigou.finance.units.user_order_details.model.ProductsBean;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class UserOrderDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.ll_view)
    LinearLayout llView;
    @BindView(R.id.tv_order_info)
    TextView tvOrderInfo;
    @BindView(R.id.tv_express_info)
    TextView tvExpressInfo;
    @BindView(R.id.tv_products_info)
    TextView tvProductsInfo;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_user_address)
    TextView tvUserAddress;
    @BindView(R.id.rv_express)
    RecyclerView rvExpress;
    @BindView(R.id.v_user_info)
    View vUserInfo;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;
    @BindView(R.id.tv_order_time_label)
    TextView tvOrderTimeLabel;
    @BindView(R.id.tv_order_no_label)
    TextView tvOrderNoLabel;
    @BindView(R.id.tv_order_money_label)
    TextView tvOrderMoneyLabel;
    @BindView(R.id.v_order_info)
    View vOrderInfo;
    @BindView(R.id.rv_products)
    RecyclerView rvProducts;
    @BindView(R.id.v_products_info)
    View vProductsInfo;
    @BindView(R.id.ll_order_info)
    LinearLayout llOrderInfo;
    @BindView(R.id.tv_prompt_label)
    TextView tvPromptLabel;
    @BindView(R.id.rv_prompt)
    RecyclerView rvPrompt;
    @BindView(R.id.v_prompt)
    View vPrompt;
    @BindView(R.id.ll_products)
    LinearLayout llProducts;
    @BindView(R.id.ll_express_info)
    LinearLayout llExpressInfo;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    /**
     * Command type of the top-bar left button, read in bindLocalData; it stays null until then,
     * which onBackPressed checks.
     */
    private String cmdtype;

    /**
     * Created in initView; a tapped delivery row hands its logistics_order to it.
     */
    private Paste paste;// 粘贴
    /**
     * Replaced wholesale in setData; the click listener reads this field, so a row position
     * indexes the same list the adapter was given.
     */
    private List<DeliveryBean> list_delivery;
    private List<ProductsBean> list_prodicts;
    /**
     * Prefix joined straight onto the amount, e.g. currency "¥" and amount "12.50" give "¥12.50".
     */
    private String currency;
    private String text_address;
    /**
     * Raw JSON text of the area_express and area_products sections, passed whole to the row
     * adapters.
     */
    private String area_express;
    private String area_products;
    /**
     * Shown in initView and dismissed once the server result has been handled.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must exist before initView calls show().
        progressDialog = new ProgressDialog(this);
        // Neither the back key nor a tap outside can close it while the order loads.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // Start empty so the fields are non-null before any data arrives.
        list_delivery = new ArrayList<>();
        list_prodicts = new ArrayList<>();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_order_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Binding has to come first, since init() and every later callback touch the @BindView
        // fields.
        ButterKnife.bind(this, view);
        paste = new Paste(this);
        progressDialog.show();
        init();
    }

    @Override
    public void doBusiness() {
        // The result arrives asynchronously in onConstructUnitData.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // Only a server-built result is handled here; any other result leaves the screen
        // untouched.
        if (isServer) {
            JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);
            // Runs first so that currency, text_address, area_express and area_products are set
            // before setData uses them.
            bindLocalData(pbUnitDataJsonObj);
            JSONObject jsonObject =  JsonUtil.toJSONObject(serverResData);
            if (jsonObject!=null){
                // The expected response shape is {"rt":{"s":bool,"d":{...}}}; fastjson's
                // getBooleanValue gives false when "s" is absent, which takes the failure branch.
                JSONObject rt = jsonObject.getJSONObject("rt");
                boolean s = rt.getBooleanValue("s");
                if (s){
                JSONObject d = rt.getJSONObject("d");
                setData(d);
                }else {
                    progressDialog.dismiss();
                }
            }else {
                progressDialog.dismiss();
            }
            // Called on every server path, after success and after failure.
            passivecmd();
        }
    }

    @Override
    public void reload(String options) {

    }

    @OnClick(R.id.iv_topbar_left)
    public void onViewClicked() {
        // Runs the same command as onBackPressed, but without its fallback for a missing cmdtype.
        Pdu.cmd.run(this,cmdtype,null);
    }

    /**
     * Fills the order fields from d and then builds both lists.
     */
    private void setData(JSONObject d) {
        tvOrderNo.setText(d.getString("no"));
        tvOrderTime.setText(d.getString("time"));
        tvStatus.setText(d.getString("status"));
        tvOrderMoney.setText(currency+d.getString("amount"));
        // The express section is optional; without it llExpressInfo keeps its layout visibility
        // and no delivery list is built.
        if (d.getJSONObject("express")!=null){
            llExpressInfo.setVisibility(View.VISIBLE);
            tvUserName.setText(JsonUtil.getJsonData(d,"express.consignee"));
            tvUserPhone.setText(JsonUtil.getJsonData(d,"express.phone"));
            // Uses the full-width colon, e.g. "Address" and "1 Road" give "Address：1 Road".
            tvUserAddress.setText(text_address+"："+JsonUtil.getJsonData(d,"express.address"));
            // The delivery array is fetched as JSON text by path and then parsed into beans.
            list_delivery = JsonUtil.toJSONArray(JsonUtil.getJsonData(d, "express.delivery"), DeliveryBean.class);
            rvExpress.setLayoutManager(new LinearLayoutManager(this));
            DeliveryAdapter adapter = new DeliveryAdapter(this, list_delivery, area_express);
            rvExpress.setAdapter(adapter);
            // A tapped row passes its logistics_order to paste.
            adapter.setOnItemClickListener(new DeliveryAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    paste.open(list_delivery.get(position).logistics_order);
                }
            });
        }
        // Products are always parsed, whether or not an express section exists.
        list_prodicts = JsonUtil.toJSONArray(JsonUtil.getJsonData(d, "products"), ProductsBean.class);
        rvProducts.setLayoutManager(new LinearLayoutManager(this));
        ProductsAdapter adapter = new ProductsAdapter(this, list_prodicts,area_products);
        rvProducts.setAdapter(adapter);
        // Dismissed only after both lists have their adapters.
        progressDialog.dismiss();
    }

    /**
     * Reads the static texts of the page from the "data" object of the local unit data.
     */
    private void bindLocalData(JSONObject pbObj) {
        tvTopbarTitle.setText(JsonUtil.getJsonData(pbObj, "data.topbar.title"));
        String leftIcon = JsonUtil.getJsonData(pbObj, "data.topbar.btn_left.icon");
        // The icon name is turned into an image address and then drawn tinted with Style.gray2.
        String leftUrl = SkbApp.style.iconStr(leftIcon);
        CommonUtil.bindImgWithColor(leftUrl, Style.gray2, ivTopbarLeft);
        cmdtype = JsonUtil.getJsonData(pbObj, "data.topbar.btn_left.cmd_click.cmdType");
        tvOrderInfo.setText(JsonUtil.getJsonData(pbObj, "data.area_info.label"));
        // Each label gets a full-width colon appended, e.g. "Amount" becomes "Amount：".
        tvOrderMoneyLabel.setText(JsonUtil.getJsonData(pbObj, "data.area_info.text_amount")+"：");
        tvOrderNoLabel.setText(JsonUtil.getJsonData(pbObj, "data.area_info.text_no")+"：");
        tvOrderTimeLabel.setText(JsonUtil.getJsonData(pbObj, "data.area_info.text_time")+"：");
        tvExpressInfo.setText(JsonUtil.getJsonData(pbObj, "data.area_express.label"));
        tvProductsInfo.setText(JsonUtil.getJsonData(pbObj, "data.area_products.label"));
        tvPromptLabel.setText(JsonUtil.getJsonData(pbObj, "data.area_prompt.label"));
        // The prompt text is a JSON array stored as a string; it is parsed here and handed to
        // PromptAdapter.
        String str = JsonUtil.getJsonData(pbObj, "data.area_prompt.text");
        JSONArray js = JsonUtil.toJSONArray(str);
        rvPrompt.setLayoutManager(new LinearLayoutManager(this));
        PromptAdapter adapter = new PromptAdapter(this,js);
        rvPrompt.setAdapter(adapter);

        // Stored for setData, which runs later in the same callback.
        currency = JsonUtil.getJsonData(pbObj, "data.area_products.currency");
        area_express = JsonUtil.getJsonData(pbObj, "data.area_express");
        text_address = JsonUtil.getJsonData(pbObj, "data.area_express.text_address");
        area_products = JsonUtil.getJsonData(pbObj, "data.area_products");
    }

    /**
     * Applies the fixed Style colours before any data is shown.
     */
    private void init() {
        llView.setBackgroundColor(Style.gray5);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray5);

        tvTopbarTitle.setTextColor(Style.black1);
        tvExpressInfo.setTextColor(Style.black1);
        tvProductsInfo.setTextColor(Style.black1);
        tvPromptLabel.setTextColor(Style.black1);
        tvUserName.setTextColor(Style.black1);
        tvUserPhone.setTextColor(Style.black1);
        tvOrderTime.setTextColor(Style.gray1);
        tvOrderNo.setTextColor(Style.gray1);
        tvOrderTimeLabel.setTextColor(Style.gray2);
        tvOrderNoLabel.setTextColor(Style.gray2);
        tvOrderMoneyLabel.setTextColor(Style.gray2);
        tvUserAddress.setTextColor(Style.gray2);

        tvStatus.setTextColor(Style.themeA1);
        tvOrderMoney.setTextColor(Style.themeA1);

        vOrderInfo.setBackgroundColor(Style.themeA1);
        vProductsInfo.setBackgroundColor(Style.themeA1);
        vPrompt.setBackgroundColor(Style.themeA1);

        // The title gets fontsize(32, false); the section labels and the user name get
        // fontsize(30, false); the other texts keep their layout sizes.
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(32, false));
        tvOrderInfo.setTextSize(SkbApp.style.fontsize(30, false));
        tvExpressInfo.setTextSize(SkbApp.style.fontsize(30, false));
        tvProductsInfo.setTextSize(SkbApp.style.fontsize(30, false));
        tvPromptLabel.setTextSize(SkbApp.style.fontsize(30, false));
        tvUserName.setTextSize(SkbApp.style.fontsize(30, false));
    }

    @Override
    public void onBackPressed() {
        // Runs the server-given back command once it has arrived; until then the default back
        // handling applies.
        if (cmdtype == null || cmdtype.isEmpty()) {
            super.onBackPressed();
            return;
        }
        Pdu.cmd.run(this,cmdtype,null);
    }
}
