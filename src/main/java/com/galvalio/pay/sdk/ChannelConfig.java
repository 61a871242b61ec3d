/*
 * Reads three integer flags from the application's manifest meta-data once, in the constructor,
 * and exposes them as booleans through plain getters. A flag value of 1 turns the matching channel
 * off, and any other value, including an absent key, turns it on.
 */
package com.galvalio.pay.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 渠道支持配置信息<br>
 * 从manifest的meta-data中读取如下配置：
 * <pre>
 * {@code
 * <meta-data android:name="OPEN_MM" android:value="1" />
 * <meta-data android:name="OPEN_UNIPAY" android:value="1" />
 * <meta-data android:name="OPEN_EGAME" android:value="1" />
 * }
 * </pre>
 * 值为1时对应的标志为false，否则为true。
 */
public class ChannelConfig {

	private boolean mmEnabled;
	private boolean unipayEnabled;
	private boolean egameEnabled;

	public ChannelConfig(Context context) {
		try {
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo applicationInfo = packageManager
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			Bundle metaData = applicationInfo.metaData;

			// Bundle.getInt returns 0 for a missing or non-integer key, so an unset entry yields
			// true below. If metaData itself is null, the exception is caught and all three fields
			// keep their default of false.
			int OPEN_MM = metaData.getInt("OPEN_MM");
			int OPEN_UNIPAY = metaData.getInt("OPEN_UNIPAY");
			int OPEN_EGAME = metaData.getInt("OPEN_EGAME");
			
			if(OPEN_MM == 1){
				mmEnabled = false;
			}else{
				mmEnabled = true;
			}
			if(OPEN_UNIPAY == 1){
				unipayEnabled = false;
			}else{
				unipayEnabled = true;
			}
			if(OPEN_EGAME == 1){
				egameEnabled = false;
			}else{
				egameEnabled = true;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean getMmEnabled(){
		return mmEnabled;
	}

	public boolean getUnipayEnabled(){
		return unipayEnabled;
	}
	
	public boolean getEgameEnabled(){
		return egameEnabled;
	}
	
}
