/*
 * Runs once when the Android process starts. It initializes Parse with the two key fields, then
 * reads the device's Settings.Secure ANDROID_ID, stores it under "UniqueId" through cJ.b(), and
 * passes a configured bO to bO.a.
 */
package com.fenvitia.baivip;

import android.app.Application;
import android.provider.Settings;

import com.parse.Parse;
import com.parse.bO;
import com.parse.cJ;
import com.parse.fD;

public class CasinoApplication extends Application {

    final String parseAppId = "YOUR_PARSE_APPLICATION_ID";
    final String parseClientKey = "YOUR_PARSE_CLIENT_KEY";

	@Override
	public void onCreate() {
		super.onCreate();

        String deviceId = Settings.Secure.getString(this.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        // Parse is initialized before any of the other com.parse calls in this method.
        Parse.initialize(this, parseAppId, parseClientKey);

        fD.I();

        bO options = new bO();

        cJ.b().a("UniqueId", (Object) deviceId);

        options.b(true);
        bO.a(options, true);
	}

}
