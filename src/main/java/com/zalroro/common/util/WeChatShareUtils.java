/*
 * Builds WeChat share requests and sends them through IWXAPI. It shares webpage links with a
 * title, a description and an optional thumbnail to a chat or the timeline, and shares downloaded
 * images through DownloadUtil and ImageShareCallback. Each request gets a transaction id made of a
 * tag and the current time in milliseconds. The params-based timeline and session methods work on
 * a new thread and post toasts back with runOnUiThread; the Bitmap-based ones run on the caller's
 * thread and recycle the caller's bitmap. Requests that set no scene leave req.scene at the SDK
 * default.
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
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalroro.common.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Description:微信分享工具类
 */
public class WeChatShareUtils {
    /**
     * Prefix for the transaction ids of the webpage requests built here.
     */
    private static final String TRANSACTION_TAG = "hszp";

    /**
     * 生成事务ID
     *
     * @return 事务ID
     */
    public static String createTransactionId(String prefix) {
        // Same result as createUniqueId; with prefix "hszp" and a clock reading of 123 ms the id
        // is "hszp123".
        return createUniqueId(prefix);
    }

    /**
     * 发送到聊天界面
     *
     * @param api         WXAPI
     * @param webpageUrl  网页URL
     * @param title       标题
     * @param description 描述
     * @param isSession   是否发送到会话
     */
    public static void shareWebpage(IWXAPI api, String webpageUrl, String title, String description, boolean isSession) {
        // Public entry that sends a link with no thumbnail; isSession false targets the timeline.
        sendWebpageMessage(api, webpageUrl, title, description, isSession);
    }

