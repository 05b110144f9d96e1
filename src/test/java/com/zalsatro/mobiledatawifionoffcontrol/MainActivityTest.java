/*
 * Runs MainActivity under Robolectric. Each test sets shadow Wi-Fi and mobile-network state,
 * launches the activity, and then checks one of three things: the two toggles mirror that state,
 * taps change it, or the info button starts AboutActivity. The three fields share one
 * application's system services, so state set by set() is what every activity built in the same
 * test sees.
 */
package com.zalsatro.mobiledatawifionoffcontrol;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiManager;
import android.widget.TextView;
import android.widget.ToggleButton;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    private final ConnectivityManager conMan = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

    /**
     * Wi-Fi goes through the WifiManager API, which the shadow records. The mobile entry is forced
     * onto the shadow ConnectivityManager. A null state stores null, so
     * getNetworkInfo(TYPE_MOBILE) returns null.
     */
    private void set(boolean wifiOn, State mobile) {
        wifi.setWifiEnabled(wifiOn);
        shadowOf(conMan).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile == null ? null :
                ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_MOBILE, 0, true, mobile));
    }

    private ActivityController<MainActivity> open() {
        // setup() runs create, start, resume and visible, so the toggles are already synced when
        // get() returns.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private void assertToggles(MainActivity activity, boolean wifiChecked, boolean mobileChecked) {
        assertEquals(wifiChecked, ((ToggleButton) activity.findViewById(R.id.toggleButton_wifi)).isChecked());
        assertEquals(mobileChecked, ((ToggleButton) activity.findViewById(R.id.toggleButton_mobileData)).isChecked());
    }

    @Test
    public void openingSyncsToggles() {
        set(false, State.CONNECTING);
        // Expects CONNECTING to count as on for mobile data, and a missing mobile network (null)
        // to count as off.
        assertToggles(open().get(), false, true);
        set(true, State.DISCONNECTED);
        assertToggles(open().get(), true, false);
        set(true, null);
        assertToggles(open().get(), true, false);
    }

    @Test
    public void tappingWifiToggleSwitchesWifi() {
        set(true, State.CONNECTED);
        MainActivity activity = open().get();
        activity.findViewById(R.id.toggleButton_wifi).performClick();
        assertFalse(wifi.isWifiEnabled());
        set(false, null);
        // After the first tap the toggle is unchecked, so this tap checks it and must switch Wi-Fi
        // back on.
        activity.findViewById(R.id.toggleButton_wifi).performClick();
        assertTrue(wifi.isWifiEnabled());
    }

    @Test
    public void tappingMobileDataToggleLeavesNetwork() {
        set(true, State.CONNECTED);
        open().get().findViewById(R.id.toggleButton_mobileData).performClick();
        // Expects the mobile-data tap to leave the shadow network's state unchanged.
        assertEquals(State.CONNECTED, conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState());
    }

    @Test
    public void restartResyncsToggles() {
        set(true, State.CONNECTED);
        // The state changes while the activity is stopped, and restart() reuses the same instance
        // without onCreate, so this proves the toggles resync on restart.
        ActivityController<MainActivity> controller = open().pause().stop();
        set(false, State.DISCONNECTED);
        assertToggles(controller.restart().get(), false, false);
    }

    @Test
    public void aboutButtonOpensAbout() {
        MainActivity activity = open().get();
        activity.findViewById(R.id.button_info).performClick();
        // The shadow only records the intent, so the test builds AboutActivity itself from it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        // The cast expects the content view to be a single TextView.
        TextView text = (TextView) shadowOf(about).getContentView();
        assertTrue(text.getText().toString().contains("Wi-Fi"));
    }
}
