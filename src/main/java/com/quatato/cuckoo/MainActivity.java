/*
 * Main screen that shows the shared alarm list through a SwipeAdapter and applies the results of
 * alarm editing back to that list. A new alarm returned by NewCuckoo is appended. An EDIT_ALARM
 * result replaces an entry and re-arms or cancels it through GlobalItems. After each change the
 * same adapter is reattached so the ListView reloads. The whole list is written to storage only in
 * onDestroy.
 */
package com.quatato.cuckoo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import java.io.IOException;

public class MainActivity extends ActionBarActivity {
    ListView lv;
    ViewPager vp;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult.
     */
    final int NEW_ALARM = 1;
    final int EDIT_ALARM = 2;

    final SwipeAdapter swipeAdapter = new SwipeAdapter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sent on every creation, before the layout exists.
        sendBroadcast(new Intent("com.quatato.cuckoo.mystart"));

        // onCreate already runs on the UI thread, so this Runnable runs at once, and lv is set
        // before any later callback uses it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                setContentView(R.layout.activity_main);

                lv = (ListView) findViewById(R.id.list_item);
                lv.setAdapter(swipeAdapter);

                Toolbar toolbar = (Toolbar) findViewById(R.id.myToolbar);
                setSupportActionBar(toolbar);

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        boolean toReturn;
        int id = item.getItemId();

        // Only action_settings is handled here. It shows the Help dialog and consumes the click.
        if (id == R.id.action_settings) {
            FragmentManager fm = getSupportFragmentManager();
            DialogFragment df = new Help();
            df.show(fm, "HELP");
            toReturn = true;
        }
        else
            toReturn =  super.onOptionsItemSelected(item);

        return toReturn;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Runs on every destroy. If the write fails, the trace is only printed and the changes
            // remain in memory only.
            GlobalItems.storeIntents(MainActivity.this);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case NEW_ALARM:
                if (resultCode == RESULT_OK) {
                    // The returned Intent is stored as is, but it is not scheduled here.
                    GlobalItems.intentArrayList.add(data);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            lv.setAdapter(swipeAdapter);
                        }
                    });

                }
                break;

                case EDIT_ALARM:
                    if (resultCode == RESULT_OK) {
                        // The result must carry alarmPosition as a valid list index, because the
                        // -1 default would make set throw IndexOutOfBoundsException.
                        int position = data.getIntExtra("alarmPosition", -1);
                        boolean isChecked = data.getBooleanExtra("alarmActive", false);

                        // The returned Intent replaces the old entry entirely, so any extras it
                        // lacks are dropped.
                        GlobalItems.intentArrayList.set(position, data);
                        lv.setAdapter(swipeAdapter);

                        GlobalItems.activateAlarm(MainActivity.this, position, isChecked); // sets or cancels the alarm

                        }
        }
    }

    public void addNew(View v){
        Intent newCuckooIntent = new Intent(MainActivity.this, NewCuckoo.class);
        // The result comes back in onActivityResult under NEW_ALARM.
        startActivityForResult(newCuckooIntent, NEW_ALARM);
    }
}
