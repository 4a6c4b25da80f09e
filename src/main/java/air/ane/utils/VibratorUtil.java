package air.ane.utils;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;

public class VibratorUtil {

	/** 
     * 震动(瞬间) 
     * @param activity 上下文 
     * @param milliseconds 震动时长(毫秒) 
     */  
	public static void vibrate(final Activity activity, long milliseconds) {
		Vibrator vib = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
		vib.vibrate(milliseconds);
	}

	/**
	 * 震动 
	 * @param activity 上下文 
	 * @param pattern 自定义震动模式
	 * @param isRepeat 重复起始下标，-1 表示不重复
	 */  
	public static void vibrate(final Activity activity, long[] pattern,  
			int isRepeat) {  
		Vibrator vib = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE); 
		// isRepeat is the index in pattern to loop from; -1 plays once. A repeating pattern runs
		// until virateCancle is called.
		vib.vibrate(pattern, isRepeat);  
	}

    public static void virateCancle(Activity activity){
        Vibrator vib = (Vibrator)activity.getSystemService(Service.VIBRATOR_SERVICE);
        // Stops both one-shot and repeating vibrations.
        vib.cancel();
    }
}
