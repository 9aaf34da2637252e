/*
 * Extracts evenly spaced frames from a local video for a thumbnail strip and hands the list to the
 * listener. run first reads duration, size and rotation with one retriever. It then picks 4 or 8
 * frames and fetches each frame through getBitmap, which opens its own retriever. The task runs on
 * the thread pool, and if the pool rejects it, onError reports onFailure instead.
 */
package com.zalroro.common.upload;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.zalroro.common.thread.WblRunnable;
import com.zalroro.common.util.CommonUtil;
import com.zalroro.common.util.LogUtil;

import java.util.ArrayList;

/**
 * 生成帧图片
 */
public class MakeBitmapThumb extends WblRunnable {

    private String TAG = "MakeBitmapThumb";

    String uploadPath;
    public MakeBitmapThumb(String uploadPath, MakeBmpListener makeBmpListener){
        this.uploadPath=uploadPath;
        this.makeBmpListener=makeBmpListener;
    }

    MakeBmpListener makeBmpListener;

    public interface MakeBmpListener{
        void makeComplete(ArrayList<Bitmap> arrayList);
        void onFailure();
    }

    @Override
    public void onError(Exception e){
        if(makeBmpListener!=null){
            makeBmpListener.onFailure();
        }
    }

    @Override
    public void run() {
        LogUtil.v(TAG,"开始获取视频封面图");
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(uploadPath);// 本地视频的路径
        String duration = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

        String widthMed=media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String heightMed=media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        String rotation=media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        try {
            media.release();
        }catch (Exception e){
            e.printStackTrace();
        }
        // A missing rotation counts as "0" so the equals checks below cannot hit null.
        if(rotation==null){
            rotation="0";
        }

        int duration_i=0;
        int width=0;
        int height=0;
        // Parsing stops at the first missing or bad value, leaving it and later values at 0. With
        // a duration of 0, every frame is taken at time 0.
        try {
            width=(int)Float.parseFloat(widthMed);
            height=(int)Float.parseFloat(heightMed);
            duration_i= Integer.parseInt(duration);
        }catch (NumberFormatException | NullPointerException e){
            e.printStackTrace();
        }
        ArrayList<Bitmap> arrayList=new ArrayList<>();
        int bitmapWidth=0;
        int bitmapHeight=CommonUtil.dip2px(60);

        int horizontal_length=CommonUtil.dip2px(40);
        int portrait_height=CommonUtil.dip2px(80);

        if(rotation.equals("0")?width>height:width<=height){
            bitmapWidth=portrait_height;
        }else{
            bitmapWidth=horizontal_length;
        }

        //默认8帧
        int MAX_FRAME=8;

        // With rotation "0", width >= height gives 4 frames. With any other rotation, width <=
        // height does. For example, 1920x1080 at rotation "0" gives 4 frames, and 1080x1920 at
        // rotation "0" keeps 8.
        if(rotation.equals("0")?width>=height:width<=height){
            //横屏取4帧
          MAX_FRAME=4;
        }

        // The spacing is in milliseconds and uses integer division. For example, 10000 ms over 4
        // frames gives frames at 0, 2500, 5000 and 7500.
        int minute=duration_i/MAX_FRAME;
        for (int i = 0; i < MAX_FRAME; i++) {
            Bitmap viewBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);

            arrayList.add(getBitmap(uploadPath, (long) (float) (minute*i)));
        }
        // The listener is called on the pool thread, not the caller's thread.
        makeBmpListener.makeComplete(arrayList);
    }

    /**
     * 获取视频某一帧的图片
     * @param videoPath
     * @param minute  第几毫秒的帧图片
     * @return
     */
    public static Bitmap getBitmap(String videoPath, long minute) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoPath);
        //获得指定时间的帧，单位为微秒，MediaMetadataRetriever.OPTION_CLOSEST
        //这个参数表示取最接近该时间的一帧画面
        Bitmap frame = retriever.getFrameAtTime(minute * 1000,MediaMetadataRetriever.OPTION_CLOSEST);
        try {
            retriever.release();
        }catch (Exception e){
            e.printStackTrace();
        }
        return frame;
    }

}
