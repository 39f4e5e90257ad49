// Stand-in for the NGA ad SDK (cn.sirius.nga), an ad service that the game ships and no registry serves.
package cn.sirius.nga;

public class NGASDKFactory {

    private static final NGASDK sdk = new NGASDK();

    public static NGASDK getNGASDK() {
        return sdk;
    }
}
