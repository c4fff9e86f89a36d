/*
 * Runs NewCuckoo, the alarm wizard, with MainActivity as its host. MainActivity starts the wizard
 * for result and open() builds the wizard from that request. The test then presses, types and
 * swipes through its pages, and finish() hands the result back. The three tests cover adding an
 * alarm page by page, editing a saved alarm on the summary page, and the toasts and defaults given
 * for missing or bad input.
 */
package com.quatato.cuckoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewCuckooTest {
    MainActivity main;
    ListView list;
    ShadowActivity.IntentForResult request;

    @Before
    public void startWithOneAlarm() throws Exception {
        // The one left when the first of two alarms was deleted.
        Alarms.save(RuntimeEnvironment.getApplication(), Alarms.alarm(1, "Stretch", true));
        // MainActivity is built after the file is written, so it starts with this one alarm, which
        // has id 1.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = (ListView) main.findViewById(R.id.list_item);
    }

    /** Opens the wizard MainActivity asked for, as the host does. */
    NewCuckoo open() {
        request = shadowOf(main).getNextStartedActivityForResult();
        // The wizard gets a copy of the request's intent. The extras it writes into its own intent
        // therefore leave request.intent as sent, for finish() to pass back.
        return Robolectric.buildActivity(NewCuckoo.class, new Intent(request.intent)).setup().get();
    }

    void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    void swipe(Activity activity, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        // A fling at height 400. Right to left moves one page on and left to right moves one page
        // back, as addAlarmThroughThePages shows.
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 400, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 400, 0));
    }

    int page(NewCuckoo wizard) {
        return wizard.vf.getDisplayedChild();
    }

    String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    String name(int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.textView)).getText().toString();
    }

    void setTime(Activity activity, int id, int hour, int minute) {
        TimePicker picker = (TimePicker) activity.findViewById(id);
        picker.setCurrentHour(hour);
        picker.setCurrentMinute(minute);
    }

    /** Hands the wizard's result to MainActivity, as the host does when it finishes. */
    void finish(NewCuckoo wizard) {
        assertTrue(wizard.isFinishing());
        // Passes the request intent with the wizard's result code and data to MainActivity, then
        // idles the main looper so the work it posts runs before the list is checked.
        shadowOf(main).receiveResult(request.intent, shadowOf(wizard).getResultCode(), shadowOf(wizard).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    NewCuckoo addNew() {
        ((ViewGroup) list.getParent()).getChildAt(2).performClick();
        return open();
    }

    @Test
    public void addAlarmThroughThePages() {
        NewCuckoo wizard = addNew();
        assertEquals(NewCuckoo.START_TIME_PAGE, page(wizard));
        // Next leads from start time through interval, end time, days and sound to name.
        setTime(wizard, R.id.startTime, 8, 30);
        click(wizard, R.id.next);
        type(wizard, R.id.interval, "45");
        click(wizard, R.id.next);
        click(wizard, R.id.back);
        assertEquals(NewCuckoo.INTERVAL_PAGE, page(wizard));
        click(wizard, R.id.next);
        click(wizard, R.id.endTimeSwitch);
        assertEquals(View.VISIBLE, wizard.findViewById(R.id.endTime).getVisibility());
        setTime(wizard, R.id.endTime, 17, 0);
        click(wizard, R.id.next);
        click(wizard, R.id.monday);
        click(wizard, R.id.friday);
        // Forward then back leaves the wizard on the days page. One more forward swipe reaches the
        // sound page.
        swipe(wizard, 300, 50);
        swipe(wizard, 50, 300);
        assertEquals(NewCuckoo.DAY_PAGE, page(wizard));
        swipe(wizard, 300, 50);
        assertEquals(NewCuckoo.SOUND_SELECT_PAGE, page(wizard));
        click(wizard, R.id.selectSound);
        ShadowActivity.IntentForResult picker = shadowOf(wizard).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        Uri song = Uri.parse("content://media/external/audio/media/7");
        shadowOf(wizard).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(song));
        click(wizard, R.id.next);
        type(wizard, R.id.alarmName, "Stand up");
        click(wizard, R.id.next);
        finish(wizard);

        assertEquals(2, list.getChildCount());
        assertEquals("Stand up", name(1));
        Intent alarm = GlobalItems.intentArrayList.get(1);
        assertEquals(8, alarm.getIntExtra("startHour", -1));
        assertEquals(30, alarm.getIntExtra("startMinute", -1));
        assertEquals(45, alarm.getIntExtra("interval", -1));
        assertTrue(alarm.getBooleanExtra("end?", false));
        assertEquals(17, alarm.getIntExtra("endHour", -1));
        // Saturday is bit 0, as ReceiversTest derives today's bit from Calendar. Monday is
        // therefore bit 7 - 2 = 5 and Friday is bit 7 - 6 = 1: 32 + 2 = 34, or 0b0100010.
        assertEquals(0b0100010, alarm.getIntExtra("daysToFunction", -1));
        assertEquals(song.toString(), alarm.getStringExtra("sound"));
        // The list held one row before adding, so the expected id 2 is not that size.
        assertEquals(2, alarm.getIntExtra("alarmID", -1));
        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
    }

    @Test
    public void editAlarmOnTheSummary() {
        String song = "content://media/external/audio/media/7";
        // A picked sound is put on the saved alarm first, so the test can check that editing keeps
        // it.
        GlobalItems.intentArrayList.get(0).putExtra("chosenSound", 2).putExtra("sound", song);
        list.getChildAt(0).findViewById(R.id.edit).performClick();
        NewCuckoo wizard = open();
        // An existing alarm opens on the summary page, filled from its extras, with the 9:00 start
        // shown in 12-hour form.
        assertEquals(NewCuckoo.EDIT_PAGE, page(wizard));
        assertEquals("Stretch", text(wizard, R.id.etAlarmName));
        assertEquals("Start time: 09 : 00 am", text(wizard, R.id.etStartTime));
        type(wizard, R.id.etAlarmName, "Long stretch");
        type(wizard, R.id.etInterval, "0");
        click(wizard, R.id.ivSound);
        click(wizard, R.id.next);
        // The typed 0 is not kept: after Next the field shows the saved 60 again.
        assertEquals("60", text(wizard, R.id.etInterval));
        type(wizard, R.id.etInterval, "30");
        click(wizard, R.id.ivStartTime);
        // The start time icon jumps to the start time page. Next there returns to the summary, not
        // the interval page, and 14:15 shows as 02 : 15 pm.
        assertEquals(NewCuckoo.START_TIME_PAGE, page(wizard));
        setTime(wizard, R.id.startTime, 14, 15);
        click(wizard, R.id.next);
        assertEquals(NewCuckoo.EDIT_PAGE, page(wizard));
        assertEquals("Start time: 02 : 15 pm", text(wizard, R.id.etStartTime));
        // Saving replaces the same row, so the count stays 1 and the picked sound survives.
        click(wizard, R.id.next);
        finish(wizard);

        assertEquals(1, list.getChildCount());
        assertEquals("Long stretch", name(0));
        Intent alarm = GlobalItems.intentArrayList.get(0);
        assertEquals(30, alarm.getIntExtra("interval", -1));
        assertEquals(14, alarm.getIntExtra("startHour", -1));
        assertEquals(song, alarm.getStringExtra("sound"));
    }

    @Test
    public void wizardChecksItsFields() {
        NewCuckoo wizard = addNew();
        // The first Next reaches the interval page, whose empty field the second Next refuses.
        click(wizard, R.id.next);
        click(wizard, R.id.next);
        assertEquals("Please enter value", ShadowToast.getTextOfLatestToast());
        // Text that is not a number gets its own toast, and zero keeps the wizard on the interval
        // page.
        type(wizard, R.id.interval, "ten");
        click(wizard, R.id.next);
        assertEquals("Please enter time interval in minutes", ShadowToast.getTextOfLatestToast());
        type(wizard, R.id.interval, "0");
        click(wizard, R.id.next);
        assertEquals(NewCuckoo.INTERVAL_PAGE, page(wizard));
        type(wizard, R.id.interval, "10");
        click(wizard, R.id.next);
        assertEquals(View.INVISIBLE, wizard.findViewById(R.id.endTime).getVisibility());
        click(wizard, R.id.next);
        // These pass the end time page and the days page, with no day chosen, to reach the sound
        // page.
        click(wizard, R.id.next);
        click(wizard, R.id.selectVibrate);
        click(wizard, R.id.selectSound);
        Intent picker = shadowOf(wizard).getNextStartedActivityForResult().intent;
        // Cancelling the picker after choosing vibrate falls back to the cuckoo sound.
        shadowOf(wizard).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertTrue(((RadioButton) wizard.findViewById(R.id.selectCuckoo)).isChecked());
        click(wizard, R.id.next);
        // Leaving the sound page writes choice 1 and the packaged default sound into the wizard's
        // own intent.
        assertEquals(1, wizard.getIntent().getIntExtra("chosenSound", -1));
        assertEquals("android.resource://com.quatato.cuckoo/raw/coucou", wizard.getIntent().getStringExtra("sound"));
        click(wizard, R.id.next);
        assertEquals("Please enter alarm name", ShadowToast.getTextOfLatestToast());
        assertEquals(NewCuckoo.ALARM_NAME_PAGE, page(wizard));
        // An empty name keeps the wizard open, so no result reaches MainActivity.
        assertFalse(wizard.isFinishing());
    }
}
