/*
 * Reads payment-channel settings out of a PrefsStore and turns them into typed values: Alipay and
 * TenPay credentials and callback URLs, carrier exit-page info, SMS settings, and price lists for
 * several card and carrier channels. The unicom/telecom price configs are '#'-separated items,
 * each made of ':'-separated segments. The gaoyang config is a flat list of numbers split on ':',
 * and the shenzhoufu configs are flat lists split on '#'. The lookups filter a list against a
 * minimum amount, find an exact or at-least match, or take the maximum. Store values are not
 * cached, so each call reads them again.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.fentenix.pay.mobile.iapppaysecservice.activity.ParamSplitter;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayHubController;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AppInstallChecker;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ChargeFailInfo;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.PrefsStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class PayConfigHelper {
	/**
	 * Holds the helper built by the latest getInstance call; nothing else in this class reads it.
	 */
	private static PayConfigHelper instance = null; //单例
	/**
	 * Set only by the Context constructor.
	 */
	private PrefsStore store; //SP

	/**
	 * Plain holder filled by getAliPayConfig: the first four fields come from the ali_* keys and
	 * the wap fields from the ali_wap* keys. As a non-static inner class it can only be created
	 * through a PayConfigHelper instance.
	 */
	public final class AliPayConfig {
		/** 商户支付宝partner */
		public String partner;
		/** 支付宝商户账户 */
		public String seller;
		/** 用于支付宝签名的RSA私钥 */
		public String rsaPrivate;
		/** 支付宝公钥 */
		public String alipayPublic;
		/** 商户支付宝partner for wap */
		public String wapPartner;
		/** 支付宝商户账户 for wap */
		public String wapSeller;
		/** 用于支付宝签名的RSA私钥 for wap */
		public String wapRsaPrivate;
		/** 支付宝公钥 for wap */
		public String wapAlipayPublic;
		/** 支付宝WAP支付回调地址 */
		public String wapPayCallbackUrl;
		/** 支付宝WAP支付MD5的key */
		public String wapPayMd5Key;
		/** 支付宝WAP支付签名类型 */
		public String wapPaySignType;
	}
	
	
	/**
	 * One parsed item of a unicom/telecom pay config, with its segments kept as raw strings in
	 * order; only code is compared with amounts by the lookups below.
	 */
	public final class ChannelEntry {
		/** 配置项的第1段 */
		public String name;
		
		/** 配置项的第2段 */
		public String kind;
		
		/** 配置项的第3段, 与金额比较 */
		public String code; 
		
		/** 配置项的第4段 */
		public String extra; 
	}
	
	private PayConfigHelper() {
		
	}
	/*
	 * huajian_unicom_pay / huajian_telecom_pay 格式如下"段1:段2:段3:段4#段1:段2:段3:段4", 每项需有4段
	 */
	
	
	private PayConfigHelper(Context context) {
		store = new PrefsStore(context);
	}
	
	/** 获取单例 */
	public static synchronized PayConfigHelper getInstance(Context context) {
		// Each call discards the previous instance and builds a new one around a fresh PrefsStore
		// for the given context, so two calls never return the same object.
		instance = null;
		instance = new PayConfigHelper(context);
		return instance;
	}
	/***
	 * huajian_unicom_fail_msg -- 联通退出页消息
	 * huajian_unicom_fail_addr -- 联通退出页地址
	 */
	public final ChargeFailInfo getUnicomFailInfo(Activity activity) {
		// Missing keys default to empty strings before being handed to ChargeFailInfo together
		// with the activity.
		String unicomFailMsg = store.getString("huajian_unicom_fail_msg", "");
		String unicomFailAddr = store.getString("huajian_unicom_fail_addr", "");
		return new ChargeFailInfo(activity, unicomFailMsg, unicomFailAddr);
	}
	
	public final ChargeFailInfo getTelecomFailInfo(Activity activity) {
		String  telecomFailMsg = store.getString("huajian_telecom_fail_msg", "");
		String  telecomFailAddr = store.getString("huajian_telecom_fail_addr", "");
		return new ChargeFailInfo(activity, telecomFailMsg, telecomFailAddr);
	}
	
	/** 支付宝回调地址 */
	public final String getAliPayCallback() {
		Logger.debug("PayConfigHelper", "getAliPayCallBack()", "AliPay callback = "+store.getString("ali_alipay_callback", ""));
		return store.getString("ali_alipay_callback", "");
	}
	
	public final AliPayConfig getAliPayConfig() {
		AliPayConfig config = new AliPayConfig();
		config.partner = store.getString("ali_partner", "");
		config.seller = store.getString("ali_seller", "");
		config.rsaPrivate = store.getString("ali_rsa_private", ""); 
		config.alipayPublic = store.getString("ali_alipay_public", "");
		// Credential values go through Logger.maskValue before logging; the WAP fields below are
		// not logged.
		Logger.debug("PayConfigHelper", "getAliPay()", "AliPay aliPartner = "+Logger.maskValue(config.partner));
		Logger.debug("PayConfigHelper", "getAliPay()", "AliPay aliSeller = "+Logger.maskValue(config.seller));
		Logger.debug("PayConfigHelper", "getAliPay()", "AliPay aliRSAPrivate = "+Logger.maskValue(config.rsaPrivate));
		Logger.debug("PayConfigHelper", "getAliPay()", "AliPay aliAliPayPublic = "+Logger.maskValue(config.alipayPublic));
		
		config.wapPartner = store.getString("ali_wappartner", "");
		config.wapSeller = store.getString("ali_wapseller", "");
		config.wapRsaPrivate = store.getString("ali_waprsa_private", "");
		config.wapAlipayPublic = store.getString("ali_wapalipay_public", "");
		// Unlike the other fields, the WAP callback URL, MD5 key and sign type have non-empty
		// defaults, so these three are filled even when nothing is configured.
		config.wapPayCallbackUrl=store.getString("ali_wappay_callback_url", "http://www.paysdk.example/");
		config.wapPayMd5Key=store.getString("ali_wappay_md5_key", "YOUR_ALIPAY_WAP_MD5_KEY");
		config.wapPaySignType=store.getString("ali_wappay_sign_type", "MD5");
		return config;
	}
	
	/** 获取腾讯财付通的商家ID */
	public final String getTenPayBargainorId() {
		String bargainorId = store.getString("bargainor_id", "");
		Logger.debug("PayConfigHelper", "getTenPayBargainorId()", "TENPAY_BARGAINOR_ID = "+Logger.maskValue(bargainorId));
		return bargainorId;
	}
	
	/** 财付通WAP支付回调地址 */
	public final String getTenPayWapCallbackUrl() {
		return store.getString("tenpay_wappay_callback_url", "http://www.paysdk.example/");
	}
	
	/**
	 * 根据sp类型和金额获取其对应的通道配置
	 * @param spType spType==4为联通， spType==5为电信
	 */
	
	public final ChannelEntry getChannelEntry(int price, int spType) {
		String config = "";
		
		// spType picks the config key: 4 reads the unicom list and 5 the telecom list, while any
		// other value returns null without touching the store.
		if (4 == spType) {
			config = store.getString("huajian_unicom_pay", "");
		} else if (5 == spType) {
			config = store.getString("huajian_telecom_pay", "");
		} else {
			return null;
		}
		
		// An absent or empty config yields null rather than an empty entry.
		if (config == null || "".equals(config)) {
			return null;
		}
		
		// Each '#' item must split into at least four ':' segments; a shorter item throws
		// ArrayIndexOutOfBoundsException, which this method does not catch.
		String[] items = config.split("#");
		for (String item : items) {
			String[] params = item.split(":");
			String price_ = params[0];
			String spType_ = params[1];
			String code_ = params[2];
			String extra_ = params[3];
			
			// The match is on the third segment, compared as text with the decimal form of price,
			// so "0100" does not match 100. Example: config "a:b:100:x#c:d:200:y" with price 200
			// skips the first item and returns c/d/200/y, and the first match wins.
			if (code_ == null || !code_.equals(price+"")) {
				continue;
			}
			ChannelEntry entry = new ChannelEntry();
			entry.name = price_;
			entry.kind = spType_;
			entry.code = code_;
			entry.extra = extra_;
			return entry;
		}

		return null;
	}
	
	/**
	 * Parses every item of the carrier config into ChannelEntry objects in config order. The
	 * carrier comes from AppInstallChecker, and unicom is tested before telecom. Any other
	 * carrier, or an empty config, returns an empty list rather than null, and items with fewer
	 * than four segments throw.
	 */
	public final List getChannelEntries(Context context) {
		List list = new ArrayList();
		String config = "";
		if (AppInstallChecker.isUnicom(AppInstallChecker.getOperator(context))) {
			config = store.getString("huajian_unicom_pay", "");
		} else if (AppInstallChecker.isTelecom(AppInstallChecker.getOperator(context))) {
			config = store.getString("huajian_telecom_pay", "");
		} else {
			return list;
		}
		if (config == null || "".equals(config)) {
			return list;
		}
		String[] items = config.split("#");
		for (String item : items) {
			String[] params = item.split(":");
			String price = params[0];
			String spType = params[1];
			String code = params[2];
			String extra = params[3];
			ChannelEntry entry = new ChannelEntry();
			entry.name = price;
			entry.kind = spType;
			entry.code = code;
			entry.extra = extra;
			list.add(entry);
		}

		return list;
	}
	// The names PayHubController calls these getters by.
	public final int getShenzhouMaxAmount() { return getMaxShenzhoufuPrice(); }
	public final int getGaoyangMaxAmount() { return getMaxGaoyangDenomination(); }
	public final int getFastPayMinAmount() { return getFastPayMinFee(); }
	/**
	 * isFeeTypeValid maps to the at-least test and isParamValid to the exact test.
	 */
	public final boolean isFeeTypeValid(Context context, int price) { return hasChannelAtLeast(context, price); }
	public final boolean isParamValid(Context context, int price) { return hasChannelEqual(context, price); }

	/** 联通或电信是否有大于等于足额的通道*/
	public final boolean hasChannelAtLeast(Context context, int price) {
		// Any exception is logged and the result is false, even if a later entry would have
		// qualified; this covers a non-numeric code segment or a malformed config item. Example:
		// codes 10 and 50 with price 30 return true at 50.
		try {
			List list = getChannelEntries(context);
			if (list != null && list.size() > 0) {
				Iterator iterator = list.iterator();
				while (iterator.hasNext()) {
					ChannelEntry entry = (ChannelEntry) iterator.next();
					int price_ = Integer.parseInt(entry.code);
					if (price_ >= price) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			Logger.log(e.toString());
		}
		return false;
	}
	/** 联通或电信是否有等于足额的通道*/
	public final boolean hasChannelEqual(Context context, int price) {
		// Same walk as hasChannelAtLeast but needs an exact match, so codes 10 and 50 with price
		// 30 give false.
		try {
			List list = getChannelEntries(context);
			if (list != null && list.size() > 0) {
				Iterator iterator = list.iterator();
				while (iterator.hasNext()) {
					ChannelEntry entry = (ChannelEntry) iterator.next();
					int price_ = Integer.parseInt(entry.code);
					if (price_ == price) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			Logger.log(e.toString());
		}
		return false;
	}
	
	/** 支付信息中指定类型是否有满足金额的记录, exact为true时要求相等, 否则大于等于即可 */
	private static boolean hasTypeRecord(PayHubController context, int type, int price, boolean exact) {
		try {
			// Entries come from ParamSplitter for the given type and are parsed as ints one at a
			// time. Because the catch sits outside the loop, the first unparsable entry ends the
			// scan with false.
			List list = ParamSplitter.splitItemParams(context.payInfo, type);
			if (list != null && list.size() > 0) {
				Iterator iterator = list.iterator();
				while (iterator.hasNext()) {
					String it = (String) iterator.next();
					// Example: entries "10" and "30" with price 20 give false when exact, and true
					// otherwise because 30 >= 20.
					if(exact){
						if (Integer.parseInt(it) == price) {
							return true;
						}
					}else{
						if (Integer.parseInt(it) >= price) {
							return true;
						}
					}
				}
			}
		} catch (Exception e) {
			Logger.log(e.toString());
		}
		return false;
	}
	
	/** 类型16是否有满足金额的记录*/
	public static boolean hasType16Record(PayHubController context, int price, boolean exact) {
		// Both wrappers only fix the type argument and pass everything else through.
		return hasTypeRecord(context, 16, price, exact);
	}
/** 类型17是否有满足金额的记录*/
	public static boolean hasType17Record(PayHubController context, int price, boolean exact) {
		return hasTypeRecord(context, 17, price, exact);
	}
	
	
	/***
	 * 高阳支付的面值配置   格式如下: "面值1:面值2:面值3"  
	 */
	public final ArrayList getGaoyangDenominations(int... payMethods) {
		// Only the first vararg is used, as a minimum amount; with none given it stays -1, so
		// every non-negative denomination passes the filter.
		int payType = -1;
		if (payMethods != null && payMethods.length > 0) {
			payType = payMethods[0];
		}
		ArrayList arrayList = new ArrayList();
		
		String denomination = store.getString("gaoyang_denomination", "");
		if (denomination == null || "".equals(denomination)) {
			// An unset config returns null, while a set config whose entries are all below the
			// minimum returns an empty list, so callers must handle both.
			return null;
		}
		
		String[] tempDenomination = denomination.split(":");
		for (String s : tempDenomination) {
			if (s == null) {
				continue;
			}
			
			try {
				int price = Integer.parseInt(s);
				// Example: config "10:30:50" with minimum 30 keeps 30 and 50 and formats each
				// through AmountFormatUtils with the 元 unit.
				if(payType>price){
					continue;
				}
				String item = AmountFormatUtils.formatAmount(price, "元");
				arrayList.add(item);
			} catch (Exception e) {
				// One unparsable denomination discards the whole list and returns null.
				return null;
			}
		}
		
		return arrayList;
		
	}
	
	/**
	 * Same filtering as getGaoyangDenominations, but it returns the raw config strings
	 * unformatted; its keep rule price >= minimum matches the other method's skip rule.
	 */
	public final ArrayList getGaoyangDenominationStrings(int... payMethods) {
		int payType = -1;
		if (payMethods != null && payMethods.length > 0) {
			payType = payMethods[0];
		}
		ArrayList arrayList = new ArrayList();
		
		String denomination = store.getString("gaoyang_denomination", "");
		if (denomination == null || "".equals(denomination)) {
			return null;
		}
		
		String[] tempDenomination = denomination.split(":");
		for (String s : tempDenomination) {
			if (s == null) {
				continue;
			}
			
			try {
				int price = Integer.parseInt(s);
				if (price < payType) {
					continue;
				}
				String item = s;
				arrayList.add(item);
			} catch (Exception e) {
				return null;
			}
		}
		
		return arrayList;
		
	}
	/**
	 * An unset or non-numeric value is logged and 20 is used instead.
	 */
	public final int getFastPayMinFee() {
		String minFee = store.getString("fastpay_min_fee", "");
		int min = 20;
		try {
			min = Integer.parseInt(minFee);
		} catch(Exception e) {
			Logger.log( "Get FastPay Min Fee ERROR"+e.toString());
		}
		return min;
	}

	/***
	 * 获取高阳支付的最大值
	 */
	public final int getMaxGaoyangDenomination() {
		// Unlike the list methods, this skips unparsable entries silently. An unset config, or one
		// with no positive value, gives 0. Example: "10:x:50" yields 50.
		String denomination = store.getString("gaoyang_denomination", "");
		
		if (denomination == null || "".equals(denomination)) {
			return 0;
		}
		
		int max = 0;
		String[] tempDenomination = denomination.split(":");
		for (String s : tempDenomination) {
			if (s == null) {
				continue;
			}
			
			try {
				int price = Integer.parseInt(s);
				if (max >= price) {
					continue;
				}
				max = price;
			} catch (Exception e) {
			}
		}
		return max;
	}
	
	/**
	 * 获取神州付的各种类型的面值列表
	 * @param shenzhoufuPayType 面值配置的key
	 */
	public final ArrayList getShenzhoufuPayList(String shenzhoufuPayType, int... payMethods) {
		// The first vararg again acts as a minimum, defaulting to -1.
		int payType = -1;
		if (payMethods != null && payMethods.length > 0) {
			payType = payMethods[0];
		}
		// The argument is used directly as the store key, and its list is '#'-separated, not ':'
		// as for gaoyang.
		String prices = store.getString(shenzhoufuPayType, "");
		Logger.debug("PayConfigHelper", "getShenZhouFuPayList()", "shenzhoufu support card type = " + shenzhoufuPayType + " spport price " + prices );
		if (prices == null || "".equals(prices)) {
			return null;
		}
		
		ArrayList payList = new ArrayList();
				
		String[] tempPrices = prices.split("#");
		for (String s : tempPrices) {
			// parseInt is not guarded here, so a non-numeric entry throws NumberFormatException
			// out of this method.
			if (Integer.parseInt(s) < payType) {
				continue;
			}
			payList.add(s);
		}
		
		return payList;
	}
	
	/***
	 * 配置中有不小于at的值时返回该key, 否则返回null
	 */
	private String findValueAtLeast(String key, int at) {
		// Returns the key itself rather than a value, so callers only test it for null. The scan
		// stops at the first entry >= at, and an unparsable entry met before that returns null.
		// Example: "10#x#50" with at 20 skips 10, then hits x and returns null.
		String value = store.getString(key, "");
		if (value == null || "".equals(value)) {
			return null;
		}
		
		String[] values = value.split("#");
		for (String s : values) {
			if (s == null) {
				continue;
			}
			
			try {
				int i = Integer.parseInt(s);
				if (at > i) {
					continue;
				}
				return key;
			} catch (Exception e) {
				return null;
			}
		}
		return null;
	}
	/**
	 * Maps a card index to its label for each shenzhoufu card config that holds at least one price
	 * >= minMbill. The TreeMap keeps keys in the order 0, 1, 2, and no qualifying card gives null
	 * instead of an empty map.
	 */
	public final Map getShenzhoufuCardTypes(int minMbill) {
		Map types = new TreeMap();
		String mobileInfo = null;
		String uniInfo = null;
		String telInfo = null;
		
		mobileInfo = findValueAtLeast("shenzhoufu_pay_szx", minMbill);
		uniInfo = findValueAtLeast("shenzhoufu_pay_unicom", minMbill);
		telInfo = findValueAtLeast("shenzhoufu_pay_telecom", minMbill);
		
		if (mobileInfo != null && !"".equals(mobileInfo)) {
			types.put(0, "移动卡");
		}
		if (uniInfo != null && !"".equals(uniInfo)) {
			types.put(1, "联通卡");
		}
		if (telInfo != null && !"".equals(telInfo)) {
			types.put(2, "电信卡");
		}
		if (types.isEmpty()) {
			return null;
		}
		return types;
	}
	
	
	/**
	 * 获取短信发送号码, 未配置时为10086
	 * @return String number
	 */
	public final String getSendSmsNumber()
	{
		Logger.debug("PayConfigHelper", "getSendSMSNumber()", "getSendSMSNumber = "+store.getString("send_sms_num", ""));
	    // TextUtils.isEmpty treats null and empty alike, so either falls back to the default.
	    return TextUtils.isEmpty(store.getString("send_sms_num", ""))?"10086":store.getString("send_sms_num", "");
	}
	
	/**
	 * 获取短信通道标志
	 * @return String flag
	 */
	public final String getSmsChannelFlag()
	{
		Logger.debug("PayConfigHelper", "getChannelFlag()", "getChannelFlag = "+store.getString("sms_channel_flag", ""));
		return store.getString("sms_channel_flag", "");
	}
	
	 /** 获取配置中以#分隔的最大值 */
	 private int getMaxInt(String payType)
	 {
	     // Returns the largest '#'-separated int under the key. Unparsable entries are ignored,
	     // and an unset key or only non-positive values give 0.
	     int nMax = 0;
	     String strPriceConfig = store.getString(payType, "");
	     if(strPriceConfig != null && !"".equals(strPriceConfig))
	     { 
	         String[] strPriceArray = strPriceConfig.split("#");
	         for (String price : strPriceArray)
	         {
	             try
	             {
	                 int nCurPrice = Integer.parseInt(price);
	                 if(nCurPrice > nMax)
	                 {
	                     nMax = nCurPrice;
	                 }
	             }catch(Exception e) { }
	         }
	     }
	     
	     return nMax;
	 }
	 
	/**
	 * 获取神州付的最大面额值
	 * @return int nMax
	 */ 
	 public final int getMaxShenzhoufuPrice()
	 {
	     // Takes the largest price across the three shenzhoufu card configs, so an unset card
	     // contributes 0. Example: szx "50#100", unicom "300" and telecom unset give 300.
	     int nMax = getMaxInt("shenzhoufu_pay_szx");
	     int nCurMax = getMaxInt("shenzhoufu_pay_unicom");
	     if(nCurMax > nMax)
	     {
	         nMax = nCurMax;
	     }
	     
	     nCurMax = getMaxInt("shenzhoufu_pay_telecom");
	     if(nCurMax > nMax)
	     {
	         nMax = nCurMax;
	     }
	     
	     return nMax;
	 }
}
