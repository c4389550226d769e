/*
 * Gives subclasses shared state: the preferences, loaded in onCreate, and a single progress dialog
 * reference. storageTask checks the three permissions one by one and, on the first missing one,
 * requests all of them at once. When every result of that request comes back granted,
 * onRequestPermissionsResult uses reflection to call each public method annotated with the same
 * request code. storageTask is one of them, so it runs again, finds everything granted and calls
 * onCameraPermissionGranted, which subclasses override.
 */
package com.welvovan.fortuapp.framework;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.welvovan.fortuapp.R;
import com.welvovan.fortuapp.framework.easypermissions.AfterPermissionGranted;
import com.welvovan.fortuapp.utils.SPreferences;

import java.lang.reflect.Method;

/**
 * Base of every screen: the preferences, one progress dialog at a time, and the camera and
 * storage permissions that photo pickers need.
 */
public class BaseActivity extends AppCompatActivity {

    public static final int RC_CAMERA_STORAGE = 101;
    private static final String[] CAMERA_STORAGE_PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public SPreferences mPreferences;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mPreferences stays null until this line runs, so a subclass must call super.onCreate
        // before it touches the preferences.
        mPreferences = SPreferences.getInstance(this);
    }

    public void showProgressDialog(String message) {
        // Each call builds a new dialog and replaces the field, so dismissProgressDialog can only
        // reach the most recent one.
        mProgressDialog = new ProgressDialog(this, R.style.Theme_ProgressDialog);
        // An empty message falls back to the loading string; a null message throws
        // NullPointerException at equals.
        mProgressDialog.setMessage(message.equals("") ? getString(R.string.loadig) : message);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    public void dismissProgressDialog() {
        // Does nothing when no dialog has been shown yet.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Asks for the camera and storage permissions; once they are granted, onCameraPermissionGranted
     * runs, here or from onRequestPermissionsResult.
     */
    @AfterPermissionGranted(RC_CAMERA_STORAGE)
    public void storageTask() {
        for (String permission : CAMERA_STORAGE_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // One missing permission is enough to ask for all three; the method returns here
                // and carries on through onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, CAMERA_STORAGE_PERMISSIONS, RC_CAMERA_STORAGE);
                return;
            }
        }
        onCameraPermissionGranted();
    }

    public void onCameraPermissionGranted() {
    }

    /**
     * When every permission of a request is granted, runs the methods marked with
     * AfterPermissionGranted for its request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Android delivers empty result arrays when the user's interaction with the request is
        // interrupted; such a result is treated like a denial.
        if (grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        for (Method method : getClass().getMethods()) {
            AfterPermissionGranted annotation = method.getAnnotation(AfterPermissionGranted.class);
            if (annotation != null && annotation.value() == requestCode) {
                try {
                    // Called with no arguments, so each annotated method must take none. Any
                    // failure, including an exception thrown inside the method, is rethrown
                    // unchecked.
                    method.invoke(this);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
