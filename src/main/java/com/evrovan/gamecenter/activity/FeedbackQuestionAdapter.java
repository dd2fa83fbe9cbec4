/*
 * List adapter that shows the feedback question types from a string array resource as toggleable
 * text rows. A map from position to boolean holds the selection; a row click flips its entry and
 * repaints that row, and getView repaints rows from the map, so selection survives redraws.
 */
package com.evrovan.gamecenter.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrovan.gamecenter.R;

import java.util.HashMap;

class FeedbackQuestionAdapter extends BaseAdapter implements
		View.OnClickListener {
	final UserFeedBackActivity activity;
	public String[] questions;
	public HashMap<Integer, Boolean> selected;

	public FeedbackQuestionAdapter(UserFeedBackActivity activity) {
		this.activity = activity;
		questions = activity.getResources().getStringArray(
				R.array.feedback_question_type);
		// Every index starts unselected, so selected.get never returns null for a valid position
		// in getView or onClick.
		selected = new HashMap<Integer, Boolean>();
		for (int i = 0; i < questions.length; i++) {
			selected.put(i, false);
		}
	}

	@Override
	public int getCount() {
		return questions.length;
	}

	@Override
	public Object getItem(int position) {
		return questions[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not used.
		TextView tv = (TextView) LayoutInflater.from(activity).inflate(
				R.layout.item_feedback_question, null);
		tv.setText(questions[position]);
		tv.setOnClickListener(this);
		// The position tag is how onClick finds which map entry to toggle.
		tv.setTag(position);
		if (selected.get(position)) {
			tv.setBackgroundResource(R.drawable.feedback_item_pressed);
		} else {
			tv.setBackgroundResource(R.drawable.feedback_item_normal);
		}
		return tv;
	}

	@Override
	public void onClick(View v) {
		// change item state
		int index = (Integer) v.getTag();
		selected.put(index, !selected.get(index));
		if (selected.get(index)) {
			v.setBackgroundResource(R.drawable.feedback_item_pressed);
		} else {
			v.setBackgroundResource(R.drawable.feedback_item_normal);
		}
	}
}
