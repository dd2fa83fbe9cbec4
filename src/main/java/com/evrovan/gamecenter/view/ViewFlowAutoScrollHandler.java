/*
 * Advances the flow one screen per message and schedules the next message after scrollInterval,
 * wrapping after the last child.
 */
package com.evrovan.gamecenter.view;

import android.os.Handler;
import android.os.Message;

class ViewFlowAutoScrollHandler extends Handler {
	final ViewFlow flow;

	ViewFlowAutoScrollHandler(ViewFlow viewFlow) {
		this.flow = viewFlow;
	}

	@Override
	public void handleMessage(Message msg) {
		int max = flow.getChildCount();
		// Example: 3 children at screen 2 give screen 0. The flow needs at least one child,
		// because the count is the modulus.
		int page = (flow.currentScreen + 1) % max;
		flow.scrollToScreen(page);
		Message message = flow.scrollHandler.obtainMessage(0);
		sendMessageDelayed(message, flow.scrollInterval);
	}

}
