/*
 * User-account plugin for the InterfaceUser contract that delegates initialisation, login state
 * and the session ID to BaiduWrapper. It translates SDK login result codes into
 * UserWrapper.onActionResult codes 0 and 1. The session ID it reports is the uid stored by
 * BaiduWrapper.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.duoku.platform.DkPlatform;
import com.duoku.platform.DkProCallbackListener;

import java.util.Hashtable;

public class UserBaidu implements InterfaceUser {

    private static final String LOG_TAG = "UserBaidu";
    private static Activity mContext = null;
    private static UserBaidu mBaidu = null;
    private static boolean bDebug = false;

    protected static void LogE(String msg, Exception e) {
        Log.e(LOG_TAG, msg, e);
        e.printStackTrace();
    }

    protected static void LogD(String msg) {
        if (bDebug) {
            Log.d(LOG_TAG, msg);
        }
    }

    public UserBaidu(Context context) {
        // The same static pattern as IAPBaidu: the last constructed instance and its Activity are
        // used by every later call.
        mContext = (Activity) context;
        mBaidu = this;
    }
    @Override
	public void configDeveloperInfo(final Hashtable<String, String> cpInfo) {
		LogD("initDeveloperInfo invoked " + cpInfo.toString());
		PluginWrapper.runOnMainThread(new Runnable() {

			@Override
			public void run() {
				try{
					 String appId = cpInfo.get("BaiduAppId");
					 String appKey = cpInfo.get("BaiduAppKey");
					 BaiduWrapper.initSDK(mContext, appId, appKey);
					} catch(Exception e){
					  LogE("Developer info is wrong!", e);
					} 
			}
		});	
	}
	@Override
	public void setDebugMode(boolean debug) {
		bDebug = debug;
	}
	@Override
	public String getSDKVersion() {
		return BaiduWrapper.getSDKVersion();
	}
	@Override
	public String getPluginVersion() {
		return BaiduWrapper.getPluginVersion();
	}
	@Override
	public void login() {
		LogD("ODEI:UserBaidu:login==============begin");
        // Reports success immediately with the stored uid, because BaiduWrapper.userLogin ignores
        // calls while logged in and would never call back.
        if (this.isLogined()) {
            UserWrapper.onActionResult(mBaidu, 0, this.getSessionID());
        }
        else{
        	BaiduWrapper.userLogin(mContext, new DkProCallbackListener.OnLoginProcessListener() {
				@Override
				public void onLoginProcess(int resultCode) {
		            // Only 1021 maps to 0 and every other code maps to 1; on failure the session
		            // ID is whatever uid was stored before, which is an empty string if no login
		            // has succeeded.
		            switch (resultCode) {
		                case 1106:  
		                	UserWrapper.onActionResult(mBaidu, 1, UserBaidu.this.getSessionID());
		                    break;		                
		                case 1021:		                  
		                	 UserWrapper.onActionResult(mBaidu, 0, UserBaidu.this.getSessionID());
		                	break;
		                default:
		                	UserWrapper.onActionResult(mBaidu, 1, UserBaidu.this.getSessionID());
		                	break;
		            }
				}
            });
        }
	}

	@Override
	public void logout() {
		// No action result is reported from here; any further effect comes through the logout
		// listener registered in initSDK, which ends the process.
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				BaiduWrapper.LoginOut(mContext);
			}

		});
	}

	@Override
	public boolean isLogined() {
		return  BaiduWrapper.isLogined();
	}

	@Override
	public String getSessionID() {
		return BaiduWrapper.getStrUserName();
	}
	
	public void onDestroy(){
		 // Releases SDK resources using the static Activity taken from the most recent
		 // constructor.
		 DkPlatform.getInstance().dkReleaseResource(mContext);
 	}
}
