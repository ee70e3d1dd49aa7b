/*
 * Game activity that starts the Cocos2d-x engine, sets up a SysFunc helper and the plugin wrapper,
 * and forwards lifecycle changes, activity results, frame ticks and back-key presses to that
 * helper. When it is launched with a VIEW intent, or is handed a new intent, the userId and
 * password extras go to native code through PostUserIDandPasswd.
 */
package org.cocos2dx.simplegame;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.bf.sysfunc.SysFunc;

import org.cocos2dx.errenpaoyao.R;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.plugin.PluginWrapper;

public class SimpleGame extends Cocos2dxActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		// sysfunc is created here, before any of the callbacks below that use it can run.
		this.sysfunc = new SysFunc(this, this,R.drawable.icon);
		sysfunc.Register();
		sysfunc.InitBundle();
		 PluginWrapper.init(this);
		 
		 Intent intent = getIntent();  

		if (Intent.ACTION_VIEW.equals(intent.getAction())) {
			System.out.println("ACTION_VIEW");
			// Both extras are cast to String; a missing extra yields null, which is passed on
			// unchanged.
			String userid = (String) intent.getSerializableExtra("userId");
			String passwd = (String) intent.getSerializableExtra("password");
			PostUserIDandPasswd(userid, passwd);
		}
		else {
				System.out.println("here11 android");
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);


		// After setIntent, getIntent() returns this new intent, so both extras come from it.
		String userid = (String) this.getIntent().getSerializableExtra("userId");
		String passwd= (String)intent.getSerializableExtra("password");
		PostUserIDandPasswd(userid, passwd);
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	@Override
	public void onStop() {
		super.onStop();
	}	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void OnDrawFrame()
	{
		SysFunc.MainThreadRun();
	}	
	//回调
	@Override
	protected void onPause() {
		sysfunc.onPause();
		super.onPause();
	}	
	@Override
	protected void onResume() {
	    super.onResume();
	   
	    sysfunc.onResume();
	}	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    sysfunc.onActivityResult(requestCode, resultCode, data);
	}
	
	
	@Override
	public boolean dispatchKeyEvent(final KeyEvent event) {
		
	    // Only the first ACTION_DOWN of a back press goes to sysfunc; if sysfunc returns true the
	    // event is consumed, otherwise it falls through to the default dispatch like all other
	    // keys.
	    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
	        if (event.getAction() == KeyEvent.ACTION_DOWN) {
	            if (event.getRepeatCount() == 0) {
	            	if(sysfunc.onKeyDown(event.getKeyCode(), event))
	            		return true;
	            }
	        }
	    }
	    return super.dispatchKeyEvent(event);
	}
	
	
	private SysFunc sysfunc;
	
    public static native void PostUserIDandPasswd(String userid,String passwd );

    static{
		// Loads the native library named game at class load, so it is in place before onCreate
		// calls the native method.
		System.loadLibrary("game");
    }
}
