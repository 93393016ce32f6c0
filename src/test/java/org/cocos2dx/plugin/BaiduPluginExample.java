/*
 * Runs both plug-ins end to end on one Robolectric Activity in the order a game would call them.
 * It configures both with the same app id and key, turns on debug logging and drains the main
 * looper, then signs in, prints the sign-in state, pays, signs out, and releases the plug-in
 * before tearing down the Activity. Results appear only as the log lines the wrapper stubs write.
 * The account signed in comes from the duoku.uid system property.
 */
package org.cocos2dx.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.Hashtable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Does the game engine's part: creates the plug-ins with the game's Activity and calls them as a game would.
 * mvn -q test -Dtest=BaiduPluginExample -Dduoku.uid=ACCOUNT
 */
@RunWith(RobolectricTestRunner.class)
public class BaiduPluginExample {
	@Test
	public void run() {
		// The wrapper stubs report every result through android.util.Log, so sending that log to
		// the console is what makes this run visible.
		ShadowLog.stream = System.out;
		ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
		UserBaidu user = new UserBaidu(game.get());
		IAPBaidu iap = new IAPBaidu(game.get());

		Hashtable<String, String> devInfo = new Hashtable<String, String>();
		devInfo.put("BaiduAppId", "123456");
		devInfo.put("BaiduAppKey", "app-key");
		user.configDeveloperInfo(devInfo);
		iap.configDeveloperInfo(devInfo);
		user.setDebugMode(true);
		iap.setDebugMode(true);
		// Work the plug-ins post to the main thread waits in Robolectric's looper until it is
		// idled, so it is run here before login.
		shadowOf(Looper.getMainLooper()).idle();

		user.login();
		// Without -Dduoku.uid the stub answers a cancelled sign-in, and isLogined prints false.
		System.out.println("isLogined: " + user.isLogined() + ", session ID: " + user.getSessionID());

		Hashtable<String, String> product = new Hashtable<String, String>();
		product.put("BaiDuOrderID", "order-1");
		product.put("productPrice", "6");
		product.put("productDesc", "60 gold");
		iap.payForProduct(product);

		user.logout();
		// Idled again so the work logout posts runs before onDestroy; the tests show that work
		// ends the process, which Robolectric only records.
		shadowOf(Looper.getMainLooper()).idle();
		user.onDestroy();
		game.pause().stop().destroy();
	}
}
