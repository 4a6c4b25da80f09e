// Stand-in for the Adobe AIR runtime (not served here): the AIR application's activity, which
// the game runs in. It tells AIRActivityWrapper of its results and state changes.
package com.adobe.air;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

public class AIRActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Where AIR draws the game.
        setContentView(new FrameLayout(this));
        AIRActivityWrapper.getInstance().setActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AIRActivityWrapper.getInstance().onStateChanged(AIRActivityWrapper.ActivityState.RESUMED);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AIRActivityWrapper.getInstance().onStateChanged(AIRActivityWrapper.ActivityState.PAUSED);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AIRActivityWrapper.getInstance().onStateChanged(AIRActivityWrapper.ActivityState.STOPPED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AIRActivityWrapper.getInstance().onStateChanged(AIRActivityWrapper.ActivityState.DESTROYED);
        if (AIRActivityWrapper.getInstance().getActivity() == this) {
            AIRActivityWrapper.getInstance().setActivity(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AIRActivityWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
