// Stand-in for comScore's 3.x API, which no registry serves: each call logs what it is told.
package com.comscore.analytics;

import android.content.Context;
import android.util.Log;

public class comScore
{
	private static final String TAG = "comScore";

	public static void setAppContext(Context context)
	{
		Log.i(TAG, "setAppContext " + context.getPackageName());
	}

	public static void setAppName(String name)
	{
		Log.i(TAG, "setAppName " + name);
	}

	public static void setCustomerC2(String c2)
	{
		Log.i(TAG, "setCustomerC2 " + c2);
	}

	public static void setPublisherSecret(String secret)
	{
		Log.i(TAG, "setPublisherSecret " + secret);
	}

	public static void onEnterForeground()
	{
		Log.i(TAG, "onEnterForeground");
	}

	public static void onExitForeground()
	{
		Log.i(TAG, "onExitForeground");
	}
}
