package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

/**
 * Test-only fake: Robolectric loads javax.* outside its sandbox, where the real class needs EGL
 * natives. It lets AndroidApplication build its GL view; nothing is ever drawn.
 */
public class EGLContextImpl extends EGLContext {

    public EGLContextImpl(long context) {
    }

    @Override
    public GL getGL() {
        return null;
    }
}
