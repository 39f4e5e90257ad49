/*
 * Shows text as a short-duration Android toast in the given context.
 */
package com.belvilin.ads.utils;

import android.content.Context;
import android.widget.Toast;

public class TToast {

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
