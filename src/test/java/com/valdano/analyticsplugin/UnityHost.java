// The start: plays Unity's part under Robolectric, the Android host, as the README says.
package com.valdano.analyticsplugin;

import static java.lang.System.getProperty;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UnityHost
{
	@Test
	public void run() throws Exception
	{
		// Prints Robolectric's captured log to standard output, so the SDK's debug lines show.
		ShadowLog.stream = System.out;
		Config.setDebugLogging(true);
		// setup() creates, starts and resumes the activity, as a launch would.
		var unity = Robolectric.buildActivity(AnalyticsUnityActivity.class).setup();
		// The page, action names and JSON come from system properties, and an unset one is null.
		UnityAnalyticsHelper.TrackState(getProperty("page"), getProperty("state"));
		UnityAnalyticsHelper.TrackAction(getProperty("action"), getProperty("actionJson"));
		// Pausing sends the app to the background before the queue size is read.
		unity.pause();
		System.out.println("Hits queued: " + Analytics.getQueueSize());
	}
}
