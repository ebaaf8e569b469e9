/*
 * Lets the user pick coupons for a set of products and returns the server's priced result to the
 * calling screen. initData reads the products, page data and already chosen coupon ids from the
 * intent. initView builds the top bar and both lists from the page data. doBusiness sorts the
 * user's stored coupons into a multi-select money list and a single-select discount list, marking
 * each coupon as chosen, free or unusable. A tap in one list clears the usable choices in the
 * other, and the confirm button sends the chosen ids to the server and finishes with result code 2
 * on success.
 */
package cn.net.eldatia.liantigou.finance.units.user_transaction.page;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;
import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.pdu.widget.Alert;
import cn.net.eldatia.liantigou.finance.ui.base.BaseActivity;
import cn.net.eldatia.liantigou.finance.units.coupon_my.adapter.MyCouponAdapter;
import cn.net.eldatia.liantigou.finance.units.coupon_my.model.MyCouponModel;
import cn.net.eldatia.liantigou.finance.units.user_transaction.adapter.SelectCouponAdapter;
import cn.net.eldatia.liantigou.finance.units.user_transaction.model.SelectCouponBean;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.DensityUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.eldatia.liantigou.finance.utils.ScreenUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class SelectCouponActivity extends BaseActivity {

  @BindView(R.id.activity_select_coupon)
  LinearLayout activitySelectCoupon;
  @BindView(R.id.iv_topbar_left)
  ImageView ivTopbarLeft;
  @BindView(R.id.tv_topbar_title)
  TextView tvTopbarTitle;
  @BindView(R.id.tv_label1)
  TextView tvLabel1;
  @BindView(R.id.tv_label2)
  TextView tvLabel2;
  @BindView(R.id.rv_money)
  RecyclerView rvMoney;
  @BindView(R.id.ll_money)
  LinearLayout llMoney;
  @BindView(R.id.rv_discount)
  RecyclerView rvDiscount;
  @BindView(R.id.ll_discount)
  LinearLayout llDiscount;
  @BindView(R.id.tv_btn)
  TextView tvBtn;
  @BindView(R.id.tv_select)
  TextView tvSelect;
  /*传递的区域数据*/
  private String products;
  /**
   * Parsed form of products; doBusiness reads no, amount and coupon_tag from each entry.
   */
  private JSONArray productsArray;
  /*page数据*/
  private String pageData;
  /*传递过来的优惠券*/
  private String coupons;
  /**
   * Bean copies of the two coupon arrays; their select values ("0" free, "1" chosen, "2" unusable)
   * are the state that the click handlers change and get_money reads.
   */
  private List<SelectCouponBean> money_list;
  private List<SelectCouponBean> discount_list;
  SelectCouponAdapter moneyAdapter;
  SelectCouponAdapter discountAdapter;
  /**
   * Template from area_btn.text1 whose "-" characters are replaced by the current selection count.
   */
  private String selectLabel;
  /**
   * The area_list section of the page data, used for the two section labels and passed to both
   * adapters.
   */
  private JSONObject area_list;

  @Override
  public void initData(Bundle savedInstanceState) {
    // All three extras are JSON strings; coupons is a list of coupon ids to show as already
    // chosen, and doBusiness marks none as chosen when it parses to null.
    products = getIntent().getStringExtra("products");
    /* {"no":"6","is_usable":"0","is_debt":"0","amount":"10","coupon_tag":["27","2"]}*/
    productsArray = JsonUtil.toJSONArray(products);
    pageData = getIntent().getStringExtra("coupon");
    coupons = getIntent().getStringExtra("coupons");
  }

  @Override
  public int bindLayout() {
    return R.layout.activity_select_coupon;
  }

  @SuppressLint("WrongConstant")
  @Override
  public void initView(Bundle savedInstanceState, View view) {
    ButterKnife.bind(this, view);
    // One shape serves as the divider for both lists: a white bar as wide as the screen and 10dp
    // tall, drawn between rows.
    GradientDrawable shape = new GradientDrawable();
    shape.setColor(Style.white1);
    shape.setSize(ScreenUtils.getScreenWidth(), DensityUtil.dp2px(this, 10));
    DividerItemDecoration divider = new DividerItemDecoration(this,
            DividerItemDecoration.VERTICAL);
    divider.setDrawable(shape);

    rvMoney.addItemDecoration(divider);
    rvMoney.setLayoutManager(new LinearLayoutManager(this));
    // Nested scrolling is turned off on both lists, so neither takes part in nested scrolling on
    // its own.
    rvMoney.setNestedScrollingEnabled(false);

    rvDiscount.addItemDecoration(divider);
    rvDiscount.setLayoutManager(new LinearLayoutManager(this));
    rvDiscount.setNestedScrollingEnabled(false);
    JSONObject jsonObject = JsonUtil.toJSONObject(pageData);
    String title = JsonUtil.getJsonData(jsonObject, "topbar.title");
    String leftIcon = JsonUtil.getJsonData(jsonObject, "topbar.btn_left.icon");
    // The icon key from the page data is mapped through the app style before it is tinted gray and
    // bound.
    leftIcon = SkbApp.style.iconStr(leftIcon);
    CommonUtil.bindImgWithColor(leftIcon, Style.gray2, ivTopbarLeft);
    tvTopbarTitle.setText(title);

    String btn = JsonUtil.getJsonData(jsonObject, "area_btn.text2");
    tvBtn.setText(btn);

    // Kept for the click handlers, which build the selection count text from it.
    selectLabel = JsonUtil.getJsonData(jsonObject, "area_btn.text1");

    area_list = jsonObject.getJSONObject("area_list");
    tvLabel1.setText(JsonUtil.getJsonData(area_list, "text1"));
    tvLabel2.setText(JsonUtil.getJsonData(area_list, "text2"));
  }

  @Override
  public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {

  }

  @Override
  public void reload(String options) {

  }

  @Override
  public void doBusiness() {

    MyCouponModel model = new MyCouponModel();
    JSONArray getCouponsArray = JsonUtil.toJSONArray(coupons);
    JSONArray addArray = new JSONArray();
    JSONArray noAddArray = new JSONArray();
    // Two empty arrays are handed to the model, and after the per-product pass they are read back
    // from the model, so the code below works on whatever the model holds at that point.
    model.setAddArray(addArray);
    model.setNoAddArray(noAddArray);
    // All of the user's stored coupons, taken from the shared data store under p.user.coupon.
    JSONArray allDataArray = Pdu.dp.getJsonArray("p.user.coupon");
    /*遍历选中区域是否有可用优惠券*/
    double amount = 0;
    for (int i = 0; i < productsArray.size(); i++) {
      String no = productsArray.getJSONObject(i).getString("no");
      JSONArray coupontagArray = productsArray.getJSONObject(i).getJSONArray("coupon_tag");
      // Called once per product with its number and coupon tags; the add, no-add and total arrays
      // read below come from these calls.
      model.getDataByIsAdd(allDataArray, no, coupontagArray);
    }
    addArray = model.getAddArray();
    noAddArray = model.getNoAddArray();
    /*之前可使用优惠券的数据*/
    JSONArray totalArray = model.getTotalArray();

    /*可使用优惠券的商品金额合计*/
    for (int i = 0; i < productsArray.size(); i++) {
      String no = productsArray.getJSONObject(i).getString("no");
      JSONArray coupontagArray = productsArray.getJSONObject(i).getJSONArray("coupon_tag");
      boolean canCoupon = model.productCanUseCoupon(totalArray, no, coupontagArray);
      if (canCoupon) {
        amount += productsArray.getJSONObject(i).getDouble("amount");
      }
    }

    for (int i = 0; i < addArray.size(); i++) {
      boolean isSelect = false;
      // getFloatValue yields 0 for a missing preq, so a cash coupon without one passes the amount
      // check.
      Float preq = addArray.getJSONObject(i).getFloatValue("preq");
      String type = addArray.getJSONObject(i).getString("type");
      // pd_from is in seconds, and multiplying by 1000 lets it be compared with the millisecond
      // clock; a coupon whose start time is still ahead is marked unusable whatever the amount
      // check said.
      long time = addArray.getJSONObject(i).getLongValue("pd_from") * 1000;
      // Only cash coupons have a spend threshold; any other type passes on amount.
      if (type.equals("cash")) {
        if (amount >= preq) {
          isSelect = true;
        }
      } else {
        isSelect = true;
      }

      if (time <= System.currentTimeMillis()) {
      } else {
        isSelect = false;
      }
      if (isSelect) {

        // A usable coupon starts as chosen ("1") only if its id is among the ids passed in;
        // otherwise it starts free ("0").
        if (getCouponsArray != null) {
          boolean isCheck = false;
          for (int j = 0; j < getCouponsArray.size(); j++) {
            String id = getCouponsArray.getString(j);
            if (id.equals(addArray.getJSONObject(i).getString("id"))) {
              isCheck = true;
              break;
            } else {
              isCheck = false;
            }
          }
          if (isCheck) {
            addArray.getJSONObject(i).put("select", "1");
          } else {
            addArray.getJSONObject(i).put("select", "0");
          }
        } else {
          addArray.getJSONObject(i).put("select", "0");
        }
      } else {
        /*select这里选2，说明不可使用*/
        addArray.getJSONObject(i).put("select", "2");
      }
    }


    // No-add coupons go through the same checks in a different order, and continue skips the
    // chosen-state step once a coupon has been marked unusable.
    for (int i = 0; i < noAddArray.size(); i++) {
      Float preq = noAddArray.getJSONObject(i).getFloatValue("preq");
      String type = noAddArray.getJSONObject(i).getString("type");
      long time = noAddArray.getJSONObject(i).getLongValue("pd_from") * 1000;
      if (time <= System.currentTimeMillis()) {
      } else {
        noAddArray.getJSONObject(i).put("select", "2");
        continue;
      }

      if (type.equals("cash")) {
        if (amount >= preq) {
        } else {
          noAddArray.getJSONObject(i).put("select", "2");
          continue;
        }
      }

      if (getCouponsArray != null) {
        boolean isCheck = false;
        for (int j = 0; j < getCouponsArray.size(); j++) {
          String id = getCouponsArray.getString(j);
          if (id.equals(noAddArray.getJSONObject(i).getString("id"))) {
            isCheck = true;
            break;
          } else {
            isCheck = false;
          }
        }
        if (isCheck) {
          noAddArray.getJSONObject(i).put("select", "1");
        } else {
          noAddArray.getJSONObject(i).put("select", "0");
        }
      } else {
        noAddArray.getJSONObject(i).put("select", "0");
      }
    }

    // A lone add coupon is moved into the single-select list, appended if it is cash and put first
    // otherwise. The add list is then emptied, so the money section is not shown.
    if (addArray.size() == 1) {
      if (addArray.getJSONObject(0).getString("type").equals("cash")) {
        noAddArray.add(addArray.getJSONObject(0));
      } else {
        noAddArray.add(0, addArray.getJSONObject(0));
      }
      addArray.clear();
    }


    // toJavaList copies select and id into separate beans; from here on the beans, not the JSON
    // objects, carry the selection state, and each adapter receives both.
    money_list = addArray.toJavaList(SelectCouponBean.class);
    moneyAdapter = new SelectCouponAdapter(this, addArray, money_list, area_list);
    rvMoney.setAdapter(moneyAdapter);

    discount_list = noAddArray.toJavaList(SelectCouponBean.class);
    discountAdapter = new SelectCouponAdapter(this, noAddArray, discount_list, area_list);
    rvDiscount.setAdapter(discountAdapter);


    // Final copies let the anonymous listeners refer to the arrays after the earlier
    // reassignments.
    final JSONArray finaladdArray = addArray;
    final JSONArray finalnoAddArray = noAddArray;
    moneyAdapter.setOnItemClickListener(new MyCouponAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        /*2表示不能选中*/
        String select = money_list.get(position).select;
        // Money coupons are multi-select: a tap toggles only this entry, and entries marked "2"
        // ignore taps.
        if (select.equals("2")) {
        } else {
          if (select.equals("0")) {
            money_list.get(position).select = "1";
          } else {
            money_list.get(position).select = "0";
          }
          moneyAdapter.setData(finaladdArray, money_list);

          // Choosing in the money list clears every usable discount choice, so after the tap only
          // money coupons remain chosen.
          for (int i = 0; i < discount_list.size(); i++) {
            if (discount_list.get(i).select.equals("2")) {
            } else {
              discount_list.get(i).select = "0";
            }
          }
          discountAdapter.setData(finalnoAddArray, discount_list);


          int selectedCount = 0;
          for (int i = 0; i < money_list.size(); i++) {
            if (money_list.get(i).select.equals("1")) {
              selectedCount++;
            }
          }

          // String.replace swaps every "-" in the template; with two money coupons chosen, each
          // "-" becomes "2".
          String num = selectLabel.replace("-", String.valueOf(selectedCount));
          tvSelect.setText(num);
        }

      }
    });

    discountAdapter.setOnItemClickListener(new MyCouponAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        /*2表示不能选中*/
        String select = discount_list.get(position).select;
        if (select.equals("2")) {
        } else {

          // Discount coupons are single-select: the tapped one toggles and every other usable one
          // is cleared, so selectedCount ends as 1 or 0.
          int selectedCount = 0;
          for (int i = 0; i < discount_list.size(); i++) {
            if (i == position) {
              if (discount_list.get(i).select.equals("1")) {
                discount_list.get(i).select = "0";
              } else {
                discount_list.get(i).select = "1";
                selectedCount++;
              }
            } else {
              if (discount_list.get(i).select.equals("2")) {
              } else {
                discount_list.get(i).select = "0";
              }
            }

          }
          discountAdapter.setData(finalnoAddArray, discount_list);


          // Any discount tap, including one that deselects, also clears all usable money choices.
          for (int i = 0; i < money_list.size(); i++) {
            if (money_list.get(i).select.equals("2")) {
            } else {
              money_list.get(i).select = "0";
            }
          }
          moneyAdapter.setData(finaladdArray, money_list);

          String num = selectLabel.replace("-", String.valueOf(selectedCount));
          tvSelect.setText(num);
        }

      }
    });

    // The money section is shown only when it holds coupons; when its single coupon was moved
    // above, it is left as laid out.
    if (money_list.size() > 0) {
      llMoney.setVisibility(View.VISIBLE);
    }

    // The discount section is shown whenever it holds coupons.
    if (discount_list.size() > 0) {
      llDiscount.setVisibility(View.VISIBLE);
    }
  }

  @OnClick({R.id.ll_topbar_Left, R.id.tv_btn})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ll_topbar_Left:
        finish();
        break;
      case R.id.tv_btn:
        get_money();
        break;
    }
  }

  /**
   * Collects the chosen ids, money ones first and then the discount one, adds them as coupons to
   * the unit's construct parameters, and calls the get_money API with the result.
   */
  private void get_money() {
    JSONArray array = new JSONArray();
    for (int i = 0; i < money_list.size(); i++) {
      if (money_list.get(i).select.equals("1")) {
        array.add(money_list.get(i).id);
      }
    }

    for (int i = 0; i < discount_list.size(); i++) {
      if (discount_list.get(i).select.equals("1")) {
        array.add(discount_list.get(i).id);
      }
    }

    JSONObject json = JsonUtil.toJSONObject(unit.constructParam);
    json.put("coupons", array);
    String param = json.toJSONString();

    // The loading indicator is stopped in both the response callback and the error callback.
    loading.start();
    Api api = new Api(unit.unitKey, "get_money", param, new ApiCallBack() {
      @Override
      public void onResponse(String response, boolean isServer) {
        loading.finish();
        JSONObject jsonObject = JsonUtil.toJSONObject(response);
        // A response that does not parse as JSON shows an alert, while a missing rt or a false s
        // leaves the screen open with no message.
        if (jsonObject == null) {
          Alert.open("服务器忙");
        } else {
          JSONObject rt = jsonObject.getJSONObject("rt");
          if (rt != null) {
            boolean success = rt.getBoolean("s");
            if (success) {
              String cost_coupons = JsonUtil.getJsonData(rt, "d.cost_coupons");
              String cost_payment = JsonUtil.getJsonData(rt, "d.cost_payment");
              String cost_balance = JsonUtil.getJsonData(rt, "d.cost_balance");
              // The caller receives the three cost strings and the chosen id array as JSON, under
              // result code 2.
              Intent intent = new Intent();
              intent.putExtra("cost_coupons", cost_coupons);
              intent.putExtra("cost_payment", cost_payment);
              intent.putExtra("cost_balance", cost_balance);
              intent.putExtra("coupons",array.toJSONString());
              setResult(2, intent);
              finish();
            }
          }
        }
      }

      @Override
      public void onError(String message) {
        loading.finish();
        Alert.open("网络错误");
      }
    }, this);
    api.request();
  }
}
