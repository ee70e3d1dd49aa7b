/*
 * Runs one in-app payment session on top of the account API proxy. init validates the caller's
 * order parameters, then either settles the order from a locally cached fee strategy or starts
 * fetching pay data over the network. Most methods share public fields such as amounts, balance,
 * payInfo, orderInfo, feeStrategy and settings, which the checkout page and the callback objects
 * created here also read and write. Results from external pay and bind-card activities come back
 * through handleActivityResult. The success, failure, close and submitted paths all end in
 * finishWithResult, which finishes the activity and reports to the caller's IPayResultCallback.
 * init must run first, because it assigns activity and the PrefsStore fields most other methods
 * use.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fentenix.mpay.ifmgr.IPayResultCallback;
import com.fentenix.openid.AccountAmountBean;
import com.fentenix.openid.AccountBean;
import com.fentenix.openid.IpayAccountApi;
import com.fentenix.openid.IpayAccountApiProxy4PayHub;
import com.fentenix.openid.PGettingDataInitStatus;
import com.fentenix.openid.PreGettingDataTask;
import com.fentenix.openid.http.OpenIdManager;
import com.fentenix.pay.analytics.AnalyticsTracker;
import com.fentenix.pay.analytics.PayLogManager;
import com.fentenix.pay.analytics.PayLogRecord;
import com.fentenix.pay.api.android.StatisticsManager;
import com.fentenix.pay.api.android.statistics.AppInfo;
import com.fentenix.pay.mobile.iapppaysecservice.PayHubManager;
import com.fentenix.pay.mobile.iapppaysecservice.activity.checkout.CardChargeParams;
import com.fentenix.pay.mobile.iapppaysecservice.activity.checkout.CheckoutPage;
import com.fentenix.pay.mobile.iapppaysecservice.activity.item.PayTypeView;
import com.fentenix.pay.mobile.iapppaysecservice.net.AccountRequestManager;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayConfigHelper;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.unionpay.HanXinResult;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceHelper;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawables.BackgroundDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawables.ButtonDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.layouts.TitleBarView;
import com.fentenix.pay.mobile.iapppaysecservice.query.CardChargeRequester;
import com.fentenix.pay.mobile.iapppaysecservice.query.PayResultQueryController;
import com.fentenix.pay.mobile.iapppaysecservice.ui.BaseDialog;
import com.fentenix.pay.mobile.iapppaysecservice.ui.ConfirmDialog;
import com.fentenix.pay.mobile.iapppaysecservice.ui.TipDialog;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountValidator;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AppInstallChecker;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.KeyConfig;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.PrefsStore;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceIds;
import com.fentenix.pay.mobile.protocol.bean.FeeStrategy;
import com.fentenix.pay.mobile.protocol.bean.OrderFeeItem;
import com.fentenix.pay.mobile.protocol.bean.PayItem;
import com.fentenix.pay.mobile.protocol.request.ChargeListRequest;
import com.fentenix.pay.mobile.protocol.request.OrderRequest;
import com.fentenix.pay.mobile.protocol.request.PayRequest;
import com.fentenix.pay.mobile.protocol.request.PricingRequest;
import com.fentenix.pay.mobile.protocol.response.OrderInfo;
import com.fentenix.pay.mobile.protocol.response.PayDetailResponse;
import com.fentenix.signature.ApkSignatureReader;
import com.unionpay.upomp.bypay.util.UPOMP;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Callers reach the live instance through getInstance, which asks PayHubManager for its
 * controller. The static helpers need no instance.
 */
public final class PayHubController extends IpayAccountApiProxy4PayHub{
	/**
	 * Tag for every Logger.log call in this class except logStop, which writes under its own
	 * literal tag.
	 */
	private static final String LOG_TAG = "PayActivity";
	/** 互信结果值  成功 */
	private static final int HANXIN_RESULT_SUCCESS = 0;
	/** 互信结果值  失败 */
	private static final int HANXIN_RESULT_FAIL = -1;
	/** 互信结果值  取消 */
	private static final int HANXIN_RESULT_CANCEL = 99;
	
    public int smsPayMode = 1;
    
    public boolean pricingFailed = false;
    
    /**
     * 用户APPUSERID保存
     */
    public String appUserId = "";
    /**
     * 用户标识
     */
    public String userDc = "";
    /**
     * 基地CONTEXT
     */
    public Activity activity;
    
    /**
     * 外部传入参数
     */
    /**
     * 应用ID
     */
    public String appId;
    /**
     * 计费点
     */
    public int waresId;
    /**
     * 应用传过来的价格
     */
    public int price;
    /**
     * 外部企业订单号
     */
    public String exOrderNo;
    /**
     * 数量
     */
    public int quantity;
    /**
     * 验证信息
     */
    public String signValue;
    
    /**
     * 客户端签名
     */
    public String acId;
    /**
     * 应用自有的参数字段
     */
    public String cpPrivateInfo;
    /**
     * 通知地址
     */
    public String notifyUrl;
    
    /**
     * 保存用户名
     */
    public String userName = "";
    
    /**
     * 计费策略的缓存key
     */
    public String feeCacheKey = "";
    /**
     * 保存用户key
     */
    public String userKey = "";
    /**
     * 计费策略KEY的存放地址(临时存放地址)
     */
    PrefsStore tempKeyStore;
    /**
     * 计费策略的缓存文件管理器
     */
    PrefsStore feeCache;
    
    /**
     * 计费策略领取的类型
     */
    int pricingType;
    /**
     * 计费策略领取的剩余数量 
     */
    int remainingCount;
    /**
     * 计费策略领取的时间
     */
    String pricingTime;
    
    /**
     * 支付订单号
     */
    public String payOrderNo;
    
    /**
     * 一键支付订单号
     */
    public String bindOrderNo; 
    
    public String infoFlag = "";
    
    /**
     * 保存应用使用序号
     */
    private String appUseSeq; 
    
    // 保存交易的签名, 在下订单基地接口中生成,加入到日志中
    private String paySign;
    /**
     * 企业后台SDK中的回调函数
     */
    public IPayResultCallback resultCallback;
    
    /**
     * Set by updateBalance when the account reports isActive == 1. showLeadRegister only prompts
     * for registration while this is false.
     */
    public boolean isActive = false;
    public String loginName = "";

    /**
     * 一键支付成功的返回码
     */
    public int bindCardRequest = 0;
    /**
     * bindCardRequest (0) and cancelRequest (99) are compared with the Android result code in
     * request cases 1001 and 1002 of handleActivityResult; any other code counts as failure there.
     */
    public int lastRequest = -1;
    public int cancelRequest = 99;
    
    /**
     * Read by getItemMap and getFastPayFees.
     */
    public ArrayList payFees = new ArrayList();
    /**
     * Holds fee type strings that need a registration prompt. loadRegFeeTypes rebuilds it from the
     * '#'-separated "reg_fee_type" setting, and showLeadRegister matches against it.
     */
    public ArrayList regFeeTypes = new ArrayList();
    
    /**
     * Full-screen container that init creates and sets as the activity content; showPayPage
     * empties and refills it.
     */
    private RelativeLayout rootLayout;
	/**
	 * Stays -1 until showPayPage sets it to 0; handleBackKey branches on this value.
	 */
	private int lastStep = -1;
    
    public PayItem chosenItem;
    public PayDetailResponse payInfo = new PayDetailResponse();
    public OrderInfo orderInfo;
    public PayItem defaultFee;
    public PrefsStore settings;
    
    boolean showDetail = true;
    public boolean canCharge = true;
    public boolean firstPricing = true;
    /**
     * Written by setBalance, syncBalanceFromPayInfo and updateBalance, and raised by chargeAmount
     * after a successful charge. showYingyongdouTip and showLeadRegister decide on it.
     */
    public int balance;
    
    
    private BaseDialog dialog;
    public ArrayList extraFees = new ArrayList();
    /**
     * 充值成功后的回调
     */
    public ChargeCallback chargeCallback;
    /**
     * chargeAmount is the chosen top-up value added to balance on charge success. payAmount goes
     * into the order request, the confirm texts and the success notification.
     */
    public int chargeAmount;
    public int payAmount;
    public String fastPayType;
    public int bankCode;
    public boolean leadRegActive = false;
    public boolean isRegPending = false;
    public boolean chargeDone = false;
    public boolean payDone = false;
    /**
     * Stored by finishWithResult and read later by saveOrder, which marks the log record
     * successful only when this is 1001.
     */
    private int resultCode;
    /**
     * Set only when lead registration is optional. handleBackKey then finishes as a success
     * instead of asking to exit.
     */
    private boolean regOptional = false;
    boolean fastPay;
    /**
     * Created by showPayPage. handleActivityResult case 1002 and handleBackKey call into it, so
     * those paths need the page shown first.
     */
    public CheckoutPage payPage;
    public int payMode = 0;
    public List pricingList = null;
    /**
     * Running sums that getAvailableFees resets and uses so that only one of types 1 and 20, and
     * one of types 9 and 21, survives.
     */
    public int sumTypeA = 0;
    public int alipaySum = 0;
    public int sumTypeC = 0;
    public int tenPaySum = 0;
    
    public FeeStrategy feeStrategy;
    public boolean isFastPayNeedReg = false;
    
    /**
     * Saved by saveOrder as the preferred pay type after a successful non-fast payment, unless it
     * is 7.
     */
    public int lastPayType;
    /**
     * Counts how often the local fee cache has been consumed. It is parsed from the cache record,
     * reset to 0 by init and sent to the server by remotePricing.
     */
    public int feeUsedCount;
    public int selectedPayType = -1;
    /**
     * Prevents showLogin from opening a second login UI while one is pending.
     */
    boolean isLoginPending = false;
    public Map params;
    public boolean isCharging;
    public CardChargeParams cardChargeParams;
    /** 余额不足去充值: 充值成功后接着用余额支付 */
    public boolean couponTipPending;
    public boolean tenpayInstalling;
    public boolean alipayInstalling;
    /** a card worth more than the price may pay it, the rest charged to the account: = canCharge */
    public boolean cardSurplusCharged = canCharge, fastPayEnabled = canCharge, fastPayAllowed = canCharge;
    /** 一键支付绑定卡 (充值页/支付方式页) */
    public String selectedCardId = "", cardId = "", cardType;
    /** = settings */
    public PrefsStore prefs, config;
    /** = payFees */
    public ArrayList payItems;
    
