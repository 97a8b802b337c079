/*
 * On the first onResume it checks five permissions for location, storage and phone state. It
 * requests only the missing ones, or starts LocationService if all are held. After a request,
 * location starts only when fine location was granted, whatever happened to the others. showToast
 * reuses a single Toast, the same way BaseActivity does.
 */
package com.ixtanix.bixin.ui.activity.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.ixtanix.bixin.service.LocationService;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动时申请定位、电话和存储权限；获得定位权限后开始定位。
 */
public class CheckPermissionsActivity extends AppCompatActivity {

    private static final int PERMISSION_REQUEST_CODE = 0;

    private static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Cleared before the check runs, so later onResume calls, including the one after the
     * permission dialog closes, do not ask again for this instance.
     */
    private boolean isNeedCheck = true;
    private Toast mToast;

    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedCheck) {
            isNeedCheck = false;
            List<String> denied = new ArrayList<>();
            for (String permission : PERMISSIONS) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
            if (denied.isEmpty()) {
                startLocation();
            } else {
                // Only missing permissions are requested; for example, if both storage permissions
                // are already held, the array holds the other three.
                ActivityCompat.requestPermissions(this, denied.toArray(new String[denied.size()]), PERMISSION_REQUEST_CODE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reads the current fine-location state rather than grantResults. A refused coarse or
        // storage permission does not block location once fine location is held, and if fine
        // location is refused the service is not started and this instance does not ask again.
        if (requestCode == PERMISSION_REQUEST_CODE
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            startLocation();
        }
    }

    private void startLocation() {
        // Calling startService again for a running service only delivers another onStartCommand;
        // it does not start a second instance.
        startService(new Intent(this, LocationService.class));
    }

    public void showToast(Context context, String content) {
        if (mToast == null) {
            mToast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(content);
        }
        mToast.show();
    }
}
