/*
 * Sizes a video view or a cover image so it keeps its aspect ratio while it grows toward the
 * available area, with growth capped by a caller-given percentage. doPlayerFullScreen measures the
 * player's parent (or the real display) and applies the result to the VideoView on the calling
 * thread. doImageCoverFullScreen runs the same math against the real display, scales the bitmap on
 * a shared pool thread, then posts to the main looper to resize the ImageView and hand the bitmap
 * to FullScreenCoverCallback. The findViewById helpers only add an unchecked cast.
 */
package com.zallario.peanut.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zallario.videoplayer.player.VideoView;
import com.zalroro.common.globle.Constans;
import com.zalroro.common.util.LogUtil;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import com.zalroro.common.util.CheckUtils;

public class PlayerSizeUtils {

    /**
     * Built on the first doImageCoverFullScreen call by getThreadExecutor and reused by every
     * later call.
     */
    private static ThreadPoolExecutor mThreadPoolExecutor;

    /**
     * The cast is unchecked, so a wrong target type fails with ClassCastException where the caller
     * assigns the result, not here.
     */
    @SuppressWarnings("unchecked")
    public static <T> T findViewById(Activity viewContainer, int viewId) {
        return (T) viewContainer.findViewById(viewId);
    }

    /**
     * Same as the Activity overload, but searches only within the given view's subtree.
     */
    @SuppressWarnings("unchecked")
    public static <T> T findViewById(View viewContainer, int viewId) {
        return (T) viewContainer.findViewById(viewId);
    }

    //视频尺寸重新计算与设置
    public static void doPlayerFullScreen(VideoView theViewPlayer, int videoWith, int videoHeight, Activity activity, int widthPercent, int heightPercent) {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        (activity).getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        int displayWidth = displayMetrics.widthPixels;
        int displayHeight = displayMetrics.heightPixels;
        LogUtil.v("doPlayerFullScreen videoViewSize: " + displayWidth + ", " + displayHeight);
        // When attached, the parent's laid-out size replaces the screen size; before layout this
        // is 0x0, the aspect test is false, perdecW becomes NaN, and the result is a 0x0 video
        // size.
        if (theViewPlayer.getParent() != null) {
            View videoViewParent = (View) theViewPlayer.getParent();
            displayWidth = videoViewParent.getWidth();
            displayHeight = videoViewParent.getHeight();
            LogUtil.v("doPlayerFullScreen videoViewSizeParent: " + videoViewParent.getWidth() + ", " + videoViewParent.getHeight());
        }

        int tagWith = 0;
        int tagHeight = 0;

        /*以上确定视频的显示尺寸*/

        // 第二步： 什么时候以宽度为基准？什么时候以高度为基准？
        //tagType为0时以宽度为基准缩放，为1时以高度为基准缩放
        int tagType = (float) videoWith / (float) videoHeight >= (float) displayWidth / (float) displayHeight ? 0 : 1;
        // 第三步： 宽和高同比例缩放规则
        float theDistance;
        // Type 0 means the video is relatively wider than the area (16:9 video on a 9:16 screen),
        // so width is fitted first and height is then stretched; type 1 fits height first.
        if (tagType == 0) {
            //开始：宽和高同比例缩放，缩放比例是 宽之比
            // begin 以下为以宽度为基准的运算
            theDistance = (float) heightPercent / 100f;
            tagHeight = (int) (videoHeight * ((float) displayWidth / (float) videoWith));
            //计算高度缩放比例
            float perdecH = (float) displayHeight / tagHeight;
            // Example: area 1080x1920, video 1920x1080 gives tagHeight 607 and perdecH about 3.16;
            // with heightPercent 100 the cap 1.0 wins and the size stays 1080x607, with 400 the
            // height fills 1920 and the width overflows to about 3416.
            if (perdecH <= theDistance) {
                tagHeight = (int) (tagHeight * perdecH);
                tagWith = (int) (displayWidth * perdecH);
            } else {
                tagHeight = (int) (tagHeight * theDistance);
                tagWith = (int) (displayWidth * theDistance);
            }
            // end 这一段为以宽度为基准的运算
        } else if (tagType == 1) {
            // 以高度为基准的运算
            theDistance = (float) widthPercent / 100f;
            int tagWithNot100Per = (int) (videoWith * ((float) displayHeight / (float) videoHeight));
            //计算宽度缩放比例
            float perdecW = (float) displayWidth / tagWithNot100Per;
            // Mirror of the width case: perdecW stretches width to the area unless that exceeds
            // widthPercent/100, which then caps both sides.
            if (perdecW <= theDistance) {
                tagWith = (int) (tagWithNot100Per * perdecW);
                tagHeight = (int) (displayHeight * perdecW);
            } else {
                tagWith = (int) (tagWithNot100Per * theDistance);
                tagHeight = (int) (displayHeight * theDistance);
            }
        }

        // Clears any earlier rotation so the computed width and height apply unrotated.
        theViewPlayer.setRotation(0f);
        theViewPlayer.setVideoSize(tagWith, tagHeight);
        LogUtil.v("doFullHeightVideo 视频后宽高 tagWith=" + tagWith + "//tagHeight= " + tagHeight);
        LogUtil.v("doFullHeightVideo 手机的宽高  windowWith=" + Constans.windowWidth + "//windowHeight = " + Constans.windowHeight);
    }


