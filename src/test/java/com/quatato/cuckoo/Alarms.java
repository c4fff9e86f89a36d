/*
 * Writes these alarms to intents.xml in the app's files directory before a component starts, so it
 * finds them on disk. Each line holds one intent as an intent-scheme URI, in argument order.
 */
package com.quatato.cuckoo;

import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Alarm intents as NewCuckoo returns them, and the saved file MainActivity and OnBoot read. */
class Alarms {

    static Intent alarm(int id, String name, boolean active) {
        // The id is also the action, which the tests match against scheduled pending intents. The
        // value 127 sets all seven day bits.
        return new Intent(Integer.toString(id))
                .putExtra("alarmID", id)
                .putExtra("alarmName", name)
                .putExtra("interval", 60)
                .putExtra("startHour", 9)
                .putExtra("startMinute", 0)
                .putExtra("daysToFunction", 127)
                .putExtra("sound", "android.resource://com.quatato.cuckoo/raw/coucou")
                .putExtra("alarmActive", active);
    }

    static void save(Context context, Intent... alarms) throws IOException {
        List<String> lines = new ArrayList<>();
        for (Intent alarm : alarms) {
            lines.add(alarm.toUri(Intent.URI_INTENT_SCHEME));
        }
        // Files.write overwrites any earlier file.
        Files.write(new File(context.getFilesDir(), "intents.xml").toPath(), lines);
    }
}
