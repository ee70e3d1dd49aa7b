package com.fentenix.openid;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.fentenix.mpay.ifmgr.IAccountCallback;
import com.fentenix.openid.http.OpenIdManager;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayHubController;
import com.fentenix.pay.mobile.iapppaysecservice.callback.ResultCallback;
import com.fentenix.pay.mobile.iapppaysecservice.net.AccountRequestManager;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AppInstallChecker;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.PrefsStore;
import com.fentenix.pay.mobile.protocol.bean.PayItem;
import com.fentenix.pay.mobile.protocol.request.PassportRequest;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.protocol.response.PassportResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Account side of the pay hub (PayHubController's base): the local accounts (SharedPreferences
 * "openid_accounts", newest first) and the logins against the gateway's "passport" service.
 * Login callbacks get 34950 and the login name, or the gateway's result code.
 */
public class IpayAccountApiProxy4PayHub {
	/** The account logged in last: one entry, filled by each login. */
	static final List<AccountAmountBean> amounts = new ArrayList<AccountAmountBean>();

	/** The login callbacks keep queryAccountAmounts' answer here. */
	public List accountAmounts;

	public ArrayList getLocalAccounts(PayHubController hub, Activity activity) {
		return readAccounts(activity);
	}

	public static ArrayList getAccountList(PayHubController hub, Activity activity) {
		return readAccounts(activity);
	}

	/** Silent login with the credential the gateway gave; refused: 101/102. */
	public void loginByUserDc(PayHubController hub, String userDc, Activity activity, IAccountCallback callback) {
		// The hub's appId is used; the activity only supplies the device id.
		PassportRequest req = newPassport(activity, hub.appId);
		req.userDc = userDc;
		passport(hub, req, callback);
	}

	/** The saved account has only a name: the login dialog. */
	public void loginByUserName(PayHubController hub, Activity activity, String channelId, IAccountCallback callback) {
		IpayAccountApi.getInstance().loginUI4PayHub(activity, channelId, callback, true);
	}

	/** No usable local account: the gateway gives the device (IMSI/IMEI) its account. */
	public void requestLogin(PayHubController hub, Activity activity, IAccountCallback callback) {
		// No userDc is set, so the request carries only appId and the device id.
		passport(hub, newPassport(activity, hub.appId), callback);
	}

	public void clearLoginState(PayHubController hub, Activity activity) {
		// The user flag is cleared too, so the next login decides it again.
		amounts.clear();
		LoginState.isLoginForUser = false;
	}

	public static List queryAccountAmounts(PayHubController hub) {
		// This returns the live list itself, so callers see later logins.
		return amounts;
	}

	/** The gateway refused userDc: it is dropped from the local accounts. */
	public static void startLogin(IAccountCallback callback, Activity activity, String userDc) {
		// Every entry with this userDc is dropped, so the next silent login cannot pick it again.
		ArrayList<AccountBean> list = readAccounts(activity);
		remove(list, userDc);
		writeAccounts(activity, list);
	}

	public static void startLoginDialog(IAccountCallback callback, Activity activity, String channelId, IAccountCallback resultCallback) {
		IpayAccountApi.getInstance().loginUI4PayHub(activity, channelId, resultCallback, true);
	}

	/** Auto one-click pay: the bound-card fee (type 15) becomes the default fee of the page. */
	public static void startFastPay(PayHubController hub) {
		// Exactly the type-15 items become default and all others are cleared; several type-15
		// items would all be default.
		for (Object o : hub.payFees) {
			PayItem item = (PayItem) o;
			item.defaultFlag = item.getPayType() == 15 ? 1 : 0;
		}
	}

	/** Pricing again after an account switch: the hub takes the new account's userDc. */
	public static void applyFlags(PayHubController hub) {
		ArrayList<AccountBean> list = readAccounts(hub.activity);
		// The newest saved account is the one in use.
		hub.userDc = list.isEmpty() ? "" : list.get(0).getUserDc();
	}

	static PassportRequest newPassport(Context context, String appId) {
		PassportRequest req = new PassportRequest();
		req.appId = appId;
		String imsi = AppInstallChecker.getImsi(context);
		// Falls back to the IMEI when there is no IMSI. The id is sent only 3DES-encrypted with
		// RANDOM_KEY.
		req.encryptedImsi = DesProxy.encrypt(TextUtils.isEmpty(imsi) ? AppInstallChecker.getImei(context) : imsi,
				OpenIdManager.getInstance().getRANDOM_KEY());
		return req;
	}

	static void passport(final PayHubController hub, PassportRequest req, final IAccountCallback callback) {
		AccountRequestManager.getInstance().requestPassport(hub, req, new ResultCallback() {
			@Override
			public void onResult(BaseResponse response) {
				// Result 0 is the only success. The account is saved before the callback, so the
				// caller already reads the new list.
				if (response.getResult() == 0) {
					loggedIn(hub.activity, (PassportResponse) response);
					callback.onCallBack(34950, ((PassportResponse) response).loginName);
				} else {
					// Any other result is passed on as the code, with an empty name.
					callback.onCallBack(response.getResult(), "");
				}
			}
		});
	}

	/** Keeps a login's answer: the account first in the local list, its balance in amounts. */
	static void loggedIn(Context context, PassportResponse resp) {
		// Read, change, write: the old entry for this userDc is dropped and the new one is put
		// first, so the list stays newest first with no duplicates.
		ArrayList<AccountBean> list = readAccounts(context);
		remove(list, resp.userDc);
		list.add(0, new AccountBean(resp.userDc, resp.loginName));
		writeAccounts(context, list);
		setAmount(resp.isActive, resp.balance, resp.loginName);
	}

	static void setAmount(int isActive, int balance, String loginName) {
		// Clearing before adding keeps amounts at exactly one entry.
		amounts.clear();
		amounts.add(new AccountAmountBean(isActive, balance, loginName));
		// A login with no name is the device account, so the flag stays false.
		LoginState.isLoginForUser = !TextUtils.isEmpty(loginName);
	}

	private static void remove(List<AccountBean> list, String userDc) {
		// Runs backwards so that removing an entry does not skip the next one.
		for (int i = list.size() - 1; i >= 0; i--) {
			// TextUtils.equals also matches two nulls.
			if (TextUtils.equals(list.get(i).getUserDc(), userDc)) {
				list.remove(i);
			}
		}
	}

	static ArrayList<AccountBean> readAccounts(Context context) {
		ArrayList<AccountBean> list = new ArrayList<AccountBean>();
		try {
			// With no saved list, this reads "[]", an empty list.
			JSONArray array = new JSONArray(new PrefsStore(context, "openid_accounts").getString("accounts", "[]"));
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				// optString gives "" for a missing field rather than failing.
				list.add(new AccountBean(o.optString("userDc"), o.optString("name")));
			}
		} catch (JSONException e) {
			// a damaged list counts as no account
		}
		// Never null. A damaged entry ends the read, and the accounts before it are kept.
		return list;
	}

	private static void writeAccounts(Context context, List<AccountBean> list) {
		JSONArray array = new JSONArray();
		try {
			for (AccountBean a : list) {
				array.put(new JSONObject().put("userDc", a.getUserDc()).put("name", a.getUserName()));
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		// The whole list is rewritten each time.
		new PrefsStore(context, "openid_accounts").putString("accounts", array.toString());
	}
}
