package org.cynera.andinfo.fragments;

import android.content.SharedPreferences;

import org.cynera.andinfo.model.cpu.CpuInfo2;
import org.cynera.andinfo.util.AppUtils;

class GpuSaveRunnable implements Runnable {
    final GpuRenderer renderer;

    GpuSaveRunnable(GpuRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
        // Drop the temporary GL surface added last
        renderer.container.removeViewAt(renderer.container.getChildCount() - 1);
        // apply writes in the background; the load below does not wait for the write to finish.
        SharedPreferences preferences = AppUtils.getDefaultPrefs(renderer.container.getContext());
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("pref_gpu_vendor", CpuInfo2.gpuVendor);
        editor.putString("pref_gpu_renderer", CpuInfo2.gpuRenderer);
        editor.apply();
        // Loading starts only now, after both GPU strings are set. A fragment detached meanwhile
        // has no host; its next view creation starts the load, since gpuVendor is set.
        if (renderer.fragment.isAdded()) {
            renderer.fragment.startLoadIfIdle();
        }
    }
}
