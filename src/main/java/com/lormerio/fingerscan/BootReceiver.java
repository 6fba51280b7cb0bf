/*
 * Responds to each broadcast it receives by building an AdController with the re-engagement app id
 * and calling loadReEngagement on it.
 */
package com.lormerio.fingerscan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.oxwfvsnggher.AdController;

public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive (Context context, Intent intent) 
	{ 
		AdController mycontroller = new AdController(context, "REENGAGEMENT_APP_ID"); 
		mycontroller.loadReEngagement(); 
	}
}
