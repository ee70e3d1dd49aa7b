/*
 * Contract a social plugin provides: sharing, developer configuration, debug mode and version
 * queries.
 */
package org.cocos2dx.plugin;

import java.util.Hashtable;

public interface InterfaceSocial {
	public static int PluginType = 4;
	
	public void configDeveloperInfo(Hashtable<String, String> info);
	public void share(Hashtable<String, String> info);
	public void setDebugMode(boolean debug);
	public String getSDKVersion();
	public String getPluginVersion();
}
