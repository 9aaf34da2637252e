/*
 * Helpers that reshape and move Bitmaps: scaling to a given size or a 500-pixel longest edge,
 * centre-cropping to a square, JPEG-compressing toward 32 KB, decoding from an HTTP URL or Base64,
 * writing JPEG files, and grabbing frames from a video. Most methods are stateless and
 * synchronous; the exception is makeBmpsByPath, which reads video metadata on the calling thread,
 * then extracts evenly spaced frames on a new thread through getBitmap(path, ms) and hands the
 * list to MakeBmpListener. Failures usually surface as a null return and a log line rather than as
 * an exception.
 */
package com.zalroro.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.util.Base64;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.UUID;

public class BitmapUtil {
    /**
     * 描述：缩放图片
     *
     * @param target 需要缩放的图片
     * @param newW   压缩宽度
     * @param newH   压缩高度
     */
    public static Bitmap zoomImg(Bitmap target, int newW, int newH) {
        int width = target.getWidth();
        int height = target.getHeight();
        Matrix matrix = new Matrix();
        // Scale factors are target over source, e.g. 1000x500 to 200x100 gives 0.2 on both axes;
        // unequal factors stretch the image.
        float scaleWidth = ((float) newW / width);
        float scaleHeight = ((float) newH / height);
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newBitmap = Bitmap.createBitmap(target, 0, 0, width, height, matrix, true);
        return newBitmap;
    }

    // 将Bitmap缩放成最长边为500（宽高都小于500时原样返回）
    public static Bitmap maxBitmap300(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int maxLongEdge = 500;
        LogUtil.e("图片width：" + width + "***1*height:" + height);
        // Both edges must be strictly below 500 to skip scaling, so a 500x300 image still goes
        // through createBitmap with factor 1.
        if (width < maxLongEdge && height < maxLongEdge) {
            return bitmap;
        }
        int newW, newH;
        // 将图片较长的那个边缩放到500，另一边按比例缩放
        if ((float) width / height > 1) {
            float j = (float) width / maxLongEdge;
            newW = maxLongEdge;
            // The cast truncates, so the short edge can lose a pixel to rounding.
            newH = (int) ((float) height / j);
        } else {
            float j = (float) height / maxLongEdge;
            newH = maxLongEdge;
            newW = (int) ((float) width / j);
        }
        // 缩放图像
        int w = bitmap.getWidth(); // 源图宽度
        int h = bitmap.getHeight(); // 源图高度
        float scaleWidth = ((float) newW) / w; // 宽缩放比例
        float scaleHeight = ((float) newH) / h; // 高缩放比例
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // The filter flag turns on bilinear filtering, which gives smoother results when
        // shrinking.
        Bitmap newBmp = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        LogUtil.e("图片width：" + newBmp.getWidth() + "**2**height:" + newBmp.getHeight());

        return newBmp;
    }

    public static byte[] compressBitmapto32ByteArray(Bitmap bitmap) {
        /**
         * 质量压缩
         * 把压缩后的数据存放到os中，os.toByteArray()为压缩后的数组
         */
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        //参数1：指定图片格式
        //参数2:压缩质量，数值越小，质量越低
        //100表示不压缩
        //参数3：压缩后的结果存储的输出流
        int quality = 100;
        // Integer division means the loop keeps going only while the data is 33792 bytes or more,
        // so up to 33791 bytes counts as small enough.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
        //循环判断如果压缩后图片是否大于32kb,大于继续压缩；质量降到10时结束
        while (os.toByteArray().length / 1024 > 32 && quality != 10) {
            //清空outputstream
            os.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
            quality += -10;
        }
        LogUtil.e("分享图片缩略图-压缩后的大小=========》" + os.toByteArray().length);
        return os.toByteArray();
    }

