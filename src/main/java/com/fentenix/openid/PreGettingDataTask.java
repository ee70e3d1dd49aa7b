package com.fentenix.openid;

import android.app.Activity;
import android.content.Context;

import com.fentenix.mpay.ifmgr.IAccountCallback;
import com.fentenix.openid.http.OpenIdManager;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayHubController;
import com.fentenix.pay.mobile.iapppaysecservice.net.PayRequestManager;
import com.fentenix.pay.mobile.iapppaysecservice.utils.KeyConfig;
import com.fentenix.pay.mobile.protocol.request.PassportRequest;
import com.fentenix.pay.mobile.protocol.request.PricingRequest;
import com.fentenix.pay.mobile.protocol.request.Request;
import com.fentenix.pay.mobile.protocol.response.PassportResponse;
import com.fentenix.pay.mobile.protocol.response.PayDetailResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The prefetch SDKApi.preGettingData starts: in the background the session token, the login of the
 * local (else the device) account and the app's pay types. Gateway requests of the pay hub wait
 * for it (waitPricingFinish) and then take its token (freshJsonPackage). A pay entered after a
 * good prefetch skips the login (STATUS_PAY_PREGETTING); else it takes the old flow.
 */
public final class PreGettingDataTask {
	/**
	 * Upper limit of waitPricingFinish: 30 s.
	 */
	private static final long WAIT_MS = 30000;
	public static PGettingDataInitStatus pInitStatus = PGettingDataInitStatus.STATUS_INIT;
	public static PGettingDataPayStatus pPayStatus = PGettingDataPayStatus.STATUS_PAY_INIT;
	private static PreGettingDataTask instance = new PreGettingDataTask();
	/** Balance and name of the session's account, kept up to date by the pay hub for the next pay. */
	private static int account;
	private static String userName = "";
	private ArrayList fees = new ArrayList();
	/**
	 * This is the code enterPayHubPGettingData hands to the old flow. It is -2 until a prefetch
	 * fails and -99 when a reply was missing.
	 */
	private int lastResult = -2;

	public static PreGettingDataTask getInstance() {
		return instance;
	}

	public static void setAccount(int balance) {
		account = balance;
	}

	public static void setUserName(String name) {
		userName = name;
	}

	public static void handAccount(int delta) {
		account += delta;
	}

