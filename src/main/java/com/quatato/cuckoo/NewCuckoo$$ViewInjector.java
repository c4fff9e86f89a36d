/*
 * Binds the views found in a source (for NewCuckoo, its own content view) to the fields of a
 * NewCuckoo activity, and later clears them. inject looks up each of thirty resource IDs through
 * the supplied ButterKnife.Finder, casts each view to the field's declared type and assigns it.
 * reset sets the same thirty fields back to null. The target's layout must already be set when
 * inject runs, which NewCuckoo.onCreate ensures by calling ButterKnife.inject right after
 * setContentView.
 */
package com.quatato.cuckoo;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class NewCuckoo$$ViewInjector<T extends NewCuckoo> implements ButterKnife.Injector<T> {
    /**
     * Every lookup is findRequiredView, so one ID missing from the searched hierarchy stops
     * injection with an error whose message includes the quoted field description. Fields after
     * that point stay unset.
     */
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // One local holds each found view just long enough to cast it; its value is not read again
        // after the next lookup.
        View view;
        view = finder.findRequiredView(source, R.id.next, "field 'ibNext'");
        // The assignment checks that the found view has the declared field type. A layout change
        // that swaps a widget class for this ID fails here with a ClassCastException.
        target.ibNext = finder.castView(view, R.id.next, "field 'ibNext'");
        view = finder.findRequiredView(source, R.id.back, "field 'ibBack'");
        target.ibBack = finder.castView(view, R.id.back, "field 'ibBack'");
        // This is the ViewFlipper whose displayed child index NewCuckoo treats as its page number.
        view = finder.findRequiredView(source, R.id.viewFlipper, "field 'vf'");
        target.vf = finder.castView(view, R.id.viewFlipper, "field 'vf'");
        view = finder.findRequiredView(source, R.id.alarmName, "field 'etAlarmName'");
        target.etAlarmName = finder.castView(view, R.id.alarmName, "field 'etAlarmName'");
        view = finder.findRequiredView(source, R.id.interval, "field 'etInterval'");
        target.etInterval = finder.castView(view, R.id.interval, "field 'etInterval'");
        // The start and end TimePickers are separate views; the end picker is the one the end-time
        // switch hides and shows.
        view = finder.findRequiredView(source, R.id.startTime, "field 'tpStartTime'");
        target.tpStartTime = finder.castView(view, R.id.startTime, "field 'tpStartTime'");
        view = finder.findRequiredView(source, R.id.endTime, "field 'tpEndTime'");
        target.tpEndTime = finder.castView(view, R.id.endTime, "field 'tpEndTime'");
        // These three RadioButtons choose vibrate only, the built-in cuckoo sound or a sound
        // picked from media.
        view = finder.findRequiredView(source, R.id.selectSound, "field 'tbSelectSound'");
        target.tbSelectSound = finder.castView(view, R.id.selectSound, "field 'tbSelectSound'");
        view = finder.findRequiredView(source, R.id.selectCuckoo, "field 'tbSelectCuckoo'");
        target.tbSelectCuckoo = finder.castView(view, R.id.selectCuckoo, "field 'tbSelectCuckoo'");
        view = finder.findRequiredView(source, R.id.selectVibrate, "field 'tbSelectVibrate'");
        target.tbSelectVibrate = finder.castView(view, R.id.selectVibrate, "field 'tbSelectVibrate'");
        // The wizard's day toggles are bound Sunday through Saturday, the same order NewCuckoo
        // uses to read them into its seven-slot repeat array.
        view = finder.findRequiredView(source, R.id.sunday, "field 'cbSunday'");
        target.cbSunday = finder.castView(view, R.id.sunday, "field 'cbSunday'");
        view = finder.findRequiredView(source, R.id.monday, "field 'cbMonday'");
        target.cbMonday = finder.castView(view, R.id.monday, "field 'cbMonday'");
        view = finder.findRequiredView(source, R.id.tuesday, "field 'cbTuesday'");
        target.cbTuesday = finder.castView(view, R.id.tuesday, "field 'cbTuesday'");
        view = finder.findRequiredView(source, R.id.wednesday, "field 'cbWednesday'");
        target.cbWednesday = finder.castView(view, R.id.wednesday, "field 'cbWednesday'");
        view = finder.findRequiredView(source, R.id.thursday, "field 'cbThursday'");
        target.cbThursday = finder.castView(view, R.id.thursday, "field 'cbThursday'");
        view = finder.findRequiredView(source, R.id.friday, "field 'cbFriday'");
        target.cbFriday = finder.castView(view, R.id.friday, "field 'cbFriday'");
        view = finder.findRequiredView(source, R.id.saturday, "field 'cbSaturday'");
        target.cbSaturday = finder.castView(view, R.id.saturday, "field 'cbSaturday'");
        view = finder.findRequiredView(source, R.id.endTimeSwitch, "field 'sEndTimeSwitch'");
        target.sEndTimeSwitch = finder.castView(view, R.id.endTimeSwitch, "field 'sEndTimeSwitch'");
        // From here on the IDs belong to the edit summary page. Resource IDs prefixed et map to
        // fields prefixed e, while R.id.alarmName and R.id.interval map to the et fields. Swapping
        // an ID here would bind a widget from the wrong page without any error whenever the types
        // match.
        view = finder.findRequiredView(source, R.id.etAlarmName, "field 'eAlarmName'");
        target.eAlarmName = finder.castView(view, R.id.etAlarmName, "field 'eAlarmName'");
        view = finder.findRequiredView(source, R.id.etStartTime, "field 'eStartTime'");
        target.eStartTime = finder.castView(view, R.id.etStartTime, "field 'eStartTime'");
        view = finder.findRequiredView(source, R.id.etInterval, "field 'eInterval'");
        target.eInterval = finder.castView(view, R.id.etInterval, "field 'eInterval'");
        view = finder.findRequiredView(source, R.id.etEndTime, "field 'eEndTime'");
        target.eEndTime = finder.castView(view, R.id.etEndTime, "field 'eEndTime'");
        view = finder.findRequiredView(source, R.id.etSound, "field 'eSound'");
        target.eSound = finder.castView(view, R.id.etSound, "field 'eSound'");
        // The edit page's day toggles are filled from, and read back into, the same Sunday-first
        // bit mask as the wizard toggles.
        view = finder.findRequiredView(source, R.id.eSunday, "field 'eSunday'");
        target.eSunday = finder.castView(view, R.id.eSunday, "field 'eSunday'");
        view = finder.findRequiredView(source, R.id.eMonday, "field 'eMonday'");
        target.eMonday = finder.castView(view, R.id.eMonday, "field 'eMonday'");
        view = finder.findRequiredView(source, R.id.eTuesday, "field 'eTuesday'");
        target.eTuesday = finder.castView(view, R.id.eTuesday, "field 'eTuesday'");
        view = finder.findRequiredView(source, R.id.eWednesday, "field 'eWednesday'");
        target.eWednesday = finder.castView(view, R.id.eWednesday, "field 'eWednesday'");
        view = finder.findRequiredView(source, R.id.eThursday, "field 'eThursday'");
        target.eThursday = finder.castView(view, R.id.eThursday, "field 'eThursday'");
        view = finder.findRequiredView(source, R.id.eFriday, "field 'eFriday'");
        target.eFriday = finder.castView(view, R.id.eFriday, "field 'eFriday'");
        view = finder.findRequiredView(source, R.id.eSaturday, "field 'eSaturday'");
        target.eSaturday = finder.castView(view, R.id.eSaturday, "field 'eSaturday'");
    }

    /**
     * Clears all thirty fields assigned in inject so the target no longer holds the views. Any
     * later use of these fields on the target sees null.
     */
    @Override
    public void reset(T target) {
        target.ibNext = null;
        target.ibBack = null;
        target.vf = null;
        target.etAlarmName = null;
        target.etInterval = null;
        target.tpStartTime = null;
        target.tpEndTime = null;
        target.tbSelectSound = null;
        target.tbSelectCuckoo = null;
        target.tbSelectVibrate = null;
        target.cbSunday = null;
        target.cbMonday = null;
        target.cbTuesday = null;
        target.cbWednesday = null;
        target.cbThursday = null;
        target.cbFriday = null;
        target.cbSaturday = null;
        target.sEndTimeSwitch = null;
        target.eAlarmName = null;
        target.eStartTime = null;
        target.eInterval = null;
        target.eEndTime = null;
        target.eSound = null;
        target.eSunday = null;
        target.eMonday = null;
        target.eTuesday = null;
        target.eWednesday = null;
        target.eThursday = null;
        target.eFriday = null;
        target.eSaturday = null;
    }
}