    public static Bitmap getBitmap(String imageUri) {
        Bitmap bitmap = null;
        try {
            URL url = new URL(imageUri);
            URLConnection conn = url.openConnection();
            // The cast requires an http or https URL; any other scheme throws ClassCastException,
            // which the catch turns into a null result.
            int length = ((HttpURLConnection) conn).getContentLength();
            conn.connect();
            InputStream is = conn.getInputStream();
            // 长度未知时（-1）使用默认缓冲区大小
            BufferedInputStream bufferedInputStream = length > 0
                    ? new BufferedInputStream(is, length)
                    : new BufferedInputStream(is);
            bitmap = BitmapFactory.decodeStream(bufferedInputStream);
            bufferedInputStream.close();
            is.close();
            ((HttpURLConnection) conn).disconnect();
            // Downloaded images are always returned as centre squares; if decoding yields null,
            // cropBitmap throws, and the method returns null.
            bitmap = cropBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static Bitmap cropBitmap(Bitmap bitmap) {
        // Keeps a square whose side is the shorter edge, centred horizontally and anchored at the
        // top, e.g. 800x600 keeps x 100–700 across all rows, while 600x800 keeps the top 600 rows.
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int lon = Math.min(w, h);
        float ww = lon; // 框的宽度
        float hh = lon; // 框的高度
        int retX = (bitmap.getWidth() - lon) / 2;// 以bitmap的水平中心截图
        int retY = 0;
        bitmap = Bitmap.createBitmap(bitmap, retX, retY, (int) ww,
                (int) hh);
        return bitmap;
    }

    // base64转为bitmap
    public static Bitmap base64ToBitmap(String base64Data) {
        // Base64.decode throws IllegalArgumentException on malformed input, and decodeByteArray
        // returns null when the bytes are not a supported image.
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }


    /**
     * bitmap 转换文件
     * 功能：保存bitmap并返回文件路径
     *
     * @param bitmap  要保存的图片
     * @param context 上下文
     * @return path 返回null则说明保存失败
     */
    public static String saveBitmap(Bitmap bitmap, Context context) {
        // The file name is fixed, so each call overwrites the previous thumbnail in the app's
        // external files directory.
        String path = context.getExternalFilesDir(null) + "/thum" + ".JPEG";
        try {
            File file = new File(path);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            FileOutputStream out = new FileOutputStream(file);
            // JPEG has no alpha channel, so transparent pixels are flattened.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            LogUtil.i("saveBitmap success: " + file.getAbsolutePath());
            return file.getAbsolutePath();
        } catch (Exception e) {
            LogUtil.e("saveBitmap err: " + e.getMessage());
            return null;
        }
    }

    /**
     * bitmap 转换文件，文件名为随机的md5值，保存在缓存目录下
     * 功能：保存bitmap并返回文件路径
     *
     * @param bitmap  要保存的图片
     * @param context 上下文
     * @return path 返回null则说明保存失败
     */
    public static String saveBitmapInMd5(Bitmap bitmap, Context context) {
        if (bitmap == null) {
            return null;
        }
        FileOutputStream out = null;
        File file;
        try {
            File catchDir = FileUtils.getCache(context);
            if (catchDir == null) {
                return null;
            }
            // Hashing the current time together with a random UUID gives each call its own file,
            // so earlier images are not overwritten and files collect under bitmaprandom.
            String path = catchDir.getAbsolutePath() + "/bitmaprandom/" + MD5Util.md5(System.currentTimeMillis() + UUID.randomUUID().toString()) + ".JPEG";
            file = new File(path);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            LogUtil.i("saveBitmap success: " + file.getAbsolutePath());
            return file.getAbsolutePath();
        } catch (Exception e) {
            LogUtil.e("saveBitmap err: " + e.getMessage());
            return null;
        } finally {
            // The stream is closed here on both success and failure; errors while closing are
            // ignored because the path has already been decided.
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {

            }
        }
    }

    // 影片预览：按时长均匀截取4帧或8帧
    public static void makeBmpsByPath(final String videoPath, final MakeBmpListener makeBmpListener) {
        // The metadata is read on the calling thread, and the retriever is released before the
        // worker starts, so only the extracted strings reach the thread.
        final MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(videoPath);
        final String video_time = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        final String video_w = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        final String video_H = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        final String video_angle = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        try {
            mediaMetadataRetriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                int videoW = 0, videoH = 0, durationMs = 0;
                // If any value is missing or not a number, the fields stay 0; with durationMs 0,
                // every frame is taken at time 0.
                try {
                    videoW = (int) Float.parseFloat(video_w);
                    videoH = (int) Float.parseFloat(video_H);
                    durationMs = Integer.parseInt(video_time);
                } catch (NumberFormatException | NullPointerException e) {
                    e.printStackTrace();
                }
                ArrayList<Bitmap> mBitmapList = new ArrayList<Bitmap>();
                int bitw, bith;
                // Thumbnails are 60dp high and 40dp wide by default.
                bith = CommonUtil.dip2px(60);
                bitw = CommonUtil.dip2px(40);
                //Scale视频帧

                if ("0".equals(video_angle) ? videoW > videoH ? true : false : videoW <= videoH ? true : false) {
                    bitw = CommonUtil.dip2px(80);
                }

                int numberOfFrames = 8;
                // This test uses >= where the width test uses >, so a square video at rotation "0"
                // gets 4 frames but keeps the 40dp width.
                if ("0".equals(video_angle) ? videoW >= videoH ? true : false : videoW <= videoH ? true : false) {
                    numberOfFrames = 4;
                }
                // Frames are spaced evenly from the start, e.g. 10000 ms with 4 frames gives 0,
                // 2500, 5000 and 7500 ms; the end of the video is never sampled.
                int frameInterval = durationMs / numberOfFrames;
                for (int i = 0; i < numberOfFrames; i++) {
                    Bitmap bmp = Bitmap.createBitmap(bitw, bith, Bitmap.Config.ARGB_8888);
                    // Each frame opens its own MediaMetadataRetriever through the overload below.
                    bmp = BitmapUtil.getBitmap(videoPath, (long) (float) (frameInterval * i));
                    if (bmp != null) {
                        bmp = zoomImg(bmp, bitw, bith);
                    }
                    // Failed frames are added as null, so the list always holds exactly
                    // numberOfFrames entries in time order.
                    mBitmapList.add(bmp);
                }
                // Runs on the worker thread, so the listener must move to the main thread before
                // touching views.
                makeBmpListener.makeComplete(mBitmapList);
            }
        }).start();
    }

    public static Bitmap getBitmap(String videoPath, long frameTimeMs) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(videoPath);
        // getFrameAtTime takes microseconds, hence the factor of 1000; OPTION_CLOSEST picks the
        // frame nearest that time, not only a sync frame.
        Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime(frameTimeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
        try {
            mediaMetadataRetriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static int getBitmapSize(Bitmap bitmap) {
        // From API 19, getAllocationByteCount reports the whole backing buffer, which can exceed
        // the current pixel data when a bitmap is reused; older versions fall back to the pixel
        // byte count.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            return bitmap.getAllocationByteCount();
        }
        if (android.os.Build.VERSION.SDK_INT >= 12) {
            return bitmap.getByteCount();
        }
        // Pre HC-MR1
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    /**
     * Receives the thumbnails from makeBmpsByPath on its worker thread; entries may be null.
     */
    public interface MakeBmpListener {
        void makeComplete(ArrayList<Bitmap> mBitmapList);
    }

}
