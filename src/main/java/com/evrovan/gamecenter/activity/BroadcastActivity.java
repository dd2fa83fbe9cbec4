/*
 * Lists game broadcast messages: a header shows the newest system message with an unread badge,
 * and a pull-up list pages through user messages. Each page is requested with the id of the last
 * loaded message, or "0" for the first page. handleFeed takes a feed, stores it in MessageStore,
 * notifies the store's listeners, refreshes the header and appends the user messages. Reaching the
 * end of the list calls onFinished, which requests the next page, and destroying the activity
 * cancels requests tagged with the class name.
 */
package com.evrovan.gamecenter.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.adapter.BroadcastAdapter;
import com.evrovan.gamecenter.bean.FeedMessage;
import com.evrovan.gamecenter.bean.UserMessage;
import com.evrovan.gamecenter.imageloader.MyVolley;
import com.evrovan.gamecenter.network.BaseApiRequest;
import com.evrovan.gamecenter.util.DensityUtil;
import com.evrovan.gamecenter.util.MessageStore;
import com.evrovan.gamecenter.view.OnFinishedListener;
import com.evrovan.gamecenter.view.PullUpListView;

import java.util.ArrayList;
import java.util.List;

public class BroadcastActivity extends BaseActivity implements OnFinishedListener {
	private static final String TAG = BroadcastActivity.class.getSimpleName();
	private TextView systemTitleText, systemDescText, unreadCountText;
	private RelativeLayout headerView;
	private PullUpListView listView;
	private BroadcastAdapter adapter;
	private List<UserMessage> messages;
	private BroadcastSystemClickListener headerClickListener;
	/**
	 * Size of the system-message list from the latest feed that contained any.
	 */
	int systemMsgCount;
	private int unreadCount;
	/**
	 * The message id that came with the last feed containing system messages.
	 */
	String pendingMsgId;
	/**
	 * Id of the last user message appended; it is the cursor for the next page.
	 */
	private String lastMsgId;

	boolean canLoadMore = true;



	private void appendUserMessages(FeedMessage feedMessage) {

		// A null or empty user list sets the footer to no-data and appends nothing.
		if (feedMessage.getUser_msg() == null || feedMessage.getUser_msg_size() == 0
				|| feedMessage.getUser_msg().size() == 0)
			showNoData();
		else {
			// A page with fewer than 5 messages is treated as the last page, but its messages are
			// still appended. For example, 3 messages show the no-data footer and add 3 rows.
			if (feedMessage.getUser_msg_size() < 5)
				showNoData();
			else
				showContentState();
			List<UserMessage> userMessages = feedMessage.getUser_msg();
			for (UserMessage userMessage : userMessages) {
				messages.add(userMessage);
				// After the loop this holds the id of the page's final message, which loadMore
				// sends as the next cursor.
				lastMsgId = userMessage.getMsg_id();
			}
			adapter.notifyDataSetChanged();
		}
	}

	final void handleFeed(FeedMessage message, String msgId) {
		// The feed is stored before showSystemMessage reads getSysCount from the same store.
		MessageStore.getInstance(this).readFeed(message);
		MessageStore.getInstance(this).notifyListeners();
		showSystemMessage(message, msgId);
		appendUserMessages(message);
	}

	private void requestMessages(String msgId) {
		// 显示内容
		setViewState(2);
		BaseApiRequest request = new BroadcastFeedCallback(this, getApplicationContext(), msgId);
		request.setTag(TAG);
		request.execute();
	}

	private void showSystemMessage(FeedMessage feedMessage, String msgId) {
		// A feed with no system messages leaves the header text and pendingMsgId unchanged.
		if (feedMessage.getSys_msg_size() == 0)
			return;

		pendingMsgId = msgId;
		int count = MessageStore.getInstance(this).getSysCount();
		systemMsgCount = feedMessage.getSys_msg().size();
		// The badge appears only for a positive count; a zero count does not hide a badge that is
		// already showing.
		if (count > 0) {
			unreadCount = count;
			unreadCountText.setVisibility(View.VISIBLE);
			String text = String.valueOf(unreadCount);
			unreadCountText.setTextSize(DensityUtil.scaleTextSize(this, 10.0F));
			// Counts above 99 show "99+" at the smaller size 8. For example, 150 shows "99+",
			// while 42 shows "42" at size 10.
			if (unreadCount > 99) {
				text = "99+";
				unreadCountText.setTextSize(DensityUtil.scaleTextSize(this, 8.0F));
			}
			unreadCountText.setText(text);
		}
		// The header shows the title and content of the feed's first system message.
		systemTitleText.setText(feedMessage.getSys_msg().get(0).getTitle());
		systemDescText.setText(feedMessage.getSys_msg().get(0).getContent());
	}

	private void initAdapter() {
		messages = new ArrayList<UserMessage>();
		// The adapter holds this same list, so adding to messages and calling notifyDataSetChanged
		// refreshes the rows.
		adapter = new BroadcastAdapter(this, messages, listView, TAG);
		listView.setAdapter(adapter);
	}

	private void initHeaderAndList() {
		headerClickListener = new BroadcastSystemClickListener(this);
		headerView = (RelativeLayout) getLayoutInflater().inflate(R.layout.header_broadcast, null);
		headerView.setOnClickListener(headerClickListener);
		systemTitleText = (TextView) headerView.findViewById(R.id.broadcast_system_titletv);
		unreadCountText = (TextView) headerView.findViewById(R.id.broadcast_system_countiv);
		systemDescText = (TextView) headerView.findViewById(R.id.broadcast_system_destv);

		listView = (PullUpListView) findViewById(R.id.broadcast_lv);
		// initViews calls this before initAdapter, so the header is added before the adapter is
		// set.
		listView.addHeaderView(headerView);
		listView.setLoadingListener(this);
		listView.setShowFooterNoData(true);
		listView.setOnItemClickListener(new BroadcastItemClickListener(this, BroadcastActivity.class.getSimpleName()));

	}

	/** 以最后一条消息的 id 加载下一页 */
	private void loadMore() {
		// The footer is set to state 3 before the next page is requested from lastMsgId.
		listView.setFooterState(3);
		requestMessages(lastMsgId);
	}

	private void showContentState() {
		listView.setFooterState(0);
	}

	final void showLoadFinished() {
		listView.setFooterState(2);
	}

	private void showNoData() {
		listView.setFooterState(1);
	}

	final void hideUnreadBadge() {
		unreadCountText.setVisibility(View.GONE);
	}

	private void loadFirstPage() {
		// "0" asks for the first page.
		requestMessages("0");
	}

	final void resetLoadFlag() {
		canLoadMore = true;
	}

	@Override
	public void initViews() {
		super.initViews();
		setTitle("游戏广播");
		setContentView(R.layout.activity_gameboradcast);
		initHeaderAndList();
		initAdapter();
	}

	@Override
	public void onFinished() {
		loadMore();
	}

	@Override
	public void initData() {
		super.initData();
		loadFirstPage();

	}

	@Override
	protected void onDestroy() {
		// Requests are cancelled by TAG here because getCacheKey is not overridden, so the base
		// onDestroy cancels nothing.
		MyVolley.cancelRequest(TAG);
		super.onDestroy();
	}
}
