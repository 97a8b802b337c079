// Stand-in for ShareSDK Wechat's WXAppExtendObject: app-defined info carried in a WeChat message.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
}
