// Stand-in for the NGA ad SDK (cn.sirius.nga), an ad service that the game ships and no registry serves.
// showAd puts the placeholder into the properties' container; tapping it closes the banner.
package cn.sirius.nga.properties;

import android.view.View;

public class NGABannerController extends NGAdController {

    private final NGABannerProperties properties;
    private View shown;

    NGABannerController(NGABannerProperties properties) {
        this.properties = properties;
    }

    @Override
    public void showAd() {
        if (shown != null) {
            return;
        }
        shown = placeholder(properties.getActivity(), this::closeAd);
        properties.container.addView(shown);
        properties.getListener().onShowAd();
    }

    public void closeAd() {
        if (shown == null) {
            return;
        }
        properties.container.removeView(shown);
        shown = null;
        properties.getListener().onCloseAd();
    }
}
