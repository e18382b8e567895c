/*
 * Links Unity code to the Config, Analytics and comScore SDK classes through static methods.
 * onCreate registers the current activity, builds a shared version string and sets up comScore.
 * onResume and onPause start and pause lifecycle collection. TrackState and TrackAction turn a
 * JSON object string into context data and attach that version string.
 */
package com.valdano.analyticsplugin;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;
import com.comscore.analytics.comScore;
import com.unity3d.player.UnityPlayer;

import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityAnalyticsHelper
{
	/**
	 * Set by onCreate; it stays empty if onResume or a track call runs before onCreate.
	 */
	private static String sdkVersion = "";
	
	public static void onCreate( Bundle savedInstanceState )
	{
		Config.setContext(UnityPlayer.currentActivity);

		// build sdk version string
		Context context = UnityPlayer.currentActivity.getApplicationContext();
		PackageManager manager = context.getPackageManager();
		String appname = context.getPackageName();
		// These defaults are kept if the package lookup fails, giving a suffix of ":0:not set".
		String versionName = "not set";
		int versionCode = 0;
		try 
		{
			versionName = manager.getPackageInfo(appname, 0).versionName;
			versionCode = manager.getPackageInfo(appname, 0).versionCode;
		} 
		catch (PackageManager.NameNotFoundException e1) 
		{
			e1.printStackTrace();
		}
		String sdk = Config.getVersion();
		// For example, versionCode 12 and versionName "1.2" give the SDK version followed by
		// ":12:1.2".
		sdkVersion = sdk + ":" + versionCode + ":" + versionName;
		
		comScore.setAppContext( UnityPlayer.currentActivity.getApplicationContext() );
		comScore.setAppName( "StirFry Stunts" );
		comScore.setCustomerC2( "YOUR_COMSCORE_CUSTOMER_C2" );
		comScore.setPublisherSecret( "YOUR_COMSCORE_PUBLISHER_SECRET" );
	}
	
	public static void onResume()
	{
		Hashtable<String, Object> contextData = new Hashtable<String, Object>();
		contextData.put("appname", "StirFry Stunts");
		contextData.put("sdkversion", sdkVersion);
		Config.collectLifecycleData( UnityPlayer.currentActivity, contextData );
		
		comScore.onEnterForeground();
	}
	
	public static void onPause()
	{
		Config.pauseCollectingLifecycleData();
		
		comScore.onExitForeground();
	}
	
	/**
	 * Malformed jsonDict throws JSONException before anything is tracked.
	 */
	public static void TrackState( String page, String jsonDict ) throws JSONException
	{
		Hashtable<String, Object> contextData = new Hashtable<String, Object>();
		JSONObject objJS = new JSONObject(jsonDict);
		for( Iterator<String> iter = objJS.keys(); iter.hasNext(); ) 
		{
			String key = iter.next();
			Object val = objJS.get(key);
			contextData.put(key, val);
			// A Products value is also copied under "&&products". The cast throws
			// ClassCastException if that value is not a JSON string.
			if( key.equals("Products") )
				contextData.put("&&products", (String)val);
		}
		// Added after the loop, so it replaces any "sdkVersion" key taken from the JSON.
		contextData.put("sdkVersion", sdkVersion);
		Analytics.trackState( page, contextData );
	}
	
	/**
	 * Same conversion as TrackState, but it reports a named action.
	 */
	public static void TrackAction( String name, String jsonDict ) throws JSONException
	{
		Hashtable<String, Object> contextData = new Hashtable<String, Object>();
		JSONObject objJS = new JSONObject(jsonDict);
		for( Iterator<String> iter = objJS.keys(); iter.hasNext(); ) 
		{
			String key = iter.next();
			Object val = objJS.get(key);
			contextData.put(key, val);
			if( key.equals("Products") )
				contextData.put("&&products", (String)val);
		}
		contextData.put("sdkVersion", sdkVersion);
		Analytics.trackAction( name, contextData );
	}
	
	public static void main( String[] args )
	{
		
	}
}
