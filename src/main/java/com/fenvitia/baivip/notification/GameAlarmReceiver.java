/*
 * Posts a local notification when an alarm broadcast arrives while the app is not in the
 * foreground. The intent carries a string-array resource id under the key named by
 * R.string.Notification. onReceive loads that array, picks one entry at random through libGDX
 * Array.random, and posts it under the app name. isAppInForeground scans the running processes to
 * decide whether to skip. Tapping the notification opens MainActivity.
 */
package com.fenvitia.baivip.notification;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.badlogic.gdx.utils.Array;
import com.fenvitia.baivip.MainActivity;
import com.fenvitia.baivip.R;

import java.util.List;

public class GameAlarmReceiver extends BroadcastReceiver {

	protected void showNotification(Context context, String strTitle, String strContentText) {
		// Notification intent
		PendingIntent resultPendingIntent = null;
		Intent resultIntent = new Intent(context, MainActivity.class);
		// Request code 0 and flags 0 are used for every notification, so each one gets an equal
		// PendingIntent for MainActivity.
		resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, 0);

		Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		// Notification builder
		NotificationCompat.Builder builder =  new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(strTitle).setContentText(strContentText)
				.setSound(soundUri)
				.setAutoCancel(true)
				.setVibrate(new long[] {1000})
				.setContentIntent(resultPendingIntent);

		NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification id is fixed at 1, so each new notification replaces the previous one
		// instead of stacking.
		notificationManager.notify(1, builder.getNotification());
	}

	/**
	 * Treats the app as foreground when an entry of getRunningAppProcesses has this package name
	 * and at least foreground importance.
	 */
	protected boolean isAppInForeground(Context context, String strPackageName) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();

		// getRunningAppProcesses can return null. That case counts as not foreground, so onReceive
		// still shows the notification.
		if (appProcesses == null) {
			return false;
		}

		// A running process of this package with at least foreground importance is treated as the foreground one
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// A lower importance value means a more important process, so <= accepts foreground
			// and anything ranked above it. Only a process whose name equals the package name
			// matches.
			if (appProcess.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
					&& appProcess.processName.equals(strPackageName)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!isAppInForeground(context, context.getPackageName())) {
			// Get notification contents
			Resources res = context.getResources();
			// When the extra is missing, R.array.none is used as the default so that
			// getStringArray still gets an array resource id.
			int nNotificationId = intent.getIntExtra(res.getString(R.string.Notification), R.array.none);
			String[] arrContent = res.getStringArray(nNotificationId);
			// Wrapping the resource array in a libGDX Array gives access to random(), which picks
			// one message per alarm.
			Array<String> arrRandomTitle = new Array<String>(arrContent);
			String strRandomContent = arrRandomTitle.random();
			showNotification(context, res.getString(R.string.app_name), strRandomContent);
		}
	}
}
