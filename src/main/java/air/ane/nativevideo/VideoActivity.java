package air.ane.nativevideo;

import air.ane.sdkbase.R;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.VideoView;

/**
 * Full-screen splash video shown over the game at start; finishes after splashTime ms whatever
 * the clip's length.
 */
public class VideoActivity extends Activity {
    /**
     * How long the splash shows, in ms; channels set it before starting the splash.
     */
    public static int splashTime = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishSplash = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.splash));
        videoView.start();
        handler.postDelayed(finishSplash, splashTime);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(finishSplash);
        super.onDestroy();
    }
}
