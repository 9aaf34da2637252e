package com.zalroro.common.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file (a picture to share) into the public Pictures folder under the given file name.
 * The listeners are called on OkHttp's thread.
 */
public class DownloadUtil {
    private static final DownloadUtil INSTANCE = new DownloadUtil();
    private final OkHttpClient client = new OkHttpClient();

    public interface OnDownloadListener {
        void onDownloadSuccess(String path);

        void onDownloading(int progress, String url, Call call);

        void onDownloadFailed(Exception e);
    }

    public interface DownloadListener {
        void onSuccess(String url);

        void onProgress(int currentLength, String path, Call responseCall);

        void onFailure3(Exception e);
    }

    public static DownloadUtil get() {
        return INSTANCE;
    }

    public static DownloadUtil getInstance() {
        return INSTANCE;
    }

    public void download(Context context, final String url, String tag, String fileName,
                         final OnDownloadListener listener) {
        fetch(url, tag, fileName, new DownloadListener() {
            @Override
            public void onSuccess(String path) {
                listener.onDownloadSuccess(path);
            }

            @Override
            public void onProgress(int progress, String path, Call call) {
                listener.onDownloading(progress, url, call);
            }

            @Override
            public void onFailure3(Exception e) {
                listener.onDownloadFailed(e);
            }
        });
    }

    public void downloadToPictures(Context context, String url, String tag, String fileName,
                                   DownloadListener listener) {
        fetch(url, tag, fileName, listener);
    }

    /** Progress is reported in percent; onSuccess gets the saved file's path. */
    private void fetch(String url, String tag, String fileName, final DownloadListener listener) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        final File target = new File(dir, fileName);
        Request request = new Request.Builder().url(url).tag(tag).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailure3(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    target.getParentFile().mkdirs();
                    long total = body.contentLength();
                    long done = 0;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            done += n;
                            if (total > 0) {
                                listener.onProgress((int) (done * 100 / total), target.getPath(), call);
                            }
                        }
                    }
                    listener.onSuccess(target.getPath());
                } catch (Exception e) {
                    listener.onFailure3(e);
                }
            }
        });
    }
}
