/*
 * Robolectric shadow that makes AndroidGraphics.checkGL20 always return true under the tests.
 */
package com.prirevik.greedforglory;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The JVM has no EGL to ask: libGDX's AndroidGraphics is told OpenGL ES 2.0 is there, so
 * AndroidApplication.initialize builds its GLSurfaceView (which never renders under Robolectric).
 */
@Implements(value = AndroidGraphics.class, isInAndroidSdk = false)
public class ShadowAndroidGraphics {
    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
