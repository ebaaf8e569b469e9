/*
 * Runs checkout. Once the unit's data and the server's order summary arrive, it fills in the rows,
 * address, payment choices and cost, and the user can then change coupons, address and payment
 * before paying. Paying runs submitOrder, pay and checkOrder in turn and ends in paid. made links
 * these steps: it holds the submitted order so a failed or cancelled payment can be retried
 * without submitting again, and it is cleared whenever the coupons or the address change. page and
 * order stay null until onConstructUnitData succeeds.
 */
package cn.net.eldatia.liantigou.finance.units.user_transaction.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;
import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.AtyManager;
import cn.net.eldatia.liantigou.finance.pdu.utils.BaseUnitActivity;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.pdu.widget.Alert;
import cn.net.eldatia.liantigou.finance.ui.base.BaseActivity;
import cn.net.eldatia.liantigou.finance.units.user_transaction.adapter.UserTransactionAdapter;
import cn.net.eldatia.liantigou.finance.units.user_transaction.model.UserTransactionAreaBean;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.eldatia.liantigou.finance.utils.ShoppingcartUtil;
import cn.net.eldatia.liantigou.finance.widgets.MyDividLine;
import cn.net.eldatia.liantigou.finance.widgets.edittext.MaterialEditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.util.Map;

/**
 * Checkout. The server builds it from what is bought (constructParam: the cart's or a product's
 * products [{no, count}], or a guide's product and case): rt.d.area_list, groups of rows (what is
 * bought, then the coupon row), rt.d.products for the coupon picker, the amounts, and for goods that
 * are delivered (rt.d.express) the user's address. Paying sends "submit_order", which makes the
 * order, and pays it with Alipay; a payment made ("get_order" says it is paid) takes the user back
 * to the page that opened checkout, which shows its data again and, a shop page, runs its
 * payment_success.
 */
public class UserTransactionActivity extends BaseActivity {
    ImageView ivTopbarLeft;
    TextView tvTopbarTitle;
    View topbarUnderline;
    TextView tvTransactionTitle;
    EasyRecyclerView ervTransaction;
    LinearLayout llAreaTransaction;
    LinearLayout llChongzhi;
    TextView tvAddressLabel;
    TextView tvUserNamePhone;
    MyDividLine ivDashed;
    TextView tvUserAddress;
    ImageView ivAddressBack;
    TextView tvPaymentTitle;
    TextView tvAmountUnit;
    MaterialEditText etAmountDefault;
    TextView tvAmountDefault;
    TextView tvPaymentLabel;
    TextView tvWx;
    ImageView ivWxRight;
    TextView tvAlipay;
    ImageView ivAlipayRight;
    LinearLayout llAreaAddress;
    LinearLayout llView;
    TextView tvPriceLabel;
    TextView tvPrice;
    TextView tvCouponValue;
    TextView tvPay;
    LinearLayout activityUserTranscation;
    LinearLayout llAreaPaymentOap;
    LinearLayout llWx;
    LinearLayout llAlipay;
    ImageView ivWxLeft;
    ImageView ivAlipayLeft;
    TextView tvExplainTitle;
    TextView tvExplainContent;
    LinearLayout llAreaExplain;

    /**
     * page holds the unit's layout texts (the data of curUnitData), and order holds the server's
     * summary rt.d.
     */
    private JSONObject page;
    private JSONObject order;
    private UserTransactionAdapter adapter;
    /**
     * The row of type "coupon" from area_list, kept so showCost can write the discount into it; if
     * several are sent the last one wins, and it stays null when none is sent.
     */
    private UserTransactionAreaBean couponRow;
    private String currency;
    private String iconSelect;
    private String iconUnselect;
    /** The payment chosen: "alipay" or "wx". */
    private String paymenttype;
    /** The coupons picked, their ids. */
    private JSONArray coupons = new JSONArray();
    private JSONObject address;
    /** The order made for the coupons picked and not paid yet ({no, payinfo}), or null. */
    private JSONObject made;

