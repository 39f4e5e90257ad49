// Stand-in for the NGA ad SDK (cn.sirius.nga), an ad service that the game ships and no registry serves.
// showAd shows the placeholder in a dialog over the activity; tapping it closes the ad.
package cn.sirius.nga.properties;

import android.app.Dialog;

public class NGAInsertController extends NGAdController {

    private final NGAInsertProperties properties;
    private Dialog shown;

    NGAInsertController(NGAInsertProperties properties) {
        this.properties = properties;
    }

    @Override
    public void showAd() {
        if (shown != null) {
            return;
        }
        shown = new Dialog(properties.getActivity());
        shown.setContentView(placeholder(properties.getActivity(), this::closeAd));
        shown.show();
        properties.getListener().onShowAd();
    }

    /** Dismisses a shown ad and tells the listener. */
    public void closeAd() {
        if (dismiss()) {
            properties.getListener().onCloseAd();
        }
    }

    /** Dismisses a shown ad without telling the listener. */
    public void cancelAd() {
        dismiss();
    }

    private boolean dismiss() {
        if (shown == null) {
            return false;
        }
        shown.dismiss();
        shown = null;
        return true;
    }
}
