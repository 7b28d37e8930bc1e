// Stand-in for gdx-dialogs (not served here): dialogs are Android AlertDialogs shown through the
// running libGDX Android application; other backends have no dialogs to show.
package de.tomgrill.gdxdialogs.core;

import android.app.Activity;
import android.app.AlertDialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplicationBase;

import java.util.function.Consumer;

public final class GDXDialogsSystem {

    public static GDXDialogs install() {
        return new GDXDialogs();
    }

    public static void show(CharSequence title, CharSequence message, boolean cancelable, Consumer<AlertDialog.Builder> setUp) {
        if (!(Gdx.app instanceof AndroidApplicationBase)) return;
        final Activity activity = (Activity) ((AndroidApplicationBase) Gdx.app).getContext();
        activity.runOnUiThread(() -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(cancelable);
            setUp.accept(builder);
            builder.show();
        });
    }
}
