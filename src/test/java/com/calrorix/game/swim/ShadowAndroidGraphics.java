package com.calrorix.game.swim;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's GPU under Robolectric: AndroidGraphics.checkGL20 asks EGL natives,
 * which the JVM lacks, whether OpenGL ES 2.0 is there; this answers yes.
 */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {
	/**
	 * Applies only where a Robolectric config lists this class among its shadows.
	 */
	@Implementation
	protected boolean checkGL20() {
		return true;
	}
}
