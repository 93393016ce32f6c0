// Stand-in for the game engine's plug-in framework (the host that loads this plug-in): hands a payment plug-in's result to the game, here the Android log.
package org.cocos2dx.plugin;

import android.util.Log;

public class IAPWrapper {
	public static void onPayResult(InterfaceIAP obj, int ret, String msg) {
		Log.i("IAPWrapper", obj.getClass().getSimpleName() + " result " + ret + ": " + msg);
	}
}
