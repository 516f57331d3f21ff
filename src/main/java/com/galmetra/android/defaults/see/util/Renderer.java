/*
 * Forwards GLSurfaceView renderer callbacks to static native methods on SeeMainActivity. Setup
 * runs once per surface, resize runs with the new width and height, and render runs each frame,
 * all on the GL thread.
 */
package com.galmetra.android.defaults.see.util;

import android.opengl.GLSurfaceView;

import com.galmetra.android.defaults.see.ui.SeeMainActivity;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class Renderer implements GLSurfaceView.Renderer {

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        SeeMainActivity.nativeInitGL();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int w, int h) {
        SeeMainActivity.nativeResizeGL(w, h);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        SeeMainActivity.nativeRender();
    }
}
