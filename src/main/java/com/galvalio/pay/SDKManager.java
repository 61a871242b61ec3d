/*
 * Picks a billing channel from the SIM operator code and the per-channel enable flags, stores the
 * order in the singleton, and starts ChargeActivity to complete it. When no channel fits, it
 * answers the caller's handler with a failure JSON instead. It also reports network state, caching
 * the last result, and offers a gift-code dialog whose input goes back to a handler as JSON.
 */
package com.galvalio.pay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.Toast;

import com.galvalio.pay.sdk.ChannelConfig;
import com.galvalio.pay.util.PayLogger;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付SDK入口：按SIM卡的运营商选择计费通道
 *
 */
public class SDKManager {

	/**
	 * CARRIER_NONE means no channel fits, so buy fails at once; ChargeActivity finishes on any
	 * value it does not handle.
	 */
	static final int CARRIER_NONE = 0;
	static final int CARRIER_MM = 1;		//中国移动MM
	static final int CARRIER_UNIPAY = 2;	//中国联通
	static final int CARRIER_EGAME = 3;		//中国电信

	private static SDKManager instance;

	/**
	 * Holds the last result of online(); hasActive returns it without checking the network again.
	 */
	private boolean online;

	// 当前订单，由ChargeActivity完成计费
	int carrier;
	/**
	 * Only one order is held, so a second buy before ChargeActivity.onCreate overwrites the first.
	 */
	Handler handler;
	int what;
	long amount;
	String name;
	String code;

	private SDKManager() {
	}

	public static synchronized SDKManager getInstance(Context context) {
		if (instance == null) {
			instance = new SDKManager();
		}
		return instance;
	}

	/**
	 * The lists are tried in order, and the first whose codes contain the operator and whose flag
	 * is on wins. For example, "46001" with Unipay enabled gives CARRIER_UNIPAY, while "46000"
	 * with MM disabled matches no later list and stays CARRIER_NONE.
	 */
	public void buy(Context context, String name, Handler handler, int what, long amount, String code, String desc, int type) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = tm.getSimOperator();
		ChannelConfig config = new ChannelConfig(context);
		int carrier = CARRIER_NONE;
		if (Arrays.asList("46000", "46002", "46007").contains(operator) && config.getMmEnabled()) {
			carrier = CARRIER_MM;
		} else if (Arrays.asList("46001", "46006").contains(operator) && config.getUnipayEnabled()) {
			carrier = CARRIER_UNIPAY;
		} else if (Arrays.asList("46003", "46005", "46011").contains(operator) && config.getEgameEnabled()) {
			carrier = CARRIER_EGAME;
		}
		PayLogger.log("buy " + code + " " + amount + " operator=" + operator + " carrier=" + carrier);
		// The failure reply carries resultCode -1 and money "0.0" as a JSON string in the
		// message's obj; nothing is stored, so the previous order fields stay as they were.
		if (carrier == CARRIER_NONE) {
			JSONObject jobj = new JSONObject();
			try {
				jobj.put("resultCode", -1);
				jobj.put("desc", "支付失败！");
				jobj.put("money", "0.0");
				handler.sendMessage(handler.obtainMessage(what, jobj.toString()));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return;
		}
		// Stored before startActivity because ChargeActivity reads these fields in its onCreate.
		this.carrier = carrier;
		this.handler = handler;
		this.what = what;
		this.amount = amount;
		this.name = name;
		this.code = code;
		Intent intent = new Intent(context, ChargeActivity.class);
		// Required when context is not an Activity, such as an application context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public boolean online(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, and that counts as offline.
		online = info != null && info.isConnected();
		return online;
	}

	public boolean onlinecheck(Context context) {
		if (!online(context)) {
			Toast.makeText(context, "网络未连接，请检查网络设置！", Toast.LENGTH_LONG).show();
		}
		return online;
	}

	public boolean hasActive() {
		return online;
	}

	// 兑换奖励：输入兑换码
	public void showActive(Context context, final Handler handler, final int what) {
		final EditText input = new EditText(context);
		new AlertDialog.Builder(context)
				.setTitle("兑换奖励")
				.setView(input)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String giftCode = input.getText().toString().trim();
						JSONObject jobj = new JSONObject();
						try {
							// Empty or blank input still sends a message, with resultCode -1,
							// while the cancel button sends nothing.
							jobj.put("resultCode", giftCode.length() > 0 ? 0 : -1);
							jobj.put("giftCode", giftCode);
							handler.sendMessage(handler.obtainMessage(what, jobj.toString()));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}

}
