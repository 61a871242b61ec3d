/*
 * Writes debug messages to the Android log under one fixed tag.
 */
package com.galvalio.pay.util;

import android.util.Log;

public class PayLogger {

	private static final String TAG = "GalvalioPay";

	public static void log(String msg) {
		Log.d(TAG, msg);
	}

}
