/*
 * Static helpers that read device and app state: connectivity, SIM state, IMSI and IMEI, SMS
 * permission, display size, version name and files in the app's private directory. The operator
 * checks match the leading digits of an IMSI, and the UnionPay check looks for a plug-in class by
 * name. Many methods are second names that only call another one, such as refresh and
 * checkAppInstalled, which just hide the keyboard. The one piece of shared state is the
 * notification counter.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicInteger;

/** Device and app state: network, SIM and operator, soft keyboard, app version, private files. */
public final class AppInstallChecker {
	/**
	 * The counter starts at 0, so the first id handed out is 1. Being atomic, concurrent callers
	 * never get the same id.
	 */
	private static final AtomicInteger notificationId = new AtomicInteger();

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager and having no active network both count as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isNetworkConnected(Context context) { return isNetworkAvailable(context); }

	/** Hides the soft keyboard before a pay form is read. */
	public static void check(Activity activity) {
		// With no focused view there is no window token to hide the keyboard from, so nothing is
		// done.
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	public static void refresh(Activity activity) { check(activity); }

	public static void checkAppInstalled(Activity activity) { check(activity); }

	public static boolean isSimReady(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Any state other than ready, such as an absent or PIN-locked SIM, returns false.
		return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	public static boolean hasSimCard(Context context) { return isSimReady(context); }

	/** May the app send text messages (SEND_SMS granted)? */
	public static boolean canSendSms(Context context) {
		// This only reports whether the permission is granted; it does not ask for it.
		return context.checkCallingOrSelfPermission("android.permission.SEND_SMS") == PackageManager.PERMISSION_GRANTED;
	}

	/** The IMSI, "" when it cannot be read. */
	public static String getImsi(Context context) {
		// A null TelephonyManager or a refused read lands in the catch, so callers get a string,
		// never null.
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imsi = tm.getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (Exception e) {
			Logger.debug("imsi: " + e);
			return "";
		}
	}

	/**
	 * This returns the IMSI itself, the value the operator checks below take as input.
	 */
	public static String getOperator(Context context) { return getImsi(context); }

	/** The IMEI, "" when it cannot be read. */
	public static String getImei(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			Logger.debug("imei: " + e);
			return "";
		}
	}

	/** Operators by the IMSI's MCC+MNC. */
	public static boolean isChinaMobile(String imsi) {
		// Only the first five digits are compared, so an IMSI beginning "46007" counts here. A
		// null IMSI matches no operator.
		return imsi != null && (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007"));
	}

	public static boolean isChinaUnicom(String imsi) {
		return imsi != null && (imsi.startsWith("46001") || imsi.startsWith("46006"));
	}

	public static boolean isChinaTelecom(String imsi) {
		return imsi != null && (imsi.startsWith("46003") || imsi.startsWith("46005") || imsi.startsWith("46011"));
	}

	public static boolean isUnicom(String imsi) { return isChinaUnicom(imsi); }

	public static boolean isTelecom(String imsi) { return isChinaTelecom(imsi); }

	/** Is the UnionPay plug-in (pay type 12) in the app? */
	public static boolean isType12Supported() {
		try {
			// Only the presence of the class is tested, but loading it also runs its static
			// initializer.
			Class.forName("com.unionpay.upomp.bypay.util.UPOMP");
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	public static boolean isHanxinAvailable() { return isType12Supported(); }

	public static String getAppVersion(Context context) {
		try {
			// The app's own package is looked up, so empty text comes only from
			// NameNotFoundException.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** "model_android-release_widthxheight". */
	public static String getClientInfo(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// For example, model X1 on release 9 with a 720x1280 display gives "X1_9_720x1280".
		return Build.MODEL + "_" + Build.VERSION.RELEASE + "_" + dm.widthPixels + "x" + dm.heightPixels;
	}

	/** The content of the app-private file name, "" when there is none. */
	public static String getValue(Context context, String name) {
		// getFileStreamPath resolves the name inside the app's private files directory, so a
		// missing file gives empty text.
		File file = context.getFileStreamPath(name);
		return file.exists() ? readFile(file) : "";
	}

	public static String readFile(File file) {
		try {
			InputStream in = new FileInputStream(file);
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				// The loop reads until read returns -1 and collects every chunk before decoding,
				// so a UTF-8 character split across two chunks still decodes whole.
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
				return out.toString("UTF-8");
			} finally {
				// Closing in finally releases the stream even when reading or decoding fails; an
				// IOException from either ends as empty text.
				in.close();
			}
		} catch (IOException e) {
			Logger.debug("readFile " + file + ": " + e);
			return "";
		}
	}

	public static int nextNotificationId() {
		return notificationId.incrementAndGet();
	}

	public static int dpToPx(Context context, float dp) {
		// This is the same rounding as DensityUtil.dip2px, with the arguments in the other order.
		return DensityUtil.dip2px(dp, context);
	}
}
