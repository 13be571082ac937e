// Stand-in for Umeng share's ShareAction (ShareActivity). No panel: open() takes the first platform
// and asks the WeChat open SDK if WeChat is installed; if not: onError("未安装微信"). Else the page
// (link, title, description, thumbnail) goes to WeChat, whose answer would reach an entry activity
// the app lacks, so no result follows.
package com.umeng.socialize;

import android.app.Activity;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private UMWeb web;
    private SHARE_MEDIA[] platforms = new SHARE_MEDIA[0];
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.platforms = platforms;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void open() {
        if (platforms.length == 0 || web == null) return;
        SHARE_MEDIA p = platforms[0];
        if (listener != null) listener.onStart(p);
        IWXAPI api = WXAPIFactory.createWXAPI(activity, PlatformConfig.wxAppId, false);
        String error = null;
        if (!api.isWXAppInstalled()) {
            error = "未安装微信";
        } else {
            api.registerApp(PlatformConfig.wxAppId);
            WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(web.url));
            msg.title = web.title;
            msg.description = web.description;
            if (web.thumb != null) msg.setThumbImage(BitmapFactory.decodeResource(activity.getResources(), web.thumb.resId));
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "web" + System.currentTimeMillis();
            req.message = msg;
            req.scene = p == SHARE_MEDIA.WEIXIN_CIRCLE ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            if (!api.sendReq(req)) error = "调起微信失败";
        }
        if (error != null && listener != null) listener.onError(p, new Throwable(error));
    }
}
