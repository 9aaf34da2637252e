/*
 * Shares web pages and images to WeChat through the Tencent OpenSDK, either to a chat (scene left
 * unset) or to Moments (WXSceneTimeline). Each path creates an IWXAPI with APP_ID, builds a
 * WXMediaMessage with a title, description and usually a thumbnail, tags the request through
 * buildTransaction or the current time, and calls sendReq. The varargs overloads work on a new
 * background thread, post toasts back with runOnUiThread, and hand off to the private
 * sendNotImgWebpage when no image path is given. isSupportedVersion gates sharing on the installed
 * WeChat API level. imageWXShare first downloads the image through DownloadUtil and sends from the
 * UI thread.
 */
package com.zalroro.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalroro.common.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import okhttp3.Call;

/**
 * 功能：分享
 */

public class ShareUtil {
    /**
     * Prefix for transaction ids built by buildTransaction.
     */
    private static final String TYPE_WEBPAGE = "hszp";
    /**
     * Lowest getWXAppSupportAPI value that isSupportedVersion accepts.
     */
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
    /**
     * Passed to every createWXAPI and registerApp call in this class.
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";


    /**
     * 分享地址到微信好友
     *
     * @param activity  当前activity
     * @param webUrl    分享地址
     * @param title     分享标题
     * @param content   分享内容
     * @param logoImage 默认图标
     */
    public static void shareWechat(Activity activity, String webUrl, String title, String content, Bitmap logoImage) {
        try {
            // No version check here; with req.scene left unset the message goes to a chat, unlike
            // shareFriends.
            IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, APP_ID, true);
            wxApi.registerApp(APP_ID);
            LogUtil.e("APP_ID=" + APP_ID);
            WXWebpageObject webPage = new WXWebpageObject();
            webPage.webpageUrl = webUrl;
            WXMediaMessage msg = new WXMediaMessage(webPage);
            msg.title = title;
            msg.description = content;

            // Thumbnail is 80x80; createScaledBitmap may return the same object, so logoImage is
            // recycled only when a new bitmap was made, and callers must not reuse logoImage
            // afterwards.
            Bitmap thumb = Bitmap.createScaledBitmap(logoImage, 80, 80, true);
            if (thumb != logoImage) {
                logoImage.recycle();
            }
            // Passing true also recycles thumb once its PNG bytes are taken.
            msg.thumbData = ShareUtil.bmpToByteArray(thumb, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Produces "hszp" followed by the current epoch milliseconds.
            req.transaction = buildTransaction(TYPE_WEBPAGE);
            req.message = msg;
            wxApi.sendReq(req);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 分享网页到微信好友
     * 本地图片传入本地图片路径，网络图片使用传入的 logoImage 作为缩略图
     *
     * @param logoImage    logo默认图标
     * @param packageNames 图片路径、分享地址、标题、描述
     */
    public static void shareWechat(Activity context, Bitmap logoImage, String... packageNames) {
        // packageNames must hold four entries: [0] image path or URL (may be empty), [1] page URL,
        // [2] title, [3] description; fewer entries throw inside run and are caught there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    IWXAPI wxApi = WXAPIFactory.createWXAPI(context, APP_ID, true);
                    // Uses the same version threshold as Moments sharing; on failure the toast is
                    // posted to the UI thread because this runs on a background thread.
                    if (!isSupportedVersion(wxApi)) {
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, R.string.share_weixin_uninstall_ts, Toast.LENGTH_LONG).show();
                            }
                        });
                        return;
                    }
                    wxApi.registerApp(APP_ID);
                    // An empty image path sends a page without thumbnail to a chat (shareSession
                    // true).
                    if (!TextUtils.isEmpty(packageNames[0])) {
                        LogUtil.e("APP_ID=" + APP_ID);

                        WXWebpageObject webPage = new WXWebpageObject();
                        webPage.webpageUrl = packageNames[1];
                        WXMediaMessage msg = new WXMediaMessage(webPage);
                        msg.title = packageNames[2];
                        msg.description = packageNames[3];
                        Bitmap thumb;
                        String filePath = packageNames[0];
                        LogUtil.e("IMG_PATH=" + filePath);
                        // Any path containing "http" (which also covers "https") is treated as
                        // remote, so the supplied logoImage becomes the thumbnail instead of
                        // downloading it; other paths are decoded as local files.
                        if (filePath.contains("https") || filePath.contains("http")) {
                            thumb = Bitmap.createScaledBitmap(logoImage, 80, 80, true);
                            LogUtil.e("params[0]_filePath = " + filePath);
                        } else {
                            thumb = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(filePath), 80, 80, true);
                        }
                        msg.setThumbImage(thumb);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction(TYPE_WEBPAGE);
                        req.message = msg;
                        wxApi.sendReq(req);

                    } else {
                        sendNotImgWebpage(wxApi, packageNames[1], packageNames[2], packageNames[3], true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Blocks the calling thread while reading the URL; returns null on a malformed URL, an I/O
     * error or undecodable data.
     */
    public static Bitmap getHttpBitmap(String url) {
        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(url);
            InputStream in = myFileUrl.openStream();
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 分享地址到微信朋友圈
     *
     * @param activity  当前activity
     * @param webUrl    分享地址
     * @param title     分享标题
     * @param content   分享内容
     * @param logoImage 默认图标
     */
    public static void shareFriends(Activity activity, String webUrl, String title, String content, Bitmap logoImage) {
        try {
            IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, APP_ID, true);
            // Returns before logoImage is touched, so it is not recycled when the version is too
            // low; the toast is shown directly, so this overload expects the UI thread.
            if (!isSupportedVersion(wxApi)) {
                Toast.makeText(activity, R.string.share_weixin_pyq_ts, Toast.LENGTH_LONG).show();
                return;
            }
            wxApi.registerApp(APP_ID);
            WXWebpageObject webPage = new WXWebpageObject();
            webPage.webpageUrl = webUrl;
            WXMediaMessage msg = new WXMediaMessage(webPage);
            msg.title = title;
            msg.description = content;

            // Same 80x80 scaling and recycling rule as the chat overload.
            Bitmap thumb = Bitmap.createScaledBitmap(logoImage, 80, 80, true);
            if (thumb != logoImage) {
                logoImage.recycle();
            }
            msg.thumbData = ShareUtil.bmpToByteArray(thumb, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction(TYPE_WEBPAGE);
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            wxApi.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 分享网页到微信朋友圈
     * 本地图片传入本地图片路径，网络图片使用传入的 logoImage 作为缩略图
     *
     * @param logoImage    默认图标
     * @param packageNames 图片路径、分享地址、标题、描述
     */
    public static void shareFriends(Activity context, Bitmap logoImage, final String... packageNames) {
        // Same argument layout and thread handling as the varargs shareWechat, but remote images
        // are sized through BitmapUtil.maxBitmap300 and the thumbnail goes through
        // BitmapUtil.compressBitmapto32ByteArray.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    IWXAPI wxApi = WXAPIFactory.createWXAPI(context, APP_ID, true);
                    if (!isSupportedVersion(wxApi)) {
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, R.string.share_weixin_uninstall_ts, Toast.LENGTH_LONG).show();
                            }
                        });
                        return;
                    }
                    wxApi.registerApp(APP_ID);
                    if (!TextUtils.isEmpty(packageNames[0])) {
                        WXWebpageObject webPage = new WXWebpageObject();
                        webPage.webpageUrl = packageNames[1];
                        WXMediaMessage msg = new WXMediaMessage(webPage);
                        msg.title = packageNames[2];
                        msg.description = packageNames[3];
                        Bitmap thumb;
                        String filePath = packageNames[0];
                        if (filePath.contains("https") || filePath.contains("http")) {
                            thumb = BitmapUtil.maxBitmap300(logoImage);
                            LogUtil.e("params[0]_filePath = " + filePath);
                        } else {
                            thumb = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(filePath), 80, 80, true);
                        }
                         byte[] thumbData = BitmapUtil.compressBitmapto32ByteArray(thumb);
                        // 缩略图须小于 32KB
                        if(thumbData.length<32768){
                            msg.thumbData = thumbData;
                        }
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction(TYPE_WEBPAGE);
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                        // sendReq's boolean only says whether the request was handed to WeChat; it
                        // is logged, not acted on.
                        boolean b = wxApi.sendReq(req);
                        LogUtil.e("分享到朋友圈：" + b);
                    } else {
                        // An empty image path sends a page without thumbnail to Moments
                        // (shareSession false).
                        sendNotImgWebpage(wxApi, packageNames[1], packageNames[2], packageNames[3], false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Same steps as the static bmpToByteArray, but it is an instance method.
     */
    public byte[] bmpToByteArray2(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * 分享不带图片的网页到微信，shareSession 为 false 时分享到朋友圈
     */
    public static void sendNotImgWebpage(Activity activity, String webUrl,
                                         String metaTitle, String metaDesc, boolean shareSession) {

        // Creates its own IWXAPI and calls neither registerApp nor isSupportedVersion, unlike the
        // private overload, which reuses the caller's registered wxApi.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, APP_ID, true);
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = webUrl;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = metaTitle;//标题
        msg.description = metaDesc;//内容

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction(TYPE_WEBPAGE);
        req.message = msg;
        // Only false changes the scene; true keeps the unset scene, so the page goes to a chat.
        if (!shareSession) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        wxApi.sendReq(req);
    }

    private static void sendNotImgWebpage(IWXAPI wxApi, String webUrl,
                                          String metaTitle, String metaDesc, boolean shareSession) {

        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = webUrl;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = metaTitle;//标题
        msg.description = metaDesc;//内容

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction(TYPE_WEBPAGE);
        req.message = msg;
        if (!shareSession) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        wxApi.sendReq(req);
    }

    /**
     * 判断是否安装了软件
     */
    public static boolean checkPacks(Context mContext, String packageName) {
        // Null or empty names answer false without asking the package manager.
        if (packageName == null || "".equals(packageName)) {
            return false;
        }
        try {
            // Packages that were removed but still have data kept count as not installed.
            mContext.getPackageManager().getApplicationInfo(packageName, 0);
            // Reaching this line means getApplicationInfo found the package; NameNotFoundException
            // falls through to false.
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    /**
     * 是否支持微信朋友圈分享
     *
     * @param wxApi IWXAPI
     * @return true:支持 false:不支持
     */
    public static boolean isSupportedVersion(IWXAPI wxApi) {
        // A lower reported API level means Moments sharing is unsupported.
        return wxApi.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION;
    }

    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Compresses before any recycling; recycling first would leave nothing to compress.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect, so the bytes are already safe in
            // result.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    private static String buildTransaction(final String type) {
        // A null type gives only the millisecond digits; two calls in the same millisecond give
        // the same id.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * 微信分享图片，sendtype 为 0 时分享给好友，否则分享到朋友圈
     */
    public static void imageWXShare(final Activity context, final String imgUrl, final int sendtype) {
        // The downloaded image is later looked up at this public Pictures directory plus tempname;
        // the path passed to onDownloadSuccess is not read.
        String savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        String tempname = TextUtils.isEmpty("share_pic_p") ? getNameFromUrl(imgUrl) : "share_pic_p";
        DownloadUtil.get().download(context, imgUrl, "wbl", "share_pic_p",
                new DownloadUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(final String path) {
                        // WeChat SDK calls and toasts run on the UI thread.
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID, true);
                                File file = new File(savePath, tempname);
                                // A missing file or an undecodable image shows the error toast and
                                // sends nothing.
                                if (!file.exists()) {
                                    ToastUtil.showToast("分享错误");
                                    return;
                                }
                                String filePath = file.getAbsolutePath();
                                WXImageObject imgObj = new WXImageObject();
                                imgObj.setImagePath(filePath);
                                WXMediaMessage msg = new WXMediaMessage();
                                msg.mediaObject = imgObj;
                                Bitmap bmp = BitmapFactory.decodeFile(filePath);
                                if (bmp == null) {
                                    ToastUtil.showToast("分享错误");
                                    return;
                                }
                                // 100x100 thumbnail; the full bitmap is recycled only when scaling
                                // produced a new object.
                                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 100, 100, true);
                                if (thumbBmp != bmp) {
                                    bmp.recycle();
                                }
                                msg.setThumbImage(thumbBmp);

                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                req.transaction = String.valueOf(System.currentTimeMillis());
                                req.message = msg;
                                // sendtype 0 goes to a chat; any other value, including negatives,
                                // goes to Moments.
                                req.scene = sendtype == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

                                api.sendReq(req);
                            }
                        });
                    }

                    @Override
                    public void onDownloading(int progress, String url, Call call) {

                    }

                    @Override
                    public void onDownloadFailed(Exception e) {
                        // Download failure shows the same error toast as a missing file.
                        ToastUtil.showToast("分享错误");
                    }
                });
    }


    private static String getNameFromUrl(String url) {
        // Keeps the text after the last '/', or the whole string when there is none, then trims it
        // to its last 20 characters; for example "img/abcdefghijklmnopqrstuvwxyz.png" gives
        // "klmnopqrstuvwxyz.png".
        String name = url.substring(url.lastIndexOf("/") + 1);
        if (name.length() > 20) {
            name = name.substring(name.length() - 20);
        }
        return name;
    }
}
