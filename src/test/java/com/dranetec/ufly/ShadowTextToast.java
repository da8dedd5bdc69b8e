/*
 * Replaces Toast.makeText for resource ids, so a toast shown this way has a TextView holding its
 * text. Tests can then read the toast's view, as AppTest does for its background.
 */
package com.dranetec.ufly;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's toast for an app that targets API 29: like a device's, it is a text toast with a
 * view holding its text.
 */
@Implements(Toast.class)
public class ShadowTextToast extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, int resId, int duration) {
        // The resource is resolved here. The CharSequence form of makeText is left to ShadowToast
        // unchanged.
        CharSequence text = context.getText(resId);
        Toast toast = ShadowToast.makeText(context, text, duration);
        TextView view = new TextView(context);
        view.setText(text);
        toast.setView(view);
        return toast;
    }
}
