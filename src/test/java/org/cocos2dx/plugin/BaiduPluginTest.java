/*
 * Checks UserBaidu, IAPBaidu and BaiduWrapper against the Duoku stubs by reading the result lines
 * the UserWrapper and IAPWrapper stubs log. setUp resets BaiduWrapper's private static sign-in
 * state by reflection and installs a fresh RecordingPlatform as the SDK singleton before building
 * the plug-ins, because static state can otherwise survive from one test to the next. Work the
 * plug-ins post to the main thread runs only when a test calls idle(), so a test can check state
 * both before and after that work.
 */
package org.cocos2dx.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;

import com.duoku.platform.DkPlatform;
import com.duoku.platform.DkProCallbackListener;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class BaiduPluginTest {
	/** Put in as the SDK's instance: counts sign-ins, records the charge, may answer paid. */
	static class RecordingPlatform extends DkPlatform {
		/**
		 * Counts dkLogin calls, so a test can tell a real sign-in apart from an answer given from
		 * the account already kept.
		 */
		int logins;
		/**
		 * When true, the charge centre calls back with true in place of the stub's false.
		 */
		boolean paid;
		/**
		 * Arguments of the last charge, in call order, so one equality check covers them all.
		 */
		List<Object> charge;

		RecordingPlatform() {
			// Replaces the instance getInstance returns, so constructing one installs it, and each
			// later construction replaces it again.
			mInstance = this;
		}

		@Override
		public void dkLogin(Context ctx, DkProCallbackListener.OnLoginProcessListener listener) {
			logins++;
			super.dkLogin(ctx, listener);
		}

		@Override
		public void dkUniPayForCoin(Activity ctx, int ratio, String coinName, String orderId, int amount,
				String desc, DkProCallbackListener.OnExitChargeCenterListener listener) {
			charge = Arrays.<Object>asList(ratio, coinName, orderId, amount, desc);
			if (paid) {
				listener.doOrderCheck(true, orderId);
			} else {
				super.dkUniPayForCoin(ctx, ratio, coinName, orderId, amount, desc, listener);
			}
		}
	}

	private RecordingPlatform sdk;
	private Activity activity;
	private UserBaidu user;
	private IAPBaidu iap;

	@Before
	public void setUp() throws Exception {
		// Each test starts uninitialised and signed out, with no kept user name.
		setStatic("m_bInited", false);
		setStatic("mLogined", false);
		setStatic("m_strUserName", "");
		sdk = new RecordingPlatform();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		user = new UserBaidu(activity);
		iap = new IAPBaidu(activity);
	}

	@After
	public void tearDown() {
		// Only the sign-in test sets the property, and clearing it keeps every other test on the
		// cancelled path.
		System.clearProperty("duoku.uid");
	}

	/**
	 * null is passed as the receiver because the field is static.
	 */
	private static void setStatic(String name, Object value) throws Exception {
		Field f = BaiduWrapper.class.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	/**
	 * Gives the newest message only, or null when nothing was logged under the tag.
	 */
	private static String lastResult(String tag) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
		return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
	}

	/**
	 * Takes alternating keys and values, e.g. info("a", "1") gives {a=1}; an odd count throws on
	 * kv[i + 1].
	 */
	private static Hashtable<String, String> info(String... kv) {
		Hashtable<String, String> t = new Hashtable<String, String>();
		for (int i = 0; i < kv.length; i += 2) {
			t.put(kv[i], kv[i + 1]);
		}
		return t;
	}

	/**
	 * Runs every task posted to the main looper so far.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void loginKeepsTheAccountAndAnswersAtOnceWhenLoggedIn() {
		System.setProperty("duoku.uid", "someone");
		user.login();
		// Result 0 carries the account name from duoku.uid.
		assertEquals("UserBaidu result 0: someone", lastResult("UserWrapper"));
		assertTrue(user.isLogined());
		assertEquals("someone", user.getSessionID());

		// The second login must answer at once from the kept account: one more result line with
		// the same message, while dkLogin stays at one call.
		user.login();
		assertEquals(2, ShadowLog.getLogsForTag("UserWrapper").size());
		assertEquals("UserBaidu result 0: someone", lastResult("UserWrapper"));
		assertEquals(1, sdk.logins);
	}

	@Test
	public void cancelledLoginFails() {
		// With duoku.uid unset the stub answers 1106, which the plug-in reports as result 1 with
		// an empty message.
		user.login();
		assertEquals("UserBaidu result 1: ", lastResult("UserWrapper"));
		assertFalse(user.isLogined());
	}

	@Test
	public void logoutFromEitherConfigurationEndsTheProcessUntilReleased() throws Exception {
		// One round per plug-in, so logout must end the process whichever plug-in's
		// configDeveloperInfo ran.
		for (boolean fromUser : new boolean[] { true, false }) {
			// Each round starts uninitialised, with a new SDK instance and no recorded kill, so
			// the second round cannot pass on the first round's state.
			setStatic("m_bInited", false);
			new RecordingPlatform();
			ShadowProcess.reset();
			Hashtable<String, String> keys = info("BaiduAppId", "1", "BaiduAppKey", "k");
			if (fromUser) {
				user.configDeveloperInfo(keys);
			} else {
				iap.configDeveloperInfo(keys);
			}
			idle();
			user.logout();
			// The kill happens in posted work: it has not happened right after logout, and it has
			// happened once the looper is idled.
			assertFalse(ShadowProcess.wasKilled(Process.myPid()));
			idle();
			assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		}

		// After onDestroy, logout must not end the process, even after the posted work has run.
		ShadowProcess.reset();
		user.onDestroy();
		user.logout();
		idle();
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void payForProductOpensTheChargeCentreAndReportsTheCheck() {
		Hashtable<String, String> order = info("BaiDuOrderID", "order-7", "productPrice", "60", "productDesc", "gold");
		iap.payForProduct(order);
		// Ratio 10 and the coin name are fixed; the order ID, the amount (parsed from productPrice
		// "60" into 60) and the description come from the table.
		assertEquals(Arrays.<Object>asList(10, "金币", "order-7", 60, "gold"), sdk.charge);
		// The stub's charge centre calls back with false, which is reported as result 1.
		assertEquals("IAPBaidu result 1: 支付失败付", lastResult("IAPWrapper"));

		// With paid set the callback gets true and the plug-in reports result 0.
		sdk.paid = true;
		iap.payForProduct(order);
		assertEquals("IAPBaidu result 0: 支付成功,没有签名值", lastResult("IAPWrapper"));
	}

	@Test
	public void versionsAndDebugLog() {
		assertEquals("201309", user.getSDKVersion());
		assertEquals("1.2.1", iap.getPluginVersion());
		// Debug logging is off by default, so this logs nothing under UserBaidu; after
		// setDebugMode(true) the same call logs the table, here empty as {}.
		user.configDeveloperInfo(info());
		assertTrue(ShadowLog.getLogsForTag("UserBaidu").isEmpty());
		user.setDebugMode(true);
		user.configDeveloperInfo(info());
		assertEquals("initDeveloperInfo invoked {}", lastResult("UserBaidu"));
	}

	@Test
	public void networkReachableFollowsTheActiveNetwork() {
		assertTrue(BaiduWrapper.networkReachable(activity));
		ConnectivityManager conn = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Robolectric starts with a connected active network; removing it must turn the check
		// false.
		shadowOf(conn).setActiveNetworkInfo(null);
		assertFalse(BaiduWrapper.networkReachable(activity));
	}

	@Test
	public void landscapeIsTwoAndAnythingElseOne() {
		// setQualifiers changes the application's configuration: land gives 2 and port gives 1.
		RuntimeEnvironment.setQualifiers("land");
		assertEquals(2, BaiduWrapper.getLandscape(RuntimeEnvironment.getApplication()));
		RuntimeEnvironment.setQualifiers("port");
		assertEquals(1, BaiduWrapper.getLandscape(RuntimeEnvironment.getApplication()));
		// An undefined orientation also gives 1, so only landscape gives 2.
		activity.getResources().getConfiguration().orientation = Configuration.ORIENTATION_UNDEFINED;
		assertEquals(1, BaiduWrapper.getLandscape(activity));
	}
}
