/*
 * Drives EliminateCandy under Robolectric with System.out captured, so analytics calls, native
 * game calls ("cocos2dcpp: ...") and billing answers can be checked as console text. Each billing
 * class gives whatever answer setNextResult last chose and then falls back to unpaid or failed. A
 * test therefore picks the outcome before sending the event that buys.
 */
package com.torrarex.superCandy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import cn.egame.terminal.paysdk.EgamePay;

import com.galvalio.pay.ChargeActivity;
import com.unicom.dcLoader.Utils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import mm.sms.purchasesdk.SmsPurchase;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What the C++ game and the player do, reached through EliminateCandy. */
@RunWith(RobolectricTestRunner.class)
public class EliminateCandyTest {

	/**
	 * Everything printed during a test lands here; said() decodes it as UTF-8, matching the
	 * encoding set in start().
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream console = System.out;
	private Application app;
	private ActivityController<EliminateCandy> game;
	/**
	 * Set by event() to whether that event started an activity, which event() then runs as
	 * ChargeActivity.
	 */
	private boolean charged;

	@Before
	public void start() throws Exception {
		// Autoflush makes each println visible in out before the assertions read it.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		// The next answers are static, so each test resets them and one test's setting cannot leak
		// into the next.
		SmsPurchase.setNextResult(SmsPurchase.UNPAID);
		Utils.setNextResult(Utils.UNPAID);
		EgamePay.setNextResult(EgamePay.FAILED);
		app = RuntimeEnvironment.getApplication();
		// Set before setup, so the game starts with an operator code from the MM list.
		sim("46000");
		game = Robolectric.buildActivity(EliminateCandy.class).setup();
	}

	@After
	public void restore() {
		System.setOut(console);
	}

	private void sim(String operator) {
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(operator);
	}

	private String said() throws Exception {
		return out.toString("UTF-8");
	}

	/** The C++ game sends an event; a ChargeActivity that the app starts runs. */
	private String event(int id) throws Exception {
		// Cleared first so the returned text holds only this event's output.
		out.reset();
		EliminateCandy.sendEvent(id);
		// Runs the work the event posts to the main thread before anything is checked.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedActivity();
		charged = started != null;
		if (charged) {
			// Robolectric records the start without running it, so the test builds ChargeActivity
			// from that intent to make the billing call.
			Robolectric.buildActivity(ChargeActivity.class, started).setup();
			shadowOf(Looper.getMainLooper()).idle();
		}
		return said();
	}

	private void assertBuy(int id, String game, String toast) throws Exception {
		String said = event(id);
		// The captured text is the failure message, so a failing check shows what the game was
		// told.
		assertTrue(said, charged && said.contains("cocos2dcpp: " + game));
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	private void assertRefused(int id) throws Exception {
		String said = event(id);
		assertFalse(charged);
		assertTrue(said, said.contains("cocos2dcpp: PayFailed"));
	}

	@Test
	public void startsWithTheGameViewAndTheChannel() throws Exception {
		assertTrue(((ViewGroup) game.get().findViewById(android.R.id.content)).getChildAt(0)
				instanceof Cocos2dxGLSurfaceView);
		assertTrue(said().contains("MobileAgent: init YOUR_MOBILE_APP_ID Official"));
	}

	@Test
	public void pauseAndResumeReachTheAgents() throws Exception {
		out.reset();
		game.pause().resume();
		// On each transition DCAgent is expected before MobileAgent.
		assertEquals("DCAgent: onPause\nMobileAgent: onPause\nDCAgent: onResume\nMobileAgent: onResume\n", said());
	}

	@Test
	public void feedbackEventOpensFeedback() throws Exception {
		assertTrue(event(0).contains("FeedbackAgent: startFeedbackActivity"));
	}

	@Test
	public void onlineCheckTellsThePlayerAndClosesTheOffer() throws Exception {
		event(2);
		// While online, the offer stays open (1) with no toast; with no active network it closes
		// (0) and a toast about the network appears.
		assertEquals(1, EliminateCandy.isHasActivity());
		assertNull(ShadowToast.getTextOfLatestToast());
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		event(2);
		assertEquals(0, EliminateCandy.isHasActivity());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("网络"));
	}

	@Test
	public void redeemSendsTheTypedCodeToTheGame() throws Exception {
		// The typed code reaches GetGift trimmed, and an empty code sends nothing there because
		// its resultCode is -1.
		assertTrue(redeem(" GIFT7 ").contains("cocos2dcpp: GetGift GIFT7\n"));
		assertFalse(redeem("").contains("GetGift"));
	}

	private String redeem(String code) throws Exception {
		event(22);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's text field has no id, so it is found by walking the view tree.
		Play.findEditText(dialog.getWindow().getDecorView()).setText(code);
		out.reset();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return said();
	}

	@Test
	public void mobileCountsOnly1001And1214AsPaid() throws Exception {
		// Only the MM answers 1001 and 1214 count as paid, and 1002 reaches the game as PayFailed.
		SmsPurchase.setNextResult(1001);
		assertBuy(10, "PayScucess", "支付成功！");
		assertTrue(said().contains("money = 2.0"));
		SmsPurchase.setNextResult(1214);
		assertBuy(12, "PayScucess", "支付成功！");
		SmsPurchase.setNextResult(1002);
		assertBuy(13, "PayFailed", "支付失败！");
	}

