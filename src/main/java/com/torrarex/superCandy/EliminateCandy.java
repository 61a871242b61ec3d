/*
 * Main Cocos2d-x activity that links the native game to the payment SDK manager. Native code calls
 * the static methods here, and sendEvent posts an id to EventHandler, which starts a purchase,
 * feedback or an online check. Purchase results come back as JSON strings to cmgeBuyHandle, which
 * parses them and loops back through sendEvent with 1001, 1002 or 1003, so that EventHandler calls
 * into JavaCallCpp. The static context, activity and SDK manager are set in onCreate and must
 * exist before any event or helper that uses them runs.
 */
package com.torrarex.superCandy;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.chinaMobile.MobileAgent;
import com.dataeye.DCAgent;
import com.galvalio.pay.SDKManager;
import com.umeng.fb.FeedbackAgent;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

public class EliminateCandy extends Cocos2dxActivity {

	/**
	 * Time in milliseconds of the last accepted check in isAppExit. Starting at 0 means the first
	 * check always falls outside the 2000 ms window.
	 */
	private static long exitTime = 0;
	public static Context STATIC_REF = null;
	private static Activity actInstance;
	
	/**
	 * Stack frame captured by the most recent of gameInit, gameResume or gameDestroy; one of them
	 * must have run before getGameLine reads it.
	 */
	private static StackTraceElement gameSte;

	private static SDKManager sdkManager;


