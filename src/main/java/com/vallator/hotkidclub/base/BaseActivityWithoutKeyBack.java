/*
 * Base for full-screen activities that ignore the back key and play a sound on each click.
 * onCreate applies the immersive layout and gets the SoundPoolUtil instance, and every focus
 * change applies the layout again. onClick runs the subclass's click before it plays the sound
 * chosen through setMusicType.
 */
package com.vallator.hotkidclub.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.vallator.hotkidclub.mvpbase.BaseView;
import com.vallator.hotkidclub.utils.SoundPoolUtil;

/**
 * Activity基类，禁用返回键，点击时播放音效
 */
public abstract class BaseActivityWithoutKeyBack extends BaseActivity implements BaseView, View.OnClickListener {
    private int soundId = 1;
    private MusicType musicType = MusicType.FIRST;
    private SoundPoolUtil soundPoolUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen();
        soundPoolUtil = SoundPoolUtil.getInstance(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        setFullScreen();
        getScreenHeight();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//禁用返回键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setMusicType(MusicType musicType) {
        this.musicType = musicType;
    }

    @Override
    public void onClick(View v) {
        click(v);
        // Sound ids follow the enum order, from FIRST as 1 to THIRD as 3. A null musicType throws
        // here after click has already run.
        switch (musicType) {
            case FIRST:
                soundId = 1;
                break;
            case SECOND:
                soundId = 2;
                break;
            case THIRD:
                soundId = 3;
                break;
        }
        soundPoolUtil.play(soundId);
    }

    public abstract void click(View view);
}
