/*
 * Reads a file from the app's assets into a single String. On IOException it prints the trace and
 * returns whatever was read before the failure, which may be nothing.
 */
package com.vallator.hotkidclub.pickerview;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * describe：读取json文件，获取数据
 */
public class GetJsonDataUtil {
    /**
     * 读取assets下的json文件内容
     * @param context
     * @param fileName
     * @return
     */
    public String getJson(Context context, String fileName) {
        StringBuilder stringbuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                // readLine drops line terminators, so the lines are joined with no separator
                // between them.
                stringbuilder.append(line);

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringbuilder.toString();
    }
}
