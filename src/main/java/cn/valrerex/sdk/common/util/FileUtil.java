/*
 * Reads, writes, checks and deletes files in the app's private files directory. read and write
 * pass a bare file name to openFileInput and openFileOutput. delete, isExist and lastModified
 * instead append fileName directly to the absolute path of getFilesDir, which has no trailing
 * separator, so for those three fileName must begin with one. Errors are printed and turned into
 * null, -1 or a plain return rather than thrown.
 */
package cn.valrerex.sdk.common.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * File工具.
 */
public class FileUtil {

    /**
     * App的目录下删除文件.
     */
    public static boolean delete(Context c, String fileName) {
        String rootPath = c.getFilesDir().getAbsolutePath();
        File f = new File(rootPath + fileName);
        if (f.exists()) {
            // The outcome of File.delete is ignored, so the method returns true whether or not a
            // file was removed.
            f.delete();
        }
        return true;
    }

    /**
     * App的目录下文件是否存在.
     */
    public static boolean isExist(Context c, String fileName) {
        boolean ret = false;
        String rootPath = c.getFilesDir().getAbsolutePath();
        File f = new File(rootPath + fileName);
        if (f.exists()) {
            ret = true;
        }
        return ret;
    }

    /**
     * 获取文件最后修改时间戳, 文件不存在时返回-1.
     */
    public static long lastModified(Context c, String fileName) {
        String rootPath = c.getFilesDir().getAbsolutePath();
        File f = new File(rootPath + fileName);
        if (f.exists()) {
            return f.lastModified();
        }

        // -1 stands apart from any stored timestamp; File.lastModified itself can return 0 when
        // the time is unavailable.
        return -1;
    }

    /**
     * App的目录下读文件, 失败时返回null.
     */
    public static String read(Context c, String fileName) {
        byte[] buff = new byte[1024];
        FileInputStream fis = null;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        try {
            fis = c.openFileInput(fileName);

            int size = 0;

            while ((size = fis.read(buff)) != -1) {
                // Bytes are gathered and decoded once with the default charset, so a multi-byte
                // character split across 1024-byte chunks stays whole.
                bytes.write(buff, 0, size);
            }
            fis.close();
            return bytes.toString();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // close runs here a second time. After the explicit close above it matters only when
            // reading failed midway, and any error it hits is printed, not thrown.
            close(fis);
        }

        return null;
    }

    /**
     * App的目录下写文件.
     */
    public static void write(Context c, String fileName, String content) {

        // A null content leaves an existing file untouched, whereas an empty string truncates it
        // to zero bytes.
        if (content == null) {
            return;
        }

        FileOutputStream fos = null;

        try {
            // MODE_PRIVATE replaces any earlier content instead of appending to it.
            fos = c.openFileOutput(fileName, Context.MODE_PRIVATE);

            fos.write(content.getBytes());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(fos);
        }
    }

    private static void close(Closeable stream) {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
