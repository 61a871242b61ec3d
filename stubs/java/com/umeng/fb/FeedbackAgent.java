// Stand-in for Umeng's feedback service: it logs what it is asked.
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {

	public FeedbackAgent(Context context) {
	}

	public void startFeedbackActivity() {
		System.out.println("FeedbackAgent: startFeedbackActivity");
	}
}
