/*
 * Click listener base that runs the subclass's click and then plays a sound chosen by musicType.
 * FIRST, SECOND and THIRD become sound ids 1, 2 and 3, played through the SoundPoolUtil instance
 * obtained from the clicked view's context.
 */
package com.vallator.hotkidclub.base;

import android.view.View;

import com.vallator.hotkidclub.utils.SoundPoolUtil;

/**
 * 点击时播放音效的监听器
 */
public abstract class onClickWithAudioListener implements View.OnClickListener {
    public int soundId = 1;
    public MusicType musicType = MusicType.FIRST;

    @Override
    public void onClick(View v) {
        click(v);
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
        SoundPoolUtil.getInstance(v.getContext()).play(soundId);
    }

    public enum MusicType {
        FIRST, SECOND, THIRD,
    }

    public void setMusicType(MusicType musicType) {
        this.musicType = musicType;
    }

    public abstract void click(View view);
}
