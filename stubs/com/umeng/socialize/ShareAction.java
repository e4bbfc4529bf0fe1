// Stand-in for the Umeng share SDK's share action. There is no share service: the share board is a plain
// list dialog of the display list, and every share reports start and then an error through the code's
// listener, on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private ShareBoardlistener boardListener;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    /**
     * The text is dropped here, while the Umeng SDK sends it along with the share.
     */
    public ShareAction withText(String text) {
        return this;
    }

    /**
     * The web link is dropped here, while the Umeng SDK sends it along with the share.
     */
    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        callback = listener;
        return this;
    }

    public void share() {
        final UMShareListener l = callback;
        final SHARE_MEDIA media = platform;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                l.onStart(media);
                l.onError(media, new Throwable("no share service"));
            });
        }
    }

    /** A picked entry goes to the board listener when one is set, else it is shared at once. */
    public void open() {
        String[] names = new String[displayList.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = displayList[i].name();
        }
        new AlertDialog.Builder(activity).setItems(names, (dialog, which) -> {
            SHARE_MEDIA media = displayList[which];
            if (boardListener != null) {
                boardListener.onclick(new SnsPlatform(), media);
            } else {
                setPlatform(media).share();
            }
        }).show();
    }
}
