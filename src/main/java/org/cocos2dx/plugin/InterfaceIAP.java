/*
 * Contract an in-app purchase plugin provides: paying for a product, login, developer
 * configuration, debug mode and version queries.
 */
package org.cocos2dx.plugin;

import java.util.Hashtable;

public interface InterfaceIAP {
	
	public static int PluginType = 3;
	
	public void payForProduct(Hashtable<String, String> info);
	public void pluginLogin(Hashtable<String, String> info);
	public void configDeveloperInfo(Hashtable<String, String> info);
	public void setDebugMode(boolean bDebug);
	public String getSDKVersion();
	public String getPluginVersion();
}
