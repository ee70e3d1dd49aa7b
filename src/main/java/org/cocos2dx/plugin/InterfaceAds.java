/*
 * Contract an ads plugin provides: showing and hiding ads, spending points, developer
 * configuration, debug mode and version queries.
 */
package org.cocos2dx.plugin;

import java.util.Hashtable;

public interface InterfaceAds {
	public static int PluginType = 1;
	
	public void showAds(int pos,int type, int sizeEnum);
	public void configDeveloperInfo(Hashtable<String, String> devInfo);
	public void hideAds(int info);
	public void setDebugMode(boolean debug);
	public String getSDKVersion();
	public String getPluginVersion();
	public void spendPoints(int points);
}
