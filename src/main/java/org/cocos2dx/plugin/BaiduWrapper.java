/*
 * Static helpers shared by IAPBaidu and UserBaidu around the DkPlatform SDK: one-time setup,
 * login, logout, version strings, a network check and an orientation check. Login state lives in
 * process-wide static fields that userLogin's callback writes before notifying the caller, and
 * that isLogined and getStrUserName read back. initSDK registers a logout listener only on its
 * first call.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.duoku.platform.DkPlatform;
import com.duoku.platform.DkProCallbackListener;
import com.duoku.platform.entry.DkBaseUserInfo;

public class BaiduWrapper {
	/**
	 * Guards initSDK so the logout listener is registered only once per process, however many
	 * plugins call it.
	 */
	private static boolean m_bInited = false;
    private static boolean mLogined = false;
    private static String  m_strUserName = "";
    public static void initSDK(Activity ctx, String strAppId, String strAppKey) {
        // init baidu sdk 初始化SDK
        if (!m_bInited){     
        	// When the SDK reports a user logout, the listener ends the app's own process instead
        	// of resetting the static login fields.
        	DkPlatform.getInstance().dkSetOnUserLogoutListener(new DkProCallbackListener.OnUserLogoutLister() {
				@Override
				public void onUserLogout() {	
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			});
            m_bInited = true;
        }
    }
    
    public static boolean isLogined()
    {
        return mLogined;
    }
    
    /**
     * Does nothing when already logged in, so the callback is never invoked in that case;
     * UserBaidu.login checks isLogined first for this reason.
     */
    public static void userLogin(final Activity ctx, final DkProCallbackListener.OnLoginProcessListener callback)
    {
        if (!mLogined)
        {
            DkPlatform.getInstance().dkLogin(ctx, 
	            	new DkProCallbackListener.OnLoginProcessListener() {
						@Override
		                public void onLoginProcess(int resultCode) {
		                    // Static state is updated before every result code is forwarded, so a
		                    // caller that reads isLogined or getStrUserName inside its callback
		                    // already sees the new values.
		                    switch (resultCode) {
		                        case 1106:
		                            // Only this code clears the flag; codes other than 1106 and
		                            // 1021 leave both fields unchanged.
		                            mLogined = false;
		                            callback.onLoginProcess(resultCode);
		                            break;		                            
		                        case 1021:
		                        {
		                            // logged in: remember the user's uid
		                            DkBaseUserInfo baseInfo = DkPlatform.getInstance().dkGetMyBaseInfo(ctx);
		                            // This uid is what getStrUserName returns, and UserBaidu uses
		                            // it as the session ID.
		                            m_strUserName = baseInfo.getUid();
		                            mLogined = true;
		                            callback.onLoginProcess(resultCode);
		                        }
		                        	break;
		                        default:
		                            callback.onLoginProcess(resultCode);
		                        	break;
		                    }
		                }
	
	            });
        }
    }
    
    public static String getSDKVersion() {
        return "201309";
    }
    
    public static String getPluginVersion() {
        return "1.2.1";
    }
    
    public static String getStrUserName()
    {
        return m_strUserName;
    }
    
    public static boolean networkReachable(Context ctx)
    {
        boolean bRet = false;
        try {
            // Any exception from the lookup is printed and the method returns false, the same as
            // when no network is active.
            ConnectivityManager conn = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = conn.getActiveNetworkInfo();
            if (netInfo == null) {
                bRet = false;
            } else {
                bRet = netInfo.isAvailable();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bRet;
    }
    
    public static void LoginOut(Activity ctx)
    {
        DkPlatform.getInstance().dkLogout(ctx);
    }

    
    public static int getLandscape(Context ctx) {
        Configuration config = ctx.getResources().getConfiguration();
        int orientation = config.orientation;
        // Any other orientation value, such as undefined, is mapped to portrait, so the result is
        // always one of the two constants.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE || orientation == Configuration.ORIENTATION_PORTRAIT) {
        } else {
            orientation = Configuration.ORIENTATION_PORTRAIT;
        }
        return orientation;
    }
}
