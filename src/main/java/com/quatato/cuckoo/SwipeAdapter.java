/*
 * Binds each entry of GlobalItems.intentArrayList to a swipeable card holding the alarm name, an
 * on/off toggle, an edit button and a trash button. Each bind and each toggle change passes the
 * row's state to GlobalItems.activateAlarm by position. Trash turns the alarm off, then plays a
 * slide animation whose end removes the row and refreshes the list.
 */
package com.quatato.cuckoo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;

public class SwipeAdapter extends BaseSwipeAdapter
{
	private Context mContext;
	Animation animation;
	/**
	 * Set by a trash click and read when the animation ends to pick the list index to remove.
	 */
	private int selectedRow;
	/**
	 * Request code given to startActivityForResult when a row is edited.
	 */
	final int EDIT_ALARM = 2;

	public SwipeAdapter(Context mContext)
	{
		this.mContext = mContext;
	}

	@Override
	public int getSwipeLayoutResourceId(int position)
	{
		return R.id.swipe;
	}

	@Override
	public View generateView(int position, ViewGroup parent)
	{
		return LayoutInflater.from(mContext).inflate(R.layout.swipe_card, null);
	}

	@Override
	public void fillValues(final int position, final View convertView)
	{
		final ToggleButton alarmOn = (ToggleButton) convertView.findViewById(R.id.position);
		TextView t = (TextView) convertView.findViewById(R.id.textView);
		final Intent intent = GlobalItems.intentArrayList.get(position);
		SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(R.id.swipe);
		TintableImageView trash = (TintableImageView) convertView.findViewById(R.id.trash);
		TintableImageView edit = (TintableImageView) convertView.findViewById(R.id.edit);
		swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
		swipeLayout.setDragEdge(SwipeLayout.DragEdge.Right);
		// Loaded anew on each bind into the shared field, so a trash click starts whichever
		// instance the field holds at that moment.
		animation = AnimationUtils.loadAnimation(mContext, R.anim.to_right);
		animation.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{

			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				// Removing shifts later entries down one index, so notifyDataSetChanged rebinds
				// every visible row to its new position.
				GlobalItems.intentArrayList.remove(selectedRow);
				notifyDataSetChanged();
			}
		});

		t.setText(GlobalItems.intentArrayList.get(position).getStringExtra("alarmName"));
		// A row lacking the flag is shown and applied as on.
		boolean isChecked = intent.getBooleanExtra("alarmActive", true);
		// A recycled row still holds the listener of the position it showed before.
		alarmOn.setOnCheckedChangeListener(null);
		alarmOn.setChecked(isChecked);
		GlobalItems.activateAlarm(mContext, position, isChecked);
		// Attached after setChecked above, so that call reaches no listener.
		alarmOn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				GlobalItems.activateAlarm(mContext, position, isChecked);
			}
		});
		edit.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				intent.setClass(mContext, NewCuckoo.class);
				// The intent is the list entry itself, so setClass and this extra are written into
				// the stored entry before it is sent.
				intent.putExtra("alarmPosition", position);
				((Activity)mContext).startActivityForResult(intent, EDIT_ALARM);
				closeItem(position);// closes the swiped card
			}
		});
		trash.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				closeItem(position);//closes the trash card
				selectedRow = position;// row to remove once the animation ends
				GlobalItems.activateAlarm(mContext, position, false);/* turn off the alarm because it's
				about to get deleted but the space it takes up may still cause a problem*/
				convertView.startAnimation(animation);
			}
		});
	}

	@Override
	public int getCount()
	{
		return GlobalItems.intentArrayList.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Rows read their data straight from GlobalItems.intentArrayList, so no item is returned
		// here.
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		// The id is just the position, so ids change when a row above is removed.
		return position;
	}
}
