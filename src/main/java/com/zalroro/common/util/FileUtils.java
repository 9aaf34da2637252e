/*
 * General file helpers for an Android app. Instance methods work under basePath, which is the
 * external storage root or, if the "wbl" folder cannot be made there, the app's private files
 * directory; ensureAppDir, getAppDirPath, getOrCreateDir and getOrCreateFile all build paths from
 * it. The static helpers copy, delete, sort, hash and format files, and register images with the
 * MediaStore. deleteFilesOlderThan30Days relies on listFilesSorted and deleteRecursive, getFileMd5
 * hands its digest to bytesToHex, and the copy methods close their streams through closeQuietly.
 */
package com.zalroro.common.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.zalroro.common.globle.AppInitializer;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * 文件操作工具类
 */
public class FileUtils {

    public String version = "11";
    /**
     * 缓冲区大小
     */
    private int bufferSize = 1024 * 4;

    /**
     * Folder name joined onto basePath by ensureAppDir and getAppDirPath, giving basePath +
     * "wbl/".
     */
    public static final String APP_DIR_NAME = "wbl";

    /**
     * 根目录路径，外部存储不可用时为应用files目录
     */
    private String basePath = Environment.getExternalStorageDirectory() + "/";


    /**
     * 构造函数
     */
    public FileUtils(Context context) {
        // The first attempt is under the external storage root; if the folder still does not
        // exist, basePath switches to the app's files directory and creation is tried again there,
        // and basePath stays there whatever that second attempt returns.
        if (!ensureAppDir()) {
            basePath = context.getFilesDir() + "/";
            ensureAppDir();
        }
    }

    /**
     * 删除30天前的资源文件
     */
    public static void deleteFilesOlderThan30Days(String path) {
        // Only the direct children of path are checked for age; each child that is at least 30
        // whole days old is removed by deleteRecursive, together with everything inside it if it
        // is a directory.
        LogUtils.logWarn("removeFileByTime == " + path);
        List<File> filesList = listFilesSorted(new File(path));
        // Both the current time and each modification time go through format-then-parse, which
        // cuts them down to the whole minute before the two are compared.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date curDate = new Date(System.currentTimeMillis());
        try {
            // If this parse fails, curDate keeps the exact current time set just above.
            curDate = sdf.parse(sdf.format(new Date(System.currentTimeMillis())));
        } catch (Exception e) {
        }
        for (File f : filesList) {
            try {
                Date lmDate = sdf.parse(sdf.format(new Date(f.lastModified())));
                long days = 30;
                // Integer division truncates to whole days: a file modified 29 days and 23 hours
                // ago gives 29 and is kept, while one modified exactly 30 days ago gives 30 and is
                // deleted. 1000*60*60*24 is 86,400,000, which fits in an int.
                if (days
                        <= ((curDate.getTime() - lmDate.getTime()) / (1000 * 60 * 60
                        * 24))) {
                    // An exception on one file is swallowed, so the loop goes on to the next file.
                    deleteRecursive(f);
                }
            } catch (Exception e) {
            }
        }
    }

    public static void renameFile(String srcFile, String destFile) {
        new File(srcFile).renameTo(new File(destFile));
    }


    /**
     * copyFileWithProgress passes a percentage from 0 to 100 here, not a byte count.
     */
    public interface ProgressListener {
        public void onProgress(int currentByte);
    }

