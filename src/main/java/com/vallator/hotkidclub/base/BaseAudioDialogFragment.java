/*
 * Dialog fragment base that passes every click to the subclass's click; it keeps a sound id and
 * MusicType like the other bases, but its onClick plays no sound.
 */
package com.vallator.hotkidclub.base;

import android.view.View;

import androidx.fragment.app.DialogFragment;

/**
 * 带点击回调的DialogFragment基类
 */
public abstract class BaseAudioDialogFragment extends DialogFragment implements View.OnClickListener {
    public int soundId = 1;
    public MusicType musicType = MusicType.FIRST;

    public enum MusicType {
        FIRST, SECOND, THIRD,
    }

    @Override
    public void onClick(View v) {
        click(v);
    }

    public void setMusicType(MusicType musicType) {
        this.musicType = musicType;
    }

    public abstract void click(View view);
}
