/*
 * Shows a product search screen built from the unit's JSON config, with hot-search tags, saved
 * history tags and a result list. doBusiness creates the product lists and then calls
 * constructUnitData. onConstructUnitData sets up the topbar, both tag areas and the result
 * adapter, and fills list_products from the data store's store.products. A search starts from the
 * keyboard search key or a tag tap and goes to getResult. getResult saves the keyword in local
 * history, capped at nine, and filters list_products by name or keywords. It refills the adapter
 * once Glide has loaded the placeholder image.
 */
package cn.net.eldatia.liantigou.finance.units.shop_productlist.page;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.liantigou.pdu.Pdu;
import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.pdu.widget.Alert;
import cn.net.eldatia.liantigou.finance.ui.base.BaseActivity;
import cn.net.eldatia.liantigou.finance.units.shop_productlist.adapter.ProductListAdapter;
import cn.net.eldatia.liantigou.finance.units.shop_productlist.adapter.TagsAdapter;
import cn.net.eldatia.liantigou.finance.units.shop_productlist.model.ProductListBean;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.DrawableUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.eldatia.liantigou.finance.utils.ShoppingcartUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Listens to its own search field: editor actions start a search and touches bring the cursor
 * back.
 */
public class ProductSearchActivity extends BaseActivity implements TextView.OnEditorActionListener, View.OnTouchListener {

    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    /**
     * Because this field is named View, expressions such as View.GONE in this class resolve
     * through the field; they still read the static constant.
     */
    @BindView(R.id.view)
    View View;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search_lable)
    TextView tvSearchLable;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.flow_hot)
    TagFlowLayout flowHot;
    @BindView(R.id.flow_history)
    TagFlowLayout flowHistory;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @BindView(R.id.ll_view)
    LinearLayout llView;
    @BindView(R.id.tv_history_lable)
    TextView tvHistoryLable;

    /**
     * Text sizes computed once in initView by SkbApp.style.fontsize for sizes 24 and 28.
     */
    private int sp24;
    private int sp28;
    /**
     * Path prefix for the topbar section of the unit config; the topbar lookups in
     * onConstructUnitData append to it.
     */
    private String topbarStr = "data.pages.search.topbar";
    private String hintStr;
    private TagsAdapter hotAdapter;
    private TagsAdapter historyAdapter;
    private String noimg;
    /**
     * Still unset when initRecyclerView passes it to the adapter constructor; getResult assigns it
     * after the placeholder bitmap loads and hands it over with setData.
     */
    Drawable NoImgDrawable;
    private String currency;
    private JSONArray hotArray;
    private List<String> list_history;
    private ProductListAdapter listAdapter;
    /**
     * Must hold the same items, in the same order, as the adapter rows, because the cart and
     * item-click callbacks index into it by adapter position.
     */
    private List<ProductListBean> list_products_result;//查询后的list数据
    private String added_shoppingcart;
    private String add_shoppingcart;
    /**
     * Reassigned for every product parsed in initProductData; it holds only the last one
     * afterwards.
     */
    private ProductListBean bean;//临时使用的item数据
    /**
     * Full catalogue, filled once by initProductData; every search filters this list.
     */
    private List<ProductListBean> list_products;//可用list数据
    /**
     * Corner radius given to the rounded gray background of the search bar.
     */
    int roundRadius = 60; //圆角半径
    private String noitem;
    private String text_added;
    private String text_delete;
    /**
     * Command type and unit key that the item-click listener runs when a product row is tapped.
     */
    private String productCmdType;
    private String productUniteKey;


    @Override
    public int bindLayout() {
        return R.layout.activity_product_search;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Views must be bound before any of the styling below touches them.
        ButterKnife.bind(this, view);
        sp24 = SkbApp.style.fontsize(24, false);
        sp28 = SkbApp.style.fontsize(28, false);
        tvSearchLable.setTextSize(sp28);
        tvSearchLable.setTextColor(Style.black1);
        tvHistoryLable.setTextSize(sp28);
        tvHistoryLable.setTextColor(Style.black1);
        etSearch.setTextSize(sp24);
        etSearch.setTextColor(Style.gray1);
        etSearch.setHintTextColor(Style.gray2);
        View.setBackgroundColor(Style.gray4);
        // Results stay hidden until the first search; until then llView, with the hot and history
        // tags, is what shows.
        recyclerView.setVisibility(View.GONE);
        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setColor(Style.gray4);
        gd.setCornerRadius(roundRadius);
        llSearch.setBackground(gd);
        etSearch.setOnEditorActionListener(this);
        etSearch.setOnTouchListener(this);
        //历史记录存储的key-value不存在时创建
        creatHistorySearchLocal();
    }

    /**
     * Most settings here come from the main page's product-list config, but the empty-list text
     * comes from the search page's config.
     */
    private void initRecyclerView(JSONObject pbUnitDataJsonObj) {
        noimg = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.area_products_list.noimg");
        productCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.area_products_list.cmd_product_click.cmdType");
        productUniteKey = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.area_products_list.cmd_product_click.param.unitKey");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new ProductListAdapter(this, NoImgDrawable);
        recyclerView.setAdapter(listAdapter);
        listAdapter.setOnItemCartListener(new ProductListAdapter.OnItemCartListener() {
            @Override
            public void onItemCart(View view, int position, boolean isCheck) {
                // A checked cart button adds the product number to the shopping cart, and an
                // unchecked one removes it. Either way, the configured added or deleted text
                // appears in an Alert.
                if (isCheck) {
                    ShoppingcartUtil.getInstance().add(list_products_result.get(position).getNo());
                    Alert.open(text_added);
                } else {
                    ShoppingcartUtil.getInstance().delete(list_products_result.get(position).getNo());
                    Alert.open(text_delete);
                }
            }
        });

        listAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // genParam wraps the product number as constructParam.no, and CommonUtil turns
                // that into click-event JSON for the configured unit key. Pdu.cmd.run then runs
                // the configured command type with that JSON.
                JSONObject options = genParam(list_products_result.get(position).getNo());
                String param = CommonUtil.genClickEventJson(productUniteKey, options, "");
                Pdu.cmd.run(ProductSearchActivity.this, productCmdType, param);

            }
        });
        noitem = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.search.area_products_list.noitem");
        text_added = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.area_products_list.btn.text_added");
        text_delete = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.area_products_list.btn.text_delete");
        // This view is what recyclerView.showEmpty displays when a search finds nothing.
        View emptyView = CommonUtil.getEmptyView(noitem);
        recyclerView.setEmptyView(emptyView);
    }

    @Override
    public void doBusiness() {

        // Both lists exist before constructUnitData is called, so initProductData can append to
        // list_products.
        list_products = new ArrayList<>();

        list_products_result = new ArrayList<>();
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);
        initRecyclerView(pbUnitDataJsonObj);
        String icon_back = JsonUtil.getJsonData(pbUnitDataJsonObj, topbarStr + ".btn_left.icon");
        // Each icon value passes through SkbApp.style.iconStr before CommonUtil binds it to its
        // ImageView tinted gray2.
        icon_back = SkbApp.style.iconStr(icon_back);
        //搜索栏
        String icon_search = JsonUtil.getJsonData(pbUnitDataJsonObj, topbarStr + ".input_search.icon_search");
        icon_search = SkbApp.style.iconStr(icon_search);
        String icon_delete = JsonUtil.getJsonData(pbUnitDataJsonObj, topbarStr + ".input_search.icon_reset");
        icon_delete = SkbApp.style.iconStr(icon_delete);
        CommonUtil.bindImgWithColor(icon_back, Style.gray2, ivBack);
        CommonUtil.bindImgWithColor(icon_search, Style.gray2, ivTopbarLeft);
        CommonUtil.bindImgWithColor(icon_delete, Style.gray2, ivDelete);
        hintStr = JsonUtil.getJsonData(pbUnitDataJsonObj, topbarStr + ".input_search.placeholder");
        etSearch.setHint(hintStr);
        //热门搜索
        JSONObject hotObj = pbUnitDataJsonObj.getJSONObject("data").getJSONObject("pages").getJSONObject("search").getJSONObject("area_host");
        String hotLable = hotObj.getString("label");
        tvSearchLable.setText(hotLable);
        // key_list entries are read as strings and become the hot tags.
        hotArray = hotObj.getJSONArray("key_list");
        initHotAdapter(hotArray);
        //历史搜索
        JSONObject historyObj = pbUnitDataJsonObj.getJSONObject("data").getJSONObject("pages").getJSONObject("search").getJSONObject("area_history");
        String historyLable = historyObj.getString("label");
        String  icon_history = historyObj.getJSONObject("btn_right").getString("icon");
        icon_history = SkbApp.style.iconStr(icon_history);
        CommonUtil.bindImgWithColor(icon_history, Style.gray2, ivClear);
        tvHistoryLable.setText(historyLable);
        initHistoryAdapter();
        // Runs last. The beans it builds take the add and added icons and the currency read inside
        // it, so those must be read before the loop.
        initProductData(pbUnitDataJsonObj);
    }

    private void initHistoryAdapter() {
        // Copies the stored history into list_history. getHistoryDp and the clear button later
        // change that list in place and call historyAdapter.notifyDataChanged, so it must not be
        // reassigned.
        JSONArray array = getHistoryArr();
        list_history = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            list_history.add(array.getString(i));
        }
        historyAdapter = new TagsAdapter(list_history, this);
        flowHistory.setAdapter(historyAdapter);
        flowHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A tapped history tag is searched again. Because it is already in history,
                // getHistoryDp leaves the saved order unchanged rather than moving it to the
                // front.
                etSearch.setText(list_history.get(position));
                getResult(etSearch.getText().toString());
                return true;
            }
        });
    }

    private void initHotAdapter(JSONArray array) {
        // Local list captured by the tag listener, so a tap position maps straight to the tapped
        // keyword.
        List<String> list_hot = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            list_hot.add(array.getString(i));
        }
        hotAdapter = new TagsAdapter(list_hot, this);
        flowHot.setAdapter(hotAdapter);
        flowHot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                etSearch.setText(list_hot.get(position));
                getResult(etSearch.getText().toString());
                return true;
            }
        });
    }

    private void initProductData(JSONObject pbUnitDataJsonObj) {
        currency = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.search.area_products_list.currency");
        add_shoppingcart = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.search.area_products_list.btn.icon_add");
        add_shoppingcart = SkbApp.style.iconStr(add_shoppingcart);
        added_shoppingcart = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.search.area_products_list.btn.icon_added");
        added_shoppingcart = SkbApp.style.iconStr(added_shoppingcart);
        // The catalogue is a JSON string at store.products in the "p" store. It holds an object
        // whose values are product records, and each value is parsed into a ProductListBean that
        // gets the cart icons and currency.
        String products = JsonUtil.getJsonData(Pdu.dp.getJsonObject("p"), "store.products");
        try {
            org.json.JSONObject productsObJ = new org.json.JSONObject(products);
            Iterator<String> sIterator = productsObJ.keys();
            while (sIterator.hasNext()) {
                String key = sIterator.next();
                String value = productsObJ.getString(key);
                bean = JsonUtil.toJSONObject(value, ProductListBean.class);
                bean.add_shoppingcart = add_shoppingcart;
                bean.added_shoppingcart = added_shoppingcart;
                bean.currency = currency;
                list_products.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("CheckResult")
    private void getResult(String keys) {
        // Hides the cursor after a search; onTouch shows it again on the next touch of the field.
        etSearch.setCursorVisible(false);      //隐藏光标
        // Records the keyword in history before filtering, whether or not anything matches.
        getHistoryDp(keys);
        // Results are rebuilt from the full product list on every search; the item click and cart
        // callbacks index into list_products_result, so it is replaced only when the adapter is refilled.
        final List<ProductListBean> results = new ArrayList<>();
        for (int i = 0; i < list_products.size(); i++) {
            // Uses case-sensitive substring matching. The name is checked first and keywords only
            // if the name fails, so each product is added at most once. For example, "ab" matches
            // a product named "Cab". An empty keyword matches every product.
            if (list_products.get(i).getName().contains(keys)) {
                results.add(list_products.get(i));
            } else if (list_products.get(i).getKeywords().contains(keys)) {
                results.add(list_products.get(i));
            }
        }
        // When nothing matches, only the empty view is requested. Neither the adapter nor
        // list_products_result changes, so they still agree with each other.
        if (results.size() > 0) {
            String noImgUrl = SkbApp.style.iconStr(noimg);
            RequestOptions requestOptions = new RequestOptions();
            // Caches the decoded placeholder resource on disk, so later searches can reuse it.
            requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            // The adapter is refilled once the placeholder image has loaded, so results appear
            // asynchronously; if that load fails, they are listed with the placeholder kept so far.
            Glide.with(this).asBitmap().load(noImgUrl).apply(requestOptions).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // setData runs before addAll, so the new rows are built with the loaded
                    // placeholder.
                    NoImgDrawable = DrawableUtil.bitmap2drawable(resource);
                    list_products_result = results;
                    listAdapter.clear();
                    listAdapter.setData(NoImgDrawable);
                    listAdapter.addAll(list_products_result);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // If the placeholder fails to load, the rows are still listed, without calling
                    // setData.
                    list_products_result = results;
                    listAdapter.clear();
                    listAdapter.addAll(list_products_result);
                }
            });
        } else {
            recyclerView.showEmpty();
        }

        // The result area shows at once, while the Glide load may still be pending.
        recyclerView.setVisibility(View.VISIBLE);
        llView.setVisibility(View.GONE);
    }

    /**
     * 保存搜索历史记录
     *
     * @param key 当前搜索的关键字
     */
    private void getHistoryDp(String key) {
        // For example, with stored ["a","b"] and key "c", the array becomes ["c","a","b"]. With
        // nine stored entries and a new key, the tenth entry, the oldest, is dropped. A key
        // already present leaves both the store and list_history unchanged.
        JSONArray labelArray = getHistoryArr();
        JSONArray setDpArray = new JSONArray();
        if (!labelArray.contains(key)) {
            labelArray.add(0, key);
            list_history.clear();
            //最多显示9个数据
            for (int i = 0; i < (labelArray.size() < 9 ? labelArray.size() : 9); i++) {
                setDpArray.add(labelArray.get(i));
                list_history.add(labelArray.getString(i));
            }
            historyAdapter.notifyDataChanged();
        } else {
            setDpArray = labelArray;
        }
        String str = setDpArray.toJSONString();
        // Written back as a JSON string under the same path that getHistoryArr reads and the clear
        // button resets.
        Pdu.dp.set("l." + unit.unitKey + ".history.label", str);
    }

    private JSONArray getHistoryArr() {
        // Reads the history that creatHistorySearchLocal set up in initView.
        JSONArray labelArray = Pdu.dp.getJsonArray("l." + unit.unitKey + ".history.label");
        return labelArray;
    }

    @OnClick({R.id.iv_clear, R.id.ll_topbar_Left, R.id.iv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                // Clearing stores an empty JSON array string and empties the tag list in place.
                Pdu.dp.set("l." + unit.unitKey + ".history.label", "[]");
                list_history.clear();
                historyAdapter.notifyDataChanged();
                break;
            // Leaves the screen with the same fade as onBackPressed.
            case R.id.ll_topbar_Left:
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.iv_delete:
                // Resets the field and shows the tag areas again. The result adapter keeps its
                // last rows, which reappear on the next search.
                etSearch.setText("");
                etSearch.setHint(hintStr);
                etSearch.setCursorVisible(false);
                recyclerView.setVisibility(View.GONE);
                llView.setVisibility(View.VISIBLE);
                break;
        }
    }


    @Override
    public void initData(Bundle bundle) {

    }

    /**
     * 输入法键盘搜索键
     *
     * @param v        输入框控件
     * @param actionId 搜索键id
     * @param event    按键事件
     * @return 是否已处理
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean flag = false;
        // The search key is always consumed, even with empty input, and empty input runs no
        // search. Other actions return false, so the field handles them as usual.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) { // 按了搜索键后执行搜索
            String input = etSearch.getText().toString();
            if (!TextUtils.isEmpty(input)) {
                getResult(input);
            }
            flag = true;
        }
        return flag;
    }


    @Override
    public void onBackPressed() {
        this.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 创建历史记录存储的key-value
     */
    private void creatHistorySearchLocal() {
        JSONObject lJsonObj = Pdu.dp.getJsonObject("l");
        // Checks the history path and then its label, each counted as missing when
        // JsonUtil.getJsonData returns an empty string. In either case, a local queue is created
        // and set to an object holding an empty label array, so later reads find an array.
        if (JsonUtil.getJsonData(lJsonObj, unit.unitKey + ".history").equals("")) {
            String historyeue = Pdu.dp.newLocalQueue(unit.unitKey, "history");
            Map<String, Object> map = new HashMap<>();
            map.put("label", new JSONArray());//用于判断
            Pdu.dp.set(historyeue, new JSONObject(map));
        } else {
            if (JsonUtil.getJsonData(lJsonObj, unit.unitKey + ".history.label").equals("")) {
                // Sets the path returned by Pdu.dp.newLocalQueue, which may differ from the lookup
                // path above, so the write goes wherever the store places the queue.
                String historyeue = Pdu.dp.newLocalQueue(unit.unitKey, "history");
                Map<String, Object> map = new HashMap<>();
                map.put("label", new JSONArray());//用于判断
                Pdu.dp.set(historyeue, new JSONObject(map));
            }
        }
    }

    @Override
    public void reload(String data) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Shows the cursor on press, which getResult and the delete button hide. Returning false
        // lets the EditText still handle the touch itself, for focus and the keyboard.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            etSearch.setCursorVisible(true);
        }
        return false;
    }

    /**
     * Builds the command options for one product. For example, number "A1" gives
     * {"constructParam":{"no":"A1"}}.
     */
    private JSONObject genParam(String no) {
        Map<String, Object> map = new HashMap<>();
        map.put("no", no);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("constructParam", new JSONObject(map));
        return jsonObject;
    }
}
