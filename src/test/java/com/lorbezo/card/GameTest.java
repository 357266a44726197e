/*
 * Robolectric tests that drive the screens through clicks, follow the intents they start, and
 * check Data's static fields and the saved preferences. JUnit creates a new instance for each
 * test, so each test begins with a MainActivity built in the field initializer. The helpers work
 * together: next follows a started intent into its screen, ok presses a dialog's positive button
 * and runs queued main-thread work, and bottom reads the main status line.
 */
package com.lorbezo.card;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbezo.card.activity.*;
import com.lorbezo.card.cmx.R;
import com.lorbezo.card.logic.Data;
import com.lorbezo.card.logic.RawCard;
import com.lorbezo.card.server.GameServer;
import com.offerwall.OfferWall;
import com.sun.net.httpserver.HttpServer;
import com.umeng.fb.UMFeedbackService;
import com.wanpu.pay.PayConnect;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameTest
{
	private ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();

	/**
	 * Fails if a different screen was started. It builds the target with the very intent that was
	 * started, so extras such as "card" and "stage" reach its onCreate.
	 */
	private static <T extends Activity> T next(Activity from, Class<T> type)
	{
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void click(Activity activity, int id)
	{
		activity.findViewById(id).performClick();
	}

	private static AlertDialog dialog()
	{
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String message()
	{
		return shadowOf(dialog()).getMessage().toString();
	}

	private static void ok()
	{
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the work posted by the button handler before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String bottom()
	{
		// A pause and resume of MainActivity lets its resume-time work run before the status text
		// is read.
		main.pause().resume();
		return ((TextView) main.get().findViewById(R.id.bottom)).getText().toString();
	}

	@Test
	public void startsWithSavedDataAndStatusLine()
	{
		assertEquals(24, RawCard.CARDS.length);
		assertEquals("金币:5000　宝石:0　卡片:0　攻击:0　防御:0　体力:0", bottom());
		Data.cards.add(0);
		Data.diamond = 7;
		// Saving, clearing memory and building a new MainActivity shows that the collection and
		// the diamonds come back from preferences.
		Data.saveData(main.get());
		Data.cards.clear();
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(Arrays.asList(0), Data.cards);
		assertEquals(7, Data.diamond);
	}

	@Test
	public void summonsCostGoldOrDiamonds()
	{
		// This is exactly one summon's price: the first summon leaves 0, and the second shows a
		// message and starts nothing.
		Data.gold = 1000;
		click(main.get(), R.id.putong);
		assertEquals(0, Data.gold);
		next(main.get(), CardActivity.class);
		assertTrue(RawCard.CARDS[Data.cards.get(0)].star <= 3);
		click(main.get(), R.id.putong);
		assertEquals("金币不足1000，无法召唤", message());
		assertNull(shadowOf(main.get()).getNextStartedActivity());

		Data.diamond = 10;
		click(main.get(), R.id.teshu);
		assertEquals(0, Data.diamond);
		next(main.get(), CardActivity.class);
		assertTrue(RawCard.CARDS[Data.cards.get(1)].star >= 4);
		assertTrue(bottom().startsWith("金币:0　宝石:0　卡片:2"));
	}

	@Test
	public void deckSetsTheSumsAndAlbumHidesUnowned()
	{
		Data.cards.addAll(Arrays.asList(0, 4, 8));
		click(main.get(), R.id.bianji);
		CardSelectActivity select = next(main.get(), CardSelectActivity.class);
		ListView list = select.findViewById(R.id.list);
		// Rows 0 and 2 are ids 0 and 8, and their catalogue stats add up to the sums asserted
		// below.
		list.setItemChecked(0, true);
		list.setItemChecked(2, true);
		click(select, R.id.ok);
		assertEquals("金币:5000　宝石:0　卡片:3　攻击:85　防御:42　体力:240", bottom());

		click(main.get(), R.id.album_text);
		ListView album = next(main.get(), AlbumActivity.class).findViewById(R.id.list);
		assertTrue(album.getItemAtPosition(0).toString().startsWith("草原狼 ★"));
		assertEquals("？？？", album.getItemAtPosition(1));
	}

	@Test
	public void mergeUsesUpTwoCardsForOneStarMore()
	{
		click(main.get(), R.id.hecheng);
		assertEquals("卡片数量不足，无法合成", message());
		// Owned is [0, 1, 4] with id 1 in the deck. With only one row checked, ok shows a dialog
		// and all three cards stay.
		Data.cards.addAll(Arrays.asList(0, 1, 4));
		Data.selectedCards.add(1);
		click(main.get(), R.id.hecheng);
		MergeStep1Activity merge = next(main.get(), MergeStep1Activity.class);
		ListView list = merge.findViewById(R.id.list);
		list.setItemChecked(0, true);
		click(merge, R.id.ok);
		assertEquals(3, Data.cards.size());
		// Checking row 1 as well merges ids 0 and 1, and id 1 leaves the deck because no copy
		// remains. The new card lands at index 1 with star 2, one above the weaker card.
		list.setItemChecked(1, true);
		click(merge, R.id.ok);
		assertEquals(Arrays.asList(4), Data.cards);
		assertTrue(Data.selectedCards.isEmpty());
		next(merge, CardActivity.class);
		assertEquals(2, RawCard.CARDS[Data.cards.get(1)].star);
	}

	@Test
	public void adventureFightsStages()
	{
		click(main.get(), R.id.maoxian);
		assertTrue(message().startsWith("请先通过卡组编辑"));
		Data.selectedCards.addAll(Arrays.asList(20, 21, 22, 23));
		click(main.get(), R.id.maoxian);
		Maoxian2Activity stories = next(main.get(), Maoxian2Activity.class);
		click(stories, R.id.story2);
		MaoxianActivity stages = next(stories, MaoxianActivity.class);
		ImageView first = stages.findViewById(R.id.stage1);
		// Story 2's first stage button shows the stage10 picture and leads to stage index 9.
		assertEquals(R.drawable.stage10, shadowOf(first.getDrawable()).getCreatedFromResId());
		first.performClick();
		StageActivity stage = next(stages, StageActivity.class);
		// Keeps attacking until end switches the button off.
		while (stage.findViewById(R.id.attack).isEnabled()){
			click(stage, R.id.attack);
		}
		assertEquals(25, Data.stageProgress[9]);
		// Winning stage 9 pays 100 + 9 * 20 = 280 on top of 5000 and adds 25 to that stage's
		// progress.
		assertEquals(5280, Data.gold);

		// A finished stage asks before replaying, and ok resets its progress to 0 and starts the
		// fight.
		Data.stageProgress[9] = 100;
		first.performClick();
		assertTrue(message().contains("您确定要重新攻略吗"));
		ok();
		assertEquals(0, Data.stageProgress[9]);
		next(stages, StageActivity.class);

		// Stage 8 is a boss stage because 8 % 9 == 8, so winning it counts one devil success.
		stage = Robolectric.buildActivity(StageActivity.class, new Intent().putExtra("stage", 8)).setup().get();
		while (stage.findViewById(R.id.attack).isEnabled()){
			click(stage, R.id.attack);
		}
		assertEquals(1, Data.devilSuccess);
	}

	@Test
	public void lostBattlePaysNothing()
	{
		Data.selectedCards.add(0);
		// With no "stage" extra the fight is stage 0: enemy attack 30, defence 10 and stamina 100.
		// Card 0 alone loses to it within three rounds.
		StageActivity stage = Robolectric.buildActivity(StageActivity.class).setup().get();
		for (int i = 0; i < 3; i++){
			click(stage, R.id.attack);
		}
		assertFalse(stage.findViewById(R.id.attack).isEnabled());
		assertEquals(0, Data.stageProgress[0]);
		assertEquals(5000, Data.gold);
	}

	@Test
	public void diamondsComeFromPayOrTheWall()
	{
		// Each pass opens the diamond purchase and picks the third item, first unpaid and then
		// paid. Reloading the saved data then shows 600 diamonds in total.
		for (boolean paid : new boolean[]{false, true}){
			PayConnect.paid = paid;
			click(main.get(), R.id.teshu);
			ok();
			shadowOf(dialog()).clickOnItem(2);
		}
		PayConnect.paid = false;
		Data.diamond = 0;
		Data.loadData(main.get());
		assertEquals(600, Data.diamond);

		Data.diamond = 0;
		// inCheck sends the purchase to the offer wall instead, and the wall's points appear as
		// diamonds after the resume inside bottom.
		Data.inCheck = true;
		click(main.get(), R.id.teshu);
		ok();
		Data.inCheck = false;
		assertEquals("免费获取宝石", shadowOf(dialog()).getTitle());
		OfferWall.points = 30;
		assertTrue(bottom().contains("宝石:30"));
	}

	@Test
	public void loginGetsIdDiamondsAndDevilReward() throws Exception
	{
		// Port 0 picks a free port, the server grants 50 diamonds to new ids, and login.url points
		// the app at this local server.
		HttpServer server = GameServer.start(0, 50);
		System.setProperty("login.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/login");
		try{
			main = Robolectric.buildActivity(MainActivity.class).setup();
			// Polls up to 100 times, 50 ms apart, idling the main looper each time so the login
			// results posted there land.
			for (int i = 0; i < 100 && !bottom().contains("宝石:50"); i++){
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			String id = Data.id;
			assertFalse(id.isEmpty());

			// One success with no reward yet makes the server answer that a devil reward is due,
			// so the first devil card, id 20, is offered.
			Data.devilSuccess = 1;
			Data.saveData(main.get());
			main = Robolectric.buildActivity(MainActivity.class).setup();
			for (int i = 0; i < 100 && dialog() == null; i++){
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals("您获得了卡片\n魔王", message());
			ok();
			next(main.get(), CardActivity.class);
			Data.loadData(main.get());
			// The known id is kept and receives no new diamonds, so the count stays at 50.
			assertEquals(Collections.singletonList(20), Data.cards);
			assertEquals(1, Data.devilReward);
			assertEquals(id, Data.id);
			assertEquals(50, Data.diamond);
		} finally{
			server.stop(0);
			System.setProperty("login.url", "http://127.0.0.1:9030/login");
		}
	}

	@Test
	public void feedbackKeepsMessageWithId()
	{
		Data.id = "abc";
		// The feedback dialog's view is a text box. Submitting keeps the typed message, and the
		// remark map carries Data.id.
		click(main.get(), R.id.feedback_text);
		((EditText) shadowOf(dialog()).getView()).setText("好玩");
		ok();
		assertEquals("好玩", UMFeedbackService.message);
		assertEquals(Collections.singletonMap("id", "abc"), UMFeedbackService.remarkMap);
	}
}
