/* Stand-in for Baidu Location SDK's LocationClient (not served by any registry): there is no location service here, so start() reports one "no location" result (type 62) on the main thread. */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;

    private final Runnable deliverNoFix = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = new BDLocation(BDLocation.TypeCriteriaException);
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * The option is only stored; no setting changes what start() reports, unlike the real client.
     */
    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /** Starts a request; its only result is that no fix is available. */
    public void start() {
        started = true;
        mainHandler.removeCallbacks(deliverNoFix);
        mainHandler.post(deliverNoFix);
    }

    /** Stops; a result not yet delivered is dropped. */
    public void stop() {
        started = false;
        mainHandler.removeCallbacks(deliverNoFix);
    }
}
