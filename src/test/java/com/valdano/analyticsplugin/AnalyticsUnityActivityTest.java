/*
 * Checks AnalyticsUnityActivity and the TrackState and TrackAction helpers under Robolectric by
 * reading back what they log. Each test runs on a new instance, so debug logging is switched on
 * and a new activity is created for every test. comScore calls are compared as log lines, and
 * analytics hits are matched by regex against the last "Queued" line.
 */
package com.valdano.analyticsplugin;

import static com.valdano.analyticsplugin.UnityAnalyticsHelper.*;
import static org.junit.Assert.*;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;

import java.util.List;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

// Adobe queues a lifecycle hit once a process: only resumeAndPause resumes.
@RunWith(RobolectricTestRunner.class)
public class AnalyticsUnityActivityTest
{
	/**
	 * Expected version parameter as it appears in a hit, with its colons URL-encoded as %3A.
	 */
	private static final String SDK = "sdkVersion=" + Config.getVersion() + "%3A1%3A1.0&";
	{
		// This instance initializer runs before the field below, so debug logging is on before the
		// activity is created.
		Config.setDebugLogging(true);
	}
	/**
	 * The activity is only created, never started or resumed, so no lifecycle hit is queued unless
	 * a test resumes it.
	 */
	private final ActivityController<?> unity = Robolectric.buildActivity(AnalyticsUnityActivity.class).create();

	private List<String> logs(String tag)
	{
		Analytics.getQueueSize(); // waits for the SDK's threads
		return ShadowLog.getLogsForTag(tag).stream().map(i -> i.msg).toList();
	}

	private boolean lastHit(String regex)
	{
		List<String> hits = logs("ADBMobile").stream().filter(m -> m.contains("Queued")).toList();
		// This throws if nothing was queued, and the pattern must begin right after an ampersand.
		return hits.get(hits.size() - 1).matches(".*&" + regex + ".*");
	}

	@Test
	public void launch()
	{
		assertEquals(List.of("setAppContext com.valdano.analyticsplugin", "setAppName StirFry Stunts",
			"setCustomerC2 YOUR_COMSCORE_CUSTOMER_C2", "setPublisherSecret YOUR_COMSCORE_PUBLISHER_SECRET"), logs("comScore"));
	}

	@Test
	public void resumeAndPause()
	{
		unity.start().resume();
		// The lifecycle hit spells the key in lower case, hence the replaced V.
		assertTrue(lastHit("internalaction=Lifecycle&.*&" + SDK.replace('V', 'v') + "appname=StirFry%20Stunts&"));
		// Index 4 comes right after the four lines logged at creation.
		assertEquals("onEnterForeground", logs("comScore").get(4));
		unity.pause();
		assertEquals("onExitForeground", logs("comScore").get(5));
	}

	@Test
	public void trackState() throws JSONException
	{
		TrackState("menu", "{\"level\":3}");
		assertTrue(lastHit("level=3&" + SDK + ".*&pageName=menu&"));
	}

	@Test
	public void trackAction() throws JSONException
	{
		TrackAction("buy", "{\"coins\":5}");
		assertTrue(lastHit("action=buy&.*&coins=5&" + SDK));
	}

	@Test
	public void productsTwiceAndOwnSdkVersion() throws JSONException
	{
		String json = "{\"Products\":\";pan;1;9.99\",\"sdkVersion\":\"mine\"}";
		// The double backslash matches a literal parenthesis, and the pattern needs the SDK's own
		// version rather than "mine".
		String sent = "Products=%3Bpan%3B1%3B9.99&" + SDK + ".*&products=%3Bpan%3B1%3B9.99\\)";
		TrackState("menu", json);
		assertTrue(lastHit(sent));
		TrackAction("buy", json);
		assertTrue(lastHit(sent));
	}

	@Test
	public void badJsonTracksNothing()
	{
		long queued = Analytics.getQueueSize();
		String products = "{\"Products\":1}";
		assertThrows(JSONException.class, () -> TrackState("menu", "oops"));
		assertThrows(JSONException.class, () -> TrackAction("buy", "[1]"));
		// A Products value that is not a string fails with ClassCastException.
		assertThrows(ClassCastException.class, () -> TrackState("menu", products));
		assertThrows(ClassCastException.class, () -> TrackAction("buy", products));
		// An unchanged queue size shows that none of the four calls queued a hit.
		assertEquals(queued, Analytics.getQueueSize());
	}
}
