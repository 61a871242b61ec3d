package com.torrarex.superCandy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.galvalio.pay.ChargeActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EliminateCandyTest {

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream console = System.out;
	private Application app;
	private ActivityController<EliminateCandy> game;
	private boolean charged;

	@Before
	public void start() throws Exception {
		System.setOut(new PrintStream(out, true, "UTF-8"));
		app = RuntimeEnvironment.getApplication();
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

	/** The C++ game sends an event; a ChargeActivity that the app starts runs. */
	private String event(int id) throws Exception {
		out.reset();
		EliminateCandy.sendEvent(id);
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedActivity();
		charged = started != null;
		if (charged) {
			Robolectric.buildActivity(ChargeActivity.class, started).setup();
			shadowOf(Looper.getMainLooper()).idle();
		}
		return out.toString("UTF-8");
	}

	@Test
	public void unpaidPurchaseReachesTheGameAsFailed() throws Exception {
		String said = event(10);
		assertTrue(charged);
		assertTrue(said, said.contains("cocos2dcpp: PayFailed"));
		assertTrue(said, "支付失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(said, said.contains("PayScucess"));
	}
}
