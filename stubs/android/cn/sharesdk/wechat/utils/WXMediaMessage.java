// Stand-in for ShareSDK Wechat's WXMediaMessage: a message WeChat hands to the app, with its media.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

    public IMediaObject mediaObject;

    public interface IMediaObject {
    }
}
