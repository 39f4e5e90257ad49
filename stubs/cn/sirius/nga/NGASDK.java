// Stand-in for the NGA ad SDK (cn.sirius.nga), an ad service that the game ships and no registry serves.
// A load answers on the main looper, as a network load would: an error when there is no activity
// to show the ad in, else a controller for a ready ad.
package cn.sirius.nga;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.sirius.nga.properties.NGAProperties;
import cn.sirius.nga.properties.NGAdListener;

public class NGASDK {

    public static final int ERROR_NO_ACTIVITY = 1;

    NGASDK() {
    }

    public void loadAd(final NGAProperties<?> properties) {
        final NGAdListener listener = properties.getListener();
        listener.onRequestAd();
        new Handler(Looper.getMainLooper()).post(() -> {
            Activity activity = properties.getActivity();
            if (activity == null || activity.isFinishing()) {
                listener.onErrorAd(ERROR_NO_ACTIVITY, "no activity to show the ad in");
            } else {
                listener.onReadyAd(properties.newController());
            }
        });
    }
}
