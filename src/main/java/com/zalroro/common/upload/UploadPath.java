/*
 * Resolves a picked video Uri to a file path, then reports it with an optional thumbnail and media
 * metadata through OnUploadPathCall when run as a task. run calls getPath, which first tries the
 * document-provider lookup and otherwise queries the Uri itself, storing the video's media-store
 * id in mVideoId as a side effect. Metadata parsing and the thumbnail lookup by id happen only
 * when that id is non-empty, so getPath must finish before the id is checked. When run is called
 * on the main thread, metadata parsing is handed to the thread pool.
 */
package com.zalroro.common.upload;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.zalroro.common.helper.UIHelper;
import com.zalroro.common.thread.ThreadPoolUtils;
import com.zalroro.common.thread.WblRunnable;

/**
 * 上传路径
 */
public final class UploadPath extends WblRunnable {

    private final Context mContext;

    private final Uri mUri;

    private final OnUploadPathCall mCall;

    /**
     * Media-store id of the last resolved video. It starts empty and is written by both path
     * lookups; while it is empty, run skips the thumbnail and metadata work.
     */
    private String mVideoId = "";

    public UploadPath(Context context, Uri uri, OnUploadPathCall call) {
        // The application context is kept so that a task which outlives an activity does not hold
        // the activity. A null context stays null, and run then reports only the path.
        this.mContext = context != null ? context.getApplicationContext() : null;
        this.mUri = uri;
        this.mCall = call;
    }

    /**
     * 打开视频文件
     *
     * @param activity 页面
     * @param code     请求码
     */
    public static boolean openVideo(Activity activity, int code) {
        // Returns false instead of throwing when the launch fails, for example when no app can
        // handle a video content pick.
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("video/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            activity.startActivityForResult(intent, code);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 打开视频文件
     *
     * @param fragment 页面
     * @param code     请求码
     */
    public static boolean openVideo(Fragment fragment, int code) {
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("video/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            fragment.startActivityForResult(intent, code);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获取文件路径
     */
    public String getPath(Context context, Uri uri) {
        // Returns null for a null context or Uri. Otherwise it falls back to the Uri's own path
        // when neither lookup yields a column value.
        Context ctx = context != null ? context.getApplicationContext() : null;
        if (ctx == null || uri == null) {
            return null;
        }
        String u0 = null;
        if (Build.VERSION.SDK_INT >= 19) {
            u0 = generateFromKitkat(ctx, uri);
        }
        // Any non-null result is returned without trying the direct query, including the empty
        // string from a failed document lookup.
        if (u0 != null) {
            return u0;
        }
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID};
            cursor = ctx.getContentResolver().query(uri, proj, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                u0 = cursor.getString(cursor.getColumnIndexOrThrow(proj[0]));
                // 获取视频ID
                try {
                    // A missing or unreadable id column leaves the id empty, so no thumbnail is
                    // attempted for this Uri.
                    mVideoId = cursor.getString(cursor.getColumnIndex(proj[1]));
                } catch (Exception e) {
                    mVideoId = "";
                }
            }
        } catch (Exception e) {

        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {

            }
        }
        return u0 == null ? uri.getPath() : u0;
    }

    /**
     * Android 4.4之后获取文件路径
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private String generateFromKitkat(Context context, Uri uri) {
        String filePath = null;
        Cursor cursor = null;
        try {
            // Only document Uris are handled here. For any other Uri this returns null, so getPath
            // runs its direct query.
            if (DocumentsContract.isDocumentUri(context, uri)) {
                String wholeID = DocumentsContract.getDocumentId(uri);
                // A document id such as "video:42" yields "42". An id without a colon throws, and
                // the method then returns an empty string.
                String id = wholeID.split(":")[1];
                String[] column = {MediaStore.Video.Media.DATA};
                String sel = MediaStore.Video.Media._ID + "=?";
                cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        column, sel, new String[]{id}, null);
                int columnIndex = cursor.getColumnIndex(column[0]);

                if (cursor.moveToFirst()) {
                    filePath = cursor.getString(columnIndex);
                }
                // 获取视频ID
                mVideoId = id;
            }
        } catch (Exception e) {
            // Also reached when the query returns a null cursor, since that throws on the next
            // line.
            filePath = "";
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {

            }
        }
        return filePath;
    }


    /**
     * Video Thummail
     */
    private Bitmap getThumbnail(MediaMetadataValue value) {
        if (TextUtils.isEmpty(mVideoId)) {
            return null;
        }
        try {
            // A non-numeric id throws and is swallowed, so null is returned. Ids of zero or less
            // also give null.
            long id = Long.valueOf(mVideoId);
            if (id > 0L) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                if (value != null) {
                    // Each size is at least 200, so metadata of 120x90 sets 200x200; without
                    // metadata both are set to zero.
                    options.outWidth = Math.max(value.getWidth(), 200);
                    options.outHeight = Math.max(value.getHeight(), 200);
                } else {
                    options.outWidth = 0;
                    options.outHeight = 0;
                }
                return MediaStore.Video.Thumbnails.getThumbnail(mContext.getContentResolver(), id, MediaStore.Video.Thumbnails.MICRO_KIND, options);
            }
        } catch (Exception e) {

        }
        return null;
    }

    @Override
    public void onError(Exception e) {
        if (mCall != null) {
            // Reports an empty path with no thumbnail or metadata.
            mCall.onUploadPathCall("", null, null);
        }
    }

    @Override
    public void run() {
        final OnUploadPathCall call = this.mCall;
        if (call == null) {
            // Without a callback nothing would receive the result, so no lookup is done at all.
            return;
        }
        final String filePath = getPath(mContext, mUri);
        if (mContext == null || TextUtils.isEmpty(mVideoId)) {
            call.onUploadPathCall(filePath, null, null);
        } else {
            MediaMetadataParse parse = new MediaMetadataParse(filePath, new MediaMetadataParse.OnMediaMetadataParseCall() {
                @Override
                public void onMediaRetrieverCall(MediaMetadataValue value) {
                    Bitmap map = getThumbnail(value);
                    call.onUploadPathCall(filePath, map, value);
                }

                @Override
                public void onFailure() {
                    // A failed parse still tries the thumbnail by id, just without size hints.
                    Bitmap map = getThumbnail(null);
                    call.onUploadPathCall(filePath, map, null);
                }
            });
            // Runs the parse on a pool thread when called from the main thread, and inline
            // otherwise, so the callback may arrive on either thread.
            if (UIHelper.isMainThread()) {
                // 子线程处理
                ThreadPoolUtils.getInstance().execute(parse);
            } else {
                // 当前处于子线程
                parse.run();
            }
        }
    }

    public interface OnUploadPathCall {

        void onUploadPathCall(String filePath, Bitmap thummail, MediaMetadataValue value);

    }
}
