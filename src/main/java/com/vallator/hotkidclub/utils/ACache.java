/*
 * Keeps strings as UTF-8 files inside a folder of the app cache directory, one folder per cache
 * name. Each file is named by the decimal hashCode of its key. get only builds the folder path,
 * put creates the folder when needed before writing, and getAsString reads the same file name
 * back.
 */
package com.vallator.hotkidclub.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 文件缓存：每个缓存名是应用缓存目录下的一个文件夹，每个键一个文件
 */
public class ACache {
    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static ACache get(Context ctx, String cacheName) {
        return new ACache(new File(ctx.getCacheDir(), cacheName));
    }

    /**
     * Keeps value under key, in the key's file.
     */
    public void put(String key, String value) {
        // The folder may not exist yet on the first put. Files.write then replaces any earlier
        // content of the key's file. An IOException is only printed, so put returns normally even
        // when nothing was saved.
        cacheDir.mkdirs();
        try {
            Files.write(new File(cacheDir, String.valueOf(key.hashCode())).toPath(), value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The value kept under key, or null when nothing is kept or it cannot be read.
     */
    public String getAsString(String key) {
        // Uses the same name as put, e.g. the key "a" maps to the file "97".
        File file = new File(cacheDir, String.valueOf(key.hashCode()));
        if (!file.exists()) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
