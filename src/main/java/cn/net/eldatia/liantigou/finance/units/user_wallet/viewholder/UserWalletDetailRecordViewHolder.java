/*
 * Binds one wallet record into a list row. The constructor inflates the row layout, finds its
 * three text views, and applies fixed colours and scaled font sizes once per holder. setData then
 * fills in the title, the signed and coloured amount, and the time for each record the adapter
 * shows in that row.
 */
package cn.net.eldatia.liantigou.finance.units.user_wallet.viewholder;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.SkbApp;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.units.user_wallet.model.UserWalletDetailRecordBean;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserWalletDetailRecordViewHolder extends BaseViewHolder<UserWalletDetailRecordBean> {
    private final TextView tv_title;
    private final TextView tv_money;
    private final TextView tv_time;

    public UserWalletDetailRecordViewHolder(ViewGroup parent) {
        super(parent,R.layout.item_user_wallet_detail_record);
        LinearLayout ll_container= $(R.id.ll_container);
        tv_title= $(R.id.tv_title);
        tv_money= $(R.id.tv_money);
        tv_time= $(R.id.tv_time);

        ll_container.setBackgroundColor(Style.white1);
        tv_title.setTextColor(Style.black1);
        tv_time.setTextColor(Style.gray2);

        tv_title.setTextSize(SkbApp.style.fontsize(30,false));
        tv_money.setTextSize(SkbApp.style.fontsize(30,false));
        tv_time.setTextSize(SkbApp.style.fontsize(24,false));
    }
    @Override
    public void setData(UserWalletDetailRecordBean data) {

        tv_title.setText(data.description);

        // amount arrives as a string, so a value that is not a number makes parseFloat throw here.
        float amount=Float.parseFloat(data.amount);
        // %.2f rounds to two decimals using the default locale, e.g. 12.5 becomes "12.50" and -3
        // becomes "-3.00".
        String s = String.format("%.2f", amount).toString();
        // A negative value already carries its minus sign from the format, so only the other
        // branch adds "+". For example, -3 shows "-3.00" in red and 0 shows "+0.00" in green.
        if(amount<0f){
            tv_money.setText(""+s);
            tv_money.setTextColor(Style.red1);
        }else{
            tv_money.setText("+"+s);
            tv_money.setTextColor(Style.green1);
        }
        tv_time.setText(data.created);

    }
}
