// Stand-in for the game engine's plug-in framework (the host that loads this plug-in): its user plug-in interface.
package org.cocos2dx.plugin;

import java.util.Hashtable;

public interface InterfaceUser {
	public void configDeveloperInfo(Hashtable<String, String> cpInfo);
	public void setDebugMode(boolean debug);
	public String getSDKVersion();
	public String getPluginVersion();
	public void login();
	public void logout();
	public boolean isLogined();
	public String getSessionID();
}
