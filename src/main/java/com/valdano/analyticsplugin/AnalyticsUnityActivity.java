/*
 * Forwards the Unity activity's create, resume and pause callbacks to UnityAnalyticsHelper, each
 * after the superclass call, so that analytics lifecycle tracking follows the activity's
 * lifecycle.
 */
package com.valdano.analyticsplugin;

import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

public class AnalyticsUnityActivity extends UnityPlayerActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
        // Runs first, so the helper's version string is built before onResume reports it.
        UnityAnalyticsHelper.onCreate(savedInstanceState);
    }

	@Override
	public void onResume() 
	{
		super.onResume();
		UnityAnalyticsHelper.onResume();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		UnityAnalyticsHelper.onPause();
	}
}
