// Stand-in for Baidu's Duoku mobile game SDK (a sign-in and billing service, not rebuilt): the signed-in account.
package com.duoku.platform.entry;

public class DkBaseUserInfo {
	private final String mUid;

	public DkBaseUserInfo(String uid) {
		mUid = uid;
	}

	public String getUid() {
		return mUid;
	}
}
