package com.quatato.cuckoo;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import java.util.Calendar;

public class StartAlarm extends BroadcastReceiver
{
	public void onReceive(Context context, Intent intent)
	{
		String songFile = intent.getStringExtra("sound");
		String title = intent.getStringExtra("alarmName");

		long[] vibratePattern = {0, 200, 200, 300};
		PendingIntent dummyPendingIntent = PendingIntent.getActivity(context, 0, new Intent(), 0);
		//using a dummy PendingIntent as the content intent of the notification
		NotificationCompat.Builder notification = new NotificationCompat.Builder(context)
				.setContentTitle(title)
				.setContentText("Alert from Cuckoo")
				.setTicker("Alert from Cuckoo")
				.setVibrate(vibratePattern)
				.setSound(Uri.parse(songFile))
				.setSmallIcon(android.R.drawable.ic_lock_idle_alarm)
				.setAutoCancel(true)
				.setContentIntent(dummyPendingIntent);
		
		NotificationManagerCompat myNotificationManager = NotificationManagerCompat.from(context);

		// get ID from intent: necessary for if two alarms go off at the same time.
		int notificationId = intent.getIntExtra("alarmID", 0);

		//add back info to the intent in case it gets passed to the next receiver on next time!
		intent.setClass(context, this.getClass());
		// setClass sends the rescheduled broadcast back to this receiver with the same extras.
		// FLAG_UPDATE_CURRENT refreshes the extras of a matching pending intent.
		PendingIntent piNextAlarm = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// A fresh process has not run activateAlarm, so setAlarm needs the manager set here.
		GlobalItems.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		// initialize the variables. These local variables are accessible to all blocks below
		Calendar currentCalendar = Calendar.getInstance();
		long currentMillis = currentCalendar.getTimeInMillis();//the time right now
		// The extra is in minutes and defaults to 60. For example, 15 gives 900,000 ms.
		long interval = intent.getIntExtra("interval", 60) * 60 * 1000;//length time between reminders in millis
		int currentDay = currentCalendar.get(Calendar.DAY_OF_WEEK);
		int daysToReminderInt = intent.getIntExtra("daysToFunction", 0);//gets the binary number for which days to remind
		// Saturday (7) maps to bit 0 and Sunday (1) to bit 6. For example, Monday (2) tests 1 << 5
		// = 32. A mask of 0 makes every day inactive.
		boolean inactiveDay = ((1 << (Calendar.SATURDAY - currentDay)) & daysToReminderInt) == 0;//is there today, according to the calendar, but not in our binary number?
				// TLDR: true or false, depending on if one bit, surrounded by 6 zeros, is anywhere in our binary number
		// A copy of the same reading: only the hour and minute change, so seconds and milliseconds
		// keep the current values.
		Calendar startsAtCalendar = (Calendar) currentCalendar.clone();
		startsAtCalendar.set(Calendar.HOUR_OF_DAY, intent.getIntExtra("startHour", 0));
		startsAtCalendar.set(Calendar.MINUTE, intent.getIntExtra("startMinute", 0));
		long startsAtMillis = startsAtCalendar.getTimeInMillis();//for today

		if(intent.getBooleanExtra("end?", false))//user selected an end time
		{
			Calendar endsAtCalendar = Calendar.getInstance();
			endsAtCalendar.set(Calendar.HOUR_OF_DAY, intent.getIntExtra("endHour", 0));// end time, in 24 hour format
			endsAtCalendar.set(Calendar.MINUTE, intent.getIntExtra("endMinute", 0));//end minute

			// An end before the start means the window crosses midnight. Only the gap between end
			// and start is then inactive.
			if(endsAtCalendar.before(startsAtCalendar))//ends AM, starts PM
			{
				if(currentCalendar.after(endsAtCalendar) && currentCalendar.before(startsAtCalendar))//it's between the two, so that's going to be between tomorrow and today.
					inactiveDay = true;
			}
			else
			{
				if(currentCalendar.after(endsAtCalendar) || currentCalendar.before(startsAtCalendar))//it's out of the time period locally during this day
					inactiveDay = true;
			}
		}

		// This is the distance from the start time to now, modulo the interval. With start 9:00
		// and a 60 min interval, 7:20 gives 100 % 60 = 40, so the next alarm is at 8:00.
		long nextAlarmIn = Math.abs(startsAtMillis - currentMillis) % interval;// the time, in ms, until the next alarm

		// From the start minute on, so that an inactive day's start minute moves to tomorrow's.
		if(!currentCalendar.before(startsAtCalendar))
		{
			// With start 9:00 and now 10:20, 80 % 60 = 20 becomes 60 - 20 = 40, so the next alarm
			// is at 11:00.
			nextAlarmIn = interval - nextAlarmIn;//the next increment from the start time. Since this is after that time
			// Tomorrow's start is used only by the inactive branch.
			startsAtCalendar.add(Calendar.DAY_OF_WEEK, 1);//add a day
		}
		if(inactiveDay)
		{
			GlobalItems.setAlarm(startsAtCalendar.getTimeInMillis(), piNextAlarm);//Set the alarm to go off the moment the cuckoo is activated today, or if not today, the next day
		}
		else
		{
			// This is true only when nextAlarmIn is 0 or a full interval, that is, when the current
			// minute is on the grid.
			if(nextAlarmIn % interval == 0)//if the next alarm is exactly due
			{
				myNotificationManager.notify(notificationId, notification.build());
				nextAlarmIn = interval;//the next time they won't be equal, so we set it here to prevent additional code after this
			}
			long nextAlarmTime = currentMillis + nextAlarmIn;

			GlobalItems.setAlarm(nextAlarmTime, piNextAlarm);
		}
	}
}
