/*
 * Keeps the app's alarms as a static, process-wide list of Intents, saves that list to a private
 * file with one intent URI per line, and schedules or cancels each alarm through AlarmManager.
 * setAlarm uses the cached alarmManager, so activateAlarm or StartAlarm must have run first in the
 * process.
 */
package com.quatato.cuckoo;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Calendar;

public class GlobalItems {
    public static ArrayList<Intent> intentArrayList = new ArrayList<>();
    static String configFile = "intents.xml";
    static AlarmManager alarmManager = null;

    public static void activateAlarm(Context context, int position, boolean isChecked){

        // Cached for setAlarm; StartAlarm sets it too, for a process where this has not run.
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        intentArrayList.get(position).putExtra("alarmActive", isChecked);
        Intent intent = intentArrayList.get(position);
        // The Intent is the list's own object, so the alarmActive flag and the StartAlarm target
        // are also kept in the list and saved by storeIntents.
        intent.setClass(context, StartAlarm.class);
        // Every alarm uses request code 0. PendingIntent matching ignores extras, so
        // FLAG_UPDATE_CURRENT overwrites the extras of an existing matching PendingIntent.
        PendingIntent piAlarm = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (isChecked) {
            Calendar currentTime = Calendar.getInstance();
            // Subtracting 200 ms puts the trigger time just in the past, so AlarmManager delivers
            // it at once.
            long currentTimeInMillis = currentTime.getTimeInMillis() - 200;
            setAlarm(currentTimeInMillis, piAlarm);
        } else {
            alarmManager.cancel(piAlarm);
        }

    }

    public static void storeIntents(Context mContext) throws IOException {
        File file = new File(mContext.getFilesDir(), configFile);
        FileWriter fileWriter = new FileWriter(file.getAbsoluteFile());
        for (int i= 0; i < intentArrayList.size(); i++){
            // URI_INTENT_SCHEME packs the action, component and extras into one line, which
            // restoreIntents parses back with the same flag.
            fileWriter.write(intentArrayList.get(i).toUri(Intent.URI_INTENT_SCHEME));
            fileWriter.write("\n");
        }
        fileWriter.close();
    }

    public static void restoreIntents(Context mContext) throws IOException, URISyntaxException {
        // The list is cleared before opening, so a missing file leaves it empty.
        intentArrayList.clear();
        File file = new File(mContext.getFilesDir(), configFile);
        FileReader fileReader = new FileReader(file.getAbsoluteFile());
        BufferedReader bufferedReader = new BufferedReader(fileReader);
        String sIntent;
        try {
            while((sIntent = bufferedReader.readLine()) != null){
                // A malformed line throws URISyntaxException, and the intents read before it stay
                // in the list.
                Intent intent = Intent.parseUri(sIntent, Intent.URI_INTENT_SCHEME);
                intentArrayList.add(intent);
            }
        } finally {
            bufferedReader.close();
        }
    }

    public static void setAlarm(long time, PendingIntent piAlarm){
        // From KitKat on, set() may be deferred and batched, so setExact is used to keep the exact
        // trigger time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, piAlarm);
        else
            alarmManager.set(AlarmManager.RTC_WAKEUP, time, piAlarm);
    }
}
