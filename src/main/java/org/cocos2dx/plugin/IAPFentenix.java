/*
 * Implements the IAP plugin interface on top of a third-party payment SDK. configDeveloperInfo
 * stores the app id and key in static fields and initialises the SDK on the main thread.
 * payForProduct checks connectivity, keeps the product table and hands it to addPayment on the
 * main thread, which builds a signed request and starts the payment. Each result the SDK reports,
 * and each failure caught here, goes back to IAPWrapper through payResult. All state is static and
 * shared, so the most recently constructed instance and activity are the ones used, and
 * configDeveloperInfo must run before any payment because addPayment reads the id and key it
 * stores.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.fentenix.mpay.ifmgr.IPayResultCallback;
import com.fentenix.mpay.ifmgr.SDKApi;
import com.fentenix.mpay.tools.PayRequest;

import java.util.Hashtable;

public class IAPFentenix implements InterfaceIAP {
	private static final String LOG_TAG = "IAPFentenix";
    /**
     * Set by the constructor and used for SDK calls, toasts and the connectivity lookup; the
     * constructor casts its Context, so it must be given an Activity.
     */
    private static Activity mContext = null;
    /**
     * Instance reported to IAPWrapper as the source of each pay result; it is static so the static
     * addPayment callback can reach it.
     */
    private static IAPFentenix mFentenix = null;
    private static boolean bDebug = false;
    /**
     * Product table from the latest payForProduct call, read later by the main-thread runnable; a
     * second call before that runnable runs replaces it.
     */
    private static Hashtable<String, String> curProductInfo = null;
    /**
     * Both the app id and the key stay null until the configDeveloperInfo runnable has run.
     */
    private static String AB_appid=null;
	private static String AB_appkey=null;
    
    protected static void LogE(String msg, Exception e) {
        Log.e(LOG_TAG, msg, e);
        e.printStackTrace();
    }
    
    /**
     * Prints only after setDebugMode(true); LogE prints regardless of the flag.
     */
    protected static void LogD(String msg) {
        if (bDebug) {
            Log.d(LOG_TAG, msg);
        }
    }

    public IAPFentenix(Context context) {
        mContext = (Activity)context;
        mFentenix = this;
    }
    
    @Override
    public void configDeveloperInfo(Hashtable<String, String> cpInfo) {
        LogD("initDeveloperInfo invoked " + cpInfo.toString());
        final Hashtable<String, String> curCPInfo = cpInfo;
        PluginWrapper.runOnMainThread(new Runnable() {
			
			@Override
			public void run() {
				 // Errors during SDK setup are only logged; no pay result is sent for them.
				 try {
					 // A missing AB_appid or AB_appkey entry leaves its field null.
					 AB_appid = curCPInfo.get("AB_appid");
					 AB_appkey=curCPInfo.get("AB_appkey");              
					 Log.e("debug", "爱贝Init: "+ "start");
					 SDKApi.preGettingData( mContext,AB_appid);    
						SDKApi.init(mContext, 0, AB_appid);

		           } catch (Exception e) {
		                LogE("Developer info is wrong!", e);
		           }
			}
		});
        
       
    }

    @Override
    public void pluginLogin(Hashtable<String, String> info) {
        LogD("pluginLogin invoked " + info.toString());
       
    }

    @SuppressWarnings("static-access")
	@Override
    public void payForProduct(Hashtable<String, String> info) {
        LogD("payForProduct invoked " + info.toString());
        // Reports a failure at once, without touching the SDK, when there is no usable network.
        if (!networkReachable()) {
            payResult(IAPWrapper.PAYRESULT_FAIL, "网络不可用");
        } else {        
           curProductInfo = info;
            
            if (curProductInfo == null) {
                payResult(IAPWrapper.PAYRESULT_FAIL, "商品信息错误");
            } else {
                // SDK calls run on the main thread; the runnable reads the static field, not info,
                // when it runs.
                PluginWrapper.runOnMainThread(new Runnable() {
					
					@Override
					public void run() {
						Log.e("debug", "爱贝Pay: "+ "start");
						addPayment(curProductInfo);
					}
				});
               
            }
        } 
    }
    
    private static void addPayment(Hashtable<String, String> productInfo) {
    	
    	try{
    	
    	String productId=productInfo.get("productId");
           
           // the charge point id is the part of productId after the first '.'
           int index=productId.indexOf(".");
           String sChargePoint=null;
           int chargePoint=0;
           // Example: "coins.12" has its first '.' at index 5, leaving "12", so the charge point
           // is 12. Without a '.', indexOf gives -1 and the whole id is parsed; text that is not a
           // number throws and is reported as a failure by the catch below.
           sChargePoint=productId.substring(index+1,productId.length());
           chargePoint=Integer.valueOf(sChargePoint).intValue();

           
    	     String orderId = productInfo.get("orderId");
    	     String strPrice=productInfo.get("price");
    	     // The price string is in whole currency units and is sent in hundredths: "6.00" gives
    	     // Math.round(600.0) = 600, and the rounding absorbs float error such as 0.1f * 100.
    	     float price=Float.valueOf(strPrice).floatValue();

       	    PayRequest payRequest = new PayRequest();
        	payRequest.addParam("appid", AB_appid);
        	payRequest.addParam("waresid", chargePoint);
        	payRequest.addParam("exorderno", orderId);
        	payRequest.addParam("price", Math.round(price*100));
        	payRequest.addParam("quantity", 1);
        	// The request is signed with the app key, and the same key later checks the signature
        	// returned on success.
        	String paramUrl = payRequest.genSignedUrlParamString(AB_appkey);
           	SDKApi.startPay(mContext, paramUrl, new IPayResultCallback(){

        	    @Override
        	    public void onPayResult(int resultCode, String signvalue, String resultInfo) {
        	    	 // 1001: payment succeeded
        	    	 if(1001 == resultCode){
        	                
        	    		 // A success code that comes without a signature is reported with code 1
        	    		 // rather than 0.
        	    		 if(null == signvalue){
        	    			 Log.e("xx", "signValue is null ");
        	                 Toast.makeText(mContext, "没有签名值", 0).show();
        	                 
        	                 payResult(1, "没有签名值");
        	    		 
        	    		 }else{
        	    		 
        	                  Log.e("yyy",signvalue+" ");
        	                  // Only a signature that verifies against the app key yields code 0;
        	                  // otherwise code 1 is reported even though the SDK reported success.
        	                  boolean flag = PayRequest.isLegalSign(signvalue, AB_appkey);
        	                  if(flag){
        	                   	 Log.e("payexample", "islegalsign: "+"true");
        	                	 Toast.makeText(mContext, "支付成功", 0).show();
        	                	 payResult(0, "支付成功");
        	                  }else{
        	                	  Toast.makeText(mContext, "支付成功，但是验证签名失败", 0).show();
        	                      payResult(1, "支付成功，但是验证签名失败");
        	                  }
        	              }
        	    	 // 1003: payment cancelled by the user
        	    	 }else if(1003 == resultCode){
        	                Toast.makeText(mContext, "取消支付", Toast.LENGTH_SHORT).show();
        	                payResult(IAPWrapper.PAYRESULT_CANCEL, "取消支付");
        	              
        	             }else{
        	                 // Any result code other than 1001 or 1003 counts as a failure.
        	                 Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
        	                 payResult(IAPWrapper.PAYRESULT_FAIL, "支付失败");
        	            }
        	    }

        	});
    	}
    	catch(Exception e) {
            // Catches parse errors from productId or price as well as SDK errors, and reports them
            // as a failure.
            LogE("Error during payment", e);
            payResult(IAPWrapper.PAYRESULT_FAIL, "支付失败");
    	}
    }
    
 
    
    @Override
    public void setDebugMode(boolean debug) {
        bDebug = debug;
    }
    
    /**
     * Returns false when there is no active network and also when the lookup throws.
     */
    private boolean networkReachable() {
        boolean bRet = false;
        try {
            ConnectivityManager conn = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = conn.getActiveNetworkInfo();
            if (netInfo == null) {
                bRet = false;
            } else {
                bRet = netInfo.isAvailable();
            }
        } catch (Exception e) {
            LogE("Fail to check network status", e);
        }
        LogD("NetWork reachable : " + bRet);
        return bRet;
    }
    
    /**
     * Forwards the code and message to IAPWrapper with the shared instance, then writes a debug
     * log line.
     */
    private static void payResult(int ret, String msg) {
        IAPWrapper.onPayResult(mFentenix, ret, msg);
        LogD("Fentenix result : " + ret + " msg : " + msg);
    }
    
	@Override
	public String getSDKVersion() {
		return "3.2.72";
	}
	
	@Override
	public String getPluginVersion() {
		return "0.2.0";
	}
}
