/*
 * Stand-in for Umeng's ShareAction (not served): checks the platform's app is installed and hands it
 * the text, link and image, reporting start, then result or error.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text;
    private UMWeb web;
    private UMImage image;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        listener.onStart(platform);
        if (!UMShareAPI.get(activity).isInstall(activity, platform)) {
            listener.onError(platform, new Throwable("2008 没有安装应用"));
            return;
        }
        StringBuilder content = new StringBuilder(text == null ? "" : text);
        if (web != null) {
            content.append(web.getTitle()).append('\n').append(web.getDescription()).append('\n').append(web.getUrl());
            image = web.getThumb();
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(platform.appPackage)
            .putExtra(Intent.EXTRA_TEXT, content.toString()).setType("text/plain");
        Uri stream = image == null ? null : image.asUri(activity);
        if (stream != null) {
            intent.putExtra(Intent.EXTRA_STREAM, stream).setType("image/*");
        }
        try {
            activity.startActivity(intent);
            // Reports success as soon as the share intent starts, whereas Umeng reports the result
            // only after the platform's app answers.
            listener.onResult(platform);
        } catch (ActivityNotFoundException e) {
            listener.onError(platform, e);
        }
    }
}
