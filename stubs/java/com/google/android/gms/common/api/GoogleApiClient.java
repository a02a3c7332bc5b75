// Stand-in for Google Play services' GoogleApiClient: the host app is not on these machines; the
// client "connects" at once (onConnected is posted to the main thread) and never fails.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final Context context;
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        /** Adds an Api: the stand-in serves every Api it has. */
        public Builder a(Api api) {
            return this;
        }

        /** Adds connection callbacks. */
        public Builder a(ConnectionCallbacks callback) {
            callbacks.add(callback);
            return this;
        }

        /** Adds a connection-failed listener (never called: the stand-in always connects). */
        public Builder a(OnConnectionFailedListener listener) {
            return this;
        }

        /** Builds the client. */
        public GoogleApiClient b() {
            return new GoogleApiClient(this);
        }
    }

    private final Context context;
    private final List<ConnectionCallbacks> callbacks;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishConnect = new Runnable() {
        @Override
        public void run() {
            if (!connecting) {
                return; // disconnected before the post ran
            }
            connecting = false;
            connected = true;
            for (ConnectionCallbacks callback : callbacks) {
                callback.onConnected(null);
            }
        }
    };
    private boolean connecting;
    private boolean connected;

    private GoogleApiClient(Builder builder) {
        context = builder.context;
        callbacks = new ArrayList<>(builder.callbacks);
    }

    /** The Context the Builder got; the stand-in services use it. */
    public Context getContext() {
        return context;
    }

    /** Connects; onConnected(null) follows on the main thread. */
    public void e() {
        if (connected || connecting) {
            return;
        }
        connecting = true;
        handler.post(finishConnect);
    }

    /** Disconnects; a pending onConnected is dropped. */
    public void g() {
        handler.removeCallbacks(finishConnect);
        connecting = false;
        connected = false;
    }

    /** Whether the client is connected. */
    public boolean j() {
        return connected;
    }
}
