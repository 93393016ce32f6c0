// Stand-in for the game engine's plug-in framework (the host that loads this plug-in): hands a user plug-in's result to the game, here the Android log.
package org.cocos2dx.plugin;

import android.util.Log;

public class UserWrapper {
	public static void onActionResult(InterfaceUser obj, int ret, String msg) {
		Log.i("UserWrapper", obj.getClass().getSimpleName() + " result " + ret + ": " + msg);
	}
}
