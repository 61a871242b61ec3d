// Stand-in for China Telecom's billing SDK: no charge is made; the order answers payFailed
// unless a test has set the next answer.
package cn.egame.terminal.paysdk;

import android.content.Context;

import java.util.Map;

public class EgamePay {

	public static final int PAID = 0;
	public static final int FAILED = -1;
	public static final int CANCELLED = -2;

	private static int next = FAILED;

	public static void setNextResult(int result) {
		next = result;
	}

	public static void pay(Context context, Map<String, String> params, EgamePayListener listener) {
		int result = next;
		next = FAILED;
		if (result == PAID) {
			listener.paySuccess(params);
		} else if (result == CANCELLED) {
			listener.payCancel(params);
		} else {
			listener.payFailed(params, result);
		}
	}
}
