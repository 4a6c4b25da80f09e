package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.adobe.air.AIRActivity;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.BuoyClient;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.rendario.soccer.channel.GalaSDKExtension;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The AIR host's part, run under Robolectric: starts the AIR activity (stand-in), loads the
 * extension, calls its functions with the arguments of -Dair.calls, runs each screen a call starts
 * and hands its result back to the AIR activity, and prints every status event the game gets.
 * <p>
 * -Dair.calls: calls separated by "|", each a function name and its arguments; an argument is a
 * bool (true/false), an int, or else a string ('quoted' is always a string). "pause" and "resume"
 * pause and resume the AIR activity. HMS (stand-in) and device: "install com.huawei.hwid" installs
 * HMS Core; "hms_account openId name accessToken level" is the account the user picks on the HMS
 * sign-in screen (without one the user backs out); "anti_addiction_exit": the player's play time
 * is over.
 */
@RunWith(RobolectricTestRunner.class)
public class AirHostExample {
    private static final Pattern ARG = Pattern.compile("'([^']*)'|(\\S+)");
    private static AuthHuaweiId account;

    @Test
    public void run() throws Exception {
        String calls = System.getProperty("air.calls",
                "init '0,com.x.gem,60 gems,6;1,com.x.chest,chest,30' true | open_web http://127.0.0.1:8080/notice true Notice | close_web");
        ActivityController<AIRActivity> air = Robolectric.buildActivity(AIRActivity.class).setup();
        FREExtension extension = new GalaSDKExtension();
        extension.initialize();
        FREContext context = extension.createContext("");
        Map<String, FREFunction> functions = context.getFunctions();
        System.out.println("functions: " + functions.keySet());
        int logs = 0;
        int toasts = 0;
        for (String call : calls.split("\\|")) {
            System.out.println("> " + call.trim());
            List<String> words = new ArrayList<>();
            List<FREObject> args = new ArrayList<>();
            Matcher m = ARG.matcher(call);
            while (m.find()) {
                String word = m.group(1) != null ? m.group(1) : m.group(2);
                words.add(word);
                args.add(m.group(1) != null ? FREObject.newObject(word) : toObject(word));
            }
            if (words.get(0).equals("pause")) {
                air.pause();
            } else if (words.get(0).equals("resume")) {
                air.resume();
            } else if (words.get(0).equals("install")) {
                PackageInfo info = new PackageInfo();
                info.packageName = words.get(1);
                shadowOf(air.get().getPackageManager()).installPackage(info);
            } else if (words.get(0).equals("hms_account")) {
                account = new AuthHuaweiId(words.get(1), words.get(2), words.get(3), Integer.parseInt(words.get(4)));
            } else if (words.get(0).equals("anti_addiction_exit")) {
                JosAppsClient.antiAddictionExit();
            } else {
                functions.get(words.get(0)).call(context, args.subList(1, args.size()).toArray(new FREObject[0]));
            }
            runScreens(air.get());
            Dialog dialog = ShadowDialog.getLatestDialog();
            System.out.println("page over the game: "
                    + (dialog != null && dialog.isShowing() ? shadowOf(dialog).getTitle() : "none"));
            List<ShadowLog.LogItem> log = ShadowLog.getLogsForTag("ANE");
            for (ShadowLog.LogItem item : log.subList(logs, log.size())) {
                System.out.println("log: " + item.msg);
            }
            logs = log.size();
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            System.out.println("HMS buoy over the game: "
                    + (air.get().getWindow().getDecorView().findViewWithTag(BuoyClient.BUOY_TAG) != null));
        }
        air.pause().stop().destroy();
        System.out.println("status events the game got: " + context.getStatusEvents().size());
        extension.dispose();
    }

    private static FREObject toObject(String word) {
        if (word.equals("true") || word.equals("false")) {
            return FREObject.newObject(Boolean.parseBoolean(word));
        }
        return word.matches("-?\\d+") ? FREObject.newObject(Integer.parseInt(word)) : FREObject.newObject(word);
    }

    /**
     * Runs each screen the AIR activity started until it has nothing left to do; a finished screen
     * started for a result hands that result back, as it would on a device.
     */
    private static void runScreens(AIRActivity airActivity) {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(airActivity).getNextStartedActivityForResult()) != null) {
            Intent intent = started.intent;
            Class<? extends Activity> screen = null;
            try {
                screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (Exception e) {
                System.out.println("screen of another program, not here: " + intent.toUri(0));
            }
            int resultCode = Activity.RESULT_CANCELED;
            Intent data = null;
            if (HuaweiIdAuthService.ACTION_SIGN_IN.equals(intent.getAction())) {
                // HMS's sign-in screen answers with the account the user picked, or with none.
                System.out.println("HMS sign-in screen: " + (account != null ? "picks " + account.getOpenId() : "backed out"));
                resultCode = account != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
                data = account != null ? HuaweiIdAuthManager.signInResult(account) : new Intent();
            }
            if (screen != null) {
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
                shadowOf(Looper.getMainLooper()).runToEndOfTasks();
                Activity activity = controller.get();
                if (!activity.isFinishing()) {
                    System.out.println("screen open: " + intent.toUri(0));
                    continue;
                }
                System.out.println("screen finished: " + intent.toUri(0));
                resultCode = shadowOf(activity).getResultCode();
                data = shadowOf(activity).getResultIntent();
                controller.pause().stop().destroy();
            }
            if (started.requestCode >= 0) {
                System.out.println("result for " + started.requestCode + ": " + resultCode + " " + data);
                shadowOf(airActivity).receiveResult(intent, resultCode, data);
            }
        }
    }
}
