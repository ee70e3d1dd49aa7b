/*
 * Builds one AlertDialog for both login and registration and routes its outcome to an
 * IAccountCallback. Registration hands the entered name and encrypted password straight to the
 * caller. Login sends them as a PassportRequest through IpayAccountApiProxy4PayHub and closes the
 * dialog only on success. Both paths encrypt the password with OpenIdManager's RANDOM_KEY.
 */
package com.fentenix.openid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fentenix.mpay.ifmgr.IAccountCallback;
import com.fentenix.openid.http.OpenIdManager;
import com.fentenix.pay.mobile.iapppaysecservice.PayHubManager;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.protocol.request.PassportRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Account dialogs of the pay hub: user name, password, OK and cancel; an empty field is refused.
 * Cancel answers 2184. Login answers 34950 with the login name; register answers 34950 with the
 * account data {"userName","password"} (password 3DES with RANDOM_KEY) that the hub activates.
 */
public final class IpayAccountApi {
	/**
	 * Created eagerly with the class, so getInstance never returns null and all callers share one
	 * object.
	 */
	private static IpayAccountApi instance = new IpayAccountApi();

	public static IpayAccountApi getInstance() {
		return instance;
	}

	/** cancelable: the back key cancels the dialog. */
	public void loginUI4PayHub(Activity activity, String appId, IAccountCallback callback, boolean cancelable) {
		// The name field is prefilled from the first stored account, which is the latest login.
		// With no stored account it stays empty.
		ArrayList<AccountBean> list = IpayAccountApiProxy4PayHub.readAccounts(activity);
		showDialog(activity, appId, callback, false, list.isEmpty() ? "" : list.get(0).getUserName())
				.setCancelable(cancelable);
	}

	/** cancelable: the back key cancels the dialog; outside: so does a touch outside it. */
	public void RegisterUI4PayHub(Activity activity, String appId, IAccountCallback callback, boolean cancelable, boolean outside) {
		AlertDialog dialog = showDialog(activity, appId, callback, true, "");
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(outside);
	}

	private AlertDialog showDialog(final Activity activity, final String appId, final IAccountCallback callback,
			final boolean register, String lastName) {
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		final EditText name = new EditText(activity);
		name.setHint("用户名");
		name.setText(lastName);
		final EditText password = new EditText(activity);
		password.setHint("密码");
		password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		layout.addView(name);
		layout.addView(password);
		// The positive button gets a null listener here. Its real handler is attached after
		// show(), so a click with empty fields does not close the dialog.
		final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(register ? "注册" : "登录").setView(layout)
				.setPositiveButton(register ? "注册" : "登录", null)
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						// Uses cancel() rather than dismiss() so the cancel listener below runs
						// and the caller gets 2184.
						d.cancel();
					}
				}).create();
		// Fires for the Cancel button, the back key and an outside touch when allowed, but not for
		// dismiss(). Success paths therefore never also report 2184.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				callback.onCallBack(2184, "");
			}
		});
		dialog.show();
		// getButton returns null until the dialog is shown, so this must follow show(). Replacing
		// the listener keeps the dialog open when input is refused.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the name is trimmed, so a password made of spaces still counts as entered.
				String user = name.getText().toString().trim();
				String pwd = password.getText().toString();
				if (TextUtils.isEmpty(user) || TextUtils.isEmpty(pwd)) {
					Toast.makeText(activity, "用户名和密码不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				String encrypted = DesProxy.encrypt(pwd, OpenIdManager.getInstance().getRANDOM_KEY());
				if (register) {
					// dismiss() does not trigger onCancel, so the caller receives only the 34950
					// answer.
					dialog.dismiss();
					try {
						callback.onCallBack(34950, new JSONObject().put("userName", user).put("password", encrypted).toString());
					} catch (JSONException e) {
						throw new IllegalStateException(e);
					}
					return;
				}
				PassportRequest req = IpayAccountApiProxy4PayHub.newPassport(activity, appId);
				req.userName = user;
				req.password = encrypted;
				IpayAccountApiProxy4PayHub.passport(PayHubManager.getInstance().getController(), req, new IAccountCallback() {
					@Override
					public void onCallBack(int code, String userId) {
						// A failed login leaves the dialog open and shows the code in a toast, so
						// the user can try again.
						if (code == 34950) {
							dialog.dismiss();
							callback.onCallBack(code, userId);
						} else {
							Toast.makeText(activity, "登录失败(" + code + ")", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		});
		return dialog;
	}
}
