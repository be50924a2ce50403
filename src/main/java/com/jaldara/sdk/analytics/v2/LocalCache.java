/*
 * Stores events that could not be sent as text files, one file per number and event id pair, and
 * returns them for replay. saveLog appends a line, readLog returns a file's whole text and deletes
 * it, and getFiles lists the current directory. Reads and writes lock on the class object, so they
 * never overlap across instances; getFiles takes no lock.
 */
package com.jaldara.sdk.analytics.v2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class LocalCache {

    private Context context;

    public LocalCache(Context context) {
        super();
        this.context = context;
    }

    /**
     * Appends instead of overwriting, so two failed PAY_SUCCESS events become two CRLF-ended lines
     * in the one file ending SDK102000$102003.
     */
    public void saveLog(String number, String eventid, String json) {
        synchronized (LocalCache.class) {
            FileOutputStream fos = null;
            try {
                String filePath = getFilePath(number, eventid);
                File file = new File(filePath);
                File parentFile = file.getParentFile();
                // The directory is created on first write; any error, including a failed open, is
                // only printed and that log is lost.
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
                fos = new FileOutputStream(filePath, true);
                String log = json + "\r\n";
                byte[] data = log.getBytes("UTF-8");
                fos.write(data);
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Returns null while the directory does not exist, which SendCacheThread treats as nothing to
     * send.
     */
    public File[] getFiles() {
        String dirPath = getDirPath();
        if (dirPath != null) {
            File dir = new File(dirPath);
            if (dir.exists()) {
                return dir.listFiles();
            }
        }
        return null;
    }

    public String readLog(String path) {
        synchronized (LocalCache.class) {
            FileInputStream fileInputStream = null;
            String data = null;
            File file = null;
            try {
                file = new File(path);
                fileInputStream = new FileInputStream(file);
                byte[] buff = new byte[1024];
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // Reads in 1 KB chunks until end of stream, so the full text comes back however
                // many lines the file holds.
                for (int len = 0; (len = fileInputStream.read(buff)) != -1; ) {
                    bos.write(buff, 0, len);
                }
                byte[] array = bos.toByteArray();
                data = new String(array, "UTF-8");
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
            // a log that was read is removed from the cache
            if (!TextUtils.isEmpty(data) && file != null) {
                file.delete();
            }
            // A failed read returns null, and the file then stays on disk.
            return data;
        }
    }

    private String getFilePath(String number, String eventid) {
        return getDirPath() + number + "$" + eventid;
    }

    /**
     * The directory is chosen again on every call, so if storage or permission state changes,
     * files saved under one directory are no longer listed from the other.
     */
    private String getDirPath() {
        String state = Environment.getExternalStorageState();
        String directory;
        if (Environment.MEDIA_MOUNTED.equals(state)
                && haveSDCardPermission(context)) {
            directory = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/jaldara/logs/gamesdks/";
        } else {
            directory = "/data/data/" + context.getPackageName()
                    + "/mzwres/logs/";
        }
        return directory;
    }

    /**
     * True only when the manifest requests WRITE_EXTERNAL_STORAGE and it is granted at check time;
     * an app with no requested permissions gets a null list, whose exception is caught and gives
     * false.
     */
    private static boolean haveSDCardPermission(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] permissionList = info.requestedPermissions;
            for (String permission : permissionList) {
                if (permission.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }
}
