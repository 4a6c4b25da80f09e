/*
 * Stand-in for the Weibo SDK (not served by any registry): what one share sends to Weibo.
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public WebpageObject mediaObject;
}
