// Stand-in for the NGA ad SDK (cn.sirius.nga), an ad service that the game ships and no registry serves.
package cn.sirius.nga.properties;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public abstract class NGAdController {

    public abstract void showAd();

    /** The ad's plain placeholder: a solid view with the word "AD". Tapping it runs onTap. */
    static TextView placeholder(Context context, Runnable onTap) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x15, 0x65, 0xC0));
        view.setGravity(Gravity.CENTER);
        view.setPadding(96, 24, 96, 24);
        view.setOnClickListener(v -> onTap.run());
        return view;
    }
}
