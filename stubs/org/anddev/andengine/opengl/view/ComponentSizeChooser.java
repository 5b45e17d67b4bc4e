// Plain stand-in for the engine's EGL config chooser by component sizes (never used without a renderer).
package org.anddev.andengine.opengl.view;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public class ComponentSizeChooser implements GLSurfaceView.EGLConfigChooser {
	public ComponentSizeChooser(int pRedSize, int pGreenSize, int pBlueSize, int pAlphaSize, int pDepthSize, int pStencilSize) {
	}

	@Override
	public EGLConfig chooseConfig(EGL10 pEGL, EGLDisplay pDisplay) {
		return null;
	}
}
