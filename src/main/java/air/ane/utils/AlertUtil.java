/*
 * Shows a blocking update-failure dialog only when SDKData.isChina is set and returns true;
 * otherwise it shows nothing and returns false.
 */
package air.ane.utils;

import air.ane.sdkbase.R;
import air.ane.sdkbase.SDKData;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertUtil {
    
	public static boolean showUpdateFailAlert(Context context){
    	if(!SDKData.isChina){
    		return false;
    	}
    	// Not cancelable, so back presses and outside taps cannot dismiss it; its only button ends
    	// the app.
    	AlertDialog dlg = new AlertDialog.Builder(context)
    			.setTitle(RUtil.getRString(R.string.global_tip))
    			.setMessage(RUtil.getRString(R.string.show_update_fail_alert))
    			.setCancelable(false)
                .setIcon(android.R.drawable.stat_notify_error)
                .setNegativeButton(RUtil.getRString(R.string.exit_game), new AlertDialog.OnClickListener()
	             {
	                @Override
	                public void onClick(DialogInterface dialog, int which)
	                {
	                	// Kills the current process outright, without finishing any activity
	                	// first.
	                	android.os.Process.killProcess(android.os.Process.myPid());
	                }
	             })
	             .create();
    	dlg.show();
    	
    	return true;
    }
    
}
