// Stand-in for the NGA ad SDK (cn.sirius.nga), an ad service that the game ships and no registry serves.
package cn.sirius.nga.properties;

import android.app.Activity;
import android.view.ViewGroup;

public class NGABannerProperties extends NGAProperties<NGABannerListener> {

    final ViewGroup container;

    public NGABannerProperties(Activity activity, String appId, String positionId, ViewGroup container) {
        super(activity, appId, positionId);
        this.container = container;
    }

    @Override
    public NGAdController newController() {
        return new NGABannerController(this);
    }
}
