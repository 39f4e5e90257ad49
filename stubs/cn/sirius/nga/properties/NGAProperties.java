// Stand-in for the NGA ad SDK (cn.sirius.nga), an ad service that the game ships and no registry serves.
// What one load asks for: the activity to show the ad in and the listener that hears of it.
package cn.sirius.nga.properties;

import android.app.Activity;

public abstract class NGAProperties<L extends NGAdListener> {

    private final Activity activity;
    private L listener;

    NGAProperties(Activity activity, String appId, String positionId) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public L getListener() {
        return listener;
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    /** A controller for an ad loaded with these properties. */
    public abstract NGAdController newController();
}
