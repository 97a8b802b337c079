// Stand-in for ShareSDK's Platform: a share target (WeChat, QQ, ...) named in share callbacks.
package cn.sharesdk.framework;

public class Platform {
    public static final int ACTION_SHARE = 9;
}
