/*
 * Shows the hardware section, loaded with collectCpu, and loads it only after the GPU vendor and
 * renderer strings have been read through OpenGL. When the section is empty at view creation and
 * CpuInfo2 has no vendor string yet, a temporary GLSurfaceView is added to the activity's content
 * view. GpuRenderer reads the strings on the GL thread, and GpuSaveRunnable then removes the
 * surface, saves the strings to preferences and starts the load.
 */
package org.cynera.andinfo.fragments;

import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.cynera.andinfo.adapter.InfoAdapter;
import org.cynera.andinfo.model.DeviceReport;
import org.cynera.andinfo.model.cpu.CpuInfo2;

public class GpuInfoFragment extends InfoListFragment {

    // A temporary GL surface is needed to query the GPU strings
    private void attachGlSurface() {

        GLSurfaceView surfaceView = new GLSurfaceView(getActivity());
        ViewGroup content = (ViewGroup) getActivity().findViewById(android.R.id.content);
        GLSurfaceView.Renderer renderer = new GpuRenderer(this, content);
        surfaceView.setRenderer(renderer);
        // Added as the content view's last child; GpuSaveRunnable removes the last child, which is
        // this surface as long as nothing is added after it.
        content.addView(surfaceView);
    }

    @Override
    protected ArrayList queryItems() {
        return DeviceReport.getInstance(getActivity()).collectCpu();
    }

    @Override
    ArrayList getModelItems() {
        return DeviceReport.getInstance(getActivity()).getHardwareSection();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new InfoAdapter(getModelItems());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The section lives in the DeviceReport instance, so items from an earlier load are shown
        // without loading again.
        if (getModelItems().isEmpty()) {
            // gpuVendor is filled by GpuRenderer; while it is null, the load is started by
            // GpuSaveRunnable instead of here.
            if (CpuInfo2.gpuVendor == null) {
                attachGlSurface();
            } else {
                startLoadIfIdle();
            }
        }
    }

    @Override
    protected void onLoadFinished() {
    }
}
