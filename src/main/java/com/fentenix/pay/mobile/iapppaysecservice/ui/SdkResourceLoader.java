/*
 * Loads text files and PNG drawables by name from an SDK folder under the app's private files
 * directory; in debug mode, drawables come through ResourceHelper instead. A synchronized lazy
 * singleton keeps the Context from the first getInstance call and ignores any later ones.
 */
package com.fentenix.pay.mobile.iapppaysecservice.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.fentenix.mpay.ifmgr.PublishMode;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceHelper;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AppInstallChecker;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;

import java.io.File;

public final class SdkResourceLoader {
	private Context context;
	private static SdkResourceLoader instance;

	private SdkResourceLoader(Context context) {
		super();
		this.context = context;
	}

	public static synchronized SdkResourceLoader getInstance(Context context) {
		if (instance == null) {
			instance = new SdkResourceLoader(context);
		}
		return instance;
	}

	/**
	 * Returns the folder path with a trailing separator, or an empty string when the folder is
	 * missing, so names then resolve as given.
	 */
	private String getResourceDir() {
		String fullPath = context.getFilesDir().getAbsolutePath() + File.separator
				+ "fentenix" + File.separator
				+ "SDK";
		String path = fullPath;
		File dir = new File(path);
		if (!(dir.exists())) {
			Logger.log("!!!!图片路径不存在");
			path = "";
		} else {
			path = path + File.separator;
		}
		return path;
	}

	/**
	 * Returns an empty string when the file is absent.
	 */
	public final String readText(String name) {
		String path = getResourceDir();
		String str = path + name;

		File file = new File(str);
		String result = "";
		if (file.exists()) {
			result = AppInstallChecker.readFile(file);
		}
		return result;
	}

	/**
	 * For "arrow", reads <filesDir>/fentenix/SDK/arrow.png. Returns null if that file is absent or
	 * cannot be decoded.
	 */
	public final Drawable loadDrawable(String name) {
		if(PublishMode.DEBUG_MODE) {
			return ResourceHelper.getInstance(context).loadDrawable(name);
		} else {
			String path = getResourceDir() + name + ".png";
			Drawable result = null;
			if (new File(path).exists()) {
				result = Drawable.createFromPath(path);
			}
			return result;
		}
	}
}
