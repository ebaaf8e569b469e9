/*
 * Binds one amount option in a list of ShoppingGuideCaseBean entries. The constructor resolves the
 * shared icon address, keeps the currency prefix and sets the text colours. setData shows the
 * prefixed amount and the name, and shows the theme-tinted icon only on the default option.
 */
package cn.net.eldatia.liantigou.finance.ui.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.model.ShoppingGuideCaseBean;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserQuestionSetSGHolder extends BaseViewHolder<ShoppingGuideCaseBean> {

    private final String area_case_currency;
    private final String area_case_icon;
    private final ImageView iv_icon;
    private final TextView tv_subtitle;
    private final TextView tv_title;

    public UserQuestionSetSGHolder(ViewGroup parent, String area_case_icon, String area_case_currency) {
        super(parent, R.layout.item_user_quesiont_set_sg);
        // The icon name is resolved to an address once, so every row bound by this holder shows
        // the same icon.
        this.area_case_icon = SkbApp.style.iconStr(area_case_icon);
        this.area_case_currency = area_case_currency;

        tv_title = (TextView) $(R.id.tv_title);
        tv_subtitle = (TextView) $(R.id.tv_subtitle);
        iv_icon = (ImageView) $(R.id.iv_icon);

        tv_title.setTextColor(Style.gray1);
        tv_subtitle.setTextColor(Style.gray1);
    }

    @Override
    public void setData(ShoppingGuideCaseBean data) {
        super.setData(data);

        // The prefix is joined directly to the amount; for example, a prefix "¥" and an amount of
        // 30 show "¥30".
        tv_title.setText(area_case_currency + data.amount);
        tv_subtitle.setText(data.name);

        // Non-default rows use INVISIBLE, which keeps the icon's space so titles stay aligned down
        // the list.
        if (data.defaultX) {
            iv_icon.setVisibility(View.VISIBLE);
            CommonUtil.bindImgWithColor(area_case_icon, Style.themeA1, iv_icon);
        } else
            iv_icon.setVisibility(View.INVISIBLE);
    }
}
