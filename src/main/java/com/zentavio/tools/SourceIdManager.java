/*
 * Resolves a source id once per process and keeps it in three places: memory, a private
 * SharedPreferences entry and a file on external storage. getSourceId runs loadSourceId while the
 * in-memory value is blank; loadSourceId prefers the preferences entry, then the external file,
 * then the app's UMENG_CHANNEL meta-data, and falls back to a sourceid.txt asset when external
 * storage is not writable. What it finds is written back to the preferences and, where storage
 * allows, to the file. The singleton must first be created with an Activity, because the
 * constructor reads the channel through one.
 */
package com.zentavio.tools;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * sourceid的管理类
 */

public class SourceIdManager {

    /**
     * Casts ctx to Activity for getMetaData, so the first getInstance call must pass an Activity
     * or a ClassCastException follows.
     */
    private SourceIdManager(Context ctx) {
        context = ctx.getApplicationContext();
        // The cached id is stored under the key "sourceid" in this
        // preferences file.
        prefs = context.getSharedPreferences("clearBuffFlag", Context.MODE_PRIVATE);
        editor = prefs.edit();
        // 缓存文件目录
        baseDir = Environment.getExternalStorageDirectory().getPath() + SOURCE_ID_DIR;
        sourceIdFile = new File(baseDir + "/sourceid");
        //友盟统计channel
        channel = getMetaData((Activity) ctx, "UMENG_CHANNEL");
        // sourceId is still its initial empty string here; only getSourceId fills it.
        Log.i("WS","我的值为"+sourceId);
    }

    /**
     * Holds the application context rather than the passed Activity, so the singleton does not
     * keep an Activity alive.
     */
    private static Context context;
    private static SourceIdManager instance;

    /*
     * 缓存文件夹
     */
    public static final String SOURCE_ID_DIR = "/shopapp/cache/shopappsourceid";

    /*
     * 缓存文件夹
     */
    private String baseDir;

    private File sourceIdFile;

    private SharedPreferences prefs;

    private SharedPreferences.Editor editor;

    private String sourceId = "";

    private String channel = "";


    /**
     * Synchronized so concurrent first calls build one instance; later calls ignore their context
     * argument.
     */
    public synchronized static SourceIdManager getInstance(Context context) {
        if (instance == null) {
            instance = new SourceIdManager(context);
        }
        return instance;
    }


    /**
     * 从 AndroidManifest.xml 中获取 指定meta-data
     */
    public static String getMetaData(Activity context, String metaKey) {
        // Stays empty if the package lookup throws NameNotFoundException; otherwise it becomes the
        // meta-data value's toString.
        String resultData = "";
        try {
            String packageName = context.getPackageName();
            ApplicationInfo applicationInfo = context.getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_META_DATA);
            resultData = applicationInfo.metaData.get(metaKey)
                    .toString();

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return resultData;
    }

    private String readAssetSourceId(Context context) {
        AssetManager asset = context.getAssets();
        InputStream is = null;
        try {
            is = asset.open("sourceid.txt");
        } catch (IOException e) {
        }
        // The asset text is trimmed, unlike the file contents read in loadSourceId.
        return readStream(is).trim();
    }

    private void loadSourceId() {

        // 读取缓存的sourceid
        sourceId = prefs.getString("sourceid", "");

        if (sourceId == null || "".equals(sourceId.trim())) {
            // With writable external storage, an existing file wins; otherwise the channel value
            // becomes the id and is written to the file. Both branches then store the id in
            // preferences.
            if (isExternalStorageAvailable()) {
                // 读取sourceid
                try {
                    // 缓存sourceid，存在友盟统计的channel里
                    if (!sourceIdFile.exists()) {
                        sourceId = channel;
                        writeSourceId(sourceId);
                        editor.putString("sourceid", sourceId).commit();
                    } else {
                        sourceId = readStream(new FileInputStream(sourceIdFile));
                        editor.putString("sourceid", sourceId).commit();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

            } else {
                // 直接读取sourceid

                sourceId = readAssetSourceId(context);
                editor.putString("sourceid", sourceId).commit();
            }

        } else {
            // A cached id whose file was removed is written back to external storage.
            if (isExternalStorageAvailable() && !sourceIdFile.exists()) {
                // 缓存sourceid
                writeSourceId(sourceId);
            }

        }

    }

    /**
     * Reads the whole stream in 2048-byte chunks and closes it; on a read error it returns the
     * bytes read so far, decoded with the platform default charset.
     */
    private static String readStream(InputStream inStream) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[2048];
        int len = -1;
        try {
            while ((len = inStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                outputStream.close();
                inStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return new String(outputStream.toByteArray());

    }

    /**
     * Replaces any existing file: creates the directory if needed, deletes the old file, then
     * copies json line by line. Line breaks are dropped, so "a\nb" is stored as "ab".
     */
    private void writeSourceId(String json) {
        OutputStreamWriter writer = null;
        BufferedReader rd = null;
        File file = null;
        // 不存在则创建文件夹
        File fileDir = new File(baseDir);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        file = new File(baseDir, "sourceid");
        // 已存在，删除文件
        if (file.exists()) {
            file.delete();
        }

        try {
            if (file.createNewFile()) {
                writer = new OutputStreamWriter(new FileOutputStream(file));
                String line = "";
                rd = new BufferedReader(new InputStreamReader(
                        new ByteArrayInputStream(json.getBytes())));
                while ((line = rd.readLine()) != null) {
                    writer.write(line);
                }

            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (writer != null) {
                    writer.flush();
                    writer.close();
                }
                if (rd != null) {
                    rd.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * A non-blank id is served from memory without touching preferences or storage again.
     */
    public String getSourceId() {
        if (sourceId == null || "".equals(sourceId.trim())) {
            loadSourceId();
        }
        return sourceId;
    }

    /**
     * 判断SD卡是否可用
     */
    public boolean isExternalStorageAvailable() {
        String state = Environment.getExternalStorageState();
        // Returns true only for MEDIA_MOUNTED; a read-only mount reports a different state string
        // and so returns false.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            if (state.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

}
