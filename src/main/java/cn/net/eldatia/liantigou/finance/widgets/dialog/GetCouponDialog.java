/*
 * Centered popup that lists coupons from a JSON config. setDes extracts the width percentage, top
 * image URL and coupon array, and setCanceleButton decides whether the close icon shows; both are
 * read once in onCreate on first show. The list is a RecyclerView fed by CouponAdapter. Tapping
 * any coupon opens the coupon unit through the Pdu command runner and closes the dialog.
 */
package cn.net.eldatia.liantigou.finance.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.net.liantigou.pdu.Pdu;
import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.pdu.utils.Style;
import cn.net.eldatia.liantigou.finance.ui.adapter.CouponAdapter;
import cn.net.eldatia.liantigou.finance.utils.CommonUtil;
import cn.net.eldatia.liantigou.finance.utils.DensityUtil;
import cn.net.eldatia.liantigou.finance.utils.EasyShapeUtils;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.eldatia.liantigou.finance.utils.ScreenUtils;
import cn.net.eldatia.liantigou.finance.widgets.RoundedImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

public class GetCouponDialog extends Dialog {
    ImageView iv_close;
    RoundedImageView iv_image;
    RecyclerView rv;
    private boolean cancle;
    private int width = 0;
    private String bgColor;
    private JSONArray dataArray;
    private String topImage;
    LinearLayout ll_border;

    public GetCouponDialog(@NonNull Activity context) {
        super(context);
        this.context = context;
    }
    private Activity context;

    public GetCouponDialog(@NonNull Activity context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.setting_anim);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_get_coupon);
        initView();

    }

    /**
     * Call this before the first show with a "coupon" array present, because initView calls size()
     * on it. A missing "width" reads as 0 through getIntValue, which means the default width.
     */
    public void setDes(JSONObject json) {
        json.toJSONString();
        width = json.getIntValue("width");
        bgColor = json.getString("bgcolor");
        topImage = JsonUtil.getJsonData(json,"topimage.url");
        dataArray = json.getJSONArray("coupon");
    }

    /**
     * This is read only in initView, so set it before the first show; false hides the close icon.
     */
    public void setCanceleButton(boolean cancle){
        this.cancle = cancle;
    }


    private void initView() {
        iv_close = (ImageView) findViewById(R.id.iv_close);
        rv = (RecyclerView) findViewById(R.id.rv);
        iv_image = (RoundedImageView) findViewById(R.id.iv_image);
        ll_border = (LinearLayout) findViewById(R.id.ll_border);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // width is a percentage of the screen width, with 0 meaning 80%. Division happens first:
        // on a 1080px screen, 0 gives 1080/10*8 = 864 and 90 gives 1080/100*90 = 900 px.
        int widthNum = width==0?ScreenUtils.getScreenWidth()/10*8:ScreenUtils.getScreenWidth()/100*width;
        ll_border.setLayoutParams(new LinearLayout.LayoutParams(widthNum,ViewGroup.LayoutParams.WRAP_CONTENT));

        EasyShapeUtils.setShapeCorner_Color(ll_border, Style.white1, DensityUtil.dp2px(context, 4));

        if (cancle) {
            iv_close.setImageResource(R.drawable.image_dialog_close);
            iv_close.setVisibility(View.VISIBLE);
        } else {
            iv_close.setVisibility(View.GONE);
        }
        // Using the application context ties the Glide load to the app's lifetime rather than to
        // the activity's.
        Glide.with(context.getApplicationContext()).load(topImage).into(iv_image);

        rv.setLayoutManager(new LinearLayoutManager(context));
        CouponAdapter adapter = new CouponAdapter(context,dataArray,false);
        rv.setAdapter(adapter);
        // With more than three coupons the list height is fixed at 264dp, so the extra coupons
        // scroll. Exactly one coupon gets extra margins through CommonUtil.setViewMargin. Two or
        // three coupons keep the height from the layout.
        if (dataArray.size() > 3){
            ViewGroup.LayoutParams lp=rv.getLayoutParams();
            lp.height= DensityUtil.dp2px(context, 264);
            rv.setLayoutParams(lp);
        }else if (dataArray.size() == 1){
            CommonUtil.setViewMargin(rv,true,12,12,24,24);
        }

        // Every coupon tap runs the same command whichever item was hit: openUnit with a
        // click-event tag for "coupon_my", followed by dismiss.
        adapter.setOnItemClickLinstener(new CouponAdapter.onItemClickLinstener() {
            @Override
            public void onItemClick(View v) {
                String tag = CommonUtil.genClickEventJson("coupon_my",null,null);
                Pdu.cmd.run(context,"openUnit",tag);
                dismiss();
            }
        });
    }

    private class ImageItemOnClick implements View.OnClickListener {

        private JSONObject cmd;

        public ImageItemOnClick(JSONObject cmd) {
            this.cmd = cmd;
        }

        @Override
        public void onClick(View v) {
            String cmdType = JsonUtil.getJsonData(cmd, "cmdType");
            String param = JsonUtil.getJsonData(cmd, "param");
            Pdu.cmd.run(context, cmdType, param);
            dismiss();
        }
    }

}
