/*
 * Holds one prize winner parsed from JSON and joins a list of winners into one styled line. Each
 * winner becomes the nickname, then "抽中了", then the prize name, with only the nickname in bold
 * serif; entries are separated by two tabs.
 */
package com.evrovan.gamecenter.request;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.util.DensityUtil;

import java.util.List;

import org.json.JSONObject;

public class WinnerItem {

	private String prizeName, updateTime, nickname;

	public WinnerItem(JSONObject json) {
		// optString returns an empty string instead of null for a missing key, so
		// nickname.length() below cannot throw.
		prizeName = json.optString("prize_name");
		updateTime = json.optString("update_time");
		nickname = json.optString("nickname");
	}

	private CharSequence buildSpannableText(Context context) {
		ColorStateList csl = context.getResources().getColorStateList(R.color.push_textcolor);
		TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan("serif", Typeface.BOLD,
				DensityUtil.dip2px(context, 12.0F), csl, csl);
		// The span covers only the nickname; for example, a 4-character nickname styles indices 0
		// to 4 and leaves the rest plain.
		int len = nickname.length();
		SpannableString sp = new SpannableString(nickname + "抽中了" + prizeName);
		sp.setSpan(textAppearanceSpan, 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return sp;
	}

	public static CharSequence joinWinners(List<WinnerItem> winners, Context context) {
		SpannableStringBuilder sb = new SpannableStringBuilder();
		for (WinnerItem winner : winners) {
			sb.append(winner.buildSpannableText(context));
			// Two tabs follow every entry, including the last one.
			sb.append("\t\t");
		}
		return sb;
	}
}
