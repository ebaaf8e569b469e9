/*
 * Bottom-anchored share sheet showing a grid of six targets whose positions line up with the
 * shareType codes. A tap either hands a web link card to the share SDK or copies the link. Callers
 * supply the content through setDes, and its fields are read only when an item is tapped. Share
 * progress and results for every instance are reported by one static listener through Alert
 * messages.
 */
package cn.net.eldatia.liantigou.finance.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.eldatia.liantigou.finance.R;
import cn.net.eldatia.liantigou.finance.pdu.widget.Alert;
import cn.net.eldatia.liantigou.finance.pdu.widget.Paste;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class BottomShareDialog extends Dialog {
    private TextView cancle;
    private GridView gridview;
    String title, description, thumbUrl, shareUrl;
    /**
     * Codes are indexed by grid position and run parallel to the adapter's str and pic arrays. For
     * example, position 4 holds 0, which open maps to SINA, and position 5 holds 9, the copy-link
     * entry. Reordering one array without the others mislabels the buttons.
     */
    int[] shareType = new int[]{
            1,2,4,5,0,9
    };

    /**
     * This constructor does not touch the window, so window features, gravity and animation stay
     * at their defaults; only the themed constructor anchors the dialog at the bottom.
     */
    public BottomShareDialog(@NonNull Activity context) {
        super(context);
        this.context = context;
    }
    private Activity context;

    public BottomShareDialog(@NonNull Activity context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        // requestWindowFeature has to run before any content is set, which here happens later in
        // onCreate. The transparent background lets the layout's own shape show, and the window is
        // pinned to the bottom with the setting_anim animation style.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.setting_anim);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_share);

        initView();

    }

    /**
     * Stores the share payload. The click handler reads these fields at tap time, so this can be
     * called any time before a tap; any field not set stays null.
     */
    public void setDes(String title, String des, String thumbUrl, String url) {
        this.title = title;
        this.description = des;
        this.thumbUrl = thumbUrl;
        this.shareUrl = url;
    }

    private void initView() {
        cancle = (TextView) findViewById(R.id.cancel);
        gridview = (GridView) findViewById(R.id.grid_view);

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        MyAdapter adapter = new MyAdapter(context);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is dismissed before acting. Code 9 skips open because it has no
                // SHARE_MEDIA mapping, and instead the raw link goes to Paste.
                dismiss();
                if (shareType[position] != 9 ){
                    open(shareType[position], title, description, thumbUrl, shareUrl);
                }else {
                    Paste paste = new Paste(context);
                    paste.open(shareUrl);
                }
            }
        });
    }

    /**
     * Maps a numeric code to a platform, builds a web card from the link, title, thumbnail URL and
     * description, and starts the share from the activity. A code outside 0–5 leaves shareMedia
     * null, so it shows an Alert and returns without sharing. Code 3 is accepted here even though
     * no grid cell uses it.
     */
    public void open(int shareType, String title, String description, String thumbUrl, String shareUrl) {
        SHARE_MEDIA shareMedia = null;
        switch (shareType) {
            case 0:
                shareMedia = SHARE_MEDIA.SINA;
                break;
            case 1:
                shareMedia = SHARE_MEDIA.WEIXIN;
                break;
            case 2:
                shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case 3:
                shareMedia = SHARE_MEDIA.WEIXIN_FAVORITE;
                break;
            case 4:
                shareMedia = SHARE_MEDIA.QQ;
                break;
            case 5:
                shareMedia = SHARE_MEDIA.QZONE;
                break;
        }
        if (null == shareMedia) {
            Alert.open("不存在该分享类型");
            return;
        }
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(title);
        web.setThumb(new UMImage(context.getApplicationContext(), thumbUrl));
        web.setDescription(description);

        new ShareAction(context).setPlatform(shareMedia)
                .setCallback(umShareListener)
                .withMedia(web)
                .share();
    }

    /**
     * Because this listener is static, one instance serves every dialog. It holds no dialog
     * reference; it only reports through Alert and logs the throwable on error.
     */
    private static UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Alert.open("开始分享");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Alert.open("成功了");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Alert.open("失败");
            Log.e("TAG", "onError: " + t.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Alert.open("取消了");
        }
    };

    class MyAdapter extends BaseAdapter {
        Context context;
        /**
         * Labels and icons share their index with shareType. getCount uses str.length, so all
         * three arrays must keep the same length of six.
         */
        String[] str = new String[]{"微信好友", "朋友圈", "QQ好友", "QQ空间", "微博","复制链接"};
        int[] pic = new int[]{R.drawable.share_wechat, R.drawable.share_friend, R.drawable.share_qq, R.drawable.share_zone, R.drawable.share_wb,R.drawable.share_copy};

        public MyAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return str.length;
        }

        @Override
        public Object getItem(int position) {
            return str[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Holder for the view being bound. When no recycled view is passed it is built fresh and
         * stored as the tag; otherwise it is read back from the tag, so the id lookups run once
         * per inflated view.
         */
        ViewHolder holder;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_menu, null);
                holder.iv = (ImageView) convertView.findViewById(R.id.img_item);
                holder.tv = (TextView) convertView.findViewById(R.id.text_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.iv.setBackgroundResource(pic[position]);
            holder.tv.setText(str[position]);
            return convertView;
        }

        class ViewHolder {
            TextView tv;
            ImageView iv;
        }
    }
}
