/*
 * Contract a push plugin provides: developer configuration, debug mode and version queries.
 */
package org.cocos2dx.plugin;

import java.util.Hashtable;

public interface InterfacePush {
	
	public static int PluginType = 5;
	
	public void configDeveloperInfo(Hashtable<String, String> info);
	public void setDebugMode(boolean debug);
	public String getSDKVersion();
	public String getPluginVersion();
}
