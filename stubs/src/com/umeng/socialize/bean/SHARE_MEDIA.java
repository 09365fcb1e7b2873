package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng's share targets (share service, not served by a registry).
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    WEIXIN_FAVORITE,
    QQ,
    QZONE
}