    /**
     * Decides whether a cached fee strategy already covers this purchase. checkPricingCache runs
     * first so that feeCacheKey and the user marker are current. The cached record under that key
     * is then parsed as five '|' fields: type, remaining count, pricing time, used count, and a
     * day/hour key. When the entry still qualifies, it is written back with remaining count minus
     * one and used count plus one, and the session is answered with result 1001. A true return
     * tells init not to go to the network; false sends it to fetch pay data.
     */
    private boolean checkLocalPricing(){
    	checkPricingCache();
        String cache = feeCache.getSecureString(feeCacheKey, "");
        if (TextUtils.isEmpty(cache)) {
            return false;
        } else {
        	 // Example record "6|3|T|1|D": pricingType 6, remainingCount 3, pricingTime T,
        	 // feeUsedCount 1, and D, whose first 8 characters are compared with today's yyyyMMdd
        	 // by types 1, 3 and 4.
        	 String[] feeCached = cache.split("\\|");
         	 Logger.log(LOG_TAG, "localPricing()", "fee cache size = " + feeCached.length);
	            
	        // Any other field count deletes the entry, so a malformed record is dropped instead of
	        // being parsed again on every start.
	        if (feeCached != null && feeCached.length == 5) {
	        	String strDate = null;
	        	String strHour = null;
        		pricingType = Integer.parseInt(feeCached[0]);
        		remainingCount = Integer.parseInt(feeCached[1]);
        		pricingTime = feeCached[2];
	            feeUsedCount = Integer.parseInt(feeCached[3]);
	            // strDate keeps only the day part, while strHour keeps the whole fifth field. Type
	            // 101 compares that whole field with the current hour key, and every rewrite
	            // stores it unchanged.
	            strDate = feeCached[4].substring(0, 8);
	            strHour = feeCached[4];
	            Logger.debug(new StringBuilder().append("pricingDate = ").append(strDate).append(", hour = ").append(strHour).toString());
	            String newFeeCache = null;
	            
	            // Limit on local uses per entry. It comes from the "MaxLocCheck" setting, and "5"
	            // stays in place when the setting is absent or the read throws.
	            String maxFeeUsedCount = "5";
	            try {
	            	maxFeeUsedCount = feeCache.getString("MaxLocCheck", "5");
	            } catch(Exception e) {
	            	
	            }
	            
	            // Per-type rules. Types 1, 3 and 4 need the same day and used count under the
	            // limit. Types 6 and 100 need remainingCount above 0 and used count under the
	            // limit. Type 101 needs the stored hour key to equal the current one. Type 5
	            // passes unchecked. Types 0, 2, 7, 8 and unknown values always return false.
	            // Example for type 6 with limit 5, remaining 1 and used 4: the entry passes and is
	            // rewritten as remaining 0, used 5, and the next call fails.
	            switch (pricingType) {
	            	case 1:
	            	{
		            	String strToday = new SimpleDateFormat("yyyyMMdd").format(new Date());
							
			            if (feeUsedCount >= Integer.parseInt(maxFeeUsedCount) || !strToday.equals(strDate)) {
			              return false;
			            }
		            	// Only the two counters change; type, pricing time and the day/hour field
		            	// are written back as read, so the expiry point never moves.
		            	newFeeCache = new StringBuilder().append(pricingType).append("|").append(remainingCount-1).append("|").append(pricingTime).append("|").
		            		append(feeUsedCount + 1).append("|").append(strHour).toString();
	            		feeCache.putSecureString(feeCacheKey, newFeeCache);
		    	        
		    	        // With the "tip" flag false, dialog 1001 from createDialog explains why no
		    	        // payment is needed; with it true, the session finishes with 1001 right
		    	        // away.
		    	        if (!settings.getBoolean("tip")) {
							activity.showDialog(1001);
						} else {
							finishWithResult(1001);
		    	        }    
		    	        return true;
	            	}
		    		case 2:
		    		{
		    			return false;
		    		}
		    		case 3:
		    		case 4:
		    		{
		    			String strToday = new SimpleDateFormat("yyyyMMdd").format(new Date());
		    			
		    			if ((feeUsedCount >= Integer.parseInt(maxFeeUsedCount)) || !strToday.equals(strDate)) {
		    				return false;
		    			} else {
		    				
		    				newFeeCache = new StringBuilder().append(pricingType).append("|").append(remainingCount - 1).append("|").append(pricingTime).append("|").
		    				append(feeUsedCount + 1).append("|").append(strHour).toString();
		    				feeCache.putSecureString(feeCacheKey, newFeeCache);
		    				
		    				if (!settings.getBoolean("tip")) {
		    					activity.showDialog(1001);
		    				} else {
		    					finishWithResult(1001);
		    				}
		    				
		    				return true;
		    			}
		    		}
		    		// No counter or date check and no write-back, so a type 5 entry keeps
		    		// satisfying every later purchase under the same key.
		    		case 5:
		    		{
		    			if (!settings.getBoolean("tip")) {
		    				activity.showDialog(1001);
		    		    } else {
		    		    	finishWithResult(1001);
		    		    }    
		    		    return true;
		    		}
		            case 100:
		            {
	            		if (remainingCount <= 0 || feeUsedCount >= Integer.parseInt(maxFeeUsedCount)) {
				            return false;
	            		}
	            		newFeeCache = new StringBuilder().append(pricingType).append("|").append(remainingCount-1).append("|").append(pricingTime).append("|").
							append(feeUsedCount + 1).append("|").append(strHour).toString();
	            		feeCache.putSecureString(feeCacheKey, newFeeCache);
	    	        
	            		if (!settings.getBoolean("tip")) {
	    	        		activity.showDialog(1001);
	            		} else {
	            			finishWithResult(1001);
	    	        	}    
	            		return true;
		        	}
		    		case 6:
		    		{
		            	if (remainingCount <= 0 || feeUsedCount >= Integer.parseInt(maxFeeUsedCount)) {
							return false;
						}	            	
		            	newFeeCache = new StringBuilder().append(pricingType).append("|").append(remainingCount - 1).append("|").append(pricingTime).append("|").
		            		append(feeUsedCount + 1).append("|").append(strHour).toString();
		            	feeCache.putSecureString(feeCacheKey, newFeeCache);
		    	        
		    	        if (!settings.getBoolean("tip")) {
							activity.showDialog(1001);
		    	        } else {
		    	        	finishWithResult(1001);
		    	        }
		    	        return true;
		        	}
		   			case 7:
		            case 0:
		            case 8:
		            {
		            	return false;
		            }
		            case 101:
		            {
		            	// The entry is valid only while AmountFormatUtils.currentHourKey() still
		            	// equals the stored fifth field.
		            	String strNowHour = AmountFormatUtils.currentHourKey();
		
		                if (feeUsedCount >= Integer.parseInt(maxFeeUsedCount) || !strNowHour.equals(strHour)) {
		                	return false;
		                }
		            	newFeeCache = new StringBuilder().append(pricingType).append("|").append(remainingCount - 1).append("|").append(pricingTime).append("|").
		            		append(feeUsedCount + 1).append("|").append(strHour).toString();
		                feeCache.putSecureString(feeCacheKey, newFeeCache);
		    	        
		    	        if (!settings.getBoolean("tip")) {
							activity.showDialog(1001);
		    	        } else {
		    	        	finishWithResult(1001);
		    	        }    
		    	        return true;
		            }
		            default:
		            {
		            	return false;
		            }
		          }
	        }
   	        else {
        		feeCache.remove(feeCacheKey);
	            return false;
            }
        } 
    }
    
    /**
     * Bundles a row view, its label and its click action into a new PayTypeView without checking
     * any argument.
     */
    public static PayTypeView createPayItem(View view, String text, PayItemAction action)
    {
      PayTypeView item = new PayTypeView();
      item.view = view;
      item.text = text;
      item.action = action;
      return item;
    }
    
    /**
     * Does not create a controller; it returns whichever one PayHubManager currently holds.
     */
    public static PayHubController getInstance(){
    	return PayHubManager.getInstance().getController();
    }
    
    /**
     * 获取应用签名
     */
	public static String getAppSignature(Context context) {
		// Reads the signature from the installed APK file at applicationInfo.sourceDir. Any
		// exception, from the package lookup or from reading, leaves the result as "".
		String str = "";
		PackageManager localPackageManager = context.getPackageManager();
		String packageName = context.getPackageName();

		try {
			PackageInfo info = localPackageManager.getPackageInfo(packageName, 0);
			if (!TextUtils.isEmpty(packageName)) {
				try {
					Logger.debug("sourceDir: " + info.applicationInfo.sourceDir);
					str = ApkSignatureReader.read(new File(info.applicationInfo.sourceDir));
				} catch (Exception e1) {
					Logger.debug(e1.toString());
				}
			}
		} catch (Exception e) {
		}
		return str;
	}
	/**
	 * Formats only the surplus part of the fee (calcFeeAmount) with the 元 unit.
	 */
	public final String getChargeDesc(PayItem item)
	{
	    return AmountFormatUtils.formatAmount(calcFeeAmount(item), "元");
	}
	public final void setBalance(int amount) {
		balance = amount;
	}
	
	/**
	 * 一键支付绑定卡信息解析
	 */
	private static String parseBindCardInfo(String cardinfo){
		
		String bindCardInfo = "";
		String bankCode = "";
		String bankName = "";
		String cardNO = "";
		String largenessFlag = "";
		String[] bankStrings = cardinfo.split("&");
		if(bankStrings != null && bankStrings.length > 0){
			
			String temp = bankStrings[0];
			if(temp!=null){
				temp.split("=");
			}
			
			temp = bankStrings[1];
			if(temp!=null){
				bankName = temp.split("=")[1];
			}	
			
			temp = bankStrings[2];
			if(temp!=null){
				cardNO = temp.split("=")[1];
			}
			
			temp = bankStrings[3];
			if(temp!=null){
				bankCode = temp.split("=")[1];
			}
			temp = bankStrings[4];
			if(temp!=null){
				largenessFlag = temp.split("=")[1];
			}
			temp = bankStrings[5];
			if(temp!=null){
				temp.split("=");
			}
		}	
		bindCardInfo = "[{\"bankName\":\"" + bankName + "\",\"bankCode\":\"" + bankCode + "\",\"largenessFlag\":\"" + largenessFlag + "\",\"cardNumber\":\"" + cardNO + "\"}]";
	
		return bindCardInfo;
	}
	/**
	 * The logo is set only when a title bar exists and AmountValidator.noLogo is false. The title
	 * text view is looked up on the whole view, not inside the title bar.
	 */
	public static void setTitleBar(View view, String title)
	{
	    View titleBar = view.findViewById(ResourceIds.getId("titlebar"));
	    if (titleBar != null && !AmountValidator.noLogo){
	    	((ImageView)titleBar.findViewById(ResourceIds.getId("pay_logo"))).setImageDrawable(ResourceIds.getDrawable("pay_logo"));
	    }
	    if (titleBar != null)
	      ((TextView)view.findViewById(ResourceIds.getId("t_title"))).setText(title);
	}
	
