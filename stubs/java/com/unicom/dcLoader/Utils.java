// Stand-in for China Unicom's billing SDK: no charge is made; the order answers unpaid
// unless a test has set the code of the next answer.
package com.unicom.dcLoader;

import android.content.Context;

public class Utils {

	public static final int UNPAID = 2;

	private static int next = UNPAID;

	public interface UnipayPayResultListener {
		void PayResult(String billingIndex, int returnCode, String error);
	}

	public static void setNextResult(int returnCode) {
		next = returnCode;
	}

	public static void pay(Context context, String billingIndex, UnipayPayResultListener listener) {
		int returnCode = next;
		next = UNPAID;
		listener.PayResult(billingIndex, returnCode, returnCode == UNPAID ? "unpaid" : "");
	}
}
