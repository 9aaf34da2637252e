/*
 * Static helpers that convert images between forms: Base64 text or a URL into a Bitmap, a Bitmap
 * into size-capped JPEG bytes or a JPEG file, and a video file into frame Bitmaps. Bitmaps pass
 * through shared resizing steps: downloadBitmap ends in cropToSquare, and extractVideoFrames calls
 * extractVideoFrame once per frame and then scaleBitmap. MediaMetadataRetriever instances are
 * released through releaseRetriever after their data is read. Calls share no state except the
 * fixed thumbnail file that saveThumbnailToExternalFile overwrites.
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

public class ImageUtils {

    /**
     * Base64.decode throws IllegalArgumentException on malformed text, and BitmapFactory returns
     * null when the decoded bytes are not a supported image.
     */
    public static Bitmap decodeBase64Bitmap(String photo){
        byte[] decode = Base64.decode(photo, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decode,0,decode.length);
    }
    /**
     * Re-encodes as JPEG until the output is under 33 KiB. Because of the integer division, 33791
     * bytes ends the loop and 33792 bytes continues it.
     */
    public static byte[] compressToJpegBytes(Bitmap src){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        src.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Each pass compresses at the current quality before lowering it, so the passes use 100,
        // 100, 90 and so on down to 20. When quality reaches 10 the loop breaks without encoding
        // at 10 and returns the last result, even if it is still over the limit.
        while ( baos.toByteArray().length / 1024>32) {
            if(quality==10){
                break;
            }
            baos.reset();
            src.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality=quality-10;
        }
        LogUtils.logWarn("分享图片缩略图-压缩后的大小=========》"+baos.toByteArray().length);
        return baos.toByteArray();
    }
    /**
     * The square is centred horizontally but always starts at the top row. A 1920x1080 image
     * yields the 1080x1080 block starting at x=420, while a 1080x1920 image keeps only its top
     * 1080 rows.
     */
    public static Bitmap cropToSquare(Bitmap originalBitmap) {
        int originalWidth = originalBitmap.getWidth();
        int originalHeight = originalBitmap.getHeight();
        int newWidth = Math.min(originalWidth, originalHeight);
        int newHeight = newWidth;

        int cropX = (originalBitmap.getWidth() - newWidth) / 2;
        int cropY = 0;

        return Bitmap.createBitmap(originalBitmap, cropX, cropY, newWidth, newHeight);
    }
    /**
     * Returns null if the URL is not HTTP (the cast fails) or the request fails. It also returns
     * null when the data is not an image, because decodeStream then gives null and cropToSquare
     * throws. Every exception is printed and swallowed.
     */
    public static Bitmap downloadBitmap(String url) {
        Bitmap bitmap =null;
        try {
            URL aURL = new URL(url);
            URLConnection conn = aURL.openConnection();
            int lenghtOfFile = ((HttpURLConnection) conn).getContentLength();
            conn.connect();
            InputStream is = conn.getInputStream();
            // Content length is -1 when the server does not send it
            BufferedInputStream bis = lenghtOfFile > 0
                    ? new BufferedInputStream(is, lenghtOfFile)
                    : new BufferedInputStream(is);
             bitmap = BitmapFactory.decodeStream(bis);
            bis.close();
            is.close();
            ((HttpURLConnection) conn).disconnect();
            bitmap= cropToSquare(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    public static Bitmap extractVideoFrame(String videoPath, long frameTimeMicroSecond) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // getFrameAtTime takes microseconds, so multiplying by 1000 means the argument is read
            // as milliseconds, the unit of the duration that extractVideoFrames divides up.
            // OPTION_CLOSEST returns the frame nearest that time rather than the nearest key
            // frame.
            Bitmap bitmap = retriever.getFrameAtTime(frameTimeMicroSecond*1000, MediaMetadataRetriever.OPTION_CLOSEST);
            return bitmap;
        } finally {
            // The finally block releases the retriever even when setDataSource or frame decoding
            // throws.
            releaseRetriever(retriever);
        }
    }
    /**
     * Errors from release are printed and dropped, so they cannot replace the value or exception
     * leaving extractVideoFrame's finally block.
     */
    private static void releaseRetriever(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * From KITKAT on, getAllocationByteCount reports the whole backing allocation, which can
     * exceed the pixel data of a reused bitmap. Older releases fall back to getByteCount, or to
     * row stride times height.
     */
    public static int getBitmapByteCount(Bitmap bitmap) {
        int byteCount;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            byteCount = bitmap.getAllocationByteCount();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            byteCount = bitmap.getByteCount();
        } else {
            byteCount = bitmap.getRowBytes() * bitmap.getHeight();
        }
        return byteCount;
    }
    /**
     * Metadata is read on the caller's thread and the retriever is released before the worker
     * starts. Frames are decoded on a new thread, and the callback runs on that thread. It
     * receives one list entry per frame, null where a frame could not be decoded.
     */
    public static void extractVideoFrames( final String videoPath, final FrameCallback callback) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoPath);
        String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        String videoWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String videoHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        releaseRetriever(retriever);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                int w = 0,h=0,duration=0;
                try {
                    w=(int) Float.parseFloat(videoWidth);
                    h=(int)Float.parseFloat(videoHeight);
                    duration = Integer.parseInt(durationStr);
                } catch(NumberFormatException | NullPointerException e){
                    e.printStackTrace();
                }
                ArrayList<Bitmap> arrayList=new ArrayList<>();
                int dpH = CommonUtils.dpToPx(60);
                int dpW = CommonUtils.dpToPx(40);
                // Thumbnails are 60dp tall and 40dp wide. They widen to 80dp when the video is
                // unrotated with width > height. They also widen when the rotation is anything
                // else, including missing metadata, and width <= height, which reads the sides as
                // swapped.
                if("0".equals(rotation)){
                    if(w>h){
                        dpW=CommonUtils.dpToPx(80);
                    }
                }
                else {
                    if(w<=h){
                        dpW=CommonUtils.dpToPx(80);
                    }
                }
                // Landscape-shaped videos get 4 frames and portrait ones get 8. For example, an
                // unrotated 1920x1080 clip of 10000 ms gives an interval of 2500 and frames at 0,
                // 2500, 5000 and 7500 ms. An unrotated square video gets 4 frames but keeps the
                // 40dp width.
                int num = "0".equals(rotation)?w>=h?4:8:w<=h?4:8;
                int interval = duration / num;
                for (int i = 0; i < num; i++) {
                    Bitmap resizedBitmap = Bitmap.createBitmap(dpW, dpH, Bitmap.Config.ARGB_8888);
                    Bitmap bitmap = extractVideoFrame(videoPath, (long) (float) (i * interval));
                    if (bitmap != null) {
                        // scaleBitmap stretches each decoded frame to exactly dpW x dpH, so the
                        // source aspect ratio is not kept.
                        bitmap = scaleBitmap(bitmap, dpW, dpH);
                    }
                    arrayList.add(bitmap);
                }
                callback.onFramesExtracted(arrayList);
            }
        });
        thread.start();
    }
    public interface FrameCallback {
        void onFramesExtracted(ArrayList<Bitmap> frames);
    }
    /**
     * Caps the longer side at 500 px while keeping the aspect ratio. The original is returned only
     * when both sides are under 500. For example, 1000x800 becomes 500x400, and a square 600x600
     * takes the else branch and becomes 500x500.
     */
    public static Bitmap scaleDownBitmap(Bitmap originalBitmap) {
        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();
        LogUtils.logWarn("图片width："+width+"***1*height:"+height);
        // Compute new dimensions while maintaining the aspect ratio
        int newWidth, newHeight;
        float scaleWidth, scaleHeight;
        int maxDimension = 500;

        // Check if bitmap needs to be scaled down
        if (width < maxDimension && height < maxDimension) {
            // Bitmap dimensions are already within the limitation, return the original bitmap
            return originalBitmap;
        }

        // Compute the new dimensions while maintaining aspect ratio
        if (width / (float) height > 1) {
            newWidth = maxDimension;
            newHeight = (int) (height / ((float) width / maxDimension));
        } else {
            newHeight = maxDimension;
            newWidth = (int) (width / ((float) height / maxDimension));
        }

        // Calculate the scale factors for resizing
        scaleWidth = (float) newWidth / width;
        scaleHeight = (float) newHeight / height;

        // Create a matrix for the manipulation
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        // Resize the bitmap
        Bitmap resizedBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, width, height, matrix, true);
        LogUtils.logWarn("图片width："+resizedBitmap.getWidth()+"**2**height:"+resizedBitmap.getHeight());
        return resizedBitmap;
    }
    /**
     * Always writes to the same thum.JPEG in the app's external files directory, so each call
     * replaces the previous thumbnail. Returns the file's absolute path, or null if creating or
     * writing fails.
     */
    public static  String saveThumbnailToExternalFile(Bitmap bitmap,Context context) {
        String filePath = context.getExternalFilesDir(null)  + "/thum.JPEG";
        File file;
        try {
             file = new File(filePath);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

            // Bitmap saved successfully
        } catch (Exception e) {
            LogUtils.logWarn("saveBitmap err: " + e.getMessage());
            return null;
        }
        LogUtils.logWarning("saveBitmap success: " + file.getAbsolutePath());
        return file.getAbsolutePath() ;
    }

    /**
     * Each call writes a new JPEG under bitmaprandom in the cache directory. The file is named
     * from EncryptUtils.encrypt applied to the current time joined with a random UUID. Returns
     * null for a null bitmap, a missing cache directory or any write error.
     */
    public static String saveBitmapToCache(Bitmap bitmap, Context context) {
        if(bitmap==null){
            return null;
        }
        FileOutputStream fos = null;
        File file;
        try {
            File dirFile = FileUtils.getCacheDirectory(context);
            if(dirFile==null){
                return null;
            }
            String pathStr = dirFile.getAbsolutePath()+"/bitmaprandom/"+ EncryptUtils.encrypt(System.currentTimeMillis()+ UUID.randomUUID().toString())+".JPEG";
            file = new File(pathStr);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            // Bitmap saved successfully
        } catch (Exception e) {
            LogUtils.logWarn("saveBitmap err: " + e.getMessage());
            return null;
        }finally {
            // Closing in finally releases the stream on both the success and error paths; close
            // failures are ignored.
            if (fos != null){
                try{
                    fos.close();
                }catch (Exception e){}
            }
        }
        LogUtils.logWarning("saveBitmap success: " + file.getAbsolutePath());
        return file.getAbsolutePath() ;
    }
    /**
     * Scales width and height independently to hit the bounds exactly, so the aspect ratio can
     * change. A 1920x1080 frame fitted to 80x60 uses factors of about 0.042 and 0.056.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap,int boundWidth,int boundHeight) {
        int oWidth = bitmap.getWidth();
        int oHeight = bitmap.getHeight();
        int newWidth = boundWidth;
        int newHeight = boundHeight;
        float scaleWidth = ((float) newWidth) / oWidth;
        float scaleHeight = ((float) newHeight) / oHeight;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizedBitmap = Bitmap.createBitmap(
                bitmap, 0, 0, oWidth, oHeight, matrix, true);
        return resizedBitmap;
    }

}
