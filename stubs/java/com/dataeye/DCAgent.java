// Stand-in for DataEye's analytics service: it logs what it is asked.
package com.dataeye;

import android.content.Context;

public class DCAgent {

	public static void onPause(Context context) {
		System.out.println("DCAgent: onPause");
	}

	public static void onResume(Context context) {
		System.out.println("DCAgent: onResume");
	}
}