    @Override
    public void initData(Bundle extras) {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_transaction;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        topbarUnderline.setBackgroundColor(Style.gray4);
        llView.setBackgroundColor(Style.gray5);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        for (TextView title : new TextView[]{tvTransactionTitle, tvPaymentLabel, tvAddressLabel, tvExplainTitle}) {
            title.setTextColor(Style.black1);
            title.setTextSize(SkbApp.style.fontsize(30, false));
        }
        tvExplainContent.setTextColor(Style.gray3);
        tvPrice.setTextColor(Style.themeA1);
        tvCouponValue.setTextColor(Style.gray3);
        tvPay.setBackgroundColor(Style.themeA1);
        ervTransaction.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UserTransactionAdapter(this);
        ervTransaction.setAdapter(adapter);
        // Tapping the coupon row opens the picker through selectCoupon.
        adapter.setOnItemCouponListener(new UserTransactionAdapter.OnItemCouponListener() {
            @Override
            public void onItemDisc(String curid) {
                selectCoupon();
            }
        });
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        JSONObject rt = JsonUtil.getJSONObject(JsonUtil.toJSONObject(serverResData), "rt");
        // A missing rt or a false s shows the server's message and closes checkout, so nothing
        // below runs on a failed answer.
        if (rt == null || !rt.getBooleanValue("s")) {
            Alert.open(JsonUtil.getJsonData(rt, "d.msg"));
            finish();
            return;
        }
        page = JsonUtil.getJSONObject(JsonUtil.toJSONObject(curUnitData), "data");
        order = rt.getJSONObject("d");
        currency = JsonUtil.getJsonData(page, "area_buy.currency");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(page, "topbar.btn_left.icon")), Style.gray2, ivTopbarLeft);
        tvTopbarTitle.setText(JsonUtil.getJsonData(page, "topbar.title"));
        tvTransactionTitle.setText(JsonUtil.getJsonData(page, "area_transaction.title"));
        tvExplainTitle.setText(JsonUtil.getJsonData(page, "area_explain.title"));
        tvExplainContent.setText(JsonUtil.getJsonData(page, "area_explain.content"));
        tvPriceLabel.setText(JsonUtil.getJsonData(page, "area_buy.label"));
        tvPay.setText(JsonUtil.getJsonData(page, "area_buy.btn"));

        JSONArray groups = order.getJSONArray("area_list");
        // Groups are added one after another with an empty-string entry between them, so two
        // groups of three rows give seven entries.
        for (int i = 0; groups != null && i < groups.size(); i++) {
            if (i > 0) {
                adapter.add("");
            }
            for (UserTransactionAreaBean row : groups.getJSONArray(i).toJavaList(UserTransactionAreaBean.class)) {
                if ("coupon".equals(row.type)) {
                    couponRow = row;
                }
                adapter.add(row);
            }
        }

        // Only delivered goods show the address block; otherwise address stays null, is never
        // demanded, and is sent as null.
        if (order.getBooleanValue("express")) {
            llAreaAddress.setVisibility(View.VISIBLE);
            ivDashed.setVisibility(View.VISIBLE);
            tvAddressLabel.setText(JsonUtil.getJsonData(page, "area_address.label"));
            CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(page, "area_address.icon")), Style.gray3, ivAddressBack);
            showAddress(order.getJSONObject("address"));
        }

        tvPaymentLabel.setText(JsonUtil.getJsonData(page, "area_payment.label"));
        iconSelect = SkbApp.style.iconStr(JsonUtil.getJsonData(page, "area_payment.icon_select"));
        iconUnselect = SkbApp.style.iconStr(JsonUtil.getJsonData(page, "area_payment.icon_unselect"));
        // wx is offered before alipay, so when both exist wx starts chosen; if neither is offered,
        // paymenttype stays null and choosePayment draws both icons unselected.
        showPayment("wx", llWx, ivWxLeft, tvWx);
        showPayment("alipay", llAlipay, ivAlipayLeft, tvAlipay);
        choosePayment(paymenttype);
        // The first figures shown are the server's cost_coupons and cost_payment; later ones come
        // back from the picker.
        showCost(order.getString("cost_coupons"), order.getString("cost_payment"));
    }

    /** Shows the payment named in the page's area_payment (none there, not offered); the first offered is chosen. */
    private void showPayment(String type, LinearLayout row, ImageView icon, TextView label) {
        JSONObject payment = JsonUtil.getJSONObject(JsonUtil.getJSONObject(page, "area_payment"), type);
        if (payment == null) {
            return;
        }
        row.setVisibility(View.VISIBLE);
        label.setText(payment.getString("label"));
        label.setTextColor(Style.gray1);
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(payment.getString("icon")), Style.themeA1, icon);
        if (paymenttype == null) {
            paymenttype = type;
        }
    }

    private void choosePayment(String type) {
        paymenttype = type;
        // Each icon checks type on its own, so a null or unknown type leaves both unselected.
        CommonUtil.bindImgWithColor("wx".equals(type) ? iconSelect : iconUnselect, "wx".equals(type) ? Style.themeA1 : Style.gray4, ivWxRight);
        CommonUtil.bindImgWithColor("alipay".equals(type) ? iconSelect : iconUnselect, "alipay".equals(type) ? Style.themeA1 : Style.gray4, ivAlipayRight);
    }

    private void showCost(String costCoupons, String costPayment) {
        tvPrice.setText(currency + costPayment);
        // Only a positive coupon cost counts. "5" with currency "¥" shows text_coupon + "¥5" and
        // puts "-¥5" in the coupon row, while "", null or "0" clears both. A non-numeric value
        // makes parseFloat throw.
        boolean discounted = !TextUtils.isEmpty(costCoupons) && Float.parseFloat(costCoupons) > 0;
        tvCouponValue.setText(discounted ? JsonUtil.getJsonData(page, "area_buy.text_coupon") + currency + costCoupons : "");
        if (couponRow != null) {
            couponRow.couponMoney = discounted ? "-" + currency + costCoupons : "";
            // Every row is redrawn because the coupon row's position is not tracked.
            adapter.notifyDataSetChanged();
        }
    }

    /** The address chosen ({consignee, phone, text, address}), or the page's prompt when there is none. */
    private void showAddress(JSONObject chosen) {
        address = chosen;
        if (address == null) {
            tvUserNamePhone.setText(JsonUtil.getJsonData(page, "area_address.text"));
            tvUserAddress.setText("");
        } else {
            tvUserNamePhone.setText(address.getString("consignee") + "  " + address.getString("phone"));
            // Commas in the region text become spaces before the street line is added, so "A,B,C"
            // with "D 1" gives "A B C D 1".
            tvUserAddress.setText(address.getString("text").replace(",", " ") + " " + address.getString("address"));
        }
    }

    /** The coupon picker, with what it needs: the products, its page and the coupons picked. */
    private void selectCoupon() {
        Intent intent = new Intent(this, SelectCouponActivity.class);
        intent.putExtra("unit", unit);
        intent.putExtra("products", order.getJSONArray("products").toJSONString());
        intent.putExtra("coupon", JsonUtil.getJsonData(page, "coupon"));
        // The picker starts from the ids picked so far; request code 1 is what onActivityResult
        // matches.
        intent.putExtra("coupons", coupons.toJSONString());
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 with data carries a new selection; any other return leaves coupons,
        // costs and made unchanged.
        if (requestCode == 1 && resultCode == 2 && data != null) {
            coupons = JsonUtil.toJSONArray(data.getStringExtra("coupons"));
            // An order submitted with the old coupons would not match the new ones, so the next
            // pay submits again.
            made = null;
            showCost(data.getStringExtra("cost_coupons"), data.getStringExtra("cost_payment"));
        }
    }

    /** An address chosen on the address page: options is its AddressBean. */
    @Override
    public void reload(String options) {
        JSONObject chosen = JsonUtil.toJSONObject(options);
        // Answers without a consignee key are ignored and leave the current address as it is.
        if (chosen != null && chosen.containsKey("consignee")) {
            made = null;
            showAddress(chosen);
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, JsonUtil.getJsonData(page, "topbar.btn_left.cmd_click.cmdType"),
                        JsonUtil.getJsonData(page, "topbar.btn_left.cmd_click.param"));
                break;
            case R.id.ll_area_address:
                Pdu.cmd.run(this, JsonUtil.getJsonData(page, "area_address.cmd_click.cmdType"),
                        JsonUtil.getJsonData(page, "area_address.cmd_click.param"));
                break;
            case R.id.ll_wx:
                choosePayment("wx");
                break;
            case R.id.ll_alipay:
                choosePayment("alipay");
                break;
            case R.id.tv_pay:
                // Until the server answer arrives, page and order are null, so pay does nothing.
                if (page == null) {
                    break;
                }
                // Delivered goods need an address first, and the address prompt doubles as the
                // warning. An existing made is paid again instead of submitting a second order.
                if (order.getBooleanValue("express") && address == null) {
                    Alert.open(JsonUtil.getJsonData(page, "area_address.text"));
                } else if (made != null) {
                    pay(made);
                } else {
                    submitOrder();
                }
                break;
        }
    }

    /** submit_order {constructParam..., coupons, paymenttype, address}: the order, {no, payinfo}, to pay. */
    private void submitOrder() {
        // The purchase description from constructParam is the base, so the server sees the same
        // products or guide it built checkout from, plus the coupons, payment and address chosen
        // here.
        JSONObject param = JsonUtil.toJSONObject(unit.constructParam);
        param = param == null ? new JSONObject() : param;
        param.put("coupons", coupons);
        param.put("paymenttype", paymenttype);
        param.put("address", address == null ? null : address.getString("id"));
        // loading is finished on both the response path and the error path.
        loading.start();
        new Api(unit.unitKey, "submit_order", param.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String response, boolean dpIsUpdated) {
                loading.finish();
                JSONObject rt = JsonUtil.getJSONObject(JsonUtil.toJSONObject(response), "rt");
                if (rt == null) {
                    Alert.open("服务器忙");
                } else if (rt.getBooleanValue("s")) {
                    // Stored before paying so a cancelled or failed payment can be retried with
                    // the same order.
                    made = rt.getJSONObject("d");
                    pay(made);
                } else {
                    Alert.open(JsonUtil.getJsonData(rt, "d.msg"));
                }
            }

            @Override
            public void onError(String msg) {
                loading.finish();
                Alert.open(msg);
            }
        }, this).request();
    }

    /** Pays the order with Alipay, which blocks: off the main thread, the answer back on it. */
    private void pay(final JSONObject made) {
        // Only "alipay" goes on; "wx" or null stop here with a fixed message, and made is kept.
        if (!"alipay".equals(paymenttype)) {
            Alert.open("暂不支持该支付方式");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the payment screen returns, so it must run off the main
                // thread; true asks the SDK to show its loading view.
                final Map<String, String> result = new PayTask(UserTransactionActivity.this).payV2(made.getString("payinfo"), true);
                // The result goes back to the main thread because the alerts and the next API call
                // touch the UI.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only resultStatus "9000" leads to the server check. Any other status
                        // shows the SDK's memo or a fixed text, and made stays for another try.
                        if ("9000".equals(result.get("resultStatus"))) {
                            checkOrder(made.getString("no"));
                        } else {
                            Alert.open(TextUtils.isEmpty(result.get("memo")) ? "支付未完成" : result.get("memo"));
                        }
                    }
                });
            }
        }).start();
    }

    /** get_order {no}: whether the server has the order paid (the payment's own word is not enough). */
    private void checkOrder(String no) {
        JSONObject param = new JSONObject();
        param.put("no", no);
        loading.start();
        new Api(unit.unitKey, "get_order", param.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String response, boolean dpIsUpdated) {
                loading.finish();
                JSONObject rt = JsonUtil.getJSONObject(JsonUtil.toJSONObject(response), "rt");
                // The server's message is shown whatever the outcome; only a true s goes on to
                // paid.
                Alert.open(JsonUtil.getJsonData(rt, "d.msg"));
                if (rt != null && rt.getBooleanValue("s")) {
                    paid();
                }
            }

            @Override
            public void onError(String msg) {
                loading.finish();
                Alert.open(msg);
            }
        }, this).request();
    }

    /**
     * What is bought leaves the cart; the page that opened checkout shows its data again and, when it
     * has one, runs its payment_success.
     */
    private void paid() {
        // When constructParam has no products, the list is null and the loop does nothing.
        JSONArray products = JsonUtil.toJSONArray(JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "products"));
        for (int i = 0; products != null && i < products.size(); i++) {
            ShoppingcartUtil.getInstance().delete(products.getJSONObject(i).getString("no"));
        }
        // Checkout closes with "reload", and only then is the current activity read and treated as
        // the page beneath.
        Pdu.cmd.run(this, "closeUnit", CommonUtil.genClickEventJson("", null, "reload"));
        Activity opener = AtyManager.getInstance().currentActivity();
        // payment_success runs only when that activity is a unit page with a unit, and it is
        // opened under that unit's own unitKey.
        if (opener instanceof BaseUnitActivity && ((BaseUnitActivity) opener).unit != null) {
            Pdu.cmd.run(opener, "openUnit", CommonUtil.genClickEventJson(((BaseUnitActivity) opener).unit.unitKey, null, "payment_success"));
        }
    }
}
