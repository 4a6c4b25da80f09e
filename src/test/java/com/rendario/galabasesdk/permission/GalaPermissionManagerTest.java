/*
 * Tests GalaPermissionManager's permission flow and its user-agreement overlay under Robolectric.
 * requestPermission starts GalaPermissionActivity with the permission as an extra, and that
 * activity asks the system. The result reaches the listener as an integer code: 2 after a grant
 * and 3 after a denial, while a grant with no listener leads to GalaBaseExitActivity, which kills
 * the process. The overlay test covers the layout, the four agreement links, and the agree and
 * refuse callbacks.
 */
package com.rendario.galabasesdk.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.permissionx.guolindev.dialog.DefaultDialog;
import com.rendario.galabasesdk.utils.ui.GalaBaseExitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalaPermissionManagerTest {
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Listener codes in the order they arrive; successive requests within one test append to the
     * same list.
     */
    private final List<Integer> results = new ArrayList<>();

    /** Starts the request from a host activity and answers the system prompt. */
    private GalaPermissionActivity request(String permission, GalaPermissionListener listener, boolean grant) {
        // A fresh host for each request, so getNextStartedActivity sees only this request's
        // intent.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GalaPermissionManager.getInstance().requestPermission(host, permission, listener);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(GalaPermissionActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(permission, started.getStringExtra("permission"));
        GalaPermissionActivity activity = Robolectric.buildActivity(GalaPermissionActivity.class, started).setup().get();
        // Lets the permission activity make its system request before that request is read back.
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(permission, asked.requestedPermissions[0]);
        // The shadow application is granted the permission too, so that later permission checks
        // see it as granted and not only the result array.
        if (grant) {
            shadowOf(app).grantPermissions(permission);
        }
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        // Runs the main-looper work that the result triggers, such as calling the listener and
        // finishing.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void grantedPermissionReportsTwoAndFinishes() {
        GalaPermissionActivity activity = request(WRITE, results::add, true);
        assertEquals("[2]", results.toString());
        assertTrue(activity.isFinishing());
        // The manager drops its listener once the result has been delivered.
        assertNull(GalaPermissionManager.getInstance().mCheckPermissionListener);
    }

    @Test
    public void deniedReportsThreePermanentDenialOffersSettingsNoListenerExits() {
        String read = Manifest.permission.READ_EXTERNAL_STORAGE;
        // With a rationale to show, the denial is an ordinary one and reports 3.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(read, true);
        request(read, results::add, false);
        assertEquals("[3]", results.toString());

        // Denied for good: PermissionX's dialog with our three texts; cancelling reports 3.
        PermissionGroupInfo storage = new PermissionGroupInfo();
        // The storage permission group is registered with the shadow package manager before the
        // dialog is built, using a platform string as its label.
        storage.name = "android.permission-group.STORAGE";
        storage.labelRes = android.R.string.untitled;
        shadowOf(app.getPackageManager()).addPermissionGroupInfo(storage);
        // No rationale for WRITE after a denial makes this the permanent case.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, false);
        GalaPermissionActivity activity = request(WRITE, results::add, false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DefaultDialog && dialog.isShowing());
        assertEquals(app.getString(R.string.gala_base_permission_storage_dialog_forward_to_settings_message),
                ((TextView) dialog.findViewById(com.permissionx.guolindev.R.id.messageText)).getText().toString());
        assertEquals(app.getString(R.string.gala_base_permission_storage_dialog_forward_to_settings_positive_hint),
                ((TextView) ((DefaultDialog) dialog).getPositiveButton()).getText().toString());
        TextView negative = (TextView) ((DefaultDialog) dialog).getNegativeButton();
        assertEquals(app.getString(R.string.gala_base_permission_storage_dialog_forward_to_settings_negative_hint),
                negative.getText().toString());
        negative.performClick();
        ShadowLooper.idleMainLooper();
        // The earlier 3 and this cancel's 3 are collected in the same list.
        assertEquals("[3, 3]", results.toString());
        assertTrue(activity.isFinishing());

        // Nobody to take the result: the app exits.
        activity = request(WRITE, null, true);
        // The exit screen is started from the permission activity, not from the host; creating it
        // is enough for the process to be reported as killed.
        Intent exit = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalaBaseExitActivity.class.getName(), exit.getComponent().getClassName());
        Robolectric.buildActivity(GalaBaseExitActivity.class, exit).create();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void userAgreementShowsOverActivityLinksPagesAndAgreeRemovesIt() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> clicks = new ArrayList<>();
        // Agree and refuse are recorded as strings, so their order and count can be checked.
        GalaPermissionManager.getInstance().showUserAgreement(host, v -> clicks.add("agree"), v -> clicks.add("refuse"));
        ShadowLooper.idleMainLooper();
        ViewGroup content = host.findViewById(android.R.id.content);
        // The overlay is added as the last child of the activity's content frame: a container
        // holding the dialog view.
        FrameLayout container = (FrameLayout) content.getChildAt(content.getChildCount() - 1);
        View dialog = container.getChildAt(0);
        // Portrait: sized by width, once the container is laid out.
        assertTrue(dialog.getLayoutParams().width > 0);
        // The dialog's width is 931/1080 of the container's width, and its height keeps a 704:931
        // ratio to that width, both truncated to int; a 1080-pixel container gives 931 by 704.
        assertEquals((int) (931 * container.getWidth() / 1080f), dialog.getLayoutParams().width);
        assertEquals((int) (dialog.getLayoutParams().width * 704 / 931f), dialog.getLayoutParams().height);
        assertEquals(host.getString(R.string.gala_base_permission_useragreement_title_cn),
                ((TextView) dialog.findViewById(R.id.titleTv)).getText().toString());
        assertEquals(host.getString(R.string.gala_base_permission_useragreement_warning_cn),
                ((TextView) dialog.findViewById(R.id.warningTv)).getText().toString());

        // links and urls pair by index: each link must open GalaPermissionWebActivity loading the
        // matching URL string resource.
        int[] links = {R.id.agreement1Tv, R.id.agreement2Tv, R.id.agreement3Tv, R.id.agreement4Tv};
        int[] urls = {R.string.gala_base_permission_user_agreement_url, R.string.gala_base_permission_privacy_policy_url,
                R.string.gala_base_permission_children_agreement_url, R.string.gala_base_permission_sdk_list_url};
        for (int i = 0; i < links.length; i++) {
            // Each link is tapped twice in a row, yet only one page may start per link; the check
            // after the loop proves that no extra intent is queued.
            dialog.findViewById(links[i]).performClick();
            dialog.findViewById(links[i]).performClick();
            Intent page = shadowOf(host).getNextStartedActivity();
            assertEquals(GalaPermissionWebActivity.class.getName(), page.getComponent().getClassName());
            GalaPermissionWebActivity web = Robolectric.buildActivity(GalaPermissionWebActivity.class, page).setup().get();
            // The WebView is the first child of the web activity's content frame.
            WebView page0 = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(host.getString(urls[i]), shadowOf(page0).getLastLoadedUrl());
        }
        assertNull("a double tap opens one page", shadowOf(host).getNextStartedActivity());

        // Refuse calls its listener at once, before any main-looper time passes.
        dialog.findViewById(R.id.negativeButton).performClick();
        assertEquals("[refuse]", clicks.toString());
        // A double tap on agree: after a second of main-looper time, only one "agree" is recorded,
        // and both the dialog and its container have been removed from the view tree.
        dialog.findViewById(R.id.positiveButton).performClick();
        dialog.findViewById(R.id.positiveButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("[refuse, agree]", clicks.toString());
        assertNull(dialog.getParent());
        assertNull(container.getParent());
    }
}
