/* Stand-in for Umeng Share's SHARE_MEDIA (not served by any registry): the share platforms the app offers. */
package com.umeng.socialize.bean;

/**
 * Umeng's SHARE_MEDIA has many more platforms than the six this stub defines.
 */
public enum SHARE_MEDIA {
    SINA,
    WEIXIN,
    WEIXIN_CIRCLE,
    WEIXIN_FAVORITE,
    QQ,
    QZONE
}
