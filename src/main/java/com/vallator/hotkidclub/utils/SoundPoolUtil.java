/*
 * Keeps one SoundPool with three click sounds for the whole app. The first getInstance call builds
 * it from any Context and loads the sounds through the application context. play then starts a
 * sound by its load id, once, at full volume and normal rate.
 */
package com.vallator.hotkidclub.utils;

import android.content.Context;
import android.media.SoundPool;

import com.vallator.hotkidclub.R;

/**
 * 点击音效：三个短音，全应用共用一个SoundPool
 */
public class SoundPoolUtil {
    private static SoundPoolUtil soundPoolUtil;
    private final SoundPool soundPool;

    public static SoundPoolUtil getInstance(Context context) {
        if (soundPoolUtil == null) {
            soundPoolUtil = new SoundPoolUtil(context);
        }
        return soundPoolUtil;
    }

    private SoundPoolUtil(Context context) {
        // With three streams at most, starting a fourth sound while three still play stops one of
        // them.
        soundPool = new SoundPool.Builder().setMaxStreams(3).build();
        // Loaded in this order the sounds get ids 1, 2 and 3, the ids the click handlers play for
        // MusicType FIRST, SECOND and THIRD.
        Context appContext = context.getApplicationContext();
        soundPool.load(appContext, R.raw.click_first, 1);
        soundPool.load(appContext, R.raw.click_second, 1);
        soundPool.load(appContext, R.raw.click_third, 1);
    }

    public void play(int soundId) {
        // The volumes are left and right at 1, the priority is 0, a loop of 0 means no repeat, and
        // the rate is 1.
        soundPool.play(soundId, 1, 1, 0, 0, 1);
    }
}
