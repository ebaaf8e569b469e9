/*
 * Draws a label-only version of the user-centre row, with the same container, title and underline
 * styling as UserCenterBtnViewHolder. setData reads only label and isEnd, so the bean's icon,
 * subtext and type have no effect here.
 */
package cn.net.eldatia.liantigou.finance.units.user_center.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.units.user_center.model.UserCenterBtnBean;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserCenterBtnViewHolder2 extends BaseViewHolder<UserCenterBtnBean> {
    private final LinearLayout ll_container;
    private final TextView tv_title;
    private final View underline;
    public UserCenterBtnViewHolder2(ViewGroup parent) {
        super(parent, R.layout.item_user_center_btn2);
        ll_container= $(R.id.ll_container);
        tv_title= $(R.id.tv_title);
        underline= $(R.id.underline);

        ll_container.setBackgroundColor(Style.white1);
        underline.setBackgroundColor(Style.gray4);
        tv_title.setTextColor(Style.gray1);
        tv_title.setTextSize(SkbApp.style.fontsize(32, false));
    }

    @Override
    public void setData(UserCenterBtnBean data) {
        // Rows with isEnd show the underline. GONE on the others keeps the line from taking space.
        if (data.isEnd){
            underline.setVisibility(View.VISIBLE);
        }else{
            underline.setVisibility(View.GONE);
        }
        tv_title.setText(data.label);
    }


}
