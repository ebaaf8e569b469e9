/*
 * Centered popup showing a vertical stack of remote images from JSON, each one a tappable command.
 * setDes supplies the "images" array and a width percentage, and setCanceleButton controls the
 * close icon; both are read when onCreate builds the views on first show. Tapping an image runs
 * its command through Pdu.cmd.run and dismisses the dialog.
 */
package cn.net.eldatia.liantigou.finance.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.net.liantigou.pdu.Pdu;
import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.utils.JsonUtil;
import cn.net.eldatia.liantigou.finance.utils.ScreenUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

public class ImageDialog extends Dialog {
    ImageView iv_close;
    LinearLayout ll_image;
    private boolean cancle;
    private JSONArray imageArray;
    private int width = 0;

    public ImageDialog(@NonNull Activity context) {
        super(context);
        this.context = context;
    }
    private Activity context;

    public ImageDialog(@NonNull Activity context, int themeResId) {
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
        setContentView(R.layout.dialog_bottom_image);
        initView();

    }

    /**
     * Each entry in images needs a "url" string and a "cmd" object, and the array must be set
     * before the first show because initView iterates over it. A missing width reads as 0, which
     * means 80% of the screen.
     */
    public void setDes(JSONObject json) {
        this.imageArray = json.getJSONArray("images");
        width = json.getIntValue("width");
    }

    public void setCanceleButton(boolean cancle){
        this.cancle = cancle;
    }


    private void initView() {
        iv_close = (ImageView) findViewById(R.id.iv_close);
        ll_image = (LinearLayout) findViewById(R.id.ll_image);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Empties the container so it ends up holding exactly one ImageView per array entry.
        ll_image.removeAllViews();
        // Uses the same percentage rule as the coupon dialog: 50 on a 720px screen gives
        // 720/100*50 = 350 px, and 0 gives 720/10*8 = 576 px.
        int widthNum = width==0?ScreenUtils.getScreenWidth()/10*8:ScreenUtils.getScreenWidth()/100*width;
        ll_image.setLayoutParams(new LinearLayout.LayoutParams(widthNum,ViewGroup.LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < imageArray.size(); i++) {
            ImageView imageView = new ImageView(context);
            // Each image fills the container's width, and its height wraps the loaded picture.
            imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            Glide.with(context).load(imageArray.getJSONObject(i).getString("url")).into(imageView);
            imageView.setOnClickListener(new ImageItemOnClick(imageArray.getJSONObject(i).getJSONObject("cmd")));
            ll_image.addView(imageView);
        }
        if (cancle) {
            iv_close.setImageResource(R.drawable.image_dialog_close);
            iv_close.setVisibility(View.VISIBLE);
        } else {
            iv_close.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps one entry's cmd object. On click it reads cmdType and param from it, runs them through
     * Pdu.cmd.run, and then closes the dialog.
     */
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
