/*
 * Two file helpers: write a Bitmap as a JPEG into the app cache directory and return its path, and
 * delete a named file from the fixed download directory.
 */
package com.ixtanix.bixin.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片和下载文件的存取：把位图存成缓存里的 JPEG，删除下载目录里的旧文件。
 */
public class PhotoSaver {

    /**
     * 下载文件所在目录（DriverFragment 把安装包下到这里）。
     */
    public static final String DOWNLOAD_DIR = "/sdcard/update";

    /**
     * 把位图以 JPEG 写入应用缓存目录下的 fileName，返回文件的绝对路径；写入失败返回 null。
     */
    public static String saveBitmap(Context context, String fileName, Bitmap bitmap) {
        // An existing file with the same name is overwritten.
        File file = new File(context.getCacheDir(), fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // JPEG at quality 90.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            // The path is returned after flushing; the finally block still closes the stream
            // before the method returns.
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            // null tells the caller nothing usable was written.
            return null;
        } finally {
            // Closing runs on both the success and the failure path; close errors are only
            // printed.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 删除下载目录里的 fileName（不存在时什么也不做），返回是否删掉了。
     */
    public static boolean deleteFile(String fileName) {
        File file = new File(DOWNLOAD_DIR, fileName);
        // false both when the file is missing and when deletion fails.
        return file.exists() && file.delete();
    }
}
