/*
 * Binds an AddressBean to one row of the address list and opens the edit page when the row's
 * right-hand area is tapped. The constructor reads two icon names from a JSON string, turns them
 * into icon strings through the app style, and applies fixed colours and font sizes. setData fills
 * the views and keeps the bound bean. onClick later sends that bean, as JSON, to
 * AddressEditActivity.
 */
package cn.net.eldatia.liantigou.finance.units.user_address.viewholder;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.model.AddressBean;
import cn.net.eldatia.liantigou.finance.pdu.utils.BaseUnitActivity;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.units.user_address.page.AddressEditActivity;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class AddressViewHolder extends BaseViewHolder<AddressBean> implements View.OnClickListener {
    private final BaseUnitActivity baseUnitActivity;
    private String icon_left;
    private String icon_right;
    private String editData;

    /**
     * The parent's context must be a BaseUnitActivity, or the cast throws ClassCastException.
     * ervIconData is expected to be a JSON object with icon_left and icon_right keys.
     */
    public AddressViewHolder(ViewGroup parent, String ervIconData, String editData) {
        super(parent, R.layout.item_address);
        baseUnitActivity = (BaseUnitActivity) getContext();
        this.editData = editData;
        LinearLayout itemAddress = (LinearLayout) $(R.id.item_address);
        flRight = $(R.id.fl_right);
        ivAlter = $(R.id.iv_alter);
        tvTitle = $(R.id.tv_title);
        tvSubtitle = $(R.id.tv_subtitle);
        JSONObject jsonObject = JsonUtil.toJSONObject(ervIconData);
        icon_left = jsonObject.getString("icon_left");
        icon_left = SkbApp.style.iconStr(icon_left);
        icon_right = jsonObject.getString("icon_right");
        icon_right = SkbApp.style.iconStr(icon_right);
        itemAddress.setBackgroundColor(Style.white1);
        tvTitle.setTextColor(Style.gray1);
        tvTitle.setTextSize(SkbApp.style.fontsize(28, false));
        tvSubtitle.setTextColor(Style.gray2);
        tvSubtitle.setTextSize(SkbApp.style.fontsize(24, false));
        // Only the right-hand frame reacts to taps, not the whole row.
        flRight.setOnClickListener(this);
    }

    private final FrameLayout flRight;
    private final ImageView ivAlter;
    private final TextView tvTitle;
    private final TextView tvSubtitle;
    private AddressBean data;

    /**
     * This runs again each time the holder is reused for another bean.
     */
    @Override
    public void setData(AddressBean data) {
        super.setData(data);
        this.data = data;
        // The else branch resets the title colour. Without it, a recycled holder would keep the
        // highlight from an earlier selected bean.
        if (data.select) {
            tvTitle.setTextColor(Style.themeA1);
        } else {
            tvTitle.setTextColor(Style.gray1);
        }
        CommonUtil.bindImgWithColor(icon_right, Style.gray2, ivAlter);
        tvTitle.setText(data.consignee + "  " + data.phone);
        // Commas are stripped from the region text, and the detail address is appended without a
        // separator. For example, text "A,B,C" with address "No.5" shows "ABCNo.5".
        tvSubtitle.setText(data.text.replace(",", "") + data.address);
    }

    /**
     * The result comes back to the host activity under request code 15. The page gets the unit,
     * type 2, the editData passed at construction, and the row's current bean serialised with
     * fastjson.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getContext(), AddressEditActivity.class);
        intent.putExtra("unit", baseUnitActivity.unit);
        intent.putExtra("type", 2);
        intent.putExtra("editData", editData);
        intent.putExtra("curData", JSON.toJSONString(data));
        baseUnitActivity.startActivityForResult(intent, 15);
    }
}
