/*
 * Listens to the SMS purchase SDK and reports each billing outcome to the caller: it shows a
 * toast, posts a JSON string with resultCode, desc and money to the given handler under the given
 * what code, then finishes the charge activity if one exists. Initialisation results are only
 * logged.
 */
package com.galvalio.pay.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.galvalio.pay.ChargeActivity;
import com.galvalio.pay.util.MoneyFormatter;
import com.galvalio.pay.util.PayLogger;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsPurchaseCallback implements OnSMSPurchaseListener{

	private final String logTag = "IAPListener";
	
	private Context context;
	private Handler handler;
	private int what;
	private long amount;
	public SmsPurchaseCallback(Context context, Handler handler, int what, long amount) {
		super();
		this.context = context;
		this.handler = handler;
		this.what = what;
		this.amount = amount;
	}
	
	@Override
	public void onBillingFinish(int resultCode, HashMap params) {
		PayLogger.log("billing finish, status code = " + resultCode);
		// Only success or failure are produced here; no result code maps to the cancel state -2.
		int state = -1; 	//0：成功、-1表示失败、-2表示取消状态
		String money = "0.0";	//返回的金额
    	String desc = "支付失败！";
		// 1001和1214均视为支付成功
		if (resultCode == 1001||
				resultCode == 1214) {
			desc = "支付成功！";
			state = 0;
			try {
				// If formatting the amount throws, money stays "0.0" while state is still 0.
				money = MoneyFormatter.format(amount);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
        Toast.makeText(context, desc, Toast.LENGTH_LONG).show();
        
		JSONObject jobj = new JSONObject();
		try {
			jobj.put("resultCode", state);
			jobj.put("desc", desc);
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
	public void onInitFinish(int code) {
		Log.d(logTag, "Init finish, status code = " + code);
	}

}
