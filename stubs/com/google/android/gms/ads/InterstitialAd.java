/*
 * Stand-in for the interstitial ad of the Play services ads SDK: no ad server, only a dialog that
 * says it is an ad. A click on it tells the listener and closes it.
 */
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class InterstitialAd implements View.OnClickListener {
    private final Dialog dialog;
    private a_2 listener;

    public InterstitialAd(Context context) {
        dialog = new Dialog(context);
        TextView view = new TextView(context);
        view.setText("Advertisement");
        view.setTextSize(32);
        view.setPadding(48, 96, 48, 96);
        view.setOnClickListener(this);
        dialog.setContentView(view);
    }

    public void setAdListener(a_2 listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.a();
        }
        dialog.dismiss();
    }
}
