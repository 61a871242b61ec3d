// Stand-in for China Mobile's analytics service: it logs what it is asked.
package com.chinaMobile;

import android.content.Context;

public class MobileAgent {

	public static void init(Context context, String appId, String channelId) {
		System.out.println("MobileAgent: init " + appId + " " + channelId);
	}

	public static void onPause(Context context) {
		System.out.println("MobileAgent: onPause");
	}

	public static void onResume(Context context) {
		System.out.println("MobileAgent: onResume");
	}
}