    public static void clearState(){
    }

	/**
	 * chargePoint is a percentage. It applies to the caller's price when the strategy's price mode
	 * is 0, and otherwise to the strategy's base price, always times quantity. Integer division
	 * truncates: price 600, quantity 2, chargePoint 50 gives 600*2*50/100 = 600, while price 3,
	 * quantity 1, chargePoint 10 gives 0.
	 */
	private int calcFee(int chargePoint) {
		if(feeStrategy.getPriceMode() == 0){     //单价比例
			return price * quantity * chargePoint / 100;
		}else{	//  百分比
			return (feeStrategy.getBasePrice()) * quantity * chargePoint / 100;
		}
	}
	/**
	 * Lifecycle logging hooks. Each writes one log line named after the callback it mirrors and
	 * does nothing else.
	 */
	public static void logConfigChanged() {
		Logger.log(LOG_TAG, "onConfigurationChanged()", "");
	}
	public static void logPause(){
		Logger.log(LOG_TAG, "onPause()", "");
	}
	public static void logResume() {
		Logger.log(LOG_TAG, "onResume()", "");
	}
	public static void logRestart() {
		Logger.log(LOG_TAG, "onRestart()", "");
	}
	public static void logSaveState() {
		Logger.log(LOG_TAG, "onSaveInstanceState()", "");
	}
	
	public static void logStart() {
		Logger.log(LOG_TAG, "onStart()", "");
	}
	public static void logStop() {
		Logger.log("PPayActivity", "onStop()", "");
	}
	
	/**
	 * 从计费列表中取类型7的余额
	 */
	final void syncBalanceFromPayInfo() {
		// Balance changes only when payInfo has status 0. The first type 7 item's amount wins, and
		// with no such item the balance is left as it was.
		if (payInfo != null && payInfo.getStatus() == 0 && payInfo.getPayItems() != null) {
			for (Iterator iterator = payInfo.getPayItems().iterator(); iterator.hasNext();) {
				PayItem item = (PayItem) iterator.next();
				if (item.getPayType() == 7) {
					balance = item.amount;
					return;
				}
			}
		}
	}
	
	/**
	 * The pending order number is whatever an earlier cancelled or failed UPOMP or fast-pay
	 * attempt left in PayResultQueryController.pendingResult. feeStrategy must already be set.
	 * prepare() runs before the request is handed to CardChargeRequester with a RefundCallback.
	 */
	final void submitOrder(){
		OrderRequest request = new OrderRequest();
		request.setPendingOrderNo(PayResultQueryController.pendingResult);
		request.setPayTypeDetail(payInfo.getPayTypeDetail());
		request.setFeeId(feeStrategy.getId());
		request.setPayAmount(payAmount);
		request.prepare();
		
		new CardChargeRequester().submit(this, request, new RefundCallback(this));
	}
    
    /**
     * Clears the whole fee cache and writes the marker entry back when KeyConfig has no key
     * sequence (-1) or the marker is absent. Otherwise it rebuilds feeCacheKey as
     * "userDc|appId|waresId" and lets checkLocalCacheUser clear the cache if the stored user
     * differs. Returns true only when the cache survived and the user matched.
     */
    private boolean checkPricingCache() {
        boolean name = false;
        
        int keySeq = KeyConfig.getInstance().getKeySeq();
        String flagJ = "";
    	Logger.debug("checkPricing keySeq " + keySeq);
        if(keySeq != -1){
        	// flagJ is read only when a key sequence exists; the condition below clears on keySeq
        	// == -1 regardless of it.
        	flagJ = feeCache.getSecureString("local_cache_flag", "");
        }
    	Logger.debug(new StringBuilder().append("keySeq值:  ").append(keySeq).append(" 本地缓存标志位是否发生变化: ").append(!"local_cache_flag".equals(flagJ)).toString());
        // 取不到序列号或标志发生变化, 清空缓存
        if(keySeq == -1 || !"local_cache_flag".equals(flagJ)){
        	feeCache.clear();
        	feeCache.putSecureString("local_cache_flag", "local_cache_flag");
        	Logger.debug("清空本地计费策略");
        }else{
        	List localAccounts = getLocalAccounts(this, activity);
	        if (localAccounts != null && localAccounts.size() > 0){
	        	// Only the first local account counts. With none, userDc is empty and the key
	        	// becomes "|appId|waresId".
	        	userDc = ((AccountBean)localAccounts.get(0)).getUserDc();
	        } else {
	        	userDc = "";
	        }
	        feeCacheKey = new StringBuilder().append(userDc).
        			append("|").append(appId).append("|").append(waresId).toString();
	    	// 与缓存中的用户对比 有变化先清空
	    	if(checkLocalCacheUser()){
	    		name = true;
	    	}
        }
        return name;
	}

	/**
	 * 处理银联刷卡结果
	 */
	private int handleHanXinResult() {
		// Extracts the text between the first <respCode> and </respCode> of UPOMP.getPayResult(),
		// records it under analytics event 1801, then maps it. Example
		// "<r><respCode>0001</respCode></r>" gives "0001", so cancel (99). A result without both
		// tags gives null, so fail (-1).
		Logger.log(LOG_TAG, "HanXinCallBack()", "start dealwith HanXin CallBack");
		
		HanXinResult hanxinObj = new HanXinResult();
		// 解析银联支付返回的数据
		String resultCode = null;
		String resultXml = UPOMP.getPayResult();
		if (!AmountFormatUtils.isEmpty(resultXml) && resultXml.contains("<respCode>") && resultXml.contains("</respCode>")) {
			int start = resultXml.indexOf("<respCode>");
			int end = resultXml.indexOf("</respCode>");
			resultCode = resultXml.substring("<respCode>".length() + start, end);
		} else {
			resultCode = null;
		}
		hanxinObj.setRespCode(resultCode);
		
		// 上传日志
		AnalyticsTracker.getInstance(activity).track(1801, hanxinObj.getRespCode());
		if ((null != hanxinObj.getRespCode()) && hanxinObj.getRespCode().equals("0000")) {
			return HANXIN_RESULT_SUCCESS;
		} else if ((null != hanxinObj.getRespCode()) && hanxinObj.getRespCode().equals("0001")) {
			return HANXIN_RESULT_CANCEL;
		} else {

			return HANXIN_RESULT_FAIL;
		}
	}
	public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Routes results by request code. 599 is a card charge and 699 a payment, both judged by
		// the UPOMP respCode rather than the Android result code. 1001 is fast-pay bind-and-pay
		// and 1002 a fast-pay charge, both judged by resultCode. The resultCode parameter hides
		// the field of the same name inside this method.
		Logger.log(LOG_TAG, "onActivityResult()", "");
	     
