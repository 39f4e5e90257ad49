// Stand-in for the Unity engine's UnityPlayer, which the game ships and no registry serves.
// It only logs each message under the tag "Unity", so a run shows what reached the game.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    /**
     * This class only writes a log line; the real UnityPlayer.UnitySendMessage delivers the
     * message to the named GameObject's method.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + " " + method + " " + message);
    }
}
