/*
 * Provides a lazily created single instance of the plugin base class, plus an initialization call
 * that delegates to AdadManager and logs any NullPointerException under the tag "Adad" instead of
 * letting it propagate.
 */
package ir.talriza.client;

import android.app.Activity;
import android.util.Log;

import core.AdadManager;

public class AdadUnityPlugin extends AdadPlugin{
	
	public static AdadUnityPlugin instance = null;
	public static AdadUnityPlugin getInstance(){
		if(instance == null){
			instance = new AdadUnityPlugin();
		}
		return instance;
	}
	
	public void initializeAdad(Activity activity){
		try {
			AdadManager.getInstance().initialize(activity);
		} catch (NullPointerException e) {
			Log.e("Adad", "Exception in initialize Adad: " + e);
		}
	}
}
