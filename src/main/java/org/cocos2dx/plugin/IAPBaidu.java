/*
 * Payment plugin for the InterfaceIAP contract. configDeveloperInfo initialises the shared wrapper
 * on the main thread. payForProduct reads the order fields from the info table and starts a coin
 * purchase in the SDK. The charge-centre exit listener reports the outcome through
 * IAPWrapper.onPayResult. The constructor stores the Activity and the instance in static fields,
 * so results are always reported against the most recently constructed instance.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.duoku.platform.DkPlatform;
import com.duoku.platform.DkProCallbackListener;

import java.util.Hashtable;

public class IAPBaidu implements InterfaceIAP {
    private static final String LOG_TAG = "IAPBaiDu";
    private static Activity mContext = null;
    private static IAPBaidu mBaidu = null;
    private static boolean bDebug = false;
    private static Hashtable<String, String> curProductInfo = null;
    private static DkProCallbackListener.OnExitChargeCenterListener mOnExitChargeCenterListener;
    
    protected static void LogE(String msg, Exception e) {
        Log.e(LOG_TAG, msg, e);
        e.printStackTrace();
    }

    protected static void LogD(String msg) {
        if (bDebug) {
            Log.d(LOG_TAG, msg);
        }
    }

    public IAPBaidu(Context context) {
        // The context must be an Activity or this cast throws ClassCastException.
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
					 // Missing keys yield null values that are passed on as is; any exception
					 // during init is logged rather than thrown.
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
	public void payForProduct(Hashtable<String, String> info) {
		 // The info table must carry the keys BaiDuOrderID, productPrice and productDesc.
		 String strOrder = info.get("BaiDuOrderID");
		 String strAmount = info.get("productPrice");
		 String strDescribe = info.get("productDesc");
		 // productPrice must be an integer string: "10" gives 10, while null or "9.99" throws
		 // NumberFormatException out of this method before the SDK is called.
		 int amountInt = Integer.valueOf(strAmount);          //整数
		 final int exchangeRatio = 10;                      //兑换比例
		 String coinName = "金币";
		 
		 // The listener is created on the first payment and reused for all later ones; it reads
		 // only static state, so sharing it is harmless.
		 if(mOnExitChargeCenterListener == null){
		 mOnExitChargeCenterListener = new DkProCallbackListener.OnExitChargeCenterListener() {
			 
			 @Override
			public void doOrderCheck(boolean needcheck, String orderid) {
				 Log.d("test", "orderid == " + orderid);
				 // needcheck true is reported as code 0 and false as code 1; orderid is only
				 // logged.
				 if(needcheck){
					 payResult(0, "支付成功,没有签名值");
				 }else{
					 payResult(1, "支付失败付");
				 }
			}
		 };
		 }

		DkPlatform.getInstance().dkUniPayForCoin(mContext, exchangeRatio, coinName, strOrder,
						amountInt , strDescribe, mOnExitChargeCenterListener);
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
    
    private static void payResult(int ret, String msg) {
        // The result is delivered before the debug log line is written.
        IAPWrapper.onPayResult(mBaidu, ret, msg);
        LogD("Baidu result : " + ret + " msg : " + msg);
    }

}
