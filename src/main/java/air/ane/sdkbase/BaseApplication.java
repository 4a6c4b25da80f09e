package air.ane.sdkbase;

import android.app.Application;

import com.rendario.galabasesdk.galalog.log.LogManager;
import com.rendario.galabasesdk.utils.macro.GalaContext;

/**
 * Base of each channel's application: keeps the application for the SDK and starts the log
 * system.
 */
public class BaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        GalaContext.applicationContext = this;
        // Log server, channel and game type come from the SDK settings file.
        LogManager.init(this);
    }
}
