/*
 * Receives the result of one purchase from the egame pay SDK and reports it three ways: a toast, a
 * JSON message posted to the caller's handler under the caller's what code, and closing the charge
 * activity if one is open. Each of the three listener methods funnels into sendResult with its own
 * state code and amount.
 */
package com.galvalio.pay.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgamePayListener;

import com.galvalio.pay.ChargeActivity;
import com.galvalio.pay.util.MoneyFormatter;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EgamePayCallback implements EgamePayListener {

	private Context context;
	private Handler handler;
	private int what;
	private long amount;
	
	public EgamePayCallback(Context context, Handler handler, int what, long amount) {
		super();
		this.context = context;
		this.handler = handler;
		this.what = what;
		this.amount = amount;
	}
	
	/**
	 * state is 0 for success, -1 for failure and -2 for cancel, and money arrives already
	 * formatted, so failures pass "0.0". If building the JSON throws, no message is sent, but the
	 * activity is still finished.
	 */
	public void sendResult(String msg, int state, String money){
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
		JSONObject jobj = new JSONObject();
		try {
			jobj.put("resultCode", state);
			jobj.put("desc", msg);
			jobj.put("money", money);
			
			Message m = new Message();
			m.what = what;
			m.obj = jobj.toString();
			handler.sendMessage(m);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(null != ChargeActivity.instance){
			ChargeActivity.instance.finish();
		}
	}
	
	@Override
	public void payCancel(Map params) {
		sendResult("支付已取消！", -2, "0.0");
	}

	@Override
	public void payFailed(Map params, int errorCode) {
		Log.e("__MY_LOG__", params + "," + errorCode);
		sendResult("支付失败！", -1, "0.0");
	}

	@Override
	public void paySuccess(Map params) {
		try {
			sendResult("支付成功！", 0, MoneyFormatter.format(amount));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
