/*
 * Implements EGL10 so that tests can create an EGL object without native EGL code. eglChooseConfig
 * reports one matching config and returns true. eglReleaseThread and eglTerminate also return
 * true. Every other call either creates nothing or binds nothing, answering with false, null, an
 * empty string or the matching EGL_NO_* constant.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Test-only fake of the EGL that EGLContext creates in its static init; the real one needs EGL
 * natives. Only the config query succeeds; no GL surface ever exists under Robolectric.
 */
public class EGLImpl implements EGL10 {
    /**
     * Only n[0] is written and the config array c is left as it was, so n must have at least one
     * element. The values in a and s are not read.
     */
    public boolean eglChooseConfig(EGLDisplay d, int[] a, EGLConfig[] c, int s, int[] n) {
        // One matching config, so AndroidGraphics' OpenGL ES 2.0 check passes.
        n[0] = 1;
        return true;
    }
    public boolean eglCopyBuffers(EGLDisplay d, EGLSurface s, Object p) { return false; }
    public EGLContext eglCreateContext(EGLDisplay d, EGLConfig c, EGLContext s, int[] a) { return null; }
    public EGLSurface eglCreatePbufferSurface(EGLDisplay d, EGLConfig c, int[] a) { return null; }
    public EGLSurface eglCreatePixmapSurface(EGLDisplay d, EGLConfig c, Object p, int[] a) { return null; }
    public EGLSurface eglCreateWindowSurface(EGLDisplay d, EGLConfig c, Object w, int[] a) { return null; }
    public boolean eglDestroyContext(EGLDisplay d, EGLContext c) { return false; }
    public boolean eglDestroySurface(EGLDisplay d, EGLSurface s) { return false; }
    public boolean eglGetConfigAttrib(EGLDisplay d, EGLConfig c, int a, int[] v) { return false; }
    public boolean eglGetConfigs(EGLDisplay d, EGLConfig[] c, int s, int[] n) { return false; }
    /**
     * The current context, display and surface are always the EGL_NO_* constants, so a caller
     * never finds anything bound to the thread.
     */
    public EGLContext eglGetCurrentContext() { return EGL_NO_CONTEXT; }
    public EGLDisplay eglGetCurrentDisplay() { return EGL_NO_DISPLAY; }
    public EGLSurface eglGetCurrentSurface(int r) { return EGL_NO_SURFACE; }
    public EGLDisplay eglGetDisplay(Object n) { return EGL_NO_DISPLAY; }
    /**
     * The same error code comes back on every call, whatever ran before, so any error check after
     * a failed call sees EGL_BAD_ACCESS.
     */
    public int eglGetError() { return EGL_BAD_ACCESS; }
    public boolean eglInitialize(EGLDisplay d, int[] v) { return false; }
    public boolean eglMakeCurrent(EGLDisplay d, EGLSurface w, EGLSurface r, EGLContext c) { return false; }
    public boolean eglQueryContext(EGLDisplay d, EGLContext c, int a, int[] v) { return false; }
    public String eglQueryString(EGLDisplay d, int n) { return ""; }
    public boolean eglQuerySurface(EGLDisplay d, EGLSurface s, int a, int[] v) { return false; }
    /**
     * Releasing the thread and terminating a display report success, so shutdown code does not hit
     * an error here.
     */
    public boolean eglReleaseThread() { return true; }
    public boolean eglSwapBuffers(EGLDisplay d, EGLSurface s) { return false; }
    public boolean eglTerminate(EGLDisplay d) { return true; }
    public boolean eglWaitGL() { return false; }
    public boolean eglWaitNative(int e, Object b) { return false; }
}
