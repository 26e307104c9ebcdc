/*
 * Renderer for the temporary GPU probe surface: it stores the GL vendor and renderer strings in
 * static CpuInfo2 fields and ignores drawing and resizing.
 */
package org.cynera.andinfo.fragments;

import android.opengl.GLSurfaceView;
import android.view.ViewGroup;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.cynera.andinfo.model.cpu.CpuInfo2;

class GpuRenderer implements GLSurfaceView.Renderer {
    final GpuInfoFragment fragment;
    final ViewGroup container;

    GpuRenderer(GpuInfoFragment fragment, ViewGroup container) {
        this.fragment = fragment;
        this.container = container;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        CpuInfo2.gpuVendor = gl.glGetString(GL10.GL_VENDOR);
        CpuInfo2.gpuRenderer = gl.glGetString(GL10.GL_RENDERER);
        // onSurfaceCreated runs on the GL thread; posting to the container moves view removal and
        // the load start onto the main thread.
        container.post(new GpuSaveRunnable(this));
    }

    @Override
    public void onDrawFrame(GL10 gl) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }
}
