// Stand-in for WeChat's SDK: the message that carries a shared object.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
    public WXWebpageObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    public WXMediaMessage(WXWebpageObject object) {
        this.mediaObject = object;
    }
}
