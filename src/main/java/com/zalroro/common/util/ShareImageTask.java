/*
 * Runs on the UI thread after a download and sends the downloaded file to WeChat as an image
 * message with a 100 by 100 thumbnail. It targets a chat when scene is 0 and the timeline
 * otherwise. A missing file or an undecodable image shows the error toast and sends nothing.
 */
package com.zalroro.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

class ShareImageTask implements Runnable {

    public final ImageShareCallback outer;

    public ShareImageTask(ImageShareCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        IWXAPI api = WXAPIFactory.createWXAPI(outer.activity, "YOUR_WECHAT_APP_ID", true);
        // The path comes from the callback's fields, not from the download result, so it must
        // match where the download wrote the file.
        File file = new File(outer.directory, outer.fileName);
        if (!file.exists()) {
            ToastUtils.showToast("分享错误");
            return;
        }
        String path = file.getAbsolutePath();
        WXImageObject imgObj = new WXImageObject();
        imgObj.setImagePath(path);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // If decodeFile returns null, the file is not a decodable image; show an error and
        // send nothing.
        if (bitmap == null) {
            ToastUtils.showToast("分享错误");
            return;
        }
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
        msg.setThumbImage(thumbBmp);
        // The full-size bitmap is released once the thumbnail exists; the image object refers to
        // the file by path, not to this bitmap.
        bitmap.recycle();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = outer.scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }
}
