/*
 * Sizes a video view or an image so it keeps its aspect ratio and fills its container, with extra
 * zoom limited to a cap between 100% and 120%. First the content is fitted along its dominant
 * axis. Then it is scaled up so the other axis fills too, but only by as much as the cap allows.
 * fitVideoFullScreen applies the size at once to a VideoView, measured against its parent.
 * coverImageFullScreen measures against the screen, matched to the requested orientation, and then
 * hands pixel scaling to a ScaleBitmapTask on a shared pool. That task posts an
 * ApplyBitmapRunnable to the main thread, which resizes the ImageView and calls the
 * BitmapCallback.
 */
package com.zallario.peanut.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.zallario.videoplayer.player.VideoView;
import com.zalroro.common.globle.AppInitializer;
import com.zalroro.common.util.LogUtils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class FullScreenUtils {
    
    public static void fitVideoFullScreen(VideoView videoView, int videoWidth, int videoHeight,
            Activity activity, int maxZoomW, int maxZoomH) {
        // Zoom percentages are clamped to 100..120. For example, 150 becomes 120 and 0 becomes
        // 100, so MaxPercent always ends up between 1.0 and 1.2.
        int MIN_ZOOM = 100;
        int MAX_ZOOM = 120;
        if (maxZoomW < MIN_ZOOM) {
            maxZoomW = MIN_ZOOM;
        } else if (maxZoomW > MAX_ZOOM) {
            maxZoomW = MAX_ZOOM;
        }
        if (maxZoomH < MIN_ZOOM) {
            maxZoomH = MIN_ZOOM;
        } else if (maxZoomH > MAX_ZOOM) {
            maxZoomH = MAX_ZOOM;
        }
        int deviceWidth;
        int deviceHeight;
        // 视频宽度
        int videoRawWidth = videoWidth;
        // 视频高度
        int videoRawHeight = videoHeight;
        // 缩放后的宽高
        int videoFitWidth;
        int videoFitHeight;

        DisplayMetrics metrics = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        Display.class.cast(display).getRealMetrics(metrics);
        // 系统获取的手机显示区的宽高/手机的本来的宽高
        deviceWidth = metrics.widthPixels;
        deviceHeight = metrics.heightPixels;
        LogUtils.logLong("doPlayerFullScreen videoViewSize: " + deviceWidth + ", " + deviceHeight);
        // When the view is attached, the parent's current size replaces the display size, so the
        // fit targets the container rather than the whole screen.
        if (videoView.getParent() != null) {
            View parent = (View) (videoView.getParent());
            deviceWidth = parent.getWidth();
            deviceHeight = parent.getHeight();
            LogUtils.logLong(
                    "doPlayerFullScreen videoViewSizeParent: " + parent.getWidth() + ", "
                            + parent.getHeight());
        }
        //适配宽高比 和 视频窗口宽高比例     宽比宽：0，高比高：1
        int OrientationScreen =
                (float) videoRawWidth / (float) videoRawHeight >= (float) deviceWidth / (float) deviceHeight ? 0
                        : 1;
        //根据缩放百分比计算最终输出宽高
        if (OrientationScreen == 0) {
            // This branch covers video as wide as the container or wider. Height then falls short
            // after fitting width, so fitPointScale is at least 1. Example: container 1080x2340,
            // video 1920x1080, cap 120. The fitted size is 1080x607, and 2340/607 is about 3.85,
            // which is above 1.2, so the result is 1296x728 with bars left above and below.
            float MaxPercent = maxZoomH / 100.0F;
            videoFitWidth = deviceWidth;
            videoFitHeight = (int) (videoRawHeight * ((float) deviceWidth / videoRawWidth));

            //保证填充满手机窗口的大前提下缩放视频
            float fitPointScale = (float) deviceHeight / videoFitHeight;
            // When the zoom needed to fill height is within the cap, the content covers the
            // container and the overflowing width is cropped. Example: container 1000x2000 and
            // video 1000x1800 need about 1.11, which gives roughly 1111x2000.
            if (fitPointScale <= MaxPercent) {
                videoFitWidth = (int) (fitPointScale * videoFitWidth);
                videoFitHeight = (int) (fitPointScale * videoFitHeight);
            } else {
                //超出最大缩放比率时处理方式
                videoFitWidth = (int) (MaxPercent * videoFitWidth);
                videoFitHeight = (int) (MaxPercent * videoFitHeight);
            }
        } else if (OrientationScreen == 1) {
            // This is the mirror case for video taller than the container. Height is fitted first,
            // and width is then grown toward the container width, limited by maxZoomW.
            float MaxPercent = maxZoomW / 100.0F;
            videoFitWidth = (int) (videoRawWidth * ((float) deviceHeight / videoRawHeight));
            videoFitHeight = deviceHeight;

            //保证填充满手机窗口的大前提下缩放视频
            float fitPointScale = (float) deviceWidth / videoFitWidth;
            if (fitPointScale <= MaxPercent) {
                videoFitWidth = (int) (fitPointScale * videoFitWidth);
                videoFitHeight = (int) (fitPointScale * videoFitHeight);
            } else {
                //超出最大缩放比率时处理方式
                videoFitWidth = (int) (MaxPercent * videoFitWidth);
                videoFitHeight = (int) (MaxPercent * videoFitHeight);
            }
        } else {
            videoFitWidth = 0;
            videoFitHeight = 0;
        }
        // Rotation is reset before sizing so the computed width and height apply to an unrotated
        // view.
        videoView.setRotation(0);
        videoView.setVideoSize(videoFitWidth, videoFitHeight);
        LogUtils.logLong("doFullHeightVideo 视频后宽高 tagWith=" + videoFitWidth + "//tagHeight= " + videoFitHeight);
        LogUtils.logLong("doFullHeightVideo 手机的宽高  windowWith=" + AppInitializer.windowWidth + "//windowHeight = " + AppInitializer.windowHeight);
    }

    /**
     * Receives the scaled bitmap, or null on failure. On the background path it is called on the
     * main thread. If computing the size throws, it is called synchronously on the caller's
     * thread.
     */
    public interface BitmapCallback {
        void onResult(@Nullable Bitmap bitmap);
    }

    /**
     * Created lazily by getExecutor and reused by every later image request.
     */
    private static ThreadPoolExecutor executor;
    
    public static void coverImageFullScreen(final Bitmap sourceBitmap, final int sourceWidth,
            final int sourceHeight, final Activity activity, int maxZoomW, int maxZoomH,
            final ImageView imageView,
            final BitmapCallback callback) {
        LogUtils.logLong(
                "doImageCoverFullScreen start" + sourceWidth + "==" + sourceHeight + "==" + maxZoomW + "==" + maxZoomH);
        int MIN_ZOOM = 100;
        int MAX_ZOOM = 120;
        if (maxZoomW < MIN_ZOOM) {
            maxZoomW = MIN_ZOOM;
        } else if (maxZoomW > MAX_ZOOM) {
            maxZoomW = MAX_ZOOM;
        }
        if (maxZoomH < MIN_ZOOM) {
            maxZoomH = MIN_ZOOM;
        } else if (maxZoomH > MAX_ZOOM) {
            maxZoomH = MAX_ZOOM;
        }
        try {
            int deviceRealWidth;
            int deviceRealHeight;
            // 缩放后的宽高
            int videoFitWidth;
            int videoFitHeight;
            DisplayMetrics metrics = new DisplayMetrics();
            Display display = activity.getWindowManager().getDefaultDisplay();
            Display.class.cast(display).getRealMetrics(metrics);
            // 系统获取的手机显示区的宽高/手机的本来的宽高
            deviceRealWidth = metrics.widthPixels;
            deviceRealHeight = metrics.heightPixels;
            LogUtils.logLong("doImageCoverFullScreen window" + deviceRealWidth + "==" + deviceRealHeight);
            // The real display metrics follow the current rotation. Swapping them makes width and
            // height match the orientation the activity requested, even if the display still
            // reports the other one.
            if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                if (deviceRealWidth > deviceRealHeight) {
                    int w = deviceRealWidth;
                    deviceRealWidth = deviceRealHeight;
                    deviceRealHeight = w;
                }
            } else if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                if (deviceRealWidth < deviceRealHeight) {
                    int h = deviceRealWidth;
                    deviceRealWidth = deviceRealHeight;
                    deviceRealHeight = h;
                }
            }
            final int imageFullWidth;
            final int imageFullHeight;
            //适配宽高比 和 视频窗口宽高比例     宽比宽：0，高比高：1
            int OrientationScreen =
                    (float) sourceWidth / (float) sourceHeight >= (float) deviceRealWidth / (float) deviceRealHeight
                            ? 0
                            : 1;
            //根据缩放百分比计算最终输出宽高
            if (OrientationScreen == 0) {
                float MaxPercent = maxZoomH / 100.0F;
                videoFitWidth = deviceRealWidth;
                videoFitHeight = (int) (sourceHeight
                        * ((float) deviceRealWidth / sourceWidth));

                //保证填充满手机窗口的大前提下缩放视频
                float fitPointScale = (float) deviceRealHeight / videoFitHeight;
                if (fitPointScale <= MaxPercent) {
                    videoFitWidth = (int) (fitPointScale * videoFitWidth);
                    videoFitHeight = (int) (fitPointScale * videoFitHeight);
                } else {
                    //超出最大缩放比率时处理方式
                    videoFitWidth = (int) (MaxPercent * videoFitWidth);
                    videoFitHeight = (int) (MaxPercent * videoFitHeight);
                }
            } else if (OrientationScreen == 1) {
                // This is the same fill-then-cap logic as the wider-content branch, with the axes
                // exchanged and maxZoomW as the cap.
                float MaxPercent = maxZoomW / 100.0F;
                videoFitHeight = deviceRealHeight;
                videoFitWidth = (int) ((float) videoFitHeight / sourceHeight * sourceWidth);
                //保证填充满手机窗口的大前提下缩放视频
                float fitPointScale = (float) deviceRealWidth / videoFitWidth;
                if (fitPointScale <= MaxPercent) {
                    videoFitWidth = (int) (fitPointScale * videoFitWidth);
                    videoFitHeight = (int) (fitPointScale * videoFitHeight);
                } else {
                    //超出最大缩放比率时处理方式
                    videoFitWidth = (int) (MaxPercent * videoFitWidth);
                    videoFitHeight = (int) (MaxPercent * videoFitHeight);
                }
            } else {
                videoFitWidth = 0;
                videoFitHeight = 0;
            }
            imageFullWidth = videoFitWidth;
            imageFullHeight = videoFitHeight;
            
            // One uniform factor is enough because the aspect ratio is preserved. Example: a
            // 1920-wide source and a 1296-wide target give a scale of 0.675.
            final float scale = (float) imageFullWidth / (float) sourceWidth;
    
            // Scaling happens off the caller's thread. The callback arrives later on the main
            // thread, or never if the activity fails the check.
            getExecutor().execute(
                    new ScaleBitmapTask(activity, scale, sourceBitmap, sourceWidth, sourceHeight, imageFullWidth,
                            imageFullHeight, imageView, callback));
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(null);
            }
        }
    }

    /**
     * The pool has 5 core threads and at most 10 threads, with a queue of 20. Threads beyond the
     * core 5 start only once the queue is full. When 10 threads are busy and 20 tasks are queued,
     * the oldest queued task is dropped and its callback never fires.
     */
    private static ThreadPoolExecutor getExecutor() {
        if (executor != null) {
            return executor;
        }
        int corePoolSize = 5;
        int maximumPoolSize = 10;
        int keepAlive = 5;
        BlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>(20);

        executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize,
                keepAlive, TimeUnit.SECONDS, queue,
                new ThreadPoolExecutor.DiscardOldestPolicy());
        try {
            // Core threads may also exit after 5 idle seconds, so an idle pool holds no threads.
            executor.allowCoreThreadTimeOut(true);
        } catch (Throwable t) {
            t.getMessage();
        }
        return executor;
    }
}
