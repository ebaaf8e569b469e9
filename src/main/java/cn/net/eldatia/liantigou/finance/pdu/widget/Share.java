/*
 * Maps an integer share-type code to a Umeng SHARE_MEDIA platform and shares a web link there
 * through ShareAction. It reports each stage of the share as an Alert message. The caller builds
 * it with the hosting Activity and then calls open. Every share from one instance reuses the same
 * listener.
 */
package cn.net.eldatia.liantigou.finance.pdu.widget;

import android.app.Activity;
import android.app.ProgressDialog;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class Share {
    private Activity activity;

    public Share(Activity activity) {
        this.activity = activity;
    }

    private ProgressDialog dialog;

    /**
     * Each callback only passes a short message to Alert.open. No result is returned to the caller
     * of open, so these messages are the only feedback for start, success, error and cancel.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Alert.open("开始分享");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Alert.open("成功了");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Alert.open("失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Alert.open("取消了");
        }
    };

    /**
     * Codes 0 to 5 select Sina Weibo, WeChat friend, WeChat moments, WeChat favorites, QQ and
     * Qzone in that order. For example, shareType 2 gives WEIXIN_CIRCLE.
     */
    public void open(int shareType, String title, String description, String thumbUrl, String shareUrl) {
        SHARE_MEDIA shareMedia = null;
        switch (shareType) {

            case 0:
                // 新浪微博
                shareMedia = SHARE_MEDIA.SINA;
                break;
            case 1:
                // 微信好友
                shareMedia = SHARE_MEDIA.WEIXIN;
                break;
            case 2:
                // 微信朋友圈
                shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case 3:
                // 微信收藏
                shareMedia = SHARE_MEDIA.WEIXIN_FAVORITE;
                break;
            case 4:
                // qq
                shareMedia = SHARE_MEDIA.QQ;
                break;
            case 5:
                // qq空间
                shareMedia = SHARE_MEDIA.QZONE;
                break;
        }

        // A code outside 0 to 5 matches no case and leaves shareMedia null, so only the error
        // message is shown and nothing is shared.
        if (shareMedia == null) {
            Alert.open("不存在该分享类型");
        } else {
            UMWeb web = new UMWeb(shareUrl);
            web.setTitle(title);
            // The thumbnail is built from thumbUrl with the activity as its context.
            web.setThumb(new UMImage(activity, thumbUrl));
            web.setDescription(description);
            new ShareAction(activity).setPlatform(shareMedia).setCallback(umShareListener).withMedia(web).share();
        }

    }
}
