/*
 * Drives MainActivity under Robolectric from two saved alarms. It checks the list rows, the alarms
 * armed in the shadow AlarmManager, the file written on destroy, the Help dialog, the on/off
 * toggle, and the swipe actions that delete or edit an alarm. Setup writes the file before the
 * activity is built, so the activity's start reads it.
 */
package com.quatato.cuckoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    ActivityController<MainActivity> controller;
    MainActivity activity;
    ListView list;

    @Before
    public void startWithTwoAlarms() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Both saved alarms are active, so the start should arm both. Their ids 0 and 1 are the
        // actions that scheduled() looks for.
        Alarms.save(context, Alarms.alarm(0, "Stretch", true), Alarms.alarm(1, "Drink water", true));
        // setup() runs create, start and resume, so the rows exist once it returns. The controller
        // is kept so a test can destroy the activity.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        list = (ListView) activity.findViewById(R.id.list_item);
    }

    ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
    }

    String name(int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.textView)).getText().toString();
    }

    boolean scheduled(String action) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            // Each scheduled PendingIntent is matched by the action of the intent it wraps, which
            // is the alarm id as a string.
            if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return true;
            }
        }
        return false;
    }

    SwipeLayout swipeOpen(int row) {
        SwipeLayout card = (SwipeLayout) list.getChildAt(row).findViewById(R.id.swipe);
        long t = SystemClock.uptimeMillis();
        // Presses at x 250 and moves 70 pixels left, which is past touch slop, so the card starts
        // dragging. It then moves 50 more and lifts. The surface stops at minus the bottom view's
        // width and opens on release only if it lies past half that width.
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, 30, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 180, 30, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 130, 32, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 130, 32, 0));
        View surface = card.getChildAt(1);
        // Fails unless the card ended fully open, with its surface moved left by the bottom view's
        // width.
        assertEquals(-card.getChildAt(0).getWidth(), surface.getTranslationX(), 0.5);
        return card;
    }

    @Test
    public void startListsAndArmsSavedAlarmsAndDestroySavesThem() throws Exception {
        assertEquals(2, list.getChildCount());
        assertEquals("Stretch", name(0));
        assertEquals("Drink water", name(1));
        assertTrue(scheduled("0") && scheduled("1"));

        // Destroying the activity writes the list back to intents.xml. The second line still holds
        // the second alarm, so order is kept.
        controller.destroy();
        List<String> saved = Files.readAllLines(new File(activity.getFilesDir(), "intents.xml").toPath());
        assertEquals(2, saved.size());
        assertEquals("Drink water", Intent.parseUri(saved.get(1), Intent.URI_INTENT_SCHEME).getStringExtra("alarmName"));
    }

    @Test
    public void helpMenuItemShowsHelp() {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.myToolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_settings, 0);
        // Idling runs the pending fragment transaction, so the dialog is added under the tag HELP
        // and shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("HELP") instanceof Help);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void toggleTurnsAlarmOffAndOn() {
        View toggle = list.getChildAt(0).findViewById(R.id.position);
        // Switching the first row off cancels alarm 0 and clears alarmActive on its stored intent.
        toggle.performClick();
        assertFalse(scheduled("0"));
        assertFalse(GlobalItems.intentArrayList.get(0).getBooleanExtra("alarmActive", true));
        // The list recycles the second row's view for the first alarm, as when it scrolls.
        activity.swipeAdapter.getView(0, list.getChildAt(1), list);
        assertTrue(scheduled("1"));
        toggle.performClick();
        assertTrue(scheduled("0"));
    }

    @Test
    public void swipeThenTrashDeletesAlarm() {
        swipeOpen(0).findViewById(R.id.trash).performClick();
        // Idling for a second lets delayed work posted to the main looper run before the list is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, GlobalItems.intentArrayList.size());
        assertEquals(1, list.getChildCount());
        assertEquals("Drink water", name(0));
        assertFalse(scheduled("0"));
        assertTrue(scheduled("1"));
    }

    @Test
    public void swipeThenEditOpensWizardForThatAlarm() {
        SwipeLayout card = swipeOpen(1);
        card.findViewById(R.id.edit).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(NewCuckoo.class.getName(), started.intent.getComponent().getClassName());
        // Edit starts the wizard for result with request code 2 and the row's position, and the
        // card closes again.
        assertEquals(2, started.requestCode);
        assertEquals(1, started.intent.getIntExtra("alarmPosition", -1));
        assertEquals(0, card.getChildAt(1).getTranslationX(), 0);
    }
}
