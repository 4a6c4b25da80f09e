package air.ane.utils;

import com.rendario.galabasesdk.utils.macro.GalaContext;

/**
 * Resource lookups for code that has no context at hand.
 */
public class RUtil {
    /**
     * The string of a resource id, through the application set by BaseApplication.
     */
    public static String getRString(int id) {
        return GalaContext.applicationContext.getString(id);
    }
}
