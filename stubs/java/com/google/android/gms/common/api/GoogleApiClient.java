// Stand-in for Google Play services' GoogleApiClient (Play Games sign-in). connect() succeeds only
// when the system property "play.games.connect" is "true"; otherwise it reports a connection
// failure. The result is posted on the main thread, like the real asynchronous connect.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public abstract class GoogleApiClient {

    public abstract void connect();

    public abstract void disconnect();

    public abstract boolean isConnected();

    public abstract boolean isConnecting();

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final List<ConnectionCallbacks> mConnectionCallbacks = new ArrayList<>();
        private final List<OnConnectionFailedListener> mFailedListeners = new ArrayList<>();

        public Builder(Activity activity) {
        }

        /** The stand-in serves every API it is asked for; the API only has to be named. */
        public Builder addApi(Object api) {
            return this;
        }

        public Builder addScope(Object scope) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            mConnectionCallbacks.add(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            mFailedListeners.add(listener);
            return this;
        }

        public GoogleApiClient build() {
            return new Client(mConnectionCallbacks, mFailedListeners);
        }
    }

    private static final class Client extends GoogleApiClient {
        private final List<ConnectionCallbacks> mConnectionCallbacks;
        private final List<OnConnectionFailedListener> mFailedListeners;
        private volatile boolean mConnected;
        private volatile boolean mConnecting;

        Client(List<ConnectionCallbacks> connectionCallbacks, List<OnConnectionFailedListener> failedListeners) {
            mConnectionCallbacks = new ArrayList<>(connectionCallbacks);
            mFailedListeners = new ArrayList<>(failedListeners);
        }

        @Override
        public void connect() {
            // A connected or connecting client ignores a further connect, so no second callback.
            if (mConnected || mConnecting) {
                return;
            }
            mConnecting = true;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (!mConnecting) {
                        // disconnect() came first
                        return;
                    }
                    mConnecting = false;
                    if ("true".equals(System.getProperty("play.games.connect"))) {
                        mConnected = true;
                        for (ConnectionCallbacks callbacks : mConnectionCallbacks) {
                            callbacks.onConnected(null);
                        }
                    } else {
                        ConnectionResult result = new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED);
                        for (OnConnectionFailedListener listener : mFailedListeners) {
                            listener.onConnectionFailed(result);
                        }
                    }
                }
            });
        }

        @Override
        public void disconnect() {
            mConnected = false;
            mConnecting = false;
        }

        @Override
        public boolean isConnected() {
            return mConnected;
        }

        @Override
        public boolean isConnecting() {
            return mConnecting;
        }
    }
}
