package com.rendario.galabasesdk.utils.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;

/**
 * 退出应用: started in a cleared task, so every activity of the app is finished, then it finishes
 * itself and ends the process.
 */
public class GalaBaseExitActivity extends Activity {

    public static void ExitApp(Context context) {
        Intent intent = new Intent(context, GalaBaseExitActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
        Process.killProcess(Process.myPid());
    }
}
