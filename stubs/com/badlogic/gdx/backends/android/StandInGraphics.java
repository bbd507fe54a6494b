// Stand-in for libGDX's Android backend: Graphics sized like the activity's display, with frame id and
// delta time from Robolectric's clock, and a GL20 made with java.lang.reflect.Proxy that answers ids and
// success and draws nothing (no GL30).
package com.badlogic.gdx.backends.android;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

final class StandInGraphics extends MockGraphics {
    private final Resources resources;
    private long frameId, lastMillis = -1;
    private float deltaTime;

    StandInGraphics(Resources resources) { this.resources = resources; }

    void nextFrame(long nowMillis) {
        deltaTime = lastMillis < 0 ? 0f : (nowMillis - lastMillis) / 1000f;
        lastMillis = nowMillis;
    }

    /** Counts a frame once it is drawn, as libGDX does. */
    void frameDrawn() { frameId++; }

    void resetTime() { lastMillis = -1; }

    private DisplayMetrics metrics() { return resources.getDisplayMetrics(); }

    /**
     * Width and height are the whole display's; libGDX's Android backend reports its GL surface,
     * which can be smaller.
     */
    @Override public int getWidth() { return metrics().widthPixels; }
    @Override public int getHeight() { return metrics().heightPixels; }
    @Override public int getBackBufferWidth() { return getWidth(); }
    @Override public int getBackBufferHeight() { return getHeight(); }
    @Override public long getFrameId() { return frameId; }
    @Override public float getDeltaTime() { return deltaTime; }

    /** GL20 that draws nothing: fresh ids, shaders compile and link, empty logs, 0/false/null otherwise. */
    static GL20 newGL20() {
        AtomicInteger ids = new AtomicInteger();
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "glCreateShader": case "glCreateProgram": case "glGenTexture": case "glGenBuffer":
                case "glGenFramebuffer": case "glGenRenderbuffer":
                    return ids.incrementAndGet();
                case "glGenTextures": case "glGenBuffers": case "glGenFramebuffers": case "glGenRenderbuffers": {
                    IntBuffer out = (IntBuffer) args[1];
                    for (int i = 0; i < (Integer) args[0]; i++) out.put(out.position() + i, ids.incrementAndGet());
                    return null;
                }
                case "glGetShaderiv": case "glGetProgramiv": {
                    int name = (Integer) args[1];
                    IntBuffer out = (IntBuffer) args[2];
                    // Every shader compiles and links, so source that a real GL driver rejects
                    // passes silently here.
                    out.put(out.position(), name == GL20.GL_COMPILE_STATUS || name == GL20.GL_LINK_STATUS ? 1 : 0);
                    return null;
                }
                case "glGetShaderInfoLog": case "glGetProgramInfoLog": return "";
                case "glGetString": return "stand-in";
                case "glCheckFramebufferStatus": return GL20.GL_FRAMEBUFFER_COMPLETE;
                case "hashCode": return System.identityHashCode(proxy);
                case "equals": return proxy == args[0];
                case "toString": return "GL20 stand-in";
                default:
                    Class<?> type = method.getReturnType();
                    if (type == int.class) return 0;
                    if (type == boolean.class) return false;
                    if (type == float.class) return 0f;
                    if (type == long.class) return 0L;
                    return null;
            }
        });
    }
}