	// 创建事件接收器对象
	public static Handler EventHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// 反馈
				FeedbackAgent agent = new FeedbackAgent(STATIC_REF);
				agent.startFeedbackActivity();
				break;
			case 2:
				sdkManager.onlinecheck(STATIC_REF);
				break;
			// 以钻石计费
			case 10:
				startPay(msg.what);
				// Each purchase case passes reply code 113 so that cmgeBuyHandle parses the
				// outcome; cases 13 and 14 do not call startPay.
				sdkManager.buy(STATIC_REF, "购买20钻石", cmgeBuyHandle, 113, 200, "7AF0A1E7", "购买20钻石", 0);
				break;
			case 11:
				startPay(msg.what);
				sdkManager.buy(STATIC_REF, "购买70钻石", cmgeBuyHandle, 113, 600, "2271202C", "购买70钻石", 0);
				break;
			case 12:
				startPay(msg.what);
				sdkManager.buy(STATIC_REF, "购买140钻石", cmgeBuyHandle, 113, 1000, "69F9F6E6", "购买140钻石", 0);
				break;
			case 13:
				sdkManager.buy(STATIC_REF, "购买330钻石", cmgeBuyHandle, 113, 1800, "7984C3AC", "购买330钻石", 0);
				break;
			case 14:
				sdkManager.buy(STATIC_REF, "购买600钻石", cmgeBuyHandle, 113, 3000, "B6720D0D", "购买600钻石", 0);
				break;
			case 20:// 购买首充礼包
				startPay(msg.what);
				sdkManager.buy(STATIC_REF, "首充礼包", cmgeBuyHandle, 113, 200, "B776FD20", "首充礼包", 0);
				break;
			case 21:
				startPay(msg.what);
				sdkManager.buy(STATIC_REF, "豪华礼包", cmgeBuyHandle, 113, 1800, "C88C995E", "豪华礼包", 0);
				break;
			case 22: // 兑换奖励
				sdkManager.showActive(STATIC_REF, cmgeBuyHandle, 114);
				break;
			case 30:
				startPay(msg.what);
				sdkManager.buy(STATIC_REF, "激活关卡", cmgeBuyHandle, 113, 200, "515E14C6", "激活关卡", 0);
				break;
			case 32:
				startPay(msg.what);
				sdkManager.buy(STATIC_REF, "过关奖励", cmgeBuyHandle, 113, 200, "860492CD", "过关奖励", 0);
				break;
			case 1001: // 支付成功
				JavaCallCpp.PayScucess();
				break;
			case 1002: // 支付失败
				JavaCallCpp.PayFailed();
				break;
			case 1003: // 支付操作取消
				JavaCallCpp.PayCancel();
				break;
			}
		}
	};

	/**
	 * Parses the JSON built by the pay callbacks. For 113, it maps resultCode 0, -1 and -2 to
	 * events 1001, 1002 and 1003, and any other code sends nothing. For 114, it passes giftCode to
	 * native code only when resultCode is 0.
	 */
	private static Handler cmgeBuyHandle = new Handler() {
		/** 这里是购买的返回结果 */
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 113: // 支付后的反馈
			{
				String json = (String) msg.obj;
				System.out.println("json --> " + json);
				int resultCode = 0; 	//0：成功、-1表示失败、-2表示取消状态
				String desc = null;		//状态说明
				double money = 0.0;		//返回的金额
				try {
					JSONObject jsonObj = new JSONObject(json);
					// A missing key or an unparsable string throws a JSONException before any
					// event is sent, so native code receives nothing for that purchase.
					resultCode = jsonObj.getInt("resultCode");
					desc = jsonObj.getString("desc");
					money = jsonObj.getDouble("money");

					System.out.println("resultCode = " + resultCode);
					System.out.println("desc = " + desc);
					System.out.println("money = " + money);

					if( resultCode == 0 ){
						sendEvent(1001);
					}
					else if( resultCode == -1 ){
						sendEvent(1002);
					}
					else if( resultCode == -2 ){
						sendEvent(1003);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
			case 114: // 兑换奖励后的供量
			{
				String json = (String) msg.obj;
				System.out.println("json --> " + json);
				int resultCode = 0;	//0：成功、-1表示失败
				String giftCode = "0";
				try {
					JSONObject jsonObj = new JSONObject(json);
					resultCode = jsonObj.getInt("resultCode");
					giftCode = jsonObj.getString("giftCode");

					System.out.println("resultCode = " + resultCode);
					System.out.println("giftCode = " + giftCode);

					if( resultCode == 0 ){
						JavaCallCpp.GetGift(giftCode);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
			}
		}
	};

	static {
		System.loadLibrary("cocos2dcpp");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		STATIC_REF = this;
		actInstance = this;
		super.onCreate(savedInstanceState);
		sdkManager = SDKManager.getInstance(this);
	
				
		sdkManager.online(this);

		// getSdkId reads STATIC_REF, so this call depends on the assignment at the top of
		// onCreate.
		MobileAgent.init(this, "YOUR_MOBILE_APP_ID", getSdkId()); // 注意替换为自己的appID

	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// EliminateCandy should create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}

	@Override
	protected void onPause() {
		super.onPause();
		DCAgent.onPause(STATIC_REF);
		MobileAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		DCAgent.onResume(STATIC_REF);
		MobileAgent.onResume(this);
	}

	public static Context getContext() {
		return STATIC_REF;
	}

	public static void gameInit() {
		{
			// Element 0 of a new Throwable's stack trace is this method's own frame.
			gameSte = new Throwable().getStackTrace()[0];
			JavaCallCpp.SetGameData(309);
		}
	}

	public static void exitGame() {
		JavaCallCpp.ExitGame();
	}

	public static void gameResume() {
		{
			gameSte = new Throwable().getStackTrace()[0];
			JavaCallCpp.SetGameData(548);
		}
	}

	// 这里是接收C++发送过来的事件,根据事件的id交给EventHandler处理
	public static void sendEvent(int id) {
		System.out.println("EliminateCandy java sendEvent start" + id);
		// The message is queued, so the event is handled later on the handler's thread rather than
		// inside the native call.
		EventHandler.sendEmptyMessage(id);
		System.out.println("EliminateCandy java sendEvent end" + id);
	}

	public static void startPay(int id) {
	}

	// 获得渠道号
	static String getSdkId() {

		// Default channel used when the manifest has no DC_CHANNEL string or the package lookup
		// fails.
		String id = "TengXun";

		try {

			ApplicationInfo appInfo = STATIC_REF.getPackageManager().getApplicationInfo(STATIC_REF.getPackageName(),
					PackageManager.GET_META_DATA);

			Bundle bundle = appInfo.metaData;

			// 如果要配置渠道ID,必须在Manifest文件里面配置才会生效
			if (bundle != null && bundle.getString("DC_CHANNEL") != null) {
				id = bundle.getString("DC_CHANNEL");
			}

		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();

		}

		return id;

	}

	static int getGameLine() {
		return gameSte.getLineNumber();
	}

	static int isAppExit() {
		// Returns 0 and records the time when more than 2000 ms have passed since the last
		// recorded check, otherwise returns 1. For example, checks at 10000 and 11500 ms give 0
		// then 1, and a third check at 12100 ms gives 0, because the window runs from 10000 and
		// not from 11500.
		if (System.currentTimeMillis() - exitTime > 2000) {
			sendEvent(5);
			exitTime = System.currentTimeMillis();
			return 0;
		} else {
			return 1;
		}
	}

	/**
	 * Returns 1 only when the external storage state is MEDIA_MOUNTED, as an int for the native
	 * caller.
	 */
	static int isSDExist() {
		boolean SDExist = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
		if (SDExist) {
			return 1;
		}
		return 0;
	}

	static String getSDPath() {
		File sdDir = null;
		boolean SDExist = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
		if (SDExist) {
			sdDir = android.os.Environment.getExternalStorageDirectory();// 获取跟目录
		}
		return sdDir == null ? "" : sdDir.toString();
	}

	static String getPhoneIMEI() {
		// Uses actInstance, so onCreate must have run first; the IMSI is only printed, and the
		// device id is what gets returned.
		TelephonyManager telephonyManager = (TelephonyManager) actInstance.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = telephonyManager.getSubscriberId();
		System.out.println("IMSI " + imsi);
		return telephonyManager.getDeviceId();
	}

	static String getPhoneIMSI() {
		TelephonyManager telephonyManager = (TelephonyManager) actInstance.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getSubscriberId();
	}

	static String getPhoneModel() {
		// 获取手机的型号 设备名称
		String model = Build.MODEL;
		return model;
	}

	static String getSystemRelease() {
		// 系统版本
		String RELEASE = android.os.Build.VERSION.RELEASE;
		return RELEASE;
	}

	static int isHasActivity() {
		return sdkManager.hasActive() ? 1 : 0;
	}

	static void gameDestroy() {
		gameSte = new Throwable().getStackTrace()[0];
		JavaCallCpp.SetGameData(2110);
	}
}
