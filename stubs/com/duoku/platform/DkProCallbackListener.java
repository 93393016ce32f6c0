// Stand-in for Baidu's Duoku mobile game SDK (a sign-in and billing service, not rebuilt): its callbacks.
package com.duoku.platform;

public class DkProCallbackListener {
	public interface OnUserLogoutLister {
		public void onUserLogout();
	}

	public interface OnLoginProcessListener {
		public void onLoginProcess(int resultCode);
	}

	public interface OnExitChargeCenterListener {
		public void doOrderCheck(boolean needcheck, String orderid);
	}
}
