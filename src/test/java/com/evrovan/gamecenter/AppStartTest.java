package com.evrovan.gamecenter;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: splash, main screen, and the find-game tab filled from the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void startShowsTheStandInsGamesOnTheFindGameTab() throws Exception {
		Activity main = StartApp.startToMain();
		StartApp.idleUntil(() -> StartApp.texts(main.getWindow().getDecorView()).contains("欢乐斗地主"), 10000);
		String texts = StartApp.texts(main.getWindow().getDecorView());
		assertTrue(texts, texts.contains("找游戏"));
		assertTrue(texts, texts.contains("猜你喜欢"));
		assertTrue(texts, texts.contains("欢乐斗地主"));
	}
}
