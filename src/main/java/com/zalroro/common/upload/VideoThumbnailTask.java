/*
 * Resolves a picked video's content Uri to a file path and a MediaStore row id, then looks up the
 * video's metadata and a micro thumbnail and passes all three to a ResultCallback. run calls
 * getFilePath first, which tries the document-provider lookup before a direct query on the Uri;
 * either step may store the row id in the videoId field, and run starts a VideoInfoTask only when
 * that id is non-empty. The metadata callbacks then build the thumbnail from the same id. Failures
 * reported through onError reach the callback as an empty path with null bitmap and metadata.
 * Static helpers launch a system picker for video content.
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

import com.zalroro.common.thread.ErrorHandlingTask;
import com.zalroro.common.thread.ThreadPoolManager;

import com.zalroro.common.helper.UIHelper;

public final class VideoThumbnailTask extends ErrorHandlingTask {

    /**
     * Application context, so the task holds no reference to the caller's Activity; null when the
     * constructor got a null context, in which case run reports a null path and nothing else.
     */
    private final Context appContext;
    private final Uri uri;
    private final ResultCallback callback;
    /**
     * MediaStore row id as a string, empty until getFilePath finds one; run and createThumbnail
     * read it, so getFilePath must run before either.
     */
    private String videoId = "";

    public interface ResultCallback {
        void onResult(String path, Bitmap bitmap, VideoMetadata metadata);
    }

    public VideoThumbnailTask(Context context, Uri uri, ResultCallback callback) {
        this.appContext = context != null ? context.getApplicationContext() : null;
        this.uri = uri;
        this.callback = callback;
    }

    /**
     * Results arrive in the activity's onActivityResult under req; returns false when launching
     * throws, for example when no installed app handles the intent.
     */
    public static boolean openVideoPicker(Activity activity, int req) {
        try {
            final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("video/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            activity.startActivityForResult(intent, req);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Same picker intent, but the result is delivered to the fragment's onActivityResult.
     */
    public static boolean openVideoPickerFromFragment(Fragment fragment, int req) {
        try {
            final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("video/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            fragment.startActivityForResult(intent, req);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    @Override
    public void onError(Exception e) {
        if (callback != null) {
            callback.onResult("", null, null);
        }
    }

    @Override
    public void run() {
        // A null callback makes run a no-op: no path or id is resolved.
        if (callback != null) {
            // Besides returning the path, this sets videoId, which the next check depends on.
            final String path = getFilePath(appContext, uri);
            // Without a context or a row id no thumbnail can be fetched, so only the path is
            // reported.
            if (appContext != null && !TextUtils.isEmpty(videoId)) {
                final VideoInfoTask videoInfoTask = new VideoInfoTask(path, new VideoInfoTask.VideoInfoCallback() {
                    @Override
                    public void onInfo(VideoMetadata info) {
                        final Bitmap bitmap = createThumbnail(info);
                        callback.onResult(path, bitmap, info);
                    }

                    @Override
                    public void onFailure() {
                        // A failed metadata lookup still tries for a thumbnail, with zero sizes,
                        // and reports null metadata.
                        final Bitmap bitmap = createThumbnail(null);
                        callback.onResult(path, bitmap, null);
                    }
                });
                // On the main thread the metadata lookup is moved to the shared pool; on any other
                // thread it runs inline on the current thread.
                if (UIHelper.isMainThread()) {
                    ThreadPoolManager.getInstance().execute(videoInfoTask);
                } else {
                    videoInfoTask.run();
                }
            } else {
                callback.onResult(path, null, null);
            }
        }
    }

    private Bitmap createThumbnail(VideoMetadata info) {
        if (!TextUtils.isEmpty(videoId)) {
            try {
                // A non-numeric id throws here and the catch returns null; "42" gives 42, while
                // zero or a negative id also yields null.
                final long vid = Long.valueOf(videoId);
                if (vid > 0) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Sampling by 2 halves each decoded dimension, and RGB_565 stores 2 bytes per
                    // pixel instead of the 4 of ARGB_8888.
                    options.inSampleSize = 2;
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    if (info != null) {
                        // Sizes are floored at 200: a 120x90 video gives 200x200, a 1920x1080 one
                        // keeps 1920x1080.
                        options.outWidth = Math.max(info.getWidth(), 200);
                        options.outHeight = Math.max(info.getHeight(), 200);
                    } else {
                        options.outWidth = 0;
                        options.outHeight = 0;
                    }
                    // Fetches the micro-size thumbnail stored for that row; any exception is
                    // swallowed and null returned.
                    return MediaStore.Video.Thumbnails.getThumbnail(appContext.getContentResolver(), vid, MediaStore.Video.Thumbnails.MICRO_KIND, options);
                }
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /**
     * Returns null when the Uri is not a document Uri, so the caller falls back to a direct query.
     * Returns null on any failure as well, so the caller falls back the same way.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private String getVideoPathFromDocumentUri(Context context, Uri uri) {
        String filePath = null;
        Cursor cursor = null;
        // Local id, distinct from the field; the field is updated only after the query runs
        // without throwing.
        String videoId = "";
        try {
            if (DocumentsContract.isDocumentUri(context, uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                // Document ids are expected as "type:id". An id without ":" throws on split[1] and
                // yields null.
                String[] split = docId.split(":");
                videoId = split[1];
                final String[] projection = {MediaStore.Video.Media.DATA};
                // Looks up the DATA column of the external video table by _ID; for a document id
                // such as "video:1234" the id is "1234".
                cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Video.Media._ID + "=?", new String[]{videoId}, null);
                // A null cursor throws here, so the method returns null and the caller falls back.
                int column_index = cursor.getColumnIndex(projection[0]);
                if (cursor.moveToFirst()) {
                    filePath = cursor.getString(column_index);
                }
                // Stored even when no row matched; getFilePath's fallback query may then overwrite
                // it.
                this.videoId = videoId;
            }
            return filePath;
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    //获取文件的绝对路径
    public String getFilePath(final Context context, final Uri uri) {
        // Returns null when either the context or the Uri is null.
        final Context ctx = context != null ? context.getApplicationContext() : null;
        if (ctx != null && uri != null) {
            String filePath = null;
            // The document lookup needs DocumentsContract, which exists from KitKat on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                filePath = getVideoPathFromDocumentUri(ctx, uri);
                if (filePath != null) {
                    return filePath;
                }
            }
            Cursor cursor = null;
            try {
                //其他类型的uri从数据库中获取数据
                cursor = ctx.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns._ID}, null, null, null);
                // A provider without a DATA column makes getColumnIndexOrThrow throw; the outer
                // catch leaves filePath null.
                if (cursor != null && cursor.moveToFirst()) {
                    final int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                    filePath = cursor.getString(column_index);
                    try {
                        // The id is read separately so a missing _ID column resets videoId to ""
                        // without losing the path.
                        videoId = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                    } catch (Exception ignored) {
                        videoId = "";
                    }
                }
            } catch (Exception e) {
            } finally {
                try {
                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (Exception ignored) {
                }
            }
            if (filePath == null) {
                filePath = uri.getPath();
            }
            return filePath;
        }
        return null;
    }
}
