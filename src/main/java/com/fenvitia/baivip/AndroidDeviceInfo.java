/*
 * Supplies device facts to the game: it decodes image streams into libGDX Pixmaps by way of an
 * Android Bitmap and PNG bytes, formats a manufacturer, model and Android release line, and
 * returns the Android ID and a channel-tagged platform name. The platform name casts the stored
 * activity to MainActivity, so that method needs a MainActivity.
 */
package com.fenvitia.baivip;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.provider.Settings;

import com.badlogic.gdx.graphics.Pixmap;
import com.valtavik.game.device.DeviceInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class AndroidDeviceInfo implements DeviceInfo {
    Activity activity;

    public AndroidDeviceInfo(Activity a) {
        activity = a;
    }

    /**
     * Decodes with BitmapFactory, re-encodes losslessly as PNG at quality 100, then builds the
     * Pixmap from those bytes. Any failure, including a stream BitmapFactory cannot decode (null
     * bitmap, so compress throws), is swallowed and yields null; the stream is left for the caller
     * to close.
     */
    @Override
    public Pixmap decodePixmap(InputStream is) {
        Pixmap pixmap = null;

        try {
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            ByteArrayOutputStream out = new ByteArrayOutputStream();

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            pixmap = new Pixmap(out.toByteArray(), 0, out.toByteArray().length);
        } catch (Exception exc) {
        }
        return pixmap;
    }

    /**
     * Returns "" for null or empty input, the input unchanged when its first char is already upper
     * case, and otherwise only the first char upper-cased, e.g. "acme" becomes "Acme".
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }


    @Override
    public String getDeviceDescription() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String release = Build.VERSION.RELEASE;

        String result;
        // The prefix test is case-sensitive: manufacturer "acme" with model "acme X1" gives
        // "Device: Acme X1 - Android: " plus the release, while manufacturer "Acme" with the same
        // model does not match and gives "Device: Acme acme X1 - Android: " plus the release.
        if (model.startsWith(manufacturer)) {
            result = "Device: " + capitalize(model) + " - " + "Android: " + release;
        } else {
            result = "Device: " + capitalize(manufacturer) + " " + model + " - " + "Android: " + release;
        }
        return result;
    }

    /**
     * The Android device id (Settings.Secure.ANDROID_ID).
     */
    @Override
    public String getImei() {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public String getPlatformName() {
        // Prefixes MainActivity's channel with "android_", e.g. a channel of "store" gives
        // "android_store".
        return "android_"+((MainActivity)activity).getChannel();
    }
}