	@Test
	public void unicomCounts9AsPaidAnd3AsCancelled() throws Exception {
		sim("46001");
		// For the Unipay channel, 9 means paid, 3 cancelled and 1 failed.
		Utils.setNextResult(9);
		assertBuy(14, "PayScucess", "支付成功！");
		assertTrue(said().contains("money = 30.0"));
		Utils.setNextResult(3);
		assertBuy(20, "PayCancel", "操作已取消！");
		Utils.setNextResult(1);
		assertBuy(21, "PayFailed", "支付失败！");
	}

	@Test
	public void telecomAnswersReachTheGame() throws Exception {
		sim("46003");
		EgamePay.setNextResult(EgamePay.PAID);
		assertBuy(30, "PayScucess", "支付成功！");
		EgamePay.setNextResult(EgamePay.CANCELLED);
		assertBuy(32, "PayCancel", "支付已取消！");
		// No answer is set here, so EgamePay falls back to FAILED.
		assertBuy(11, "PayFailed", "支付失败！");
	}

	@Test
	public void carrierFollowsTheSim() throws Exception {
		// The codes match buy's three lists. With MM set to 1001 and Unipay to 3 while EgamePay
		// stays failed, each group yields its own answer; for example, "46003" gives PayFailed.
		String[][] operators = { { "46000", "46002", "46007" }, { "46001", "46006" }, { "46003", "46005", "46011" } };
		String[] answers = { "PayScucess", "PayCancel", "PayFailed" };
		for (int carrier = 0; carrier < 3; carrier++) {
			for (String operator : operators[carrier]) {
				sim(operator);
				SmsPurchase.setNextResult(1001);
				Utils.setNextResult(3);
				String said = event(10);
				assertTrue(operator + said, charged && said.contains("cocos2dcpp: " + answers[carrier]));
			}
		}
		// An unlisted code or no SIM operator starts no activity, and the game hears PayFailed.
		sim("46099");
		assertRefused(10);
		sim("");
		assertRefused(10);
	}

	@Test
	public void openFlagTurnsItsCarrierOff() throws Exception {
		// A meta-data value of 1 under a carrier's OPEN_ key is expected to turn that channel off,
		// so the purchase is refused without a ChargeActivity.
		Bundle metaData = shadowOf(app.getPackageManager())
				.getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
		metaData.putInt("OPEN_MM", 1);
		assertRefused(10);
		sim("46001");
		metaData.putInt("OPEN_UNIPAY", 1);
		assertRefused(10);
		sim("46003");
		metaData.putInt("OPEN_EGAME", 1);
		assertRefused(10);
	}

	@Test
	public void gameStateReachesTheGame() throws Exception {
		out.reset();
		EliminateCandy.gameInit();
		int initLine = EliminateCandy.getGameLine();
		EliminateCandy.gameResume();
		int resumeLine = EliminateCandy.getGameLine();
		EliminateCandy.gameDestroy();
		EliminateCandy.exitGame();
		// Checks the exact SetGameData values and their order, followed by ExitGame.
		assertEquals("cocos2dcpp: SetGameData 309\ncocos2dcpp: SetGameData 548\n"
				+ "cocos2dcpp: SetGameData 2110\ncocos2dcpp: ExitGame\n", said());
		// getGameLine is expected to grow after each of these calls.
		assertTrue(initLine > 0 && resumeLine > initLine && EliminateCandy.getGameLine() > resumeLine);
	}

	@Test
	public void secondBackPressWithinTwoSecondsExits() throws Exception {
		// The first press only arms the exit; a second press within two seconds returns 1.
		assertEquals(0, EliminateCandy.isAppExit());
		assertEquals(1, EliminateCandy.isAppExit());
		// Sleeping past the two-second window makes the next press count as a first one again.
		Thread.sleep(2100);
		assertEquals(0, EliminateCandy.isAppExit());
	}

	@Test
	public void deviceFacts() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("860000000000001");
		shadowOf(tm).setSubscriberId("460001234567890");
		assertEquals(1, EliminateCandy.isSDExist());
		// With storage mounted, the path is the external storage directory; once it is removed the
		// check gives 0 and the path an empty string.
		assertEquals(Environment.getExternalStorageDirectory().toString(), EliminateCandy.getSDPath());
		assertEquals("860000000000001", EliminateCandy.getPhoneIMEI());
		assertEquals("460001234567890", EliminateCandy.getPhoneIMSI());
		assertEquals(Build.MODEL, EliminateCandy.getPhoneModel());
		assertEquals(Build.VERSION.RELEASE, EliminateCandy.getSystemRelease());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertEquals(0, EliminateCandy.isSDExist());
		assertEquals("", EliminateCandy.getSDPath());
	}

	@Test
	public void unpaidPurchaseReachesTheGameAsFailed() throws Exception {
		// With the default unpaid MM answer, the purchase still starts ChargeActivity, but the
		// game hears PayFailed.
		assertBuy(10, "PayFailed", "支付失败！");
		assertFalse(said().contains("PayScucess"));
	}
}
