// Stand-in for China Mobile MM's billing SDK: no SMS is sent; the order answers unpaid
// unless a test has set the code of the next answer.
package mm.sms.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class SmsPurchase {

	public static final int UNPAID = 1201;

	private static int next = UNPAID;

	public static void setNextResult(int resultCode) {
		next = resultCode;
	}

	public static void order(Context context, String payCode, OnSMSPurchaseListener listener) {
		int resultCode = next;
		next = UNPAID;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("payCode", payCode);
		listener.onBillingFinish(resultCode, params);
	}
}
