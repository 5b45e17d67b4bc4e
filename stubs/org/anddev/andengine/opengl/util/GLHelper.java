// Plain stand-in for the engine's GL state helper (no-ops).
package org.anddev.andengine.opengl.util;

import javax.microedition.khronos.opengles.GL10;

public class GLHelper {
	public static void disableCulling(GL10 pGL) {
	}

	public static void enableCulling(GL10 pGL) {
	}
}
