/*
 * Runs a multi-page alarm editor on a ViewFlipper and returns the collected settings to the caller
 * as extras on an Intent. When the user leaves a page with Next, Back or a horizontal swipe,
 * getData reads that page's widgets into iData; on the last page, Next sets iData as the activity
 * result and finishes. When launched with an alarmID extra, the activity instead opens on an edit
 * summary page that updateDetails fills from the incoming extras. From there, sub-page visits
 * return to the summary, and saveUpdatedDetails copies summary edits into iData. Views must be
 * injected before initialize runs, and the static LAST_PAGE is reset in every initialize call.
 */
package com.quatato.cuckoo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.InjectView;

/**
 * The activity is its own click and checked-change listener, so a single onClick switch on view ID
 * serves every control registered in initialize.
 */
public class NewCuckoo extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    @InjectView(R.id.next)
    TintableImageView ibNext;

    @InjectView(R.id.back)
    TintableImageView ibBack;

    @InjectView(R.id.viewFlipper)
    ViewFlipper vf;

    @InjectView(R.id.alarmName)
    EditText etAlarmName;

    @InjectView(R.id.interval)
    EditText etInterval;

    @InjectView(R.id.startTime)
    TimePicker tpStartTime;

    @InjectView(R.id.endTime)
    TimePicker tpEndTime;

    /**
     * Clicking these only sets soundURI and selectedSound; getData copies both into iData when the
     * sound page is left.
     */
    @InjectView(R.id.selectSound)
    RadioButton tbSelectSound;

    @InjectView(R.id.selectCuckoo)
    RadioButton tbSelectCuckoo;

    @InjectView(R.id.selectVibrate)
    RadioButton tbSelectVibrate;

    @InjectView(R.id.sunday)
    ToggleButton cbSunday;

    @InjectView(R.id.monday)
    ToggleButton cbMonday;

    @InjectView(R.id.tuesday)
    ToggleButton cbTuesday;

    @InjectView(R.id.wednesday)
    ToggleButton cbWednesday;

    @InjectView(R.id.thursday)
    ToggleButton cbThursday;

    @InjectView(R.id.friday)
    ToggleButton cbFriday;

    @InjectView(R.id.saturday)
    ToggleButton cbSaturday;

    /**
     * The switch shows or hides tpEndTime, and getData uses its state to decide whether end-time
     * extras are written.
     */
    @InjectView(R.id.endTimeSwitch)
    Switch sEndTimeSwitch;

    /**
     * Fields prefixed e belong to the edit summary page. updateDetails fills them from iData, and
     * saveUpdatedDetails reads them back.
     */
    @InjectView(R.id.etAlarmName)
    EditText eAlarmName;

    @InjectView(R.id.etStartTime)
    TextView eStartTime;

    @InjectView(R.id.etInterval)
    EditText eInterval;


    @InjectView(R.id.etEndTime)
    TextView eEndTime;

    @InjectView(R.id.etSound)
    TextView eSound;

    @InjectView(R.id.eSunday)
    ToggleButton eSunday;

    @InjectView(R.id.eMonday)
    ToggleButton eMonday;

    @InjectView(R.id.eTuesday)
    ToggleButton eTuesday;

    @InjectView(R.id.eWednesday)
    ToggleButton eWednesday;

    @InjectView(R.id.eThursday)
    ToggleButton eThursday;

    @InjectView(R.id.eFriday)
    ToggleButton eFriday;

    @InjectView(R.id.eSaturday)
    ToggleButton eSaturday;

    /**
     * These are child indices of the ViewFlipper, so they must follow the order of its children.
     */
    final static int START_TIME_PAGE = 0;
    /**
     * getData and the navigation methods compare these values against vf.getDisplayedChild().
     */
    final static int INTERVAL_PAGE = 1;
    final static int END_TIME_PAGE = 2;
    final static int DAY_PAGE = 3;
    final static int SOUND_SELECT_PAGE = 4;
    final static int ALARM_NAME_PAGE = 5;
    final static int ALERT_TEXT_PAGE = 100; // not used as yet

    /**
     * This is static and mutable: 5 for a new alarm, 6 in edit mode. Next finishes the activity
     * only when this page is showing.
     */
    static int LAST_PAGE = ALARM_NAME_PAGE;
    /**
     * This is the summary page shown first when editing an existing alarm.
     */
    static int EDIT_PAGE = 6;

    /**
     * These sound-mode codes are stored as the chosenSound extra and read back by the switch in
     * updateDetails.
     */
    private static final int VIBRATE_ONLY = 0;
    private static final int CUCKOO = 1;
    private static final int CHOOSE_SOUND = 2;
    /**
     * This is the request code that onActivityResult matches to recognise the media pick.
     */
    final int AUDIO_PICK = 1;
    Integer selectedSound = CUCKOO;
    /**
     * Slots 0 to 6 hold Sunday to Saturday and are packed into, or unpacked from, the
     * daysToFunction mask.
     */
    boolean[] cRepeat = {false, false, false, false, false, false, false};

    /**
     * An empty string stands for vibrate only; otherwise this is the sound URI written to the
     * sound extra.
     */
    String soundURI = "android.resource://com.quatato.cuckoo/raw/coucou";
    /**
     * This is the value restored whenever the cuckoo option is chosen again or a media pick is
     * cancelled.
     */
    String resetSound = "android.resource://com.quatato.cuckoo/raw/coucou";

    /**
     * Takes one more than the last alarm's ID at construction as the ID for a new alarm, so that
     * it stays unique after a delete. It is only read when a new alarm is finished.
     */
    int alarmNo = GlobalItems.intentArrayList.isEmpty() ? 0 : GlobalItems.intentArrayList
            .get(GlobalItems.intentArrayList.size() - 1).getIntExtra("alarmID", 0) + 1;

    /**
     * Edit mode turns off Back, redirects Next from sub-pages to the summary, and saves summary
     * edits on every click.
     */
    boolean bUpdate = false;
    /**
     * This is the X coordinate of the last press, compared with the release X in onTouchEvent to
     * tell the swipe direction.
     */
    float downX;
    Integer startHour;
    Integer startMin;
    Integer endHour;
    Integer endMin;
    Integer interval;
    String alarmName;
    String alertText;
    Integer daysToFunction;
    /**
     * The caller's intent replaces this in onCreate, so in edit mode the existing extras are the
     * starting values.
     */
    Intent iData = new Intent();
    String tempText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // runOnUiThread runs the action at once when called on the UI thread, as onCreate is. The
        // layout is therefore set and the fields injected before initialize reads them.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setContentView(R.layout.new_cuckoo);
                ButterKnife.inject(NewCuckoo.this);
            }
        });
        iData = getIntent();
        initialize();
    }


    void initialize() {
        // The Done key replaces the Enter key on the four text fields a user types into.
        etAlarmName.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etInterval.setImeOptions(EditorInfo.IME_ACTION_DONE);
        eAlarmName.setImeOptions(EditorInfo.IME_ACTION_DONE);
        eInterval.setImeOptions(EditorInfo.IME_ACTION_DONE);

        iData.setClass(this, MainActivity.class);
        ibNext.setOnClickListener(this);
        ibBack.setOnClickListener(this);
        tbSelectCuckoo.setOnClickListener(this);
        tbSelectSound.setOnClickListener(this);
        tbSelectVibrate.setOnClickListener(this);
        eStartTime.setOnClickListener(this);
        eEndTime.setOnClickListener(this);
        eSound.setOnClickListener(this);
        // The end-time switch is the only control given a checked-change listener.
        sEndTimeSwitch.setOnCheckedChangeListener(this);

        // Being static, this would otherwise keep the edit-mode value 6 from an earlier edit when
        // a new alarm is created.
        LAST_PAGE = ALARM_NAME_PAGE;

        // Any ID of 0 or above selects edit mode. For example, alarmID 0 gives 0 > -1, so editing
        // starts; an intent without the extra gives -1.
        final int intentID = iData.getIntExtra("alarmID", -1);
        if (intentID > -1) {
            bUpdate = true;
            // Edit mode opens on the summary, hides Back, shows the save icon on Next and sets
            // forward animations for later page changes.
            vf.setDisplayedChild(EDIT_PAGE);
            LAST_PAGE = EDIT_PAGE;
            ibBack.setVisibility(View.INVISIBLE);
            ibNext.setImageResource(R.drawable.ic_check_white_48dp);
            vf.setInAnimation(NewCuckoo.this, R.anim.from_right);
            vf.setOutAnimation(NewCuckoo.this, R.anim.to_left);
            updateDetails();
        }
    }

    public void onClick(View v) {
        // Summary edits are copied into iData before any navigation, because returning to the
        // summary runs updateDetails, which repopulates the summary from iData.
        if (bUpdate) {
            saveUpdatedDetails();
        }
        switch (v.getId()) {
            // Each summary row jumps straight to the page that edits that value; Next from there
            // leads back to the summary.
            case R.id.etStartTime:
            case R.id.ivStartTime:
                vf.setDisplayedChild(START_TIME_PAGE);
                break;

            case R.id.etEndTime:
            case R.id.ivEndTime:
                vf.setDisplayedChild(END_TIME_PAGE);
                break;

            case R.id.etSound:
            case R.id.ivSound:
                vf.setDisplayedChild(SOUND_SELECT_PAGE);
                break;

            case R.id.next:
                // Next advances only when the page's values pass validation, so a failed check
                // leaves the user on the page with a toast.
                if (getData(true)) {
                    goToNextPage();
                }
                break;

            case R.id.back:
                // Back stores what the page holds without blocking or showing the "Please enter"
                // toasts, so an empty field never traps the user.
                getData(false);
                goToPreviousPage();
                break;

            case R.id.selectVibrate:
                soundURI = "";
                selectedSound = VIBRATE_ONLY;
                break;

            case R.id.selectCuckoo:
                soundURI = resetSound;
                selectedSound = CUCKOO;
                break;

            case R.id.selectSound:
                selectedSound = CHOOSE_SOUND;
                // selectedSound is set before the pick; onActivityResult reverts it to CUCKOO if
                // no sound comes back.
                Intent pickAudioIntent = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pickAudioIntent, AUDIO_PICK);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AUDIO_PICK) {
            if (resultCode == RESULT_OK) {
                soundURI = data.getData().toString();
            } else {
                // A cancelled or failed pick puts the cuckoo option back, on screen and in the data.
                tbSelectCuckoo.setChecked(true);
                soundURI = resetSound;
                selectedSound = CUCKOO;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                break;
            }

            case MotionEvent.ACTION_UP: {
                float upX = event.getX();

                // A rightward swipe goes back, except in edit mode. Any other release, including a
                // tap with no movement, acts as Next but never finishes the activity from
                // LAST_PAGE.
                if ((downX < upX) && (!bUpdate)) {
                    getData(false);
                    goToPreviousPage();
                } else {
                    if (getData(true) && (vf.getDisplayedChild() != LAST_PAGE)) {
                        goToNextPage();
                    }
                }
                break;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.endTimeSwitch:
                if (isChecked) {
                    tpEndTime.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the picker's space in the layout, so the page does not
                    // reflow when the switch toggles.
                    tpEndTime.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    public boolean getData(boolean showError) {
        // Returns false for an empty interval or name, or an interval that fails parsing or is
        // below 1. Every other page returns true without checks, including EDIT_PAGE, which has no
        // case.
        switch (vf.getDisplayedChild()) {
            case START_TIME_PAGE:
                startHour = tpStartTime.getCurrentHour();
                startMin = tpStartTime.getCurrentMinute();
                iData.putExtra("startHour", startHour);
                iData.putExtra("startMinute", startMin);
                break;

            case INTERVAL_PAGE:
                tempText = etInterval.getText().toString();
                if (tempText.isEmpty()) {
                    if (showError) {
                        Toast.makeText(this, "Please enter value", Toast.LENGTH_SHORT).show();
                    }
                    return false;
                }

                // For example, "abc" fails parsing, while "0" or "-5" parse and are then rethrown,
                // so all three show the same minutes message.
                try {
                    interval = Integer.parseInt(tempText);
                    if (interval < 1) {
                        throw new NumberFormatException(tempText);
                    }
                } catch (NumberFormatException e) {
                    Toast.makeText(this, "Please enter time interval in minutes", Toast.LENGTH_SHORT).show();
                    return false;
                }
                iData.putExtra("interval", interval);
                break;

            case END_TIME_PAGE:
                // With the switch off, only end? is written; any earlier endHour and endMinute
                // extras stay in iData, but updateDetails ignores them while end? is false.
                if (!sEndTimeSwitch.isChecked()) {
                    iData.putExtra("end?", false);
                } else {
                    endHour = tpEndTime.getCurrentHour();
                    endMin = tpEndTime.getCurrentMinute();
                    iData.putExtra("endHour", endHour);
                    iData.putExtra("endMinute", endMin);
                    iData.putExtra("end?", true);
                }
                break;

            case DAY_PAGE:
                cRepeat[0] = cbSunday.isChecked();
                cRepeat[1] = cbMonday.isChecked();
                cRepeat[2] = cbTuesday.isChecked();
                cRepeat[3] = cbWednesday.isChecked();
                cRepeat[4] = cbThursday.isChecked();
                cRepeat[5] = cbFriday.isChecked();
                cRepeat[6] = cbSaturday.isChecked();

                // Sunday ends up in the highest of seven bits. For example, Monday and Friday
                // checked gives binary 0100010 = 34.
                daysToFunction = 0;
                for (int j = 0; j < cRepeat.length; j++)
                {
                    daysToFunction = (daysToFunction << 1) + (cRepeat[j] ? 1 : 0);
                }

                iData.putExtra("daysToFunction", daysToFunction);
                break;

            case SOUND_SELECT_PAGE:
                iData.putExtra("chosenSound", selectedSound);
                iData.putExtra("sound", soundURI);
                break;

            case ALARM_NAME_PAGE:
                tempText = etAlarmName.getText().toString();
                if (tempText.isEmpty()) {
                    if (showError) {
                        Toast.makeText(this, "Please enter alarm name", Toast.LENGTH_SHORT).show();
                    }
                    return false;
                }
                alarmName = tempText;
                iData.putExtra("alarmName", alarmName);
                break;
        }
        return true;
    }

    void goToNextPage() {

        // With LAST_PAGE at 5, leaving page 4 or later shows the check icon, signalling that the
        // next Next saves.
        if (vf.getDisplayedChild() >= (LAST_PAGE - 1)) {
                ibNext.setImageResource(R.drawable.ic_check_white_48dp);
        }

        if (vf.getDisplayedChild() == LAST_PAGE) {
            if (!bUpdate) {
                // The new alarm's ID is stored both as an extra and as the intent action string,
                // for example action "5" for ID 5.
                iData.putExtra("alarmID", alarmNo);
                iData.setAction(Integer.toString(alarmNo));
                alarmNo++;
            } else {
                saveUpdatedDetails();
            }
            setResult(RESULT_OK, iData);
            finish();
        } else {
            vf.setInAnimation(NewCuckoo.this, R.anim.from_right);
            vf.setOutAnimation(NewCuckoo.this, R.anim.to_left);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // In edit mode, Next from any sub-page refreshes the summary from iData and
                    // jumps back to it rather than to the following page.
                    if (bUpdate) {
                        updateDetails();
                        vf.setDisplayedChild(LAST_PAGE);
                    } else {
                        vf.showNext();
                    }
                }
            });
        }

    }

    void goToPreviousPage() {
        // Back does nothing on the first page. Otherwise it restores the chevron icon, because the
        // page shown next is never the last one.
        if (vf.getDisplayedChild() != START_TIME_PAGE) {
            ibNext.setImageResource(R.drawable.ic_chevron_right_white_48dp);
            vf.setInAnimation(NewCuckoo.this, R.anim.from_left);
            vf.setOutAnimation(NewCuckoo.this, R.anim.to_right);
            vf.showPrevious();
        }
    }

    public void updateDetails() {
        Intent intent = iData;
        String sEndTime;
        String sSound = "Cuckoo";
        String sStartTime;
        String midday = "am";

        eAlarmName.setText(intent.getStringExtra("alarmName"));
        etAlarmName.setText(intent.getStringExtra("alarmName"));
        // Both the summary field and the wizard field are filled, so a sub-page opened from the
        // summary shows the same value. A missing interval extra shows 60.
        eInterval.setText(String.valueOf(intent.getIntExtra("interval", 60)));
        etInterval.setText(String.valueOf(intent.getIntExtra("interval", 60)));

        // Missing start or end extras fall back to 10:10.
        tpStartTime.setCurrentHour(intent.getIntExtra("startHour", 10));
        tpStartTime.setCurrentMinute(intent.getIntExtra("startMinute", 10));

        int hour = intent.getIntExtra("startHour", 10);
        int minute = intent.getIntExtra("startMinute", 10);

        // This converts to 12-hour text. For example, 13:05 gives "01 : 05 pm", and 12:30 stays 12
        // with "pm".
        if (hour >= 12) {
            midday = "pm";
            if (hour > 12) {
                hour -= 12;
            }
        }
        sStartTime = String.format("Start time: %02d : %02d %s", hour, minute, midday);

        eStartTime.setText(sStartTime);

        if (intent.getBooleanExtra("end?", false)) {
            sEndTimeSwitch.setChecked(true);
            tpEndTime.setCurrentHour(intent.getIntExtra("endHour", 10));
            tpEndTime.setCurrentMinute(intent.getIntExtra("endMinute", 10));

            hour = intent.getIntExtra("endHour", 10);
            minute = intent.getIntExtra("endMinute", 10);

            midday = "am";
            if (hour >= 12) {
                midday = "pm";
                if (hour > 12) {
                    hour -= 12;
                }
            }
            sEndTime = String.format("End time: %02d : %02d %s", hour, minute, midday);
        } else {
            sEndTime = "End time : Not set";
        }

        eEndTime.setText(sEndTime);

        // The sound URI is replaced only when the extra exists, so without it the default cuckoo
        // resource remains.
        selectedSound = intent.getIntExtra("chosenSound", CUCKOO);
        if (intent.hasExtra("sound")) {
            soundURI = intent.getStringExtra("sound");
        }
        switch (selectedSound) {
            case VIBRATE_ONLY:
                sSound = "Vibrate Only";
                tbSelectVibrate.setChecked(true);
                break;

            case CUCKOO:
                sSound = "Cuckoo";
                tbSelectCuckoo.setChecked(true);
                break;

            case CHOOSE_SOUND:
                sSound = "Chosen from Media";
                tbSelectSound.setChecked(true);
                break;

        }
        eSound.setText(sSound);

        int j = 0;
        // Unpacks the mask written by getData or saveUpdatedDetails. For example, 34 sets slots 1
        // and 5, Monday and Friday.
        int intRepeat = iData.getIntExtra("daysToFunction", 0);

        // Sunday is stored in the highest of the seven bits
        for (int i = 6; i >= 0; i--) {
            cRepeat[j++] = ((1 << i) & intRepeat) != 0;
        }

        eSunday.setChecked(cRepeat[0]);
        eMonday.setChecked(cRepeat[1]);
        eTuesday.setChecked(cRepeat[2]);
        eWednesday.setChecked(cRepeat[3]);
        eThursday.setChecked(cRepeat[4]);
        eFriday.setChecked(cRepeat[5]);
        eSaturday.setChecked(cRepeat[6]);
    }

    public void saveUpdatedDetails() {

        // The name is saved as typed, even when empty. A non-numeric or below-1 interval is
        // skipped, leaving the earlier stored value.
        iData.putExtra("alarmName", eAlarmName.getText().toString());
        try {
            int interval = Integer.parseInt(eInterval.getText().toString());
            if (interval < 1) {
                throw new NumberFormatException(eInterval.getText().toString());
            }
            iData.putExtra("interval", interval);
        } catch (NumberFormatException e) {
            // keep the previously stored interval
        }

        cRepeat[0] = eSunday.isChecked();
        cRepeat[1] = eMonday.isChecked();
        cRepeat[2] = eTuesday.isChecked();
        cRepeat[3] = eWednesday.isChecked();
        cRepeat[4] = eThursday.isChecked();
        cRepeat[5] = eFriday.isChecked();
        cRepeat[6] = eSaturday.isChecked();

        daysToFunction = 0;
        // The summary toggles are packed the same Sunday-high way as in getData, so updateDetails
        // reads them back unchanged.
        for (int j = 0; j < cRepeat.length; j++)
        {
            daysToFunction = (daysToFunction << 1) + (cRepeat[j] ? 1 : 0);
        }

        iData.putExtra("daysToFunction", daysToFunction);

    }


}
