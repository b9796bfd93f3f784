/*
 * When the service is created, it schedules one daily repeating alarm for each entry of
 * R.array.NotificationTime. Each entry gives an hour, a minute and a string-array resource name.
 * The name is resolved to an id and put in the extra that GameAlarmReceiver reads. onBind returns
 * null, so the service is only started, never bound.
 */
package com.fenvitia.baivip.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.IBinder;

import com.fenvitia.baivip.R;

import java.util.Calendar;
import java.util.Date;

public class GameNotificationService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		Context context = this;
		AlarmManager alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);

		Resources res = context.getResources();
		int index = 0;
		// Each entry has the form "HH:MM:arrayName"
		for (String strTime : res.getStringArray(R.array.NotificationTime)) {
			strTime = strTime.trim();
			// The limit of 3 keeps any further colons inside the third part, the array name.
			String arrTimes[] = strTime.split(":", 3);
			int nHour = Integer.parseInt(arrTimes[0]);
			int nMinute = Integer.parseInt(arrTimes[1]);

			Calendar calTime = Calendar.getInstance();

			// Compute time
			int currentHour = calTime.get(Calendar.HOUR_OF_DAY);
			int currentMinute = calTime.get(Calendar.MINUTE);
			// A time already past today moves to tomorrow. For example, at 14:30 the entry
			// "09:00:x" is scheduled for 09:00 the next day, while "14:30:x" stays today because
			// the minute is not greater.
			if (currentHour > nHour ||
				(currentHour == nHour && currentMinute > nMinute)) {
				// Schedule for tomorrow
				calTime.add(Calendar.DAY_OF_MONTH, 1);
			}

			calTime.set(Calendar.HOUR_OF_DAY, nHour);
			calTime.set(Calendar.MINUTE, nMinute);
			calTime.set(Calendar.SECOND, 0);

			Date date = calTime.getTime();

			// Intent to receiver
			int nNotificationId = res.getIdentifier(arrTimes[2].trim(), "array", getPackageName());
			Intent alarmIntent = new Intent(context, GameAlarmReceiver.class);
			alarmIntent.putExtra(res.getString(R.string.Notification), nNotificationId);

			// Set the alarm
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, index, alarmIntent, 0);
			// RTC_WAKEUP fires at wall-clock time even if the device is asleep. Inexact repeating
			// lets the system shift delivery, repeating once a day.
			alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, date.getTime(),
					AlarmManager.INTERVAL_DAY, pendingIntent);

			index++;
		}

		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
