package org.cynera.andinfo.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

import org.cynera.andinfo.R;
import org.cynera.andinfo.adapter.InfoAdapter;
import org.cynera.andinfo.model.DeviceReport;
import org.cynera.andinfo.model.camera.CameraModule;

/**
 * Camera list whose load waits for the camera permission; until it is granted, the empty view
 * carries the permission text.
 */
public class CameraFragment extends InfoListFragment {
    private boolean permissionGranted;
    private String message;

    @Override
    protected ArrayList queryItems() {
        return DeviceReport.getInstance(i()).collectCamera();
    }

    @Override
    ArrayList getModelItems() {
        return DeviceReport.getInstance(i()).getCameraSection();
    }

    @Override
    public void a(int requestCode, String[] permissions, int[] grantResults) {
        super.a(requestCode, permissions, grantResults);
        // 11 is the request code sent from f(boolean); other requests or a denial leave the
        // permission text showing.
        if (requestCode == 11
                && grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (getEmptyTextView() != null) {
                getEmptyTextView().setVisibility(View.GONE);
            }
            // Set before loading so f(boolean) stops asking again.
            permissionGranted = true;
            startLoadIfIdle();
        }
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        adapter = new InfoAdapter(getModelItems());
        message = a(R.string.list_no_data);
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        // Re-checked on each view creation so a grant made in system settings is picked up.
        permissionGranted = CameraModule.hasCameraPermission(i());
        if (permissionGranted) {
            updateEmptyState();
            if (getEmptyTextView() != null) {
                getEmptyTextView().setText(message);
            }
        } else {
            refreshEmptyView();
            if (getEmptyTextView() != null) {
                getEmptyTextView().setText("Permission for Camera not granted.\n"
                        + "Try to set Camera permissions manually " +
                        "in System Settings -> Apps -> SysHard Info -> Permissions");
            }
        }
    }

    @Override
    protected void onLoadFinished() {
        // An empty section after a finished load means no camera was found, so the no-data text is
        // replaced and stays replaced.
        if (getModelItems().isEmpty()) {
            message = a(R.string.phone_camera_not_avalaible);
        }
        if (getEmptyTextView() != null) {
            getEmptyTextView().setText(message);
        }
    }

    @Override
    public void f(boolean isVisibleToUser) {
        super.f(isVisibleToUser);
        // Asks only when the page becomes visible and only while not granted; the answer returns
        // through a(int, String[], int[]) with code 11.
        if (isVisibleToUser) {
            if (!permissionGranted) {
                android.support.v4.app.a.a(i(),
                        new String[]{Manifest.permission.CAMERA}, 11);
            }
        }
    }
}
