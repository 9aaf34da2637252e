/*
 * Downloads an APK into the app's external files directory, resuming a partial file and checking
 * its MD5, then reports the outcome through DownloadCallback. getInstance lazily creates one
 * shared instance with double-checked locking, and the instance itself holds no state. downloadApk
 * blocks the calling thread for the whole transfer. It hashes any file already at the target path
 * and returns at once when that hash matches remoteMd5. Otherwise it requests the bytes from the
 * current file length onward, appends them and hashes the file again. A mismatch deletes the file,
 * and any exception is passed to onFailure instead of being thrown.
 */
package com.zalroro.common.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

public class ApkDownloader {

    /**
     * Volatile so that a thread passing the unlocked first null check sees a fully constructed
     * instance.
     */
    private static volatile ApkDownloader instance = null;


    private ApkDownloader() {


    }


    public static ApkDownloader getInstance() {
        if (instance == null) {
            synchronized (ApkDownloader.class) {
                if (instance == null) {
                    instance = new ApkDownloader();
                }
            }
        }
        return instance;
    }


    public void downloadApk(Context context, String serverApkUrl, String fileName, String remoteMd5, DownloadCallback downloadCallback) {

        try {
            // fileName is concatenated to the directory string exactly as given, so any path
            // separator must come with it.
            String pathString = context.getExternalFilesDir(null).toString() + fileName;
            File apkFile = new File(pathString);
            String fileMd5 = EncryptUtils.getFileMd5(apkFile);
            LogUtils.logWarn("版本升级 fileMd5 = " + fileMd5);
            LogUtils.logWarn("版本升级 apkMd5Remote = " + remoteMd5);
            //文件不存在或不完整，继续下载
            if (TextUtils.isEmpty(fileMd5) || !fileMd5.equals(remoteMd5)) {
                // Mode "rw" creates the file when it is absent, so a fresh download has length 0
                // and the request below starts at byte 0.
                RandomAccessFile randomAccessFile = new RandomAccessFile(apkFile, "rw");
                ResponseBody responseBody = null;
                try {
                    //注意，长度一定要加上待写的随机文件的长度，不然返回416错误(RequestRangeNotSatisfiable)访问字节错误(超出了文件大小)
                    String rangko = String.format(Locale.CHINESE, "bytes=%d-", apkFile.length());
                    responseBody = new OkHttpClient().newCall(new Request
                            .Builder()
                            .url(serverApkUrl)
                            .header("range", rangko).build()).execute().body();

                    // Seeking to the old end makes the new bytes append to the partial data
                    // instead of overwriting it from offset 0.
                    randomAccessFile.seek(apkFile.length());
                    //获取inputStream
                    InputStream is = responseBody.byteStream();
                    byte[] buff = new byte[1024];
                    int len = is.read(buff);
                    while (len != -1) {
                        randomAccessFile.write(buff, 0, len);
                        LogUtils.logWarn("版本升级 已下载字节 = " + apkFile.length() + "//" + "文件大小 = " + responseBody.contentLength());
                        len = is.read(buff);
                    }
                    LogUtils.logWarn("版本升级 文件下载完毕 = " + randomAccessFile.getFilePointer());
                } finally {
                    // Both the body and the file are closed even when reading fails. The partial
                    // file stays on disk so the next call can resume from its length.
                    if (responseBody != null) {
                        responseBody.close();
                    }
                    randomAccessFile.close();
                }

                String downloadedMd5 = EncryptUtils.getFileMd5(apkFile);
                // A bad hash deletes the file, so the next call restarts from byte 0 instead of
                // appending to corrupt data.
                if (TextUtils.isEmpty(downloadedMd5) || !downloadedMd5.equals(remoteMd5)) {
                    apkFile.delete();
                    downloadCallback.onFailure(new IOException("MD5 mismatch for downloaded file"));
                    return;
                }

                downloadCallback.onSuccess(apkFile.getAbsolutePath());

            } else {
                //文件已下载完成
                downloadCallback.onSuccess(apkFile.getAbsolutePath());
            }
        } catch (Exception e) {
            // Network, file and hashing errors all end here. None reach the caller, so the
            // callback is the only failure signal.
            downloadCallback.onFailure(e);
        }
    }


    public interface DownloadCallback {
        /**
         * Receives the absolute path of an APK whose MD5 matched remoteMd5.
         */
        void onSuccess(String filePath);

        void onResponse(int code, String msg, Call call);

        void onFailure(Exception e);
    }


}
