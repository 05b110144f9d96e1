/*
 * Keeps two toggle buttons in step with the device's Wi-Fi and mobile network state, and opens an
 * about screen. The fix methods read system services and set each toggle's checked state; they run
 * in onCreate before listeners are attached and again in every onStart. Flipping the Wi-Fi toggle
 * passes the new state to toggleWiFi, which switches the radio; flipping the mobile data toggle
 * only re-reads the network state and sets the toggle from it.
 */
package com.zalsatro.mobiledatawifionoffcontrol;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

public class MainActivity extends AppCompatActivity {

    public static boolean checkStatusMobileData;
    /**
     * Written by fixWifiStatus with the Wi-Fi enabled flag; being static, one value is shared by
     * all instances of this activity.
     */
    public static boolean checkStatusWifi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //check wifi and mobile data status
        fixWifiStatus();
        fixMobileDataStatus();

        // Syncing runs before the listeners below are attached, so setting the initial checked
        // state does not call toggleWiFi.
        ToggleButton toggleWifi = findViewById(R.id.toggleButton_wifi);
        toggleWifi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    toggleWiFi(true);
                } else {
                    toggleWiFi(false);
                }
            }
        });

        ToggleButton toggleMobileData = findViewById(R.id.toggleButton_mobileData);
        toggleMobileData.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                fixMobileDataStatus();
            }
        });


    }

    @Override
    protected void onStart() {
        // Runs on each return to the foreground; a changed checked state here reaches toggleWiFi
        // with a value that already matches the radio, so toggleWiFi leaves it as is.
        fixWifiStatus();
        fixMobileDataStatus();

        Button buttonInfo = findViewById(R.id.button_info);
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aboutButtonOnClick(v);
            }
        });

        super.onStart();
    }


    public void fixWifiStatus(){
        // sync the wifi toggle with the current wifi status
        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        checkStatusWifi = wifiManager.isWifiEnabled();
        ToggleButton toggleWifi = findViewById(R.id.toggleButton_wifi);
        if (checkStatusWifi) {
            toggleWifi.setChecked(true);
        } else {
            toggleWifi.setChecked(false);
        }
    }

    public void fixMobileDataStatus(){
        // sync the mobile data toggle with the current mobile network state
        ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // A missing mobile NetworkInfo gives a null state, which falls to the unchecked branch, as
        // does any state other than CONNECTED or CONNECTING.
        NetworkInfo.State mobile = mobileInfo == null ? null : mobileInfo.getState();
        ToggleButton toggleMobileData = findViewById(R.id.toggleButton_mobileData);
        if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING) {
            toggleMobileData.setChecked(true);
        } else {
            toggleMobileData.setChecked(false);
        }
    }


    public void toggleWiFi(boolean status) {

        ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileInfo != null) {
            mobileInfo.getState();
        }

        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        // Calls setWifiEnabled only when the requested state differs from the current one; for
        // example, status true with Wi-Fi already on does nothing.
        if (status == true && !wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        } else if (status == false && wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(false);
        }
    }


    /**
     * Called from the click listener set in onStart, and starts AboutActivity on top of this one.
     */
    public void aboutButtonOnClick(View view){
        Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);

    }




}
