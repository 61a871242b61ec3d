/*
 * Runs one pending charge. On creation it reads the order that SDKManager.buy stored in the
 * singleton and hands it to the billing SDK for the chosen carrier, with a callback that carries
 * the caller's handler, message code and amount. An unknown carrier finishes the activity at once.
 */
package com.galvalio.pay;

import android.app.Activity;
import android.os.Bundle;

import cn.egame.terminal.paysdk.EgamePay;

import com.galvalio.pay.sdk.EgamePayCallback;
import com.galvalio.pay.sdk.SmsPurchaseCallback;
import com.galvalio.pay.sdk.UnipayPayCallback;
import com.unicom.dcLoader.Utils;

import java.util.HashMap;
import java.util.Map;

import mm.sms.purchasesdk.SmsPurchase;

/**
 * 计费界面：用SDKManager选定的运营商计费SDK完成当前订单
 *
 */
public class ChargeActivity extends Activity {

	/**
	 * Set to the newest instance in onCreate, and cleared in onDestroy only by that same instance.
	 */
	public static ChargeActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		SDKManager order = SDKManager.getInstance(this);
		switch (order.carrier) {
		case SDKManager.CARRIER_MM:
			SmsPurchase.order(this, order.code,
					new SmsPurchaseCallback(this, order.handler, order.what, order.amount));
			break;
		case SDKManager.CARRIER_UNIPAY:
			Utils.pay(this, order.code,
					new UnipayPayCallback(this, order.handler, order.what, order.amount));
			break;
		case SDKManager.CARRIER_EGAME:
			Map<String, String> params = new HashMap<String, String>();
			params.put("code", order.code);
			params.put("name", order.name);
			params.put("amount", String.valueOf(order.amount));
			EgamePay.pay(this, params,
					new EgamePayCallback(this, order.handler, order.what, order.amount));
			break;
		default:
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// An older instance destroyed after a newer one was created must not clear the newer
		// reference.
		if (instance == this) {
			instance = null;
		}
	}

}
