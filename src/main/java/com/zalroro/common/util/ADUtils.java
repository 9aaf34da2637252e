/*
 * Chooses a base folder for app files, trying the external storage root first and falling back to
 * the app's internal files directory, then builds paths and subfolders under it. The constructor
 * must run before any path getter, because it fixes MainPath. getApkName extracts an apk file name
 * from a path, and getCameraPath picks a camera folder by brand, falling back to a subfolder
 * created under the app folder.
 */
package com.zalroro.common.util;

import android.content.Context;
import android.os.Environment;

import com.zalroro.common.globle.Constans;

import java.io.File;

public class ADUtils {
    public static final String MyFileName = "LanyouWeatherPaper";
    /**
     * Starts at the external storage root with a trailing slash; the constructor may switch it to
     * internal storage.
     */
    private String MainPath = Environment.getExternalStorageDirectory() + "/";

    public ADUtils(Context mContext) {
        // If the folder cannot be made on external storage, the base moves to internal storage and
        // creation is tried once more; that second result is not checked.
        if (!createSDDir()) {
            MainPath = mContext.getFilesDir() + "/";
            createSDDir();
        }

    }

    public String getMyFilePath() {
        return MainPath + MyFileName + "/";
    }

    /**
     * 在SD卡上创建文件夹
     */
    public boolean createSDDir() {
        File dir = new File(MainPath, MyFileName);
        // mkdir is tried first, then mkdirs to create missing parents. The result is whether the
        // folder exists afterward, so an already existing folder gives true.
        if (!dir.exists()) {
            dir.mkdir();
        }

        if (!dir.exists()) {
            dir.mkdirs();
        }
        LogUtil.e("创建****" + dir.getPath().toString() + "," + dir.exists());
        if (dir.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 在应用目录下创建文件夹
     */
    public String newFile(String portion) {
        // Returns the path even when creation failed.
        File dir = new File(getMyFilePath(), portion);
        if (!dir.exists()) {
            dir.mkdir();
        }

        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }

    /**
     * 从文件路径中截取apk包名
     *
     * @param path 文件路径
     */
    public static String getApkName(String path) {
        String name = "default.apk";
        // Without ".apk" the path gives "default.apk". Otherwise, for "x/y/demo.apk.tmp", the
        // segment "demo.apk.tmp" is cut at its last ".apk", giving "demo.apk".
        if (!path.contains(".apk")) {
            return name;
        }

        String[] mArr = path.split("/");
        for (int i = 0; i < mArr.length; i++) {
            String str = mArr[i];
            if (str.contains(".apk")) {
                return str.substring(0, str.lastIndexOf(".apk")) + ".apk";
            }
        }
        return name;
    }

    public String getHySet() {
        return MainPath + MyFileName + "/starpaiSet/";
    }

    /**
     * 得到相机拍照的路径
     *
     * @param newFile :如果不存在的话创建文件的文件夹名称
     */
    public String getCameraPath(String newFile) {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        LogUtil.e("相机路径**1*" + path);
        // Brand prefixes choose the path: one brand gets a fixed folder, another keeps plain DCIM,
        // and all others use DCIM/Camera.
        if (Constans.phoneBRAND.startsWith("vivo")) {
            path = "/storage/emulated/0/相机";
        } else if (Constans.phoneBRAND.startsWith("meizu")) {
            LogUtil.e("魅族***");
        } else {
            path = path + "/Camera";
        }

        LogUtil.e("品牌*****" + Constans.phoneBRAND);
        LogUtil.e("品牌**222***" + Constans.phoneName);
        File file = new File(path);
        // A missing chosen folder falls back to DCIM, and if that is also missing, to the newFile
        // subfolder under the app folder, which is created.
        if (!file.exists()) {
            LogUtil.e("相机路径***不存在");
            path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
            File f2 = new File(path);
            LogUtil.e("相机路径2***" + path);
            if (!f2.exists()) {
                LogUtil.e("相机路径***不存在");
                path = newFile(newFile);
            }
        }
        LogUtil.e("最终路径******" + path);
        return path;
    }

}
