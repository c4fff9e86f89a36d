package com.quatato.cuckoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    Context context = RuntimeEnvironment.getApplication();
    ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    int hour;
    int minute;

    @Before
    public void freshProcess() {
        GlobalItems.alarmManager = null;
        GlobalItems.intentArrayList.clear();
    }

    /**
     * The alarm as activateAlarm sends it, every day, starting whole hours from now. Near the end
     * of a minute it first waits for the next, so that StartAlarm reads the same minute.
     */
    Intent due(int hoursOn) throws InterruptedException {
        Calendar now = Calendar.getInstance();
        if (now.get(Calendar.SECOND) >= 55) {
            Thread.sleep(6000);
            now = Calendar.getInstance();
        }
        hour = now.get(Calendar.HOUR_OF_DAY);
        minute = now.get(Calendar.MINUTE);
        return Alarms.alarm(3, "Stretch", true).setClass(context, StartAlarm.class)
                .putExtra("startHour", (hour + hoursOn + 24) % 24).putExtra("startMinute", minute);
    }

    /** Delivers the alarm as the host does and returns the next alarm StartAlarm sets. */
    ShadowAlarmManager.ScheduledAlarm deliver(Intent alarm) {
        new StartAlarm().onReceive(context, alarm);
        return alarms.peekNextScheduledAlarm();
    }

    List<Notification> posted() {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** The wall clock StartAlarm reads, which Robolectric leaves alone. */
    long clock() {
        return Calendar.getInstance().getTimeInMillis();
    }

    @Test
    public void dueAlarmNotifiesAndSchedulesTheNext() throws Exception {
        // On time, wherever the clock's milliseconds turn between StartAlarm's readings.
        Intent alarm = due(0);
        long next = 0;
        for (int i = 0; i < 300; i++) {
            next = deliver(alarm).triggerAtTime;
            assertEquals(60 * 60000, next - clock(), 2000);
        }
        assertEquals(1, posted().size());
        Notification notification = posted().get(0);
        assertEquals("Stretch", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Alert from Cuckoo", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("android.resource://com.quatato.cuckoo/raw/coucou", notification.sound.toString());
        assertEquals(4, notification.vibrate.length);
        assertEquals(60 * 60000, next - clock(), 2000);
    }

    @Test
    public void rulesForTheGridDaysAndWindow() throws Exception {
        // Off the interval's grid: 45 minutes from an hour on, the next is 15 minutes away.
        long next = deliver(due(1).putExtra("interval", 45)).triggerAtTime;
        assertEquals(15 * 60000, next - clock(), 2000);

        // Every day but today, starting an hour on: nothing now, the next start in an hour.
        int today = 1 << (Calendar.SATURDAY - Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
        next = deliver(due(1).putExtra("daysToFunction", 127 - today)).triggerAtTime;
        assertEquals(3600000, next - clock(), 2000);
        // The same in its start minute: the next start is tomorrow's.
        next = deliver(due(0).putExtra("daysToFunction", 127 - today)).triggerAtTime;
        assertTrue(next - clock() > 23 * 3600000);

        // Outside a window from two to three hours on (across midnight late in the evening).
        Intent outside = due(2).putExtra("end?", true)
                .putExtra("endHour", (hour + 3) % 24).putExtra("endMinute", minute);
        next = deliver(outside).triggerAtTime;
        assertEquals(2 * 3600000, next - clock(), 2000);
        assertEquals(0, posted().size());

        // A window across midnight that holds now: all day but the hour before its start.
        Intent inside = due(0);
        int start = hour >= 2 ? hour - 1 : hour + 2;
        deliver(inside.putExtra("startHour", start).putExtra("end?", true)
                .putExtra("endHour", start - 1).putExtra("endMinute", minute));
        assertEquals(1, posted().size());
    }

    @Test
    public void bootRearmsActiveSavedAlarms() throws Exception {
        Alarms.save(context, Alarms.alarm(0, "Stretch", false), Alarms.alarm(1, "Drink water", true));
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals("1", shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getAction());
        assertEquals(2, GlobalItems.intentArrayList.size());
    }
}
