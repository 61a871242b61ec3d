/*
 * Starts EliminateCandy with the SIM operator from -Dsim, defaulting to "46000", and replays the
 * comma-separated event ids in -Devents, printing each started activity and each new toast. After
 * every event it runs all activities the app asked to start. Then, if a dialog is showing, it
 * types -Dcode into the dialog's first text field and presses the positive button.
 */
package com.torrarex.superCandy;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: the phone's and the C++ game's part. -Dsim sets the SIM operator, -Devents the
 * event ids the game sends, -Dcode what the player types into a dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

	@Test
	public void play() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSimOperator(System.getProperty("sim", "46000"));
		Robolectric.buildActivity(EliminateCandy.class).setup();
		int toasts = 0;
		// Blank entries are skipped, including the single empty one that an unset -Devents
		// produces.
		for (String id : System.getProperty("events", "").split(",")) {
			if (id.trim().isEmpty()) {
				continue;
			}
			EliminateCandy.sendEvent(Integer.parseInt(id.trim()));
			shadowOf(Looper.getMainLooper()).idle();
			Intent started;
			// Loops because a started activity can itself start others; each one is built from its
			// class name.
			while ((started = shadowOf(app).getNextStartedActivity()) != null) {
				System.out.println("started " + started.getComponent().getClassName());
				Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
						.asSubclass(android.app.Activity.class), started).setup();
				shadowOf(Looper.getMainLooper()).idle();
			}
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// getLatestAlertDialog can return a dialog that is already closed, so isShowing keeps
			// a dialog from being answered twice.
			if (dialog != null && dialog.isShowing()) {
				EditText field = findEditText(dialog.getWindow().getDecorView());
				if (field != null) {
					field.setText(System.getProperty("code", ""));
				}
				dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
				shadowOf(Looper.getMainLooper()).idle();
			}
			// Comparing counts prints a toast only when the event showed a new one.
			if (ShadowToast.shownToastCount() > toasts) {
				toasts = ShadowToast.shownToastCount();
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			}
		}
	}

	/**
	 * Depth-first search that returns the first EditText found, or null if the tree has none.
	 */
	static EditText findEditText(View view) {
		if (view instanceof EditText) {
			return (EditText) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				EditText found = findEditText(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
