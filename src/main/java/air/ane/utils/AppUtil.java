/*
 * Static Android helpers for package lookup, fullscreen layout that uses the display cutout,
 * forced app exit, and checks for the API level and the ohos runtime. The methods share no state
 * and can be called in any order.
 */
package air.ane.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.List;

public class AppUtil {
	
	
	/* 判断用户手机是否安装指定app */
	public static boolean isAppInstalled(Context context, String packageName) {
		boolean boo = false;
		PackageManager manager = context.getPackageManager();
		// 获取手机安装的program数据
		List<PackageInfo> installedPackages = manager.getInstalledPackages(0);
		if (installedPackages != null) {
			// Linear scan comparing each installed package name exactly; it stops at the first
			// match and stays false when the list is null or has no match.
			loop:for (int i = 0; i < installedPackages.size(); i++) {
				if (installedPackages.get(i).packageName
						.equals(packageName)) {
					boo = true;
					break loop;
				}
			}
		}
		return boo;
	}
	
	public static void adaptNotchScreen(Activity activity) {
		// Cutout mode fields exist only from API 28, so older devices are left unchanged.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return;
		Window window = activity.getWindow();
		int uiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
		uiVisibility |= View.SYSTEM_UI_FLAG_FULLSCREEN;
		window.getDecorView().setSystemUiVisibility(uiVisibility);

		window.setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN
		);
		WindowManager.LayoutParams attributes = window.getAttributes();
		// SHORT_EDGES lets the fullscreen layout extend into the cutout area.
		attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
		window.setAttributes(attributes);

	}
	
	//关闭应用
	public static void CloseAPP(Activity activity){
    	// Moves the task to the background before killing this process, and System.exit follows as
    	// a further stop.
    	activity.moveTaskToBack(true); 
    	android.os.Process.killProcess(android.os.Process.myPid());
    	System.exit(0);
	}
	
	public static boolean checkAndroidNotBelowN() {
		return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N;
	}
	
	public static boolean isOhos() {
        try {
            Class<?> abilityClazz = Class.forName("ohos.aafwk.ability.Ability");

            ClassLoader classLoader = abilityClazz.getClassLoader();
            System.out.println("abilityClassLoader: " + classLoader);
            // Returns true only when the class loads and its loader is non-null and has no parent.
            if (classLoader != null && classLoader.getParent() == null) {
                return true;
            } else {
                return false;
            }

        } catch (ClassNotFoundException e) {
            return false;
        }
    }
	
}