        switch (requestCode){
          case 599: {
			int resultCode2 = handleHanXinResult();
			Logger.log(LOG_TAG, "onActivityResult()","HanXin CallBack Result = " + resultCode2 + "(0:SUCCESS 99:User cancel  other:fail)");
			if (resultCode2 == HANXIN_RESULT_SUCCESS) {
				Logger.log(LOG_TAG, "onActivityResult()","charge success");
				// The balance is raised before chargeCallback runs, so the callback already sees
				// the new balance.
				balance += chargeAmount;
				if (chargeCallback != null)
					chargeCallback.onComplete();
				break;
			}
			if (resultCode2 == HANXIN_RESULT_CANCEL) {
				Logger.log(LOG_TAG, "onActivityResult()", "user cancel charge");
			} else {
				Logger.log(LOG_TAG, "onActivityResult()", "charge fail");
				ResourceHelper.init(activity);
				Toast.makeText(activity, ResourceHelper.getString("pay_card_charge_fail",new Object[0]), Toast.LENGTH_SHORT).show();
			}
			break;
          }
          case 699:{
				int resultCode2 = handleHanXinResult();
				if (resultCode2 == HANXIN_RESULT_SUCCESS) {
					Logger.log(LOG_TAG, "onActivityResult()","pay success");
					showPaySuccess();
				} else if(resultCode2 == HANXIN_RESULT_CANCEL) {
					// On cancel or failure the order number is kept as pendingResult, and
					// submitOrder sends it with the next order. init and finishWithResult reset it
					// to "".
					PayResultQueryController.pendingResult = payOrderNo;
					Logger.log(LOG_TAG, "onActivityResult()","user cancel pay");
					Toast.makeText(activity, "取消支付", Toast.LENGTH_SHORT).show();
				} else {
					PayResultQueryController.pendingResult = payOrderNo;
					Logger.log(LOG_TAG, "onActivityResult()", "pay fail");
					Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
				}
	        	break;
          }
          
          /**
           * 一键绑卡支付	
           */
          case 1001: {
        	  if(requestCode==1001){		         
	         
		        // Success here is a result code equal to bindCardRequest (0), and cancel equals
		        // cancelRequest (99).
		        if (resultCode == this.bindCardRequest) {
		        	
	            	Logger.debug("一键支付成功！");
	            	if(data!=null){
		            	//获取绑卡后的信息
		            	String temp = 	data.getStringExtra("BindCardInfo");
		    			if(temp!=null ){
		    				
		    				// The parsed card info goes into the first type 15 item of both
		    				// payInfo and orderInfo. The updated payInfo list is then persisted
		    				// through saveAllFee, so the bound card shows up the next time pay
		    				// data is loaded.
		    				String cardinfo = parseBindCardInfo(temp);
		    				if(!TextUtils.isEmpty(cardinfo)){
		    					
		    					ArrayList tempfee = payInfo.getPayItems();
		    					
		    					/**
		    					 * 把payinfo中的类型为15的绑定卡号信息更新
		    					 */
		    					if(payInfo!= null){
		    						for (Iterator iterator = tempfee.iterator(); iterator.hasNext();) {
		    							PayItem item = (PayItem)iterator.next();
		    							if(item.getPayType()==15){
		    								item.cardInfo = cardinfo;
		    								break;
		    							}
		    						}
		    						payInfo.setPayItems(tempfee);
		    					}
		    					
		    					/**
		    					 * 同步订单信息中的绑定卡号
		    					 */
		    					if(orderInfo!=null){
		    						
		    						ArrayList tempfeeorder = orderInfo.feeItems;
		    						for (Iterator iterator = tempfeeorder.iterator(); iterator.hasNext();) {
		    							OrderFeeItem item = (OrderFeeItem)iterator.next();
		    							if(item.getPayType()==15){
		    								item.cardInfo = cardinfo;
		    								break;
		    							}
		    						}
		    						orderInfo.setFeeItems(tempfeeorder);
		    					}
		    					/**
		    					 * 保存更新后的计费列表
		    					 */
		    					PreGettingDataTask.getInstance().saveAllFee(tempfee,activity);
		    				}	            	

	            	}
	            	
	            	}
	            	
	            	// Success is reported even when no Intent data or card info came back.
	            	showPaySuccess();
	            } else {
	              if (resultCode == this.cancelRequest) {
      				PayResultQueryController.pendingResult = bindOrderNo;
	            	Logger.debug("一键支付订单取消");
	            	Toast.makeText(activity, "用户取消", Toast.LENGTH_SHORT).show();
	              }else {	
	            	Logger.debug("一键支付失败！");
      				PayResultQueryController.pendingResult = bindOrderNo;
	            	Toast.makeText(activity, "绑定卡号信息失败", Toast.LENGTH_SHORT).show();
	              }
	           }
        	  }
        	  break;
	          }
	           
          case 1002:{
	        	 
	        	  /**
	        	   * 一键支付充值结果
	        	   */
	      		if(requestCode==1002){		         
	    	        if (resultCode == this.bindCardRequest) {
	    	        	// balance and the page's balance display update before any card info is
	    	        	// parsed. payPage must exist, which means showPayPage has run.
	    	        	balance = balance+chargeAmount;
	    				payPage.updateBalance();
	    	        	if(data!=null){
	    	        		 String cardinfo  = data.getStringExtra("BindCardInfo");
	    	        		 if(cardinfo!=null){
	    	        		 Logger.debug("cardinfo:"+cardinfo);
	    	             
	    	            	String temp = 	data.getStringExtra("BindCardInfo");
	    	    			if(temp!=null ){
	    	    				
	    	    				cardinfo = parseBindCardInfo(temp);
	    	    				if(!TextUtils.isEmpty(cardinfo)){
	    	    					ArrayList tempfee = payInfo.getPayItems();
	    	    					
	    	    					if(payInfo!= null){
	    	    						for (Iterator iterator = tempfee.iterator(); iterator.hasNext();) {
	    	    							PayItem item = (PayItem)iterator.next();
	    	    							if(item.getPayType()==15){
	    	    								item.cardInfo = cardinfo;
	    	    								break;
	    	    							}
	    	    						}
	    	    						payInfo.setPayItems(tempfee);
	    	    					}
	    	    					if(orderInfo!=null){
	    	    						
	    	    						ArrayList tempfeeorder = orderInfo.feeItems;
	    	    						for (Iterator iterator = tempfeeorder.iterator(); iterator.hasNext();) {
	    	    							OrderFeeItem item = (OrderFeeItem)iterator.next();
	    	    							if(item.getPayType()==15){
	    	    								item.cardInfo = cardinfo;
	    	    								break;
	    	    							}
	    	    						}
	    	    						orderInfo.setFeeItems(tempfeeorder);
	    	    					}
	    	    					
	    	    					//保存更新后的计费列表
	    	    					PreGettingDataTask.getInstance().saveAllFee(tempfee,activity);
	    	    				}
	    	    				}
	    	         
	    	            }
		    	       
	    	        	}
	    	        	// chargeCallback runs only after the card info has been synced and saved.
	    	        	if(chargeCallback != null)
	    	        		chargeCallback.onComplete();
	    	        	
	    	        	Toast.makeText(activity, "充值成功", Toast.LENGTH_SHORT).show();
	    	        } 
	    	        else {
	    	              if (resultCode == this.cancelRequest){	               
	    	            	Toast.makeText(activity, "用户取消充值", Toast.LENGTH_SHORT).show();
	    	              }
	    	              else {
	    	                 Logger.debug("一键支付充值失败！");
	    	               
	    	              } 
	    	            }	      		
	        	}
	      		break;
        }
          default:
        	  break;
	  }
    }
    
   public final void startPay(Activity activity, String channelId, AccountNameListener listener)
    {   
        List localAccounts = getLocalAccounts(this, activity);
        if ((localAccounts != null) && (localAccounts.size() > 0)) {
        	userDc = ((AccountBean)localAccounts.get(0)).getUserDc();
        	userName = ((AccountBean)localAccounts.get(0)).getUserName();
        	// Runs only when an account exists, so the fee-cache key reflects that account before
        	// login starts.
        	checkPricingCache();
        	if(!TextUtils.isEmpty(userDc)){
        		loginByUserDc(this, userDc, activity, new LoginRetryCallback(this,activity,listener,channelId));
        	}else if(!TextUtils.isEmpty(userName)){
        		loginByUserName(this, activity,channelId,new SimpleLoginCallback(this,activity,listener));
        	}else{
        		requestLogin(this, activity,new LoginCompleteCallback(this,activity,listener));
        	}
        } else {     	        	            
        	requestLogin(this, activity,new LoginSuccessCallback(this,activity,listener));
        }
    }
   
    public final void init(Activity baseActivity, Map params, IPayResultCallback callback) {
        // Order matters: session fields are reset and stores created before analytics start,
        // parameters are validated after that, and only validated parameters reach
        // checkLocalPricing.
        activity = baseActivity;
		resultCallback = callback;
		// pendingResult is static, so clearing it keeps an order number left from an earlier
		// session out of this session's orders.
		PayResultQueryController.pendingResult = "";
		userDc = "";
    	feeUsedCount = 0;
    	payAmount = 0;
    	pricingTime = "";
    	remainingCount = 0;
    	firstPricing = true;
    	this.params = params;
		settings = new PrefsStore(activity);
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Replaces the store created two lines up; from here prefs, config and settings reference
        // the same object.
        prefs = config = settings = new PrefsStore(activity);
        // tempKeyStore holds the keys finishWithResult uses to encrypt the result; feeCache holds
        // the local fee records and user marker.
        tempKeyStore = new PrefsStore(activity,"pay_tmpkeyfile");
        feeCache = new PrefsStore(activity,"pay_feefile");
        
        //主页面可整屏幕显示
		rootLayout = new RelativeLayout(activity);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(layoutParams);
		// ARGB colour with alpha 0x70, so the caller's screen shows through a dimmed backdrop.
		rootLayout.setBackgroundColor(Color.parseColor("#70000000"));
		activity.setContentView(rootLayout);

		Logger.log(LOG_TAG, "onCreate()", "");
		
		//初始化统计子系统
		PayLogManager.init(this);
		AnalyticsTracker.init(activity);
        
        //统计app启动日志
		StringBuilder builder = new StringBuilder();
		// Launch event 1101 carries the client info, "_", and a carrier label derived from the
		// IMSI. Without an IMSI the text simply ends with "_".
		builder.append(AppInstallChecker.getClientInfo(activity)).append("_");
		String sim = AppInstallChecker.getImsi(activity);
		if (!TextUtils.isEmpty(sim)) {
			if (AppInstallChecker.isChinaMobile(sim)) {
				builder.append("mobile");
			} else if (AppInstallChecker.isChinaUnicom(sim)) {
				builder.append("unicom");
			} else if (AppInstallChecker.isChinaTelecom(sim)) {
				builder.append("telecom");
			} else {
				builder.append("unknown");
			}
		}
		AnalyticsTracker.getInstance(activity).track(1101,
				builder.toString());
		isActive = false;
		loginName = "";
	 	
	 	KeyConfig.getInstance().init(activity);
	 	
	 	leadRegActive = false;
	 	regOptional = false;
	 	isRegPending = false;
	 	
		// Without parameters the session fails at once with result 1002.
		if (params == null) {
			showPayFail();
			Logger.log(LOG_TAG, "onCreate()", "intent is null");
			return;
		} else {
			appId = (String) params.get("appid");
			// Integer.parseInt throws NumberFormatException on null too, so a missing waresid,
			// quantity or price also ends in showPayFail.
			try {
				waresId = Integer.parseInt((String) params.get("waresid"));
				quantity = Integer.parseInt((String) params.get("quantity"));
				exOrderNo = (String) params.get("exorderno");
				price = Integer.parseInt((String) params.get("price"));
			} catch (NumberFormatException e) {
				// 缺少必要参数
				showPayFail();
				return;
			}
			signValue = (String) params.get("signvalue");
			cpPrivateInfo = (String) params.get("cpprivateinfo");
			//获取应用当前的签名
			acId = getAppSignature(activity);
			notifyUrl = (String) params.get("notifyurl");
			appUserId = (String) params.get("appuserid");
			
			if (acId == null) {
				acId = "";
			}
			// A literal "null" string in any letter case is treated like an absent value.
			if ((TextUtils.isEmpty(notifyUrl)) || ("null".equalsIgnoreCase(notifyUrl))) {
				notifyUrl = "";
			}
			if ((TextUtils.isEmpty(cpPrivateInfo))|| ("null".equalsIgnoreCase(cpPrivateInfo))) {
				cpPrivateInfo = "";
			}
			
			PayHubManager.getInstance().setAcId(acId);
			// The appuseseq parsed from this JSON value goes into the pay log record and its
			// digest in saveOrder.
			String temp = AppInstallChecker.getValue(activity,"app_flag_v72");
			if(!TextUtils.isEmpty(temp)){
				AppInfo flag = new AppInfo();
				flag.parseJson(temp);
	        	appUseSeq = flag.appuseseq;
	        	Logger.debug("key: appuseseq value: "+ appUseSeq);
	        }
			
			Logger.log(LOG_TAG, "onCreate()", "waresId:" + appId);
			Logger.log(LOG_TAG, "onCreate()", "chargepoint:" + waresId);
			Logger.log(LOG_TAG, "onCreate()", "quantity:" + quantity);
			Logger.log(LOG_TAG, "onCreate()", "exorderno:" + exOrderNo);
			Logger.log(LOG_TAG, "onCreate()", "price:" + price);
			Logger.log(LOG_TAG, "onCreate()", "signValue:" + signValue);
			Logger.log(LOG_TAG, "onCreate()", "cpPrivateInfo:" + cpPrivateInfo);
			Logger.log(LOG_TAG, "onCreate()", "notifyUrl:" + notifyUrl);
			Logger.log(LOG_TAG, "onCreate()", "acid:" + acId);
			Logger.log(LOG_TAG, "onCreate()", "appuserid:" + appUserId);
			Logger.debug("waresId:" + appId);
			Logger.debug("chargepoint:" + waresId);
			Logger.debug("quantity:" + quantity);
			Logger.debug("exorderno:" + exOrderNo);
			Logger.debug("price:" + price);
			Logger.debug("signValue:" + signValue);
			Logger.debug("cpPrivateInfo:" + cpPrivateInfo);
			Logger.debug("notifyUrl:" + notifyUrl);
			Logger.debug("acid:" + acId);
			

			// Required: non-empty appId, exOrderNo and signValue, a non-zero waresId and a
			// positive quantity. price is not range-checked here.
			if ((TextUtils.isEmpty(appId)) || (waresId == 0) || (quantity <= 0)
					|| (TextUtils.isEmpty(exOrderNo))
					|| (TextUtils.isEmpty(signValue))) {
				// 缺少必要参数
				Logger.debug("lose needness init params!");
				showPayFail();
				return;
			}
		}
		
		// 本地计费策略不生效时, 网络可用则获取支付数据
		if (!checkLocalPricing()) {
			if (AppInstallChecker.isNetworkAvailable(activity)) {
				PreGettingDataTask.getInstance().enterPayHubPGettingData(
						new LegacyFlowCallback(this), this);
			} else {
				// 网络不可用
				TipDialog tip = new TipDialog(activity);
				ResourceHelper.init(activity);
				tip.setMessage(ResourceHelper.getString("pay_network_unconnent",new Object[0])).setNoCancel().setSureListener(new RefreshDialogListener(this)).show();
			}
		}
    }
    
    public final void sendPayRequest(PayRequest request){
    	    	
	    	if(AppInstallChecker.isNetworkAvailable(activity)){
	  	        AccountRequestManager requestManager = AccountRequestManager.getInstance();
	  	        ResourceHelper.init(activity);
	  	        String confirmMsg = ResourceHelper.getString("pay_paying_confirm",new Object[0]);

	  	        requestManager.sendPayRequest(this, request, new PayConfirmCallback(this,activity,confirmMsg));
	       }
	       else{
	    	    //网络不可用
	    	    TipDialog tip = new TipDialog(activity);
	    	    ResourceHelper.init(activity);
	    	    tip.setMessage(ResourceHelper.getString("pay_network_unconnent",new Object[0])).setNoCancel().show();
	    	}
    }
    
    public final void startPay(PayRequest request){
    	sendPayRequest(request);
    }

    public final PayHubController getPayParams(){
    	return this;
    }

    /** 关闭支付页面: 用户退出 */
    public final void closePage(){
    	finishWithResult(1003);
    }

    public final OrderInfo getOrderInfo(){
    	return orderInfo;
    }

    /** 充值页选中的面额(分) */
    public final void setAmount(int amount){
    	chargeAmount = amount;
    }

    /** 手续费计费项(折扣大于100) */
    public final void applyHighPrice(PayItem item){
    	// Appends without checking for duplicates, so calling it twice with one item lists it
    	// twice.
    	extraFees.add(item);
    }
    public final void applyFullPrice(PayItem item){ applyHighPrice(item); }

    /**
     * One-line aliases, each forwarding unchanged to formatFee, getYingyongdouUnit or
     * formatBalance.
     */
    public final String priceText(PayItem item){ return formatFee(item); }
    public final String unitText(){ return getYingyongdouUnit(); }
    public final String getCoinUnit(){ return getYingyongdouUnit(); }
    public final String feeRateNotice(){ return getYingyongdouUnit(); }
    public final String formatAmount(int b){ return formatBalance(b); }
    public final String formatCoins(int b){ return formatBalance(b); }
    public final String denoText(int b){ return formatBalance(b); }
    public final String getDenomination(int b){ return formatBalance(b); }
    public final String labelFor(int b){ return formatBalance(b); }
    public final String priceFor(int b){ return formatBalance(b); }

    public final void queryChargeList(ChargeCallback callback){
	    
	    if (orderInfo != null){  
	        if (callback != null)
	          callback.onComplete();
	        return;
	    }
    	  
	    String randomKey = OpenIdManager.getInstance().getRANDOM_KEY();
	    // 构造请求参数
	    ChargeListRequest request = new ChargeListRequest();
	    request.encryptedImsi = DesProxy.encrypt(AppInstallChecker.getImsi(activity), randomKey);
	    request.appId = appId;
	    
	    // 构造请求
	    AccountRequestManager requestManager = AccountRequestManager.getInstance();
	    requestManager.queryChargeList(this, request, new PayResponseCallback(this,activity,"正在获取充值列表, 请稍侯...",callback));
    }
    /**
     * 支付和充值提示处理方法
     */
  
    public final void checkChargeRate(ChargeCallback chargeCallback, PayItem selectedFee){
    	// Does nothing for a null callback; selectedFee must not be null. A discount above 100
    	// always asks for confirmation of the handling fee. A discount below 100 asks only for
    	// type 15. A discount of exactly 100, or below 100 for other types, continues at once.
    	if (chargeCallback != null) {
    		// 充值
    		if (selectedFee.discount > 100) {
    			String strPayAmount = AmountFormatUtils.formatAmount(payAmount, "元");
    			// The charged amount is payAmount minus PaymentDispatcher.handlingFee. Example:
    			// payAmount 1000 with handlingFee 100 passes 1000, 900 and 100 to formatAmount.
    			String strChargeAmount = AmountFormatUtils.formatAmount(payAmount - PaymentDispatcher.handlingFee, "元");
    			String strExtraAmount = AmountFormatUtils.formatAmount(PaymentDispatcher.handlingFee, "元");
    			String strMobileCop = "";

    			// Pay types 4 and 5 name the carrier (运营商) in the message; other types leave that
    			// slot empty.
    			if ((selectedFee.payType != 5) && (selectedFee.payType != 4)) {
    				ResourceHelper.init(activity);
    				strMobileCop = ResourceHelper.getString("pay_charge_rate_msg", strPayAmount, strChargeAmount, "", strExtraAmount);
    			}
    			else {
    				ResourceHelper.init(activity);
    				strMobileCop = ResourceHelper.getString("pay_charge_rate_msg", strPayAmount, strChargeAmount, "运营商", strExtraAmount);
    			}

    			new ConfirmDialog(activity)
    					.setMessage(strMobileCop)
    					.setSureListener(new ChargeRateConfirmListener(this,chargeCallback)).show();
    		} else if (selectedFee.discount < 100) {
    			if (selectedFee.payType == 15) {
    				String strMsg = "";
    				strMsg = "您将支付" + AmountFormatUtils.formatAmount(payAmount, "元")+ ",请确认.";
    				new ConfirmDialog(activity)
    						.setMessage(strMsg)
    						.setSureListener(new ChargeRateConfirmListener(this,chargeCallback)).show();
    			} else {
    				chargeCallback.onComplete();
    			}
    		} else {
    			chargeCallback.onComplete();
    		}
    	}
    }
    
    public final void updateBalance(List amountList) {
 		// Each loop pass overwrites the three locals, so only the last element's balance, login
 		// name and active flag are applied. Example: balances 30 then 50 give balance 50. A null
 		// or empty list changes nothing.
 		int gB = 0;
 		String strLoginName = "";
 		int isactive = 0;
 		if ((amountList != null) && (amountList.size() > 0)) {
 			for (int i = 0; i < amountList.size(); i++) {
 				isactive = ((AccountAmountBean)amountList.get(i)).getIsActive();
 				gB = ((AccountAmountBean)amountList.get(i)).getBalance();
 				strLoginName = ((AccountAmountBean)amountList.get(i)).getLoginName();
 			}
			balance = gB;
			// 刷新数据后通知插件 余额
			PreGettingDataTask.setAccount(gB);
			PreGettingDataTask.setUserName(strLoginName);
 			
			if(isactive ==1){
				loginName = strLoginName;
 				isActive = true;
 			}else{
 				loginName = "";
 				isActive = false;
 			}
 		}
 	}
    
	public final boolean handleBackKey(int keyCode, KeyEvent event) {
		// Consumes only the first back press, not repeats, and returns false for any other key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Consumed silently while pre-fetch is in READY_EXECUTE. It is also consumed silently
			// unless lead registration is active, the page was never shown, or the page is shown
			// and payPage.onExit() returns false. onExit is reached only when lastStep is 0 and
			// lead registration is inactive. Example: lastStep 0, onExit true means the key is
			// swallowed with no dialog.
			if(PreGettingDataTask.pInitStatus  == PGettingDataInitStatus.STATUS_READY_EXECUTE
			    || !(leadRegActive || lastStep == -1 || (lastStep ==0 && (!payPage.onExit())))) return true; 
			// A mandatory registration prompt only shows a toast. An optional one finishes as a
			// success. Otherwise the user is asked to confirm the exit.
			if (!isRegPending) {
				if (regOptional) {
				     showPaySuccess(); 
				} else {
				     ConfirmDialog exitDialog = new ConfirmDialog(this.activity);
                     ResourceHelper.init(this.activity); 
                     exitDialog.setMessage(ResourceHelper.getString("pay_is_exit",new Object[0])).enableCancel().setSureListener(new ExitDialogListener(this)).show();
				}
			} else{
			    Toast.makeText(this.activity, ResourceIds.getString("pay_account_remain"), Toast.LENGTH_SHORT).show();
			}
		} else{
		    return false; 
		}
		return true;
	}
   
    public final int calcFeeForItem(PayItem item){
    	// Total price for one item. Above 100 points, the full-price part and the surplus are
    	// computed separately, each at least 1. Example: price 600, quantity 1, mode 0,
    	// chargePoint 110 gives 600 + 60 = 660. At or below 100, the single result is raised to at
    	// least 1.
    	if (item.getChargePoint() > 100) {
    		int i = calcFee(100);
    		int j = calcFee(item.getChargePoint() - 100);
    		if (i <= 0)
    			i = 1;
    		if (j > 0)
    			return i + j;
    		else
    			return i + 1;
    	} else {
	    	int fee = calcFee(item.getChargePoint());
	    	if (fee > 0)
	    		return fee;
	    	else
	    		return 1;
    	}
    }
    
    public final int calcFeeAmount(PayItem item){
    	// Surplus charge above the full price. Exactly 100 gives 0. Any other value computes
    	// calcFee(chargePoint - 100) with a minimum of 1, so chargePoint 80 gives -20 of the base,
    	// which is clamped to 1.
    	if ((item.getChargePoint() == 100)) {
    		return 0;
    	} else {
    		int chargePoint = item.getChargePoint() - 100;
	        int fee = calcFee(chargePoint);
	        if(fee <= 0) fee = 1;
	        return fee;
    	}
    }
    
    public final boolean checkLocalCacheUser(){
    	// Keeps one marker entry in feeCache that maps the user key to itself. userDc is refreshed
    	// from the first local account, and "nul" stands in for an empty user. A mismatch clears
    	// the cache, rewrites the flag and the marker for the new user, and returns false.
    	// Example: marker "u1" with current user "u2" gives a lookup default of "nul", which
    	// differs from "u2", so the cache is cleared. With no user, both key and default are
    	// "nul", so the check passes without clearing.
    	Logger.debug("检查本地计费策略");
    	String temp = userDc;
    	List localAccounts = getLocalAccounts(this,activity);
        if ((localAccounts != null) && (localAccounts.size() > 0)) {
        	temp = ((AccountBean)localAccounts.get(0)).getUserDc();
        	userDc = temp;
        }
    	if(TextUtils.isEmpty(userDc)){
    		temp = "nul";
    	}
    	Logger.debug("本地计费策略用户key: "+temp);
    	String userKey = feeCache.getSecureString(temp, "nul");
    	Logger.debug("本地计费策略用户value: "+userKey);
    	if(!temp.equals(userKey)){
    		Logger.debug("用户已经换了, 清空");
    		feeCache.clear();
    		feeCache.putSecureString("local_cache_flag", "local_cache_flag");
    		feeCache.putSecureString(temp, temp);
    		Logger.debug("复位标志位,复位用户");
    		return false;
    	}
    	return true;
    }
    
    public final PayDetailResponse getPayInfo(){    	
        return payInfo;
    }
    
    public final String formatBalance(int b){
    	// Converts a raw amount to display units: divide by "yingyongdou_rate" (default 10),
    	// format with "yingyongdou_decimal" digits (default 1), then pass through trimZero.
    	// Example: 125 with the defaults formats as "12.5" before trimming. Both settings must
    	// parse as numbers.
    	String rateStr = settings.getString("yingyongdou_rate", "10");
    	double rate = Double.parseDouble(rateStr);
    	String decimalStr = settings.getString("yingyongdou_decimal", "1");
    	String digi = String.format("%1."+decimalStr+"f", b/rate);
    	
    	String balanceStr = AmountFormatUtils.trimZero(digi);
    	
    	Logger.debug("balanceStr"+balanceStr);
    	
    	return balanceStr;
    }
    
    public final String getYingyongdouUnit(){
    	return settings.getString("yingyongdou_unit", "币");
    }
    
	public final void showPayPage(){	
		// lastStep = 0 tells handleBackKey to consult the page's onExit.
		rootLayout.removeAllViews();
		lastStep = 0;
		payPage = new CheckoutPage(this,rootLayout);
		payPage.show();
	}
	
	public final void showLeadRegister(){
	    // payDone and leadRegActive are set before any check, so the back key treats the session
	    // as in lead registration even when no prompt follows.
	    payDone = true;
	    leadRegActive = true;
	    String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());  
		Logger.debug("该计费策略 "+ feeStrategy.feeType + " 激活状态  "+ isActive);
    	
    	boolean isNeedReg = false;
    	for(Iterator iterator = regFeeTypes.iterator(); iterator.hasNext();) {
    		String type = (String)iterator.next();
    		Logger.debug("配置的计费策略 " + type);
    		// Fee types are compared as text, so an entry like "03" does not match type 3.
    		if (("" + feeStrategy.feeType).equals(type)) {
    			Logger.debug(type + " 属于需引导计费策略");
    			isNeedReg = true;
    			break;
    		}
    	}
    	Logger.debug("isFastPayNeedReg:"+isFastPayNeedReg);
    	// The prompt appears only for an inactive account, and only when the fee type is listed,
    	// the balance is positive or fast pay needs registration. In every other case the payment
    	// simply ends as a success.
    	if(!isActive && (isNeedReg ||  (balance>0) || isFastPayNeedReg)){
    		Logger.debug("需要引导注册");
	        String leadRegMsg;
	        settings.putString("lead_reg_time", currentDate);
	        // A positive balance selects message lead_reg_1; otherwise lead_reg_2 is filled with
	        // the strategy's description.
	        if(balance > 0){
	        	ResourceHelper.init(activity);
	        	leadRegMsg = ResourceHelper.getString("lead_reg_1",new Object[0]);
	        }
    	    else{
    	    	ResourceHelper.init(activity);
    	    	leadRegMsg = ResourceHelper.getString("lead_reg_2",feeStrategy.description);
    	    }
    	    String mustReg = settings.getString("is_must_lead_reg", "true");
    	    Logger.debug("ismustreg " + mustReg);
    	    // "is_must_lead_reg" defaults to "true". Mandatory mode sets isRegPending and shows a
    	    // tip without cancel. Optional mode sets regOptional and offers a cancel button.
    	    if("true".equalsIgnoreCase(mustReg)){
    	    	isRegPending = true;
    	    	new TipDialog(activity).setMessage(leadRegMsg).setNoCancel().setSureButton(ResourceIds.getString("lead_reg_sure"),new LeadRegSureListener(this)).show(); 
    	    }
    	    else{
    	    	isRegPending = false;
    	    	regOptional = true;
    	    	new ConfirmDialog(activity).setMessage(leadRegMsg).enableCancel().setSureButton(ResourceIds.getString("lead_reg_sure"),new LeadRegSureListener(this)).setCancelButton(ResourceIds.getString("lead_reg_cancel"),new LeadRegCancelListener(this)).show();		    
    	    }
    	}
    	else{
    	    showPaySuccess();
    	}
    }
	
	public final void registerUI(){
		IpayAccountApi.getInstance().RegisterUI4PayHub(activity, appId, new RegisterCallback(this), true, true);
	}
	/**
	 * Reports the same 1001 code as a completed payment after a toast saying the request was
	 * submitted.
	 */
	public final void showSubmitted(){	
        Toast.makeText(activity, "支付请求已提交", Toast.LENGTH_SHORT).show();
        finishWithResult(1001);
    }
	
    public final void loadRegFeeTypes(){
    	// Clearing first keeps repeated loads from piling up. Example "3#6" gives ["3", "6"]; an
    	// empty setting leaves the list empty.
    	regFeeTypes.clear();
    	String regFeeTypeStr = settings.getString("reg_fee_type", "");
    	if(regFeeTypeStr != null && !"".equals(regFeeTypeStr)){
	        String[] regFeeType = regFeeTypeStr.split("#");
	    	for(String s : regFeeType){
	    		regFeeTypes.add(s);
	    	}
    	}
    }
    
	public final ArrayList getAvailableFees() {
		// Filters payInfo's items down to those offered on this device for this price; temp is the
		// item's total from calcFeeForItem. Types 4 and 5 need a ready SIM and a PayConfigHelper
		// validation. Types 16 and 17 need a China Mobile SIM and a config record. Types 2, 11 and
		// 8 need a total within their range, type 15 at least the fast-pay minimum, and type 12
		// device support. Types 16 and 17 are never added, even after passing, and the final
		// isSupported check applies to all.
		ArrayList tempArrayList = new ArrayList();
		sumTypeA = 0;
		sumTypeC = 0;
		ArrayList locArrayList = payInfo.getPayItems();
		for (Iterator iterator = locArrayList.iterator(); iterator.hasNext();) {
			PayItem localPayItem = (PayItem) iterator.next();
			int temp = calcFeeForItem(localPayItem);
			int chargePoint = localPayItem.getChargePoint();
			// A surplus charge (chargePoint above 100) always uses the no-tip branch of the checks
			// below.
			boolean needTip = localPayItem.tipStatus == 1;
			if (chargePoint > 100) {
				needTip = false;
			}

			if ((localPayItem.getPayType() != 5)
					&& (localPayItem.getPayType() != 4)) {
				if (localPayItem.getPayType() == 16) {
					if (!AppInstallChecker.isSimReady(this.activity)
							|| !AppInstallChecker.isChinaMobile(AppInstallChecker.getImsi(this.activity))) {
						continue;
					}
					PayConfigHelper.getInstance(activity);
					boolean flag1 = PayConfigHelper.hasType16Record(this,
							temp, false);
					PayConfigHelper.getInstance(activity);
					boolean flag2 = PayConfigHelper.hasType16Record(this,
							temp, true);
					// The item stays when it needs a tip and the first record exists, or needs no
					// tip and the second exists.
					if ((!flag1 && needTip) || (!needTip && !flag2)) {
						continue;
					}
				} else if (localPayItem.getPayType() == 17) {
					if (!AppInstallChecker.isSimReady(this.activity)
							|| !AppInstallChecker.isChinaMobile(AppInstallChecker.getImsi(this.activity))) {
						continue;
					}
					PayConfigHelper.getInstance(activity);
					boolean flag1 = PayConfigHelper.hasType17Record(
							this, temp, false);
					PayConfigHelper.getInstance(activity);
					boolean flag2 = PayConfigHelper.hasType17Record(
							this, temp, true);
					if ((!flag1 && needTip) || (!needTip && !flag2)) {
						continue;
					}
				} else if (localPayItem.getPayType() == 2) {
					// Example: with a maximum of 5000, a total of 99 or 5001 drops the item and
					// 100 keeps it.
					if ((temp < 100) || (temp > PayConfigHelper
							.getInstance(activity).getShenzhouMaxAmount())) {
						continue;
					}
				} else if (localPayItem.getPayType() == 11) {
					if ((temp < 100)
							|| (temp > PayConfigHelper
									.getInstance(activity).getGaoyangMaxAmount())) {
						continue;
					}
				} else if (localPayItem.getPayType() == 8) {
					if ((temp < 100) || (temp > 100000)) {
						continue;
					}
				} else if (localPayItem.getPayType() == 15) {
					if (temp < PayConfigHelper
							.getInstance(activity).getFastPayMinAmount()) {
						continue;
					}
				} else if (localPayItem.getPayType() == 12) {
					if (!AppInstallChecker.isType12Supported()) {
						continue;
					}
				}
			} else {
				if (!AppInstallChecker.isSimReady(this.activity)) {
					continue;
				}
				//在具体计费策略上验证是否生效
				boolean validateWithFeeType = PayConfigHelper
						.getInstance(activity).isFeeTypeValid(this.activity, temp);
				boolean validateWithParam = PayConfigHelper.getInstance(activity).isParamValid(this.activity, temp);
				// Same rule as types 16 and 17: with a tip, the fee-type validation decides;
				// without one, the parameter validation decides.
				if ((!validateWithFeeType && needTip) || (!needTip && !validateWithParam)) {
					continue;
				}
			}

			// 类型1与类型20只保留其一
			if (localPayItem.getPayType() == 1 || localPayItem.getPayType() == 20) {
				// The sum equals 1 or 20 only for the first item of either type, so later ones are
				// skipped: 1 then 20 gives 21, which is skipped, and 1 then 1 gives 2, which is
				// also skipped. The sum grows before the isSupported check below, so an
				// unsupported first item still blocks the other type.
				sumTypeA += localPayItem.getPayType();
				if(sumTypeA!=1 && sumTypeA!=20){
					continue;
				}
			}
			
			// 类型9与类型21只保留其一
			if (localPayItem.getPayType() == 9 || localPayItem.getPayType() == 21) {
				sumTypeC += localPayItem.getPayType();
				if(sumTypeC!=9 && sumTypeC!=21){
					continue;
				}				
			}
			
			if(localPayItem.getPayType() != 17 && localPayItem.getPayType() != 16
					&& PayItem.isSupported(localPayItem.getPayType())){
				tempArrayList.add(localPayItem);
			}
		}
		
		return tempArrayList;
	}
	
	public final String formatFeeText(PayItem item){
		// Surplus charge in display units followed by the unit name, such as "1.5币".
		return formatBalance(calcFeeAmount(item)) + getYingyongdouUnit();
	}
	
	public final String formatFee(PayItem item){
		return formatBalance(calcFeeForItem(item));
	}

	public final Map getItemMap(){
		// Keys by pay type, so a later item of the same type replaces an earlier one. defaultFee
		// becomes the last item flagged default and keeps its previous value when none is flagged.
		Map map = new HashMap();
		for(Iterator iterator = payFees.iterator(); iterator.hasNext();){
			PayItem item = (PayItem)iterator.next();
			if(item.defaultFlag == 1){
				defaultFee = item;
			}
			map.put(item.payType, item);
		}
		
		return map;		
	}
	
	/**
	 * 复制类型为15(一键支付)的计费项
	 */
	public final ArrayList getFastPayFees(){
		// Copies only the seven fields assigned below into new PayItem objects, so editing the
		// copies leaves payFees untouched. An empty or null list gives an empty result.
		ArrayList list = new ArrayList();
		if (payFees != null && payFees.size() > 0) {
			for (int i = 0; i < payFees.size(); i++) {
				PayItem fee = (PayItem) payFees.get(i);
				if (fee.getPayType() == 15) {
					PayItem copy = new PayItem();
					copy.payType = fee.payType;
					copy.value = fee.value;
					copy.amount = fee.amount;
					copy.tipStatus = fee.tipStatus;
					copy.defaultFlag = fee.defaultFlag;
					copy.payInfo = fee.payInfo;
					copy.cardInfo = fee.cardInfo;
					list.add(copy);
				}
			}
		}
		return list;
	}
	
	public final void showYingyongdouTip(boolean isShowConfirm){
		// Insufficient means a balance of zero or less, or a payAmount above the balance; that
		// case offers to go charge instead of paying.
		if(balance <= 0 || payAmount > balance){
			ResourceHelper.init(activity);
			String noEnougthTip = ResourceHelper.getString("pay_no_engouth_tip",ResourceIds.getString("pay_v_name"));
			ConfirmDialog noEnoughDialog = new ConfirmDialog(activity).setMessage(noEnougthTip);
			ResourceHelper.init(activity);
	        noEnoughDialog.setSureButton(ResourceHelper.getString("pay_go",new Object[0]),new GoChargeClickListener(this)).show();			
		}
		else{
			String balanceString = formatBalance(payAmount);
			// Shows how many coins make 100 raw units. With the default rate 10,
			// formatBalance(100) formats 10.0 before trimming.
			String totalString = formatBalance(100) + getYingyongdouUnit();
			ResourceHelper.init(activity);
			String tip = ResourceHelper.getString("pay_yingyongdou_paytip",ResourceIds.getString("pay_v_name"),balanceString,getYingyongdouUnit(),totalString);
			// A chosen item with a discount above 100 switches to the message that also states the
			// surplus charge from calcFeeAmount.
			if(chosenItem != null && chosenItem.discount > 100){				
				int amount = calcFeeAmount(chosenItem);
				String extraString = formatBalance(amount) + getYingyongdouUnit();
				ResourceHelper.init(activity);
				tip = ResourceHelper.getString("pay_yingyongdou_paytip4charge", ResourceIds.getString("pay_v_name"),balanceString,getYingyongdouUnit(),extraString,totalString);
			}
	    	// The confirm step runs only when the caller asks for it and
	    	// "is_aipay_show_confirm_dlg" is "true" (default "false"); otherwise the order is
	    	// submitted immediately.
	    	boolean showConfirm = "true".equalsIgnoreCase(settings.getString("is_aipay_show_confirm_dlg", "false")) ? true : false;   
			if(isShowConfirm && showConfirm){
				new ConfirmDialog(activity)
				.setMessage(tip)
				.setSureListener(new BalancePayConfirmListener(this)).show();
			}
			else{
				submitOrder();
			}
		}
	}
		
	public final void remotePricing(boolean endPayOnFail, boolean... flags){
		// Sends the init parameters plus feeUsedCount so the server sees how often the local cache
		// was consumed. The device id is encrypted with a fresh random key: IMSI first, IMEI as
		// fallback, and none when both are empty. That key, the flags and endPayOnFail go to
		// RemotePricingCallback together.
		Logger.debug("批价开始");
        Logger.log(LOG_TAG, "remotePricing()", "pricing start");
		PricingRequest request = new PricingRequest();
		request.setAppUserId(appUserId);
		request.setAppId(appId);
		request.setWaresId(waresId);
		request.setQuantity(quantity);
		request.setPrice(price);
		request.setExOrderNo(exOrderNo);
		request.setSignValue(signValue);
		request.setLocalCheckCount(feeUsedCount);
		request.setCpPrivateInfo(cpPrivateInfo);
		if(!TextUtils.isEmpty(notifyUrl)){	
			request.setNotifyUrl(notifyUrl);
		}
		if(!TextUtils.isEmpty(acId)){	
			request.setAcId(acId);
		}
		String temp = OpenIdManager.getInstance().getRANDOM_KEY();		
		if (!TextUtils.isEmpty(AppInstallChecker.getImsi(activity))) {			
			request.setEncryptedImsi(DesProxy.encrypt(AppInstallChecker.getImsi(activity),temp));	
		} else if (!TextUtils.isEmpty(AppInstallChecker.getImei(activity))) {			
			request.setEncryptedImsi(DesProxy.encrypt(AppInstallChecker.getImei(activity),temp));
		} 
		
        AccountRequestManager localAccountRequestManager = AccountRequestManager.getInstance();
        ResourceHelper.init(activity);
        String pricingMsg = ResourceHelper.getString("pay_pricing",new Object[0]);
        
        localAccountRequestManager.queryPricing(this,request, new RemotePricingCallback(this,activity,pricingMsg,temp,flags,endPayOnFail));
	}
	
	
	public final void showPayFail(){
		// 1002 is the code for a failed payment.
		Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
        finishWithResult(1002);
    }
	
	public final void showPaySuccess(){
		Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
		// "is_push_pay_result" defaults to "true". The notification uses the app's icon and label,
		// an empty Intent, and a fresh id from nextNotificationId, so earlier notifications are
		// not replaced.
		if ("true".equalsIgnoreCase(settings.getString("is_push_pay_result", "true"))) {
			ResourceHelper.init(activity);
			String pushMsg = ResourceHelper.getString("pay_push", AmountFormatUtils.formatAmount(payAmount, ""));
			Context context = activity;
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			int icon = context.getApplicationInfo().icon;
			Intent intent = new Intent();
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
			Notification notification = new Notification.Builder(context).setSmallIcon(icon).setTicker(pushMsg).setWhen(System.currentTimeMillis()).setAutoCancel(true)
					.setContentTitle(context.getString(context.getApplicationInfo().labelRes)).setContentText(pushMsg).setContentIntent(pendingIntent).build();
			notificationManager.notify(AppInstallChecker.nextNotificationId(), notification);
		}
		finishWithResult(1001);
	}
	
	public final void saveOrder(){
		// Clears the pre-fetched pay data, orderInfo and login state before logging. It reads
		// resultCode stored by finishWithResult, so it belongs after that call; before any finish
		// the field is 0 and the record is marked failed.
		String moptypedetail = null;
		PreGettingDataTask.getInstance().payClear();
		orderInfo = null;
		clearLoginState(this, activity);
		
		int result = resultCode;
        PayLogRecord record = new PayLogRecord();
        record.transFlag = AppInstallChecker.getValue(activity,"trans_flag");
        record.appUseSeq = appUseSeq;
        record.appId = appId;
        record.waresId = waresId;
        record.acId = acId;
        // The digest input is plain concatenation. Example: waresId 12, appUseSeq "A", transFlag
        // "T" gives digest("12AT").
        record.sign = DesProxy.digest(record.waresId + record.appUseSeq + record.transFlag);
        paySign = record.sign;
        if(result==1001){
	       // 表示是否成功
    	   record.result = "0";
        }
        else {
    	   record.result = "1";
        }
        /**
		 *  用于标记是否一键支付
		 */
		 if(fastPay){
			 record.fastPayFlag = 1;
		 }else{
			 record.fastPayFlag = 0;
			 if(payInfo!=null){
				 moptypedetail = payInfo.getPayTypeDetail();
			 }
		    if (!TextUtils.isEmpty(moptypedetail)) {
		        record.payTypeDetail = moptypedetail;
		        record.hasPayTypes = 1;
		        record.feeType = feeStrategy.feeType;
		        record.payAmount = payAmount;
		    	record.payType = lastPayType;
		    	if ("0".equals(record.result)) {
		    		Logger.debug("save last pay type: "+lastPayType);
		    		// After a successful non-fast payment, the type becomes the default for next
		    		// time unless it is type 7. Types 2, 11 and 8 also store their sub-type.
		    		if(7 != lastPayType){
		    			settings.putInt("last_pay_type", lastPayType);
		    		}
		    		if(lastPayType == 2){
		    			settings.putString("shenzhou_fast_pay_type", fastPayType);
		    		}else if(lastPayType == 11){
		    			settings.putString("gaoyang_fast_pay_type", fastPayType);
		    		}else if(lastPayType == 8){
		    			settings.putString("gamecard_fast_pay_type", fastPayType);
		    		}
				}
		    	
		    }					       
		    else{	           
		    /**
		     * 没有计费方式详情
		     */
	        record.hasPayTypes = 0;
		    }
		 }
        // The record's sign becomes the analytics pay sign before the buffered analytics are
        // uploaded under this appId.
        PayLogManager.save(this, record);
        //支付请求签名，用来上传其它支付数据
        AnalyticsTracker.getInstance(activity).setPaySign(paySign);
        AnalyticsTracker.getInstance(activity).setAppId(appId);
        AnalyticsTracker.getInstance(activity).upload();
		
	}
	
	
	public final void showLogin(){
	    //不允许多次登陆
		if(!isLoginPending){
    		isLoginPending = true;
    		IpayAccountApi.getInstance().loginUI4PayHub(activity, appId, new SwitchAccountCallback(this), false);
		}
	}
	
	/**
	 * 结束支付并回调结果
	 */
	public final void finishWithResult(final int resultCode){
		// Clears the pending order, records event 1210 with the code, and stores the code for
		// saveOrder. When both keys in tempKeyStore are present, "exOrderNo&code", for example
		// "E1&1001", is encrypted with them and the app-exit info is saved. Otherwise the
		// encrypted result is "". ret is always "appId&waresId&exOrderNo". The activity is
		// finished before the callback runs.
		PayResultQueryController.pendingResult = "";
		AnalyticsTracker.getInstance(activity).track(1210, resultCode+"");
		this.resultCode = resultCode;
		
		String AppRespKey = "";
		String AppModKey = "";
		try {
			AppRespKey = tempKeyStore.getSecureString("AppRespKey", "");
			AppModKey = tempKeyStore.getSecureString("AppModKey", "");
		} catch (Exception ex) {
			AppRespKey = "";
		}
		String ret = appId + "&" + waresId + "&" + exOrderNo;
		String payResult = "";

		if ((!TextUtils.isEmpty(AppRespKey)) && (!TextUtils.isEmpty(AppModKey))) {
			
			String temp = new StringBuilder().append(exOrderNo).append("&").append(resultCode).toString();			
			StatisticsManager localStatictiscManager = new StatisticsManager();
			localStatictiscManager.saveAppInfo(
					"3",
					appUserId, appId, activity);// 退出应用
			
			Logger.debug("privateKey loaded");
			Logger.debug("moduleKey loaded");
			payResult = DesProxy.encryptResult(temp, AppRespKey, AppModKey);
			activity.finish();
			if(resultCallback != null)resultCallback.onPayResult(resultCode, payResult, ret);
		} else {
			activity.finish();
			if(resultCallback != null)resultCallback.onPayResult(resultCode, "", ret);
		}
	}
		
	public final Dialog createDialog(int id)
	{
	    dialog = new BaseDialog(this.activity);
	     
	    switch (id){
	    case 1001: {
	      LinearLayout layout = new LinearLayout(this.activity);
	      // Sizes are given in dp and converted to pixels for the current screen density.
	      int dialogWidth = DensityUtil.dip2px(300.0F, this.activity);
	      layout.setOrientation(LinearLayout.VERTICAL);
	      layout.setBackgroundDrawable(BackgroundDrawables.getDialogBackground(this.activity));
	      layout.setLayoutParams(new LinearLayout.LayoutParams(dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
	      //①titlebar
	      FrameLayout titleBarFrame = new FrameLayout(this.activity);
	      ResourceHelper.init(this.activity);
	      titleBarFrame.setId(ResourceHelper.getId("titlebar"));
	      LinearLayout.LayoutParams titleBarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	      titleBarFrame.setLayoutParams(titleBarParams);
	      View titleBar = TitleBarView.create(this.activity);
	      titleBarFrame.addView(titleBar);
	      layout.addView(titleBarFrame);
	    
	      //②提示文本
	      TextView messageView = new TextView(this.activity);
	      ResourceHelper.init(this.activity);
	      messageView.setId(ResourceHelper.getId("tv_msg"));
	      messageView.setTextColor(Color.parseColor("#ff7800"));
	      messageView.setTextSize(16.0F);
	      int margin = DensityUtil.dip2px(20.0F, this.activity);
	    
	      LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	      messageParams.setMargins(margin, margin, margin, 0);
	      layout.addView(messageView, messageParams);
	  
	      //③不再提示
	      CheckBox checkbox = new CheckBox(this.activity);
	      ResourceHelper.init(this.activity);
	      checkbox.setId(ResourceHelper.getId("rb_tip"));
	      checkbox.setTextColor(Color.parseColor("#000000"));
	      checkbox.setTextSize(16.0F);
	      ResourceHelper.init(this.activity);
	      checkbox.setText(ResourceHelper.getString("pay_no_tip",new Object[0]));
	      int checkboxTop = DensityUtil.dip2px(10.0F, this.activity);
	    
	      LinearLayout.LayoutParams checkboxParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	      checkboxParams.setMargins(margin, checkboxTop, margin, 0);
	      layout.addView(checkbox, checkboxParams);
	    
	      // ④确定
	      Button okButton = new Button(this.activity);
	      ResourceHelper.init(this.activity);
	      okButton.setId(ResourceHelper.getId("btn_sure"));
	      okButton.setBackgroundDrawable(ButtonDrawables.getSureButtonBackground(this.activity));
	      okButton.setTextColor(Color.parseColor("#cc6600"));
	      okButton.setTextSize(20.0F);
	      ResourceHelper.init(this.activity);
	      okButton.setText(ResourceHelper.getString("pay_btn_sure",new Object[0]));
	      int buttonPadding = DensityUtil.dip2px(7.0F, this.activity);
	    
	      int buttonMargin = DensityUtil.dip2px(15.0F, this.activity);
	      int buttonWidth = DensityUtil.dip2px(150.0F, this.activity);
	      int buttonHeight = DensityUtil.dip2px(40.0F, this.activity);
	      okButton.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
	      okButton.setGravity(Gravity.CENTER_HORIZONTAL);
	      LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(buttonWidth,buttonHeight);
	      buttonParams.setMargins(buttonMargin, buttonMargin, buttonMargin, buttonMargin);
	      buttonParams.gravity = Gravity.CENTER;
	      layout.addView(okButton, buttonParams);
	    
	      ((TextView)layout.findViewById(ResourceIds.getId("titlebar")).findViewById(ResourceIds.getId("t_title"))).setText("提示");
	      ResourceHelper.init(this.activity);
	      TextView tipView = (TextView)layout.findViewById(ResourceHelper.getId("tv_msg"));
	      String tip="";
	      
	      // 将yyyyMMddHHmmss格式的时间拆成日期和时间
	      String datePart = pricingTime;
	      // pricingTime is expected as 14 characters, yyyyMMddHHmmss. It is split into a
	      // "yyyy-MM-dd" date and an "HH:mm:ss" time, and any other length is shown as it is.
	      if (datePart != null && !"".equals(datePart) && datePart.length() == 14) {
	    	  StringBuffer buffer = new StringBuffer();
	    	  buffer.append(datePart.substring(0, 4)).append("-").append(datePart.substring(4, 6)).append("-")
	    	  		.append(datePart.substring(6, 8));
	    	  datePart = buffer.toString();
	      }
	      String timePart = pricingTime;
	      if (timePart != null && !"".equals(timePart) && timePart.length() == 14) {
	    	  StringBuffer buffer = new StringBuffer();
	    	  buffer.append(timePart.substring(8, 10)).append(":").append(timePart.substring(10, 12)).append(":")
	    	  		.append(timePart.substring(12, 14));
	    	  timePart = buffer.toString();
	      }
	      String validUntil = new StringBuilder().append(datePart).append("  ").append(timePart).toString();
	      
	      // Only types 3, 4, 5, 6, 8, 100 and 101 produce a message. Type 6 and 100 show
	      // remainingCount, and types 3 and 101 show the end time.
	      switch(pricingType){
	      	case 0:
		
	      		break;
		
	      	case 1:
		
	      		break;
		
	      	case 2:
		
	      		break;
		
	      	case 3:
	      		
	      		tip = "您已经订购了包时长业务，本次消费无需再支付。\n\n您可以使用到" + validUntil;
	      		break;
		
	      	case 4:
		
	      		tip = "您已经订购了包帐期业务，本次消费无需再支付。";
		
	      		break;
	      		
	      	case 5:
	      		
	      		tip = "您已经买断该业务，本次消费无需再支付！";
		
	      		break;
		
	      	case 6:
	      		
	      		tip = "您已经订购了包次数业务，本次消费无需再支付。\n\n您还可以使用" + remainingCount + "次。";
		
	      		break;
		
	      	case 7: 				
	      		break;
		
	      	case 8: 
		
	      		tip = "您已经订购了包时长业务，本次消费无需再支付！";
	      		break;
		
	      	case 100: 
		
	      		tip = "您正在使用免费试用业务，本次消费无需支付。\n\n您还可以免费试用" + remainingCount + "次。";
		
	      		break;
		
	      	case 101: 
	      		
	      		tip = "您正在使用免费试用业务，本次消费无需支付。\n\n您可以免费试用到" + validUntil;
		
	      		break;
		
	      }
	      // An empty message finishes the session with 1001 at once. This covers types 0, 1, 2 and
	      // 7 and unknown values, including type 1 entries accepted by checkLocalPricing. The
	      // dialog is still built and returned.
	      if("".equals(tip)){
	    	  finishWithResult(1001);
	      }
	      tipView.setText(tip);
	      dialog.setContentLayout(layout);
	      ResourceHelper.init(this.activity);
	      View sureButton = layout.findViewById(ResourceHelper.getId("btn_sure"));
	      ResourceHelper.init(this.activity);
	      CheckBox tipCheckBox = (CheckBox)layout.findViewById(ResourceHelper.getId("rb_tip"));
	      // The listener receives the "no more tips" checkbox so it can act on the user's choice
	      // when the sure button is pressed.
	      sureButton.setOnClickListener(new TipCheckListener(this, tipCheckBox));
	      break;
	     }
	    default:
	      break;
	    }
	  
	    if(dialog != null) dialog.setCancelable(false);
	 
	    return dialog;
	  }
}
