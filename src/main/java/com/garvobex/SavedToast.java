package com.garvobex;

import android.content.Context;
import android.widget.Toast;

public class SavedToast {
    static Toast toast;
    static Context lastContext;

    // Reuses a single toast per context so repeated saves update it instead of stacking.
    public static void showSavedToast(Context ctx, String message) {
        // A new context drops the old toast, so the next one is built from that context.
        if (ctx!=lastContext) {
            toast = null;
        }

        lastContext = ctx;

        if (toast==null) {
            toast = Toast.makeText(ctx, message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }

        toast.show();
    }
}