    /**
     * 压缩bitmap为Png byte数组
     *
     * @param bitmap       Bitmap
     * @param needRecycled 是否需要回收
     * @return byte[]
     */
    public static byte[] compressBitmapToPng(Bitmap bitmap, boolean needRecycled) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling comes after compress because the bytes must be written first; with
        // needRecycled true the caller must not use the bitmap again.
        if (needRecycled) {
            bitmap.recycle();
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
     * 创建唯一ID
     *
     * @return String
     */
    private static String createUniqueId(String tag) {
        // A null tag gives just the millisecond count; two calls in the same millisecond with the
        // same tag give equal ids.
        return tag == null ? String.valueOf(System.currentTimeMillis()) : tag + System.currentTimeMillis();
    }

    /**
     * 判断应用是否安装
     *
     * @param context     传入的context
     * @param packageName 应用的包名
     * @return true or false
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        // A null or empty name counts as not installed without asking PackageManager. Packages
        // uninstalled with their data kept count as not installed.
        if (packageName == null || "".equals(packageName)) {
            return false;
        }

        try {
            // getApplicationInfo throws NameNotFoundException for an unknown package, which maps
            // to false; flags 0 requests no extra data.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 下载网络图片,并且生成bitmap
     *
     * @param url 网络图片链接
     */
    public static Bitmap downloadBitmap(String url) {
        // Blocks on the network, so it must run off the main thread. It returns null if the URL is
        // malformed, the read fails, or the stream does not decode as an image.
        Bitmap bitmap = null;
        try {
            URL ImageUrl = new URL(url);
            InputStream is = ImageUrl.openStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 获取路径最后一段的文件名，长度小于等于20个字符
     */
    private static String getShortFileName(String path) {
        // lastIndexOf returns -1 when there is no slash, so the whole path is kept. For example,
        // "a/b/photo.jpg" gives "photo.jpg", and a 25-character name keeps only its last 20
        // characters.
        String ret = path.substring(path.lastIndexOf("/") + 1);
        if (ret.length() > 20)
            ret = ret.substring(ret.length() - 20);
        return ret;
    }

    /**
     * 下载网络图片并分享到微信
     *
     * @param activity 不能传递application
     * @param imgUrl   图片链接
     * @param sceen    0为会话，其他为朋友圈
     */
    public static void shareNetworkImage(final Activity activity, String imgUrl,
                                         final int sceen) {
        String directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        // The literal is never empty, so file_name is always "share_pic_p", the same name passed
        // to downloadToPictures.
        String file_name = TextUtils.isEmpty("share_pic_p") ? getShortFileName(imgUrl) : "share_pic_p";
        // ImageShareCallback later opens directory/file_name, so these arguments must lead the
        // download to that file.
        DownloadUtil.getInstance().downloadToPictures(activity, imgUrl, "wbl",
                "share_pic_p",
                new ImageShareCallback(activity, directory, file_name, sceen));
    }

    /**
     * 判断微信是否支持分享到朋友圈
     */
    public static boolean isTimelineSupported(IWXAPI api) {
        // Compares the installed app's reported API level against a fixed threshold; the same
        // check also gates the params-based session method.
        return api.getWXAppSupportAPI() >= 0x21020001;
    }

    /**
     * 微信分享Web页面到会话或朋友圈
     */
    public static void shareWebpageToFriend(Activity activity, String webpageUrl, String title, String description, boolean isSession) {
        // Unlike the timeline and session helpers, this builds its own api without registerApp or
        // a support check; the scene is set only for the timeline.
        final IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // 设置短信的描述内容
        msg.title = title;
        msg.description = description;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createUniqueId(TRANSACTION_TAG);
        req.message = msg;
        if (!isSession) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }

        api.sendReq(req);
    }

    /**
     * 发送到会话或朋友圈
     *
     * @param api         IWXAPI
     * @param webpageUrl  网页URL
     * @param title       标题
     * @param description 描述
     * @param isSession   是否发送到会话
     */
    private static void sendWebpageMessage(IWXAPI api, String webpageUrl, String title, String description, boolean isSession) {
        // Shared body of shareWebpage; no thumbnail is attached, and the transaction id uses
        // TRANSACTION_TAG.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // 设置短信的描述内容
        msg.title = title;
        msg.description = description;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createUniqueId(TRANSACTION_TAG);
        req.message = msg;
        if (!isSession) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        api.sendReq(req);
    }

    /**
     * 微信分享Web页面到朋友圈 title图文分享的标题 description图文分享的描述 webpageUrl网页地址 filePath分享的图片地址
     *
     * @param activity Activity
     * @param smallBm  小Bitmap
     * @param params   params
     */
    public static void shareWebpageToTimeline(final Activity activity, final Bitmap smallBm,
                                              final String... params) {
        // All work runs on a new thread; exceptions there, including too few params, are printed
        // and nothing is sent.
        new Thread(new Runnable() {

            @Override
            public void run() {
                // 初始化微信api
                try {
                    IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
                    // Toast must be shown from the UI thread, so the message is posted with
                    // runOnUiThread.
                    if (!isTimelineSupported(api)) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, R.string.share_weixin_uninstall_ts, Toast.LENGTH_LONG).show();
                            }
                        });
                    } else {
                        // 注册app
                        api.registerApp("YOUR_WECHAT_APP_ID");
                        // params holds the thumbnail source, the page URL, the title and the
                        // description at indexes 0 to 3; an empty source sends the link without a
                        // thumbnail through shareWebpage.
                        if (!TextUtils.isEmpty(params[0])) {
                            // 待分享消息封装
                            WXWebpageObject webpage = new WXWebpageObject();
                            webpage.webpageUrl = params[1];
                            WXMediaMessage msg = new WXMediaMessage(webpage);
                            // Both title and description come from params[3] here; params[2] is
                            // read only in the branch without a thumbnail.
                            msg.title = params[3];
                            msg.description = params[3];

                            Bitmap thumbBmp = null;
                            // Any source containing "http" counts as remote and uses the passed
                            // smallBm instead of reading a file; anything else is decoded as a
                            // local path and scaled to 80 by 80.
                            if (params[0].contains("https") || params[0].contains("http")) {
                                thumbBmp = ImageUtils.scaleDownBitmap(smallBm);
                                LogUtils.logWarning("params[0]_filePath = " + params[0]);
                            } else {
                                Bitmap bitmap = BitmapFactory.decodeFile(params[0]);
                                thumbBmp = Bitmap.createScaledBitmap(bitmap, 80, 80, true);
                            }
                            // The thumbnail becomes JPEG bytes so their size can be checked before
                            // attaching.
                            byte[] thumb = ImageUtils.compressToJpegBytes(thumbBmp);
                            // 32 * 1024 is 32768 bytes; a larger thumbnail is dropped and the link
                            // is sent without one.
                            if ((thumb.length) < 32 * 1024) {
                                msg.thumbData = thumb;
                            }

                            SendMessageToWX.Req req = new SendMessageToWX.Req();// 准备请求
                            req.transaction = createTransactionId(TRANSACTION_TAG);
                            req.message = msg;
                            req.scene = SendMessageToWX.Req.WXSceneTimeline;
                            boolean result = api.sendReq(req);
                            // The sendReq result is only logged; a false result ends silently.
                            LogUtils.logWarning("分享到朋友圈：" + result);
                        } else {
                            shareWebpage(api, params[1], params[2], params[3], false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 微信分享Web页面到朋友圈 title图文分享的标题 description图文分享的描述 webpageUrl网页地址 bitmap分享的图片
     *
     * @param activity 不能传递application
     */
    public static void shareWebpageToTimelineWithBitmap(final Activity activity, String webpageUrl, String title, String description, Bitmap bitmap) {
        // Runs on the caller's thread and shows Toast directly, so it must be called from the UI
        // thread.
        try {
            IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
            if (!isTimelineSupported(api)) {
                Toast.makeText(activity, R.string.share_weixin_pyq_ts, Toast.LENGTH_LONG).show();
            } else {
                // 注册app
                api.registerApp("YOUR_WECHAT_APP_ID");
                // 初始化一个WXWebpageObject，填写url
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = webpageUrl;
                // 用WXWebpageObject对象初始化一个WXMediaMessage对象
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = title;
                msg.description = description;
                byte[] thumb = null;
                Bitmap thumBitmap = null;
                thumBitmap = Bitmap.createScaledBitmap(bitmap, 80, 80, true);
                // createScaledBitmap can return the source itself when it already has the target
                // size, so the source is recycled only when a new bitmap was made. The caller's
                // bitmap is unusable afterward either way, since compressBitmapToPng recycles the
                // thumbnail.
                if (thumBitmap != bitmap) {
                    bitmap.recycle();
                }
                thumb = compressBitmapToPng(thumBitmap, true);
                msg.thumbData = thumb;

                SendMessageToWX.Req req = new SendMessageToWX.Req();// 准备请求
                req.transaction = createUniqueId(TRANSACTION_TAG);
                req.message = msg;
                // 放置到朋友圈
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                api.sendReq(req);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 微信分享Web页面到会话 title图文分享的标题 description图文分享的描述 webpageUrl网页地址 filePath分享的图片地址
     *
     * @param activity Activity
     * @param smallBm  smallBm
     * @param params   params
     */
    public static void shareWebpageToSession(final Activity activity, final Bitmap smallBm,
                                             final String... params) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // 初始化微信api
                try {
                    IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
                    // The same support check as the timeline method gates chat sharing here.
                    if (!isTimelineSupported(api)) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, R.string.share_weixin_uninstall_ts,
                                        Toast.LENGTH_LONG).show();
                            }
                        });

                    } else {
                        // 注册app
                        api.registerApp("YOUR_WECHAT_APP_ID");
                        if (!TextUtils.isEmpty(params[0])) {
                            // 待分享消息封装
                            LogUtils.logWarning("APP_ID=YOUR_WECHAT_APP_ID");
                            WXWebpageObject webpage = new WXWebpageObject();
                            webpage.webpageUrl = params[1];
                            WXMediaMessage msg = new WXMediaMessage(webpage);
                            // Unlike the timeline variant, the title comes from params[2] and the
                            // description from params[3].
                            msg.title = params[2];
                            msg.description = params[3];
                            LogUtils.logWarning("IMG_PATH=" + params[0]);
                            Bitmap thumbBmp = null;
                            if (params[0].contains("https") || params[0].contains("http")) {
                                // The remote case scales smallBm to 80 by 80 directly and hands it
                                // to setThumbImage with no byte-size limit here.
                                thumbBmp = Bitmap.createScaledBitmap(smallBm, 80, 80, true);
                                LogUtils.logWarning("params[0]_filePath = " + params[0]);
                            } else {
                                Bitmap bitmap = BitmapFactory.decodeFile(params[0]);
                                thumbBmp = Bitmap.createScaledBitmap(bitmap, 80, 80, true);
                            }
                            msg.setThumbImage(thumbBmp);

                            SendMessageToWX.Req req = new SendMessageToWX.Req();// 准备请求
                            req.transaction = createTransactionId(TRANSACTION_TAG);
                            req.message = msg;
                            api.sendReq(req);
                        } else {
                            shareWebpage(api, params[1], params[2], params[3], true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 微信分享Web页面到会话 title图文分享的标题 description图文分享的描述 webpageUrl网页地址 图片bitmap
     *
     * @param activity 不能传递application
     */
    public static void shareWebpageToSessionWithBitmap(Activity activity, String webpageUrl, String title, String description, Bitmap bitmap) {
        // Registers the app and sends without any support check, unlike the timeline variant.
        try {
            // 初始化微信api
            IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
            // 注册app
            api.registerApp("YOUR_WECHAT_APP_ID");
            LogUtils.logWarning("APP_ID=YOUR_WECHAT_APP_ID");
            // 初始化一个WXWebpageObject，填写url
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = webpageUrl;
            // 用WXWebpageObject对象初始化一个WXMediaMessage对象
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = description;
            byte[] thumb = null;
            Bitmap thumBitmap = null;
            thumBitmap = Bitmap.createScaledBitmap(bitmap, 80, 80, true);
            // Same ownership rule as the timeline variant: the caller's bitmap is recycled here
            // or, when returned unchanged, by compressBitmapToPng.
            if (thumBitmap != bitmap) {
                bitmap.recycle();
            }
            thumb = compressBitmapToPng(thumBitmap, true);
            msg.thumbData = thumb;

            SendMessageToWX.Req req = new SendMessageToWX.Req();// 准备请求
            req.transaction = createUniqueId(TRANSACTION_TAG);
            req.message = msg;
            // 发给朋友
            api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 压缩bitmap为Png byte数组
     *
     * @param bitmap       Bitmap
     * @param needRecycled 是否需要回收
     * @return byte[]
     */
    public byte[] compressBitmapToPngBytes(Bitmap bitmap, boolean needRecycled) {
        // Same steps as compressBitmapToPng, but as an instance method it needs a WeChatShareUtils
        // object to call.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycled) {
            bitmap.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