    public static void refreshMediaStore(Context context) {
        // On API 19 and later, MediaScannerConnection rescans the whole external storage root;
        // older versions send an ACTION_MEDIA_MOUNTED broadcast for the same root instead.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            MediaScannerConnection.scanFile(context,
                    new String[]{Environment.getExternalStorageDirectory().toString()},
                    null, null);
        } else {
            context.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment
                    .getExternalStorageDirectory())));
        }

    }

    public static void scanFileToMediaStore(Context context, File image) {
        // Does the same root scan as refreshMediaStore, then runs a second scan of the single
        // image path with a listener that does nothing.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            MediaScannerConnection.scanFile(context,
                    new String[]{Environment.getExternalStorageDirectory().toString()},
                    null, null);
            //添加监听
            MediaScannerConnection.scanFile(context, new String[]{image.getAbsolutePath()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path,
                                Uri uri) {
                        }
                    });
        } else {
            context.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment
                    .getExternalStorageDirectory())));
        }
    }

    /**
     * 格式化文件大小，以B、K、M、G为单位保留两位小数
     */
    public static String formatFileSize(long l) {
        // "#.00" always shows two decimals and drops a leading zero, so 1536 becomes 1.5 and then
        // "1.50K", 500 becomes "500.00B", and 0 becomes ".00B".
        DecimalFormat df = new DecimalFormat("#.00");
        String str;

        // The limits are 1024, 1024² (1048576) and 1024³ (1073741824), so each unit covers values
        // up to just under 1024 of that unit.
        if (l < 1024) {
            str = df.format((double) l) + "B";
        } else if (l < 1048576) {
            str = df.format((double) l / 1024) + "K";
        } else if (l < 1073741824) {
            str = df.format((double) l / 1048576) + "M";
        } else {
            str = df.format((double) l / 1073741824) + "G";
        }
        return str;
    }

    /**
     * bytes转换成hex
     *
     * @return 空数组或null时返回null
     */
    public static String bytesToHex(byte[] b) {
        StringBuilder sb = new StringBuilder("");
        // Returns null for null or empty input; otherwise it returns two lowercase hex digits per
        // byte.
        if (b == null || b.length <= 0) {
            return null;
        }
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xFF turns the signed byte into 0..255, so -1 becomes "ff" rather than
            // "ffffffff".
            int v = b[i] & 0xFF;
            String hv = Integer.toHexString(v);
            // Pads a single hex digit with a leading zero, so 0x0a is written as "0a".
            if (hv.length() < 2) {
                sb.append(0);
            }
            sb.append(hv);
        }
        return sb.toString();
    }

    /**
     * 复制单个文件
     *
     * @param oldPath 原文件路径
     * @param newPath 复制后路径
     * @param listener 复制进度（百分比）回调
     */
    public static void copyFileWithProgress(String oldPath, String newPath, ProgressListener listener) {
        InputStream in = null;
        FileOutputStream fs = null;
        try {
            int byteread = 0; // 读取的字节数

            File oldFile = new File(oldPath);
            // When the source is missing, the method only logs: no target file is created and the
            // listener is never called.
            if (oldFile.exists()) { // 文件存在时
                in = new FileInputStream(oldPath); // 读入原文件
                fs = new FileOutputStream(newPath);
                byte[] buffer = new byte[2048];
                int sum_r = 0;
                // The source length is the denominator for the percentage; for an empty file the
                // first read returns -1, so no division happens.
                long len = oldFile.length();
                LogUtils.logWarn("文件大小**kkjj*****" + len);
                while ((byteread = in.read(buffer)) != -1) {
                    sum_r += byteread;
                    // Example: with len 10000, the first 2048-byte read makes sum_r 2048, which
                    // gives 20. The listener is called before each write and must not be null.
                    int progress = (int) ((sum_r / (double) len) * 100);
                    listener.onProgress(progress);
                    fs.write(buffer, 0, byteread);
                }
                LogUtils.logWarn(len + "****bytesum**kkjj****:" + sum_r);
                // The stream is also closed in finally; closing a stream that is already closed
                // has no effect, as the Closeable contract states.
                in.close();
            } else {
                LogUtils.logWarn("文件不存在*1**" + oldFile.exists());
                LogUtils.logWarn("文件不存在***" + oldPath);
            }
        } catch (Exception e) {
            LogUtils.logWarn("复制单个文件操作出错");
            e.printStackTrace();

        } finally {
            closeQuietly(fs);
            closeQuietly(in);
        }

    }

    /**
     * 从asset目录下拷贝文件到应用files目录
     */
    public static void copyAssetToFiles(Activity context, String fileName) {
        InputStream myInput = null;
        OutputStream myOutput = null;
        try {
            LogUtils.logWarn("时间**1**" + System.currentTimeMillis());
            AssetManager assetManager = context.getAssets();
            myInput = assetManager.open(fileName);

            // The target is fileName placed under the files directory, and an existing file there
            // is overwritten. Any subfolders named in fileName must already exist, or the
            // FileOutputStream fails.
            String outFileName = context.getFilesDir().getAbsolutePath() + "/" + fileName;
            myOutput = new FileOutputStream(new File(outFileName));
            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer)) != -1) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
            myInput.close();
            myOutput.close();

            LogUtils.logWarn("时间**2**" + System.currentTimeMillis());

        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            closeQuietly(myOutput);
            closeQuietly(myInput);
        }

    }

    /**
     * 从asset的子目录下拷贝文件到应用files目录
     */
    public static void copyAssetFromDir(Activity context, String dir, String fileName) {
        InputStream myInput = null;
        OutputStream myOutput = null;
        try {

            LogUtils.logWarn("时间**1**" + System.currentTimeMillis());
            AssetManager assetManager = context.getAssets();
            // dir is used only to find the asset; the output keeps just fileName, so copying
            // "fonts/a.ttf" writes files/a.ttf.
            myInput = assetManager.open(dir + "/" + fileName);

            String outFileName = context.getFilesDir().getAbsolutePath() + "/" + fileName;
            myOutput = new FileOutputStream(new File(outFileName));
            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer)) != -1) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
            myInput.close();
            myOutput.close();

            LogUtils.logWarn("时间**2**" + System.currentTimeMillis());
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            closeQuietly(myOutput);
            closeQuietly(myInput);
        }

    }

    /**
     * Ignores null and prints an IOException from close instead of throwing it, so the finally
     * blocks never throw.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 递归删除目录下的所有文件，目录本身保留
     *
     * @param dir 将要清空的文件目录
     */
    public static void deleteFilesInDir(File dir) {
        // Only files are deleted; the directory and all its subdirectories are left in place,
        // empty.
        if (dir != null) {
            if (dir.exists() && dir.isDirectory()) {
                File[] files = dir.listFiles();
                for (File tempFile : files) {
                    if (tempFile.isFile()) {
                        tempFile.delete();
                    } else if (tempFile.isDirectory()) {
                        //递归删除文件夹
                        deleteFilesInDir(tempFile);
                    }
                }
            }
        }
    }

    /**
     * Works depth-first, deleting children before their parent, because File.delete fails on a
     * directory that is not empty. It always returns null.
     */
    public static String deleteRecursive(File file) {
        if (file == null) {
            return null;
        }
        if (file.isDirectory()) {
            LogUtils.logWarn("removeFileByTime == 删除了一个");
            File[] files = file.listFiles();
            for (int i = 0, count = files.length; i < count; i++) {
                deleteRecursive(files[i]);
            }
            file.delete();
        } else {
            if (file.exists()) {
                file.delete();
            }
        }
        return null;
    }

    /**
     * 按修改时间排序
     */

    public static void sortByLastModified(List<File> filesList) {
        // Sorts oldest first. It returns the sign of the long difference rather than casting it to
        // int, because a cast could overflow and flip the order.
        Collections.sort(filesList, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                long diff = f1.lastModified() - f2.lastModified();
                if (diff < 0) {
                    return -1;
                } else if (diff == 0) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });
    }

    /**
     * 生成唯一文件名.
     *
     * @return Unique file name.
     */
    private static String generateUniqueName() {
        // A random UUID string of 36 characters, used as a JPEG name by saveBitmapToGallery.
        return UUID.randomUUID().toString();
    }

    /**
     * 获取应用的缓存目录，优先使用外部存储
     */
    public static File getCache(Context context) {
        return getCacheDirectory(context);
    }

    public static File getCacheDirectory(Context context) {
        try {
            // Both a null context and any exception give null.
            if (context == null) {
                return null;
            }
            File appCacheDir = null;
            // The external cache is used when storage is mounted or cannot be removed;
            // getExternalCacheDir may still return null, and then the internal cache directory is
            // used.
            if ("mounted".equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
                appCacheDir = context.getExternalCacheDir();
            }
            if (appCacheDir == null) {
                appCacheDir = context.getCacheDir();
            }
            return appCacheDir;
        } catch (Exception e) {

            return null;
        }
    }

    /**
     * 判断大小是否不小于 -1G
     */
    public static boolean isSizeValid(long size) {
        // -(1024*1024*1024) is -1073741824 and fits in an int, so every non-negative size passes,
        // and so does -1.
        return (size >= -(1024 * 1024 * 1024));
    }

    /**
     * 将指定文件夹下的所有文件按修改日期排序
     */
    public static List<File> listFilesSorted(File fileList) {
        // Not recursive. It returns an empty list when the path is not a readable directory, and
        // otherwise its direct children sorted oldest first.
        List<File> list = new ArrayList<File>();
        // Names are logged only when list() succeeds.
        String[] names = fileList.list();
        if (names != null) {
            for (String listFiles : names) {

                LogUtils.logWarn("list " + listFiles);
            }
        }
        File[] files = null;
        try {
            // listFiles returns null for a path that is not a directory or on an I/O error, which
            // the check below turns into the empty list.
            files = fileList.listFiles(); // list all files from a directory
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (files == null) {
            return list;
        }
        for (File f : files) {
            list.add(f);
        }
        sortByLastModified(list);

        return list;
    }

    /**
     * Uses only the URI's path part, so the File it returns matches a real file only for file:
     * URIs.
     */
    public static File uriToFile(Uri imgUri) {
        if (imgUri != null) {
            String path = imgUri.getPath();
            if (path != null) {
                return new File(path);
            }
        }
        return null;
    }

    public static long getLastModified(String path) {
        File f = new File(path);
        if (!f.exists()) {
            // Returns 0 for a missing file, which matches what File.lastModified itself returns in
            // that case.
            return 0;
        }
        return f.lastModified();
    }


    /**
     * Looks up the MediaStore row whose DATA column equals the absolute path. If a row is found,
     * it builds the content URI from its _ID; if there is no row but the file exists, it inserts a
     * new row and returns the URI from insert; otherwise it returns null.
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    public static String getFileMd5(File file) {
        // Returns null for a missing path or a directory; file itself must not be null.
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // The file is read in 1024-byte chunks, so memory use stays constant whatever the file
            // size; the 16-byte digest becomes 32 hex characters.
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Any I/O or algorithm error gives null rather than a partial hash.
            return null;
        }
        return bytesToHex(digest.digest());
    }

    /**
     * Gives whole units with truncation. The int cast binds before the division, which is exact
     * below 1 GiB: 1536 gives "1K" and 5,000,000 gives "4M". A missing file has length 0 and gives
     * "0B".
     */
    public static String getFormattedFileSize(String path) {
        DecimalFormat df = new DecimalFormat();
        String fileSize;
        long size = new File(path).length();
        if (size == 0L) {
            return "0B";
        } else if (size < 1024) {
            fileSize = df.format((int) size) + "B";
        } else if (size < 1048576) {
            fileSize = df.format((int) size / 1024) + "K";
        } else if (size < 1073741824) {
            fileSize = df.format((int) size / 1048576) + "M";
        } else {
            // Uses long division here, so 3 GiB gives "3G".
            fileSize = df.format(size / 1073741824) + "G";
        }
        return fileSize;
    }

    public static Bitmap createVideoThumbnail(String url, int width, int height, int kind) {
        LogUtils.logWarn("LocalDemoAdapter videoPath =" + url);
        // Null is returned when no frame can be taken from the video.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(url, kind);
        if (bitmap != null) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            LogUtils.logWarn("LocalDemoAdapter****************w" + w);
            LogUtils.logWarn("LocalDemoAdapter*************h" + h);
            // Crops to the frame's own width and height, so the size does not change;
            // OPTIONS_RECYCLE_INPUT recycles the first bitmap.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, w, h, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);

        }
        return bitmap;
    }

    /**
     * Writes a JPEG at quality 100 under the app folder's image/ directory with a UUID name,
     * copies it into the MediaStore, and broadcasts a scan of the file. It returns false, with a
     * toast, only when storage is not mounted or the write fails.
     */
    public boolean saveBitmapToGallery(Bitmap bitmap) {
        String fileName = generateUniqueName() + ".JPEG";
        String path;
        File file;

        // 首先保存图片
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The mounted check looks at external storage, but the path follows basePath, which
            // may be the files directory.
            path = getAppDirPath() + "/image/";
            file = new File(path + fileName);
            try {
                if (!file.exists()) {
                    // mkdirs creates both the app folder and image/ if they are missing.
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }
                FileOutputStream os = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                os.flush();
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            Toast.makeText(AppInitializer.application, "保存失败", Toast.LENGTH_SHORT).show();
            return false;
        }

        // A failed MediaStore insert is only printed and still leads to true below.
        try {
            // 将图片加入系统图像数据库
            MediaStore.Images.Media.insertImage(AppInitializer.application.getContentResolver(), file.getAbsolutePath(), fileName,
                    null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // 通知系统扫描该文件
        AppInitializer.application.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + path + fileName)));
        return true;
    }

    /**
     * 将bitmap保存成文件
     *
     * @return 保存的文件，失败时为null
     */
    public File saveBitmapToFile(Bitmap bm, String picName) {
        try {
            // Keeps only the last path segment, in lower case: "/a/B/Photo.JPG" becomes
            // "photo.jpg".
            String name = picName.substring(picName.lastIndexOf("/") + 1, picName.length()).toLowerCase();
            File fileLong = new File(getAppDirPath() + "/image/" + name);
            // Folders are made only while external storage is mounted; otherwise, if image/ is
            // missing, the stream below throws and null is returned.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File dir = new File(getAppDirPath());
                File imgDir = new File(getAppDirPath() + "/image");
                if (!dir.exists()) {
                    dir.mkdir();
                }
                if (!imgDir.exists()) {
                    imgDir.mkdir();
                }
                if (!fileLong.exists()) {
                    fileLong.createNewFile();
                }
            }

            // Opening the stream this way replaces any earlier contents of the file.
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(fileLong));
            bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            return fileLong;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 将InputStream写入本地文件
     */
    public File writeStreamToFile(String path, String name, InputStream inputStream) {
        // The caller keeps ownership of inputStream, which is never closed here. The method
        // returns null only if the file could not be created; if the copy fails later, it returns
        // the file partly written.
        File file = null;
        OutputStream output = null;
        try {
            // This creates only the app folder; the parents of path+name must already exist, or
            // getOrCreateFile throws.
            ensureAppDir();
            file = getOrCreateFile(path + name);
            output = new FileOutputStream(file);

            byte[] buffer = new byte[bufferSize];
            int len = 0;
            // A read that returns 0 also ends the copy, along with -1.
            while ((len = inputStream.read(buffer)) > 0) {
                output.write(buffer, 0, len);
            }
            output.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return file;
    }

    /**
     * 创建子目录
     *
     * @return 子目录路径
     */
    public String createSubDir(String subDir) {
        // getAppDirPath already ends in "/", so subDir "cache" gives basePath + "wbl/cache".
        String dir = getAppDirPath() + subDir;
        LogUtils.logWarn("####catchCath=" + dir);
        File catchCath = new File(dir);
        if (!catchCath.exists()) {
            catchCath.mkdirs();
        }

        return dir;
    }

    /**
     * 确保应用对应的目录存在
     *
     * @return 目录是否存在
     */
    public boolean ensureAppDir() {
        // mkdir is tried first and then mkdirs, which can also create missing parents; the return
        // value is whether the folder exists afterwards.
        File file = new File(basePath, APP_DIR_NAME);
        if (!file.exists()) {
            file.mkdir();
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        LogUtils.logWarn("创建****" + file.getPath().toString() + "," + file.exists());
        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 在根目录下创建目录
     *
     * @return 创建的目录
     */
    public File getOrCreateDir(String path) {
        // path is joined to basePath without adding a separator, so it must not begin with "/" if
        // it is to stay under basePath.
        File d = new File(basePath + path);
        if (!d.exists()) {
            d.mkdir();
        }
        if (!d.exists()) {
            d.mkdirs();
        }
        return d;
    }

    /**
     * 在根目录下创建文件
     *
     * @return 创建的文件
     */
    public File getOrCreateFile(String path) throws IOException {
        // createNewFile does not create parent folders and throws IOException when one is missing.
        File d = new File(basePath + path);
        if (!d.exists()) {
            d.createNewFile();
        }
        return d;
    }

    /**
     * 获取应用目录路径
     */
    public String getAppDirPath() {
        // Always ends in "/", so callers can append names directly.
        return basePath + APP_DIR_NAME + "/";
    }

    /**
     * 判断文件是否存在
     *
     * @param path 文件路径
     */
    public boolean fileExists(String path) {
        // Null, empty and one-character paths such as "/" give false without touching the disk.
        if (null == path || "".equals(path) || path.length() < 2) {//文件名有可能包含'/'
            return false;
        }
        return new File(path).exists();
    }


    /**
     * 逐级创建文件夹
     */
    public void createDirectoryTree(String path) {

        // Builds growing prefixes and creates each one: "a/b/c" gives "a", then "a/b", then
        // "a/b/c". For "/x/y" the first part is empty, which keeps the leading slash in "/x".
        String[] parts = path.split("/");
        String spath = null;
        for (int i = 0; i < parts.length; i++) {
            if (spath == null) {
                spath = parts[i];
            } else {
                spath += "/" + parts[i];
            }
            LogUtils.logWarn("makeRootDir****" + spath);
            File d = new File(spath);
            if (!d.exists()) {
                d.mkdirs();
            }
            if (!d.exists()) {
                d.mkdir();
            }
            d.exists();
        }
    }

    /**
     * 在AppDir下创建目录
     *
     * @return 创建的目录
     */
    public String createDirInAppDir(String dirName) {
        // Returns the path without a trailing slash, for example basePath + "wbl/log".
        File dir = new File(getAppDirPath(), dirName);
        if (!dir.exists()) {
            dir.mkdir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }
}