	public void start(Activity activity, final String appId) {
		// Checking and setting under the lock stops two calls from starting two threads while one
		// is running. A finished or failed prefetch may run again.
		synchronized (this) {
			if (pInitStatus == PGettingDataInitStatus.STATUS_READY_EXECUTE) {
				return;
			}
			pInitStatus = PGettingDataInitStatus.STATUS_READY_EXECUTE;
		}
		// Uses the application context, so the thread does not keep the activity alive.
		final Context context = activity.getApplicationContext();
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean ok = false;
				try {
					ok = prefetch(context, appId);
				} finally {
					synchronized (PreGettingDataTask.this) {
						pInitStatus = ok ? PGettingDataInitStatus.STATUS_FINISH : PGettingDataInitStatus.STATUS_FAIL;
						// Wakes waitPricingFinish, which waits on this same object.
						PreGettingDataTask.this.notifyAll();
					}
				}
			}
		}).start();
	}

	private boolean prefetch(Context context, String appId) {
		KeyConfig.getInstance().init(context);
		// Without a token there is no gateway session, so nothing else is requested.
		if (PayRequestManager.token(context, appId) == null) {
			lastResult = -99;
			return false;
		}
		PassportRequest req = IpayAccountApiProxy4PayHub.newPassport(context, appId);
		ArrayList<AccountBean> accounts = IpayAccountApiProxy4PayHub.readAccounts(context);
		if (!accounts.isEmpty()) {
			// The newest saved account logs in again; without one, the request carries only the
			// device id.
			req.userDc = accounts.get(0).getUserDc();
		}
		PassportResponse login = PayRequestManager.passport(context, req);
		if (login == null || login.getResult() != 0) {
			lastResult = login == null ? -99 : login.getResult();
			return false;
		}
		// The login is saved as any hub login would be, before the pay types are priced.
		IpayAccountApiProxy4PayHub.loggedIn(context, login);
		setAccount(login.balance);
		setUserName(login.loginName);
		PricingRequest pricing = new PricingRequest();
		pricing.setAppId(appId);
		pricing.setEncryptedImsi(req.encryptedImsi);
		pricing.setAcId(PayHubController.getAppSignature(context));
		PayDetailResponse detail = PayRequestManager.charge(context, pricing);
		// A missing pricing answer still counts as success; the kept pay types are then those of
		// an earlier save.
		if (detail != null && detail.getPayItems() != null) {
			saveAllFee(detail.getPayItems(), null);
		}
		return true;
	}

	/** After a good prefetch the gateway session is logged in: the hub takes the account kept here and prices at once; else the old flow through callback (and a failed prefetch runs again). */
	public void enterPayHubPGettingData(IAccountCallback callback, PayHubController hub) {
		if (pInitStatus == PGettingDataInitStatus.STATUS_FINISH) {
			pPayStatus = PGettingDataPayStatus.STATUS_PAY_PREGETTING;
			ArrayList<AccountBean> accounts = IpayAccountApiProxy4PayHub.readAccounts(hub.activity);
			hub.userDc = accounts.isEmpty() ? "" : accounts.get(0).getUserDc();
			// isActive comes from the last login, while balance and name are the session's values,
			// which the hub may have changed since.
			List<AccountAmountBean> kept = IpayAccountApiProxy4PayHub.amounts; // the last login's, with the gateway's isActive
			IpayAccountApiProxy4PayHub.setAmount(kept.isEmpty() ? 0 : kept.get(0).getIsActive(), account, userName);
			hub.updateBalance(IpayAccountApiProxy4PayHub.amounts);
			hub.userName = userName;
			// A copy, so the hub's edits do not change the kept pay types.
			hub.payFees = new ArrayList(fees);
			hub.remotePricing(true);
		} else {
			// A running prefetch is not started twice; a failed one or one never started is.
			if (pInitStatus != PGettingDataInitStatus.STATUS_READY_EXECUTE) {
				start(hub.activity, hub.appId);
			}
			// The hub takes the old flow with lastResult as the code, for example -99 after a
			// missing reply.
			callback.onCallBack(lastResult, "");
		}
	}

	/** The pay types of the app (prefetch) or of the pay in progress (pricing, bound card changes). */
	public synchronized void saveAllFee(ArrayList list, Activity activity) {
		// A copy, so later changes to list do not reach the kept pay types.
		fees = new ArrayList(list);
	}

	/** The pay ended: its pay types are dropped, the next pay starts from the init state. */
	public synchronized void payClear() {
		fees.clear();
		pPayStatus = PGettingDataPayStatus.STATUS_PAY_INIT;
	}

	/** Waits (on a worker thread) while the prefetch runs; false after WAIT_MS. */
	public synchronized boolean waitPricingFinish() {
		// There is one deadline for the whole wait: a wake-up that finds the prefetch still
		// running waits only the time left, for example 30 s minus the time already passed.
		long end = System.currentTimeMillis() + WAIT_MS;
		while (pInitStatus == PGettingDataInitStatus.STATUS_READY_EXECUTE) {
			long left = end - System.currentTimeMillis();
			if (left <= 0) {
				return false;
			}
			try {
				// wait releases the lock, so the prefetch thread can set the state and notify.
				wait(left);
			} catch (InterruptedException e) {
				// An interrupt ends the wait as a failure.
				return false;
			}
		}
		// This is also true when the prefetch failed: it only means the prefetch is no longer
		// running.
		return true;
	}

	/** A request built before the prefetch got the token gets it now. */
	public void freshJsonPackage(Request request) {
		// Sets whatever token is held now, or null if none has arrived yet.
		request.setTokenId(OpenIdManager.getInstance().getTOKEN_ID());
	}
}
