package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in for Umeng's share panel (share service, not served by a registry): open() starts
 * Android's ACTION_SEND chooser with the web card's title and URL. The chooser lists the apps
 * installed, so the display list of Umeng targets is not applied.
 */
public class ShareAction {
    private final Activity activity;
    private UMWeb web;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... targets) {
        return this;
    }

    public void open() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
        send.putExtra(Intent.EXTRA_TEXT, web.toUrl());
        activity.startActivity(Intent.createChooser(send, web.getTitle()));
    }
}