    /**
     * The callback is called once with the scaled bitmap or null, except when isBadActivity is
     * true at either check; then it is never called.
     */
    public static void doImageCoverFullScreen(final Bitmap bmp,final int videoWith,final int videoHeight,final Activity activity,final int widthPercent,final int heightPercent,final ImageView imageView,final FullScreenCoverCallback callback) {
        LogUtil.v("doImageCoverFullScreen start"+videoWith+"=="+videoHeight+"=="+widthPercent+"=="+heightPercent);
        try{
            final DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
            int displayWidth = displayMetrics.widthPixels;
            int displayHeight = displayMetrics.heightPixels;
            LogUtil.v("doImageCoverFullScreen window"+displayWidth+"=="+displayHeight);

            //横屏时，宽度小于高度，要调整
            if(activity.getRequestedOrientation()== ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                // With landscape requested, the longer side becomes the width, so the fit uses the
                // requested orientation even if the real metrics still report the other one.
                if(displayWidth <= displayHeight){
                    int width = displayWidth;
                    displayWidth = displayHeight;
                    displayHeight = width;
                }
            }else if(activity.getRequestedOrientation()== ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
                //竖屏时，宽度大于高度，要调整
                if(displayWidth >= displayHeight){
                    // With portrait requested, the shorter side becomes the width.
                    int width = displayWidth;
                    displayWidth = displayHeight;
                    displayHeight = width;
                }
            }

            // Same width-first versus height-first choice as in doPlayerFullScreen, but measured
            // against the screen and never against a parent view.
            int theType = (float)videoWith / (float)videoHeight >= (float)displayWidth /(float) displayHeight ? 0 : 1;
            float tagWithNot100Per;
            final int finalTagWith;
            final int finalTagHeight;
            float theDistance;
            if(theType == 0){
                theDistance = heightPercent/100f;
                int tagHeightNot100Per = (int)(videoHeight * ((float)displayWidth / (float)videoWith));
                float perdecH = (float)displayHeight / tagHeightNot100Per;
                if(perdecH <= theDistance){
                    finalTagWith = (int)(displayWidth * perdecH);
                    finalTagHeight = (int)(tagHeightNot100Per * perdecH);
                }else{
                    finalTagHeight = (int)(tagHeightNot100Per * theDistance);
                    finalTagWith = (int)(displayWidth * theDistance);
                }
            }else if(theType == 1){
                theDistance = widthPercent/100f;
                // The int cast truncates before storing into the float, so the later width math
                // uses a whole-pixel value.
                tagWithNot100Per = (int)(videoWith * ((float)displayHeight / (float)videoHeight));
                float perdecW = (float)displayWidth / tagWithNot100Per;
                if(perdecW <= theDistance){
                    finalTagWith = (int)(tagWithNot100Per * perdecW);
                    finalTagHeight = (int)(displayHeight * perdecW);
                }else{
                    finalTagWith = (int)(tagWithNot100Per * theDistance);
                    finalTagHeight = (int)(displayHeight * theDistance);
                }
            }else{
                //0和1之外，不可能出现的啊？
                finalTagWith = 0;
                finalTagHeight = 0;
            }

            // One uniform factor from the width ratio; example: video 1920 wide and target width
            // 1080 gives 0.5625, which also scales the height to about 607.
            final float scale = finalTagWith / (float)videoWith;

            getThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // Checked before the slow bitmap work so nothing is allocated once
                    // isBadActivity reports true.
                    if(CheckUtils.Companion.isBadActivity(activity)){
                        return;
                    }

                    Matrix matrix = new Matrix();
                    matrix.postScale(scale,scale);
                    Bitmap newbm = null;
                    try{
                        // Reads the region 0,0,videoWith,videoHeight, so bmp must be at least that
                        // big; otherwise the exception is caught and newbm stays null.
                        newbm = Bitmap.createBitmap(bmp,0,0,videoWith,videoHeight,matrix,true);
                    }catch (Exception e1){
                        e1.printStackTrace();
                    }

                    final Bitmap finalNewbm = newbm;
                    // Layout params and the callback must run on the UI thread, so the result is
                    // posted back to the main looper.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if(CheckUtils.Companion.isBadActivity(activity)){
                                return;
                            }

                            try{
                                // A zero size leaves the ImageView's current layout untouched.
                                if(finalTagWith > 0 && finalTagHeight > 0){
                                    ViewGroup.LayoutParams LayoutParams = imageView.getLayoutParams();
                                    LayoutParams.width = finalTagWith;
                                    LayoutParams.height = finalTagHeight;
                                    LogUtil.v("doImageCoverFullScreen LayoutParams"+finalTagWith+"=="+finalTagHeight);
                                    imageView.setLayoutParams(LayoutParams);
                                }

                                if(callback != null){
                                    // finalNewbm may be null when scaling failed, so callers must
                                    // handle null.
                                    callback.finishBitmap(finalNewbm);
                                }
                            }catch (Exception e2){
                                e2.printStackTrace();
                                if(callback != null){
                                    callback.finishBitmap(null);
                                }
                            }
                        }
                    });

                }
            });
        }catch (Exception e){
            e.printStackTrace();
            // Failures while reading the display or submitting the task still reach the callback,
            // here with null.
            if(callback != null){
                callback.finishBitmap(null);
            }
        }
    }

    /**
     * 获取线程池
     */
    private static ThreadPoolExecutor getThreadExecutor() {
        // Created lazily without locking.
        if (mThreadPoolExecutor != null) {
            return mThreadPoolExecutor;
        } else {
            LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(20);
            // 5 core and 10 max threads, queue of 20; when all are busy DiscardOldestPolicy drops
            // the oldest queued task, whose callback then never runs.
            mThreadPoolExecutor = new ThreadPoolExecutor(5, 10, 5, TimeUnit.SECONDS, workQueue, new ThreadPoolExecutor.DiscardOldestPolicy());
            try {
                final ThreadPoolExecutor tpe = mThreadPoolExecutor;
                // Lets idle core threads end after the 5-second keep-alive too.
                tpe.allowCoreThreadTimeOut(true);
            } catch (Throwable e) {
                Log.e("ThreadPoolUt", "" + e.getMessage());
            }
        }
        return mThreadPoolExecutor;
    }

    /**
     * Receives the scaled cover bitmap on the main thread, or null on failure.
     */
    public interface FullScreenCoverCallback{
        void finishBitmap(Bitmap finalNewbm);
    }

}
