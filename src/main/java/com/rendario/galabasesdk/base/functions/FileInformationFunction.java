/*
 * Answers two JSON-selected queries with a whole-megabyte count as a string: the size of an asset
 * file or asset folder, or the free space at a storage path. Folders are summed through the
 * recursive getFolderSize, while an unknown type or a JSON, I/O or path error leaves the result
 * empty.
 */
package com.rendario.galabasesdk.base.functions;

import android.app.Activity;
import android.os.StatFs;

import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;
import com.rendario.galabasesdk.utils.log.GalaLogManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class FileInformationFunction implements GalaSdkIFunction {
    private final String GET_FILE_SIZE = "GET_FILE_SIZE";
    private final String GET_AVAILABLE_SPACE_SIZE = "GET_AVAILABLE_SPACE_SIZE";

    @Override
    public Object call(String data, Activity activity) {
        JSONObject object;
        String result = "";
        InputStream in;
        try {
            object = new JSONObject(data);
            // getString throws JSONException when "type" or "data" is missing, which leaves result
            // empty.
            if(GET_FILE_SIZE.equals(object.getString("type"))) {
                //获取文件大小
                if(activity.getAssets().list(object.getString("data")).length > 0) {
                    //如果是文件夹
                    result = getFolderSize(activity,object.getString("data")) / (1024 * 1024) + "";
                }else{
                    //如果是文件
                    in = activity.getAssets().open(object.getString("data"));
                    // Integer division truncates, so a 1,572,864-byte asset reports "1" and
                    // anything under 1,048,576 bytes reports "0".
                    result = (in.available() / (1024 * 1024)) + "";
                    in.close();
                }
            }else if(GET_AVAILABLE_SPACE_SIZE.equals(object.getString("type"))) {
                //获取当前文件存储路径剩余空间
                StatFs statFs = new StatFs(object.getString("data"));
                // The product is computed in long, so 3,000,000 blocks of 4096 bytes give
                // 12,288,000,000 bytes without overflow, reported as "11718".
                result = (statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong()) / (1024 * 1024) + "";
            }
        } catch (JSONException e) {
            GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
        } catch (IOException e) {
            GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
        } catch (IllegalArgumentException e) {
            // StatFs throws this for a path that does not exist or cannot be read.
            GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
        }
        GalaLogManager.LogE("FileInformationFunction:" + result);
        return result;
    }

    /**
     * Returns raw bytes, with no megabyte scaling; a path whose listing is non-empty is treated as
     * a folder and recursed, an empty listing as a file, and an IOException is logged and yields
     * what was summed so far.
     */
    private long getFolderSize(Activity activity,String filePath) {
        long size = 0;
        try {
            if(activity.getAssets().list(filePath).length > 0){
                for(String file : activity.getAssets().list(filePath)){
                    size += getFolderSize(activity,filePath + File.separator + file);
                }
            }else{
                InputStream in = activity.getAssets().open(filePath);
                size = in.available();
                in.close();
            }
        } catch (IOException e) {
            GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
        }
        return size;
    }
}
