// Stand-in for China Mobile MM's billing SDK: the listener that its pay call answers.
package mm.sms.purchasesdk;

import java.util.HashMap;

public interface OnSMSPurchaseListener {

	void onBillingFinish(int resultCode, HashMap params);

	void onInitFinish(int code);
}
