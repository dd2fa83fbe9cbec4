/*
 * Handles the guess list response for the recommend header by showing the list in the header's
 * grid, and makes the more_layout view clickable again after both success and failure.
 */
package com.evrovan.gamecenter.view;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.adapter.GuessListAdapter2;
import com.evrovan.gamecenter.bean.GuessList;
import com.evrovan.gamecenter.network.ApiCallback;

class GuessListCallback implements ApiCallback {
	final RecommendListHeader header;

	GuessListCallback(RecommendListHeader recommendListHeader) {
		header = recommendListHeader;
	}

	@Override
	public void onFailure(int responseCode, String content) {
        this.header.headerLayout.findViewById(R.id.more_layout).setClickable(true);
	}

	/**
	 * Trims the guess list to at most six entries and shows it in the header's grid.
	 */
	@Override
	public void onSuccess(Object obj) {
		GuessList data = (GuessList) obj;
		if (data != null) {
			int MAX_LINES = 6;
			// A null list, or one with fewer than six entries, leaves the grid unchanged.
			if (data.getApklist() != null
					&& data.getApklist().size() >= MAX_LINES) {

				int len = data.getApklist().size();
				if (len > MAX_LINES) {
					// Removes entries from the end so the remaining indices stay valid: a list of
					// nine loses indices 8, 7 and 6.
					for (int i = len; i > MAX_LINES; i--) {
						data.getApklist().remove(i - 1);
					}
				}

                // The grid's adapter must be a GuessListAdapter2, or this cast throws.
                GuessListAdapter2 adapter = (GuessListAdapter2) this.header.guessGrid.getAdapter();
				adapter.setGuessList(data);
				adapter.notifyDataSetChanged();
			}
		}

        this.header.headerLayout.findViewById(R.id.more_layout).setClickable(true);
	}
}
