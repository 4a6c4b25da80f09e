package air.ane.sdkbase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.adobe.air.AIRActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SDKContextTest {
    @Test
    public void airActivityStateAndResultsReachTheContextUntilDisposed() {
        ActivityController<AIRActivity> air = Robolectric.buildActivity(AIRActivity.class).setup();
        final StringBuilder calls = new StringBuilder();
        SDKContext context = new SDKContext() {
            @Override public void onPause() { calls.append("pause "); }
            @Override public void onResume() { calls.append("resume "); }
            @Override public void onStop() { calls.append("stop "); }
            @Override public void onDestroy() { calls.append("destroy "); }
            @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
                calls.append("result ").append(requestCode).append(' ').append(resultCode).append(' ');
            }
        };
        Intent request = new Intent("sign.in");
        air.get().startActivityForResult(request, 3000);
        shadowOf(air.get()).receiveResult(request, -1, new Intent());
        air.pause().resume().pause().stop().destroy();
        assertEquals("result 3000 -1 pause resume pause stop destroy ", calls.toString());

        context.dispose();
        Robolectric.buildActivity(AIRActivity.class).setup().pause();
        assertEquals("result 3000 -1 pause resume pause stop destroy ", calls.toString());
    }
}
