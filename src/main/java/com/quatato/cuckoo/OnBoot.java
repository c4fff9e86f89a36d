/*
 * Re-arms stored alarms when this receiver fires. The shared intent list is reloaded first, and
 * then each entry's saved alarmActive flag is passed to GlobalItems.activateAlarm along with its
 * index.
 */
package com.quatato.cuckoo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.net.URISyntaxException;

public class OnBoot extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		try
		{
			GlobalItems.restoreIntents(context);// in order to access the intent list
			restoreAlarms(context);
		}
		catch (IOException | URISyntaxException e)
		{
			e.printStackTrace();
		}
	}
	
	private void restoreAlarms(Context context)
	{
		for(int i=0; i<GlobalItems.intentArrayList.size(); i++)
		{
			// An entry lacking the flag is treated as off here.
			boolean isChecked = GlobalItems.intentArrayList.get(i).getBooleanExtra("alarmActive", false);
			GlobalItems.activateAlarm(context, i, isChecked);
		}
	}
}
