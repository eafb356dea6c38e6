package com.lj.android.ljbus;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Gives text toasts the message view that a device gives apps targeting below SDK 30, which
 * ToastUtil reads; ShadowToast still records their text.
 */
@Implements(Toast.class)
public class ShadowTextToast extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        // Calling the parent's makeText first keeps the text recorded for ShadowToast, so tests
        // can still read the latest toast's text.
        Toast toast = ShadowToast.makeText(context, text, duration);
        TextView message = new TextView(context);
        // The view carries android.R.id.message, the id a device's own text toast gives its
        // message view.
        message.setId(android.R.id.message);
        toast.setView(message);
        return toast;
    }
}
