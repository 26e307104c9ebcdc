package org.cynera.andinfo.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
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
        return DeviceReport.getInstance(getActivity()).collectCamera();
    }

    @Override
    ArrayList getModelItems() {
        return DeviceReport.getInstance(getActivity()).getCameraSection();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 11 is the request code sent from setUserVisibleHint(boolean); other requests or a denial leave the
        // permission text showing.
        if (requestCode == 11
                && grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (getEmptyTextView() != null) {
                getEmptyTextView().setVisibility(View.GONE);
            }
            // Set before loading so setUserVisibleHint(boolean) stops asking again.
            permissionGranted = true;
            startLoadIfIdle();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new InfoAdapter(getModelItems());
        message = getString(R.string.list_no_data);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Re-checked on each view creation so a grant made in system settings is picked up.
        permissionGranted = CameraModule.hasCameraPermission(getActivity());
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
            // A page that became visible before it was attached asks now.
            if (getUserVisibleHint()) {
                setUserVisibleHint(true);
            }
        }
    }

    @Override
    protected void onLoadFinished() {
        // An empty section after a finished load means no camera was found, so the no-data text is
        // replaced and stays replaced.
        if (getModelItems().isEmpty()) {
            message = getString(R.string.phone_camera_not_avalaible);
        }
        if (getEmptyTextView() != null) {
            getEmptyTextView().setText(message);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Asks only when the page becomes visible and only while not granted; the answer returns
        // through onRequestPermissionsResult(int, String[], int[]) with code 11. Before the page is
        // attached there is no activity to ask through, so onViewCreated asks instead.
        if (isVisibleToUser && getActivity() != null) {
            if (!permissionGranted) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.CAMERA}, 11);
            }
        }
    }
}
