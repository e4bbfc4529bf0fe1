/*
 * Relays connectivity broadcasts to one listener, calling onNetConn only when NetUtils reports the
 * device connected. Broadcasts that arrive while disconnected or before setNetworkListener are
 * dropped, and a later setter call replaces the listener.
 */
package org.linphone.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.linphone.utils.NetUtils;

/**
 * Registered for connectivity changes; tells its listener when the phone is connected.
 */
public class NetReceiver extends BroadcastReceiver {
    private NetworkListener mListener;

    public interface NetworkListener {
        void onNetConn();
    }

    public void setNetworkListener(NetworkListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mListener != null && NetUtils.isConnected(context)) {
            mListener.onNetConn();
        }
    }
}
