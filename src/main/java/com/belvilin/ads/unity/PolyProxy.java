/*
 * Sends one callback to the game through UnityPlayer; because the message is built as arg1 + "," +
 * arg2, a null argument becomes "null" and a comma inside an argument looks the same as the
 * separator.
 */
package com.belvilin.ads.unity;

import com.unity3d.player.UnityPlayer;

/**
 * Calls the game back through Unity. The game's C# listener sits on the game object GAME_OBJECT
 * and gets each call as a method name with one message, the two arguments joined by a comma.
 */
public class PolyProxy {

    public static final String GAME_OBJECT = "PolyProxy";

    public static void callbackUnity(String method, String arg1, String arg2) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, method, arg1 + "," + arg2);
    }
}
