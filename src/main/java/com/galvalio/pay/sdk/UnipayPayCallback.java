/*
 * Turns the Utils.UnipayPayResultListener callback into the same JSON report the other pay
 * callbacks send. It shows a toast, posts a handler message under the caller's what code carrying
 * resultCode, desc and money, then finishes the charge activity if one is present.
 */
package com.galvalio.pay.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.galvalio.pay.ChargeActivity;
import com.galvalio.pay.util.MoneyFormatter;
import com.galvalio.pay.util.PayLogger;
import com.unicom.dcLoader.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class UnipayPayCallback implements Utils.UnipayPayResultListener {

	private Context context;
	private Handler handler;
	private int what;
	private long amount;
	public UnipayPayCallback(Context context, Handler handler, int what, long amount) {
		super();
		this.context = context;
		this.handler = handler;
		this.what = what;
		this.amount = amount;
	}
	
	@Override
	public void PayResult(String billingIndex, int returnCode, String error) {
		// Here,you can show the tip when the pay is finished.
	
		PayLogger.log("flag=" + returnCode + "code=" + billingIndex + "error="+ error);
		int state=-1;   //0：成功、-1表示失败、-2表示取消状态
		String money="0.0";	//返回的金额
    	String desc = "支付失败！";
		// 9表示支付成功，3表示取消
		if (returnCode == 9) {
			desc = "支付成功！";
			state= 0;
			try {
				// If formatting fails, money stays at "0.0" but the success state is kept.
				money = MoneyFormatter.format(amount);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (returnCode == 3) {
			desc = "操作已取消！";
			state=-2;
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

}
