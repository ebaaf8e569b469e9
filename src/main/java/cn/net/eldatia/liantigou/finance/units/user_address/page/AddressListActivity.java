/*
 * Shows the saved addresses from the data pool in a list and lets the user add, edit or pick one;
 * colours and sizes come from Style, and labels come from the unit's page JSON. initView builds
 * the views and the add button, and doBusiness asks for the unit data. onConstructUnitData then
 * fills the labels, keeps the back command and the edit page's JSON, and creates the adapter
 * before the first fill. showAddresses rereads the pool on first load, on reload and on return
 * from the edit page, so changes made there appear here.
 */
package cn.net.eldatia.liantigou.finance.units.user_address.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.model.AddressBean;
import cn.net.eldatia.liantigou.finance.pdu.utils.AtyManager;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.ui.base.BaseActivity;
import cn.net.eldatia.liantigou.finance.units.user_address.adapter.AddressAdapter;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.eldatia.liantigou.finance.widgets.StateButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

/**
 * The user's addresses (p.user.address), page data.pages.main of u.user_address. A row's icon opens
 * it in the edit page (type 2), the add button an empty one (type 1); back from there the list shows
 * the pool's addresses again. Opened with constructParam action "select" (checkout), tapping a row
 * hands that address back to the page under the unit.
 */
public class AddressListActivity extends BaseActivity {
    private View barLayout;
    private View topbarUnderline;
    private ImageView ivTopbarLeft;
    private TextView tvTopbarTitle;
    private EasyRecyclerView ervAddress;
    private StateButton btnAdd;
    private AddressAdapter adapter;

    /**
     * Read once from the unit's constructParam; only the value "select" changes what a row tap
     * does.
     */
    private String action;
    /**
     * The address_edit page JSON, given to the adapter and passed to the edit page when adding.
     */
    private String editData;
    /**
     * The command and parameter that back runs; both stay null until onConstructUnitData has run.
     */
    private String topbarBtnLeftCmdType;
    private String topbarBtnLeftParam;

    @Override
    public void initData(Bundle extras) {
        // An absent action leaves action null, which this page treats like list mode.
        action = JsonUtil.toJSONObject(unit.constructParam).getString("action");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_address_list;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        barLayout = view.findViewById(R.id.bar_layout);
        topbarUnderline = view.findViewById(R.id.topbar_underline);
        ivTopbarLeft = view.findViewById(R.id.iv_topbar_left);
        tvTopbarTitle = view.findViewById(R.id.tv_topbar_title);
        ervAddress = view.findViewById(R.id.erv_address);
        btnAdd = view.findViewById(R.id.btn_add);

        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarTitle.setTextColor(Style.gray1);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        view.setBackgroundColor(Style.gray5);
        btnAdd.setTextSize(SkbApp.style.fontsize(36, false));
        btnAdd.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnAdd.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        ervAddress.setLayoutManager(new LinearLayoutManager(this));

        view.findViewById(R.id.ll_topbar_Left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed so the top-left button and the system back key run
                // the same configured command.
                onBackPressed();
            }
        });
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddressListActivity.this, AddressEditActivity.class);
                intent.putExtra("unit", unit);
                // Type 1 asks the edit page for an empty form; onActivityResult refreshes on
                // request code 15.
                intent.putExtra("type", 1);
                intent.putExtra("editData", editData);
                startActivityForResult(intent, 15);
            }
        });
    }

    @Override
    public void doBusiness() {
        // The page content is filled later, in onConstructUnitData, once the unit data arrives.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // Expects the unit data to have data.pages with a main page; address_edit sits beside main
        // in the same pages object.
        JSONObject pages = JsonUtil.toJSONObject(curUnitData).getJSONObject("data").getJSONObject("pages");
        JSONObject page = pages.getJSONObject("main");
        editData = pages.getString("address_edit");
        topbarBtnLeftCmdType = JsonUtil.getJsonData(page, "topbar.btn_left.cmd_click.cmdType");
        topbarBtnLeftParam = JsonUtil.getJsonData(page, "topbar.btn_left.cmd_click.param");
        tvTopbarTitle.setText(JsonUtil.getJsonData(page, "topbar.title"));
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(page, "topbar.btn_left.icon")), Style.gray2, ivTopbarLeft);
        btnAdd.setText(JsonUtil.getJsonData(page, "btn_add.label"));

        // The adapter is built here, not in initView, because it needs the erv template and the
        // edit JSON from the unit data.
        adapter = new AddressAdapter(this, page.getString("erv"), editData);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // In list mode this listener does nothing on a row tap.
                if ("select".equals(action)) {
                    Intent data = getIntent();
                    // The tapped address goes back as JSON under options, with action reload, on
                    // this activity's own intent, which is handed to AtyManager with the unit key.
                    data.putExtra("action", "reload");
                    data.putExtra("options", JSON.toJSONString(adapter.getItem(position)));
                    AtyManager.getInstance().removeUnitActivity(unit.unitKey, data);
                }
            }
        });
        ervAddress.setAdapter(adapter);
        showAddresses();
    }

    /** The pool's addresses; the default one is shown as selected. */
    private void showAddresses() {
        // reload or a result from the edit page can arrive before the adapter exists; the list is
        // filled later, when onConstructUnitData runs.
        if (adapter == null) {
            return;
        }
        // Parsed fresh from p.user.address each time; a null result leaves the list empty after
        // the clear below.
        List<AddressBean> addresses = JsonUtil.toJSONArray(Pdu.dp.get("p.user.address"), AddressBean.class);
        adapter.clear();
        if (addresses != null) {
            for (AddressBean address : addresses) {
                // select mirrors defaultX. For addresses with defaultX 1, 0 and 0, only the first
                // shows as selected; any value other than 1 counts as not default.
                address.select = address.defaultX == 1;
            }
            adapter.addAll(addresses);
        }
    }

    @Override
    public void reload(String options) {
        showAddresses();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes whatever the result code is, so a cancelled edit also rereads the pool.
        if (requestCode == 15) {
            showAddresses();
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default finish: back does only what the page's left-button command does.
        Pdu.cmd.run(this, topbarBtnLeftCmdType, topbarBtnLeftParam);
    }
}
