/*
 * Handles clicks on carousel items. It reads the LoopItem stored as the tag of the clicked row's
 * image view, opens a screen chosen by the item's type, and records the click type, target screen
 * and extra through the ItemClickStats setters. Game items go to a web page, a gift pack screen or
 * the game detail screen, in that order of preference. Subject items open a subject list, and
 * lottery items open the lottery screen. A row without a tag, or with any other type, starts
 * nothing.
 */
package com.evrovan.gamecenter.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.activity.GameDetailActivity;
import com.evrovan.gamecenter.activity.GiftPackInfoActivity;
import com.evrovan.gamecenter.activity.LotteryActivity;
import com.evrovan.gamecenter.activity.NoticeWebActivity;
import com.evrovan.gamecenter.activity.SubjectApplistActivity;
import com.evrovan.gamecenter.bean.GameSubject;
import com.evrovan.gamecenter.bean.LoopItem;
import com.evrovan.gamecenter.fragment.RecommendFragment;
import com.evrovan.gamecenter.stats.ItemClickStats;
import com.evrovan.gamecenter.util.AppHelper;
import com.evrovan.gamecenter.util.Navigator;

class LoopItemClickListener extends
		ItemClickStats {
	final RecommendListHeader header;

	LoopItemClickListener(RecommendListHeader header, String pageName) {
		super(pageName);
		this.header = header;
	}

	@Override
	public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
		View imageView = view
				.findViewById(R.id.imgView);
		// The tag must be a LoopItem; the cast fails on any other tagged object.
		LoopItem loopItem = (LoopItem) imageView.getTag();

		if (loopItem != null) {

			if (loopItem.getType() == LoopItem.TYPE_GAME) {

				// The literal text "null" counts as empty, as it does in the gift check below, so
				// a wap_url of "null" falls through to the next branch.
				if (!TextUtils.isEmpty(loopItem.getWap_url())
						&& !"null".equals(loopItem.getWap_url())) {
					Intent it = new Intent(this.header.getContext(),
							NoticeWebActivity.class);
					// The title extra is left empty; the URL extra carries the page to load.
					it.putExtra("android.app.Activity.WebActivity.EXTRA_TITLE", "");
					it.putExtra("android.app.Activity.WebActivity.EXTRA_URL", loopItem
							.getWap_url());
					this.header.getContext().startActivity(it);
					AppHelper.applyForwardTransition(this.header.getContext());

					setClickType("listitem_baodian");
					setToA(NoticeWebActivity.class.getSimpleName());
					setExtra(loopItem.getPackage_name());

				} else if (!TextUtils.isEmpty(loopItem.getLibao_category())
						&& !"null".equals(loopItem.getLibao_category())) {
					Intent intent = new Intent();
					intent.setClass(this.header.getContext(),
							GiftPackInfoActivity.class);
					intent.putExtra(
							"com.evrovan.gamecenter.activity.GiftPackInfoActivity.EXTRA_PACKAGENAME",
							loopItem.getPackage_name());
					intent.putExtra(
							"com.evrovan.gamecenter.activity.GiftPackInfoActivity.EXTRA_CATEGORY",
							loopItem.getLibao_category());
					// The source page passed here is the game detail screen, not the recommend
					// page.
					intent.putExtra(
							"com.evrovan.gamecenter.activity.GiftPackInfoActivity.EXTRA_FROMPAGE",
							GameDetailActivity.class.getSimpleName());
					header.getContext().startActivity(intent);
					AppHelper.applyForwardTransition(this.header.getContext());

					setClickType("listitem_gift");
					setToA(GiftPackInfoActivity.class.getSimpleName());
					setExtra(loopItem.getPackage_name());
				} else {

					Intent intent = new Intent(this.header.getContext(), GameDetailActivity.class);
					intent.putExtra("package_name",
							loopItem.getPackage_name());
					intent.putExtra("docid", loopItem.getDocid());
					// Builds the source tag with no separator after the class name, so position 2
					// gives "RecommendFragmentpos:2,lunbo".
					StringBuilder sb = new StringBuilder();
					sb.append(RecommendFragment.class.getSimpleName());
					sb.append("pos:" + position);
					sb.append(",");
					sb.append("lunbo");
					intent.putExtra("from", sb.toString());
					this.header.getContext().startActivity(intent);
					AppHelper.applyForwardTransition(this.header.getContext());

					setClickType("listitem_lunbotu");
					setToA(GameDetailActivity.class.getSimpleName());
					setExtra(loopItem.getPackage_name());
					// Of all the branches, only this game detail branch sets the navigator action.
					Navigator.getInstance().setAction("lunbo");
				}

			} else if (loopItem.getType() == LoopItem.TYPE_SUBJECT) {

				GameSubject gameApplist = LoopItem
						.toGameSubject(loopItem);
				Intent it = new Intent(this.header.getContext(), SubjectApplistActivity.class);
				// Subject tags begin and end with a comma, so position 2 gives ",pos:2,lunbo,".
				gameApplist.setFromTag(",pos:" + position
						+ ",lunbo,");
				it.putExtra(GameSubject.class.getCanonicalName(),
						gameApplist);
				this.header.getContext().startActivity(it);
				AppHelper.applyForwardTransition(this.header.getContext());

				setClickType("listitem_lunbotu");
				setToA(GameSubject.class.getSimpleName());
				setExtra(gameApplist.getName());

			} else if (loopItem.getType() == LoopItem.TYPE_LOTTERY) {
				Intent data = new Intent();
				data.setClass(this.header.getContext(), LotteryActivity.class);
				data.putExtra("category",
						loopItem.getPrize_category());
				this.header.getContext().startActivity(data);
				AppHelper.applyForwardTransition(this.header.getContext());

				// The lottery branch sets only the click type; the target screen and extra are not
				// set here.
				setClickType("btn_lottery");
			}

		}


	}
}
