// Stand-in for the NGA ad SDK (cn.sirius.nga), an ad service that the game ships and no registry serves.
// The clip is cached from ready until shown or destroyed; showing it plays it through to its end.
package cn.sirius.nga.properties;

public class NGAVideoController extends NGAdController {

    private final NGAVideoProperties properties;
    private boolean cached = true;

    NGAVideoController(NGAVideoProperties properties) {
        this.properties = properties;
    }

    public boolean hasCacheAd() {
        return cached;
    }

    @Override
    public void showAd() {
        if (!cached) {
            return;
        }
        cached = false;
        NGAVideoListener listener = properties.getListener();
        listener.onShowAd();
        listener.onCompletedAd();
        listener.onCloseAd();
    }

    public void destroyAd() {
        cached = false;
    }
}
