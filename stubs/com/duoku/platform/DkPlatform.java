// Stand-in for Baidu's Duoku mobile game SDK (a sign-in and billing service, not rebuilt).
// It signs in the account named by the system property duoku.uid (1021), or answers 1106 (sign-in
// cancelled) when that is not set; its charge centre always answers unpaid.
package com.duoku.platform;

import android.app.Activity;
import android.content.Context;

import com.duoku.platform.entry.DkBaseUserInfo;

public class DkPlatform {
	protected static DkPlatform mInstance = new DkPlatform();
	private DkProCallbackListener.OnUserLogoutLister mLogoutListener;
	private DkBaseUserInfo mUser;

	public static DkPlatform getInstance() {
		return mInstance;
	}

	public void dkSetOnUserLogoutListener(DkProCallbackListener.OnUserLogoutLister listener) {
		mLogoutListener = listener;
	}

	public void dkLogin(Context ctx, DkProCallbackListener.OnLoginProcessListener listener) {
		String uid = System.getProperty("duoku.uid");
		mUser = uid == null ? null : new DkBaseUserInfo(uid);
		listener.onLoginProcess(mUser == null ? 1106 : 1021);
	}

	public DkBaseUserInfo dkGetMyBaseInfo(Context ctx) {
		return mUser;
	}

	public void dkLogout(Context ctx) {
		mUser = null;
		if (mLogoutListener != null) {
			mLogoutListener.onUserLogout();
		}
	}

	public void dkReleaseResource(Context ctx) {
		mLogoutListener = null;
		mUser = null;
	}

	public void dkUniPayForCoin(Activity ctx, int ratio, String coinName, String orderId, int amount,
			String desc, DkProCallbackListener.OnExitChargeCenterListener listener) {
		listener.doOrderCheck(false, orderId);
	}
}
