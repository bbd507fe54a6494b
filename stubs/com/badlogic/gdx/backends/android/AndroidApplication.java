// Stand-in for libGDX's Android backend (the real one ships only as an AAR and draws through a device's GL).
// An Activity that is a libGDX Application: it runs the real gdx core on the main looper (a frame about every
// 16 ms while resumed), hands the game view's touches and the activity's key events to the InputProcessor,
// keeps preferences in this app's SharedPreferences and counts the plays of its stand-in sounds.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.audio.MockSound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Clipboard;
import com.badlogic.gdx.utils.GdxNativesLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class AndroidApplication extends Activity implements Application {
    private static final long FRAME_MS = 16;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = this::frame;
    private final List<Runnable> runnables = new ArrayList<>();
    private final List<LifecycleListener> lifecycleListeners = new ArrayList<>();
    private final Map<String, Preferences> preferences = new HashMap<>();
    private final List<StandInSound> sounds = new ArrayList<>();
    private ApplicationListener listener;
    private StandInGraphics graphics;
    private StandInInput input;
    private Files files;
    private Audio audio;
    private boolean created, resumed, running;
    private int lastWidth, lastHeight;
    private int logLevel = LOG_INFO;
    private ApplicationLogger logger = new ApplicationLogger() {
        public void log(String tag, String message) { Log.i(tag, message); }
        public void log(String tag, String message, Throwable e) { Log.i(tag, message, e); }
        public void error(String tag, String message) { Log.e(tag, message); }
        public void error(String tag, String message, Throwable e) { Log.e(tag, message, e); }
        public void debug(String tag, String message) { Log.d(tag, message); }
        public void debug(String tag, String message, Throwable e) { Log.d(tag, message, e); }
    };
    /**
     * Clipboard text lives only in this field; libGDX's Android backend reads and writes the
     * system clipboard.
     */
    private final Clipboard clipboard = new Clipboard() {
        private String contents;
        public boolean hasContents() { return contents != null && !contents.isEmpty(); }
        public String getContents() { return contents; }
        public void setContents(String text) { contents = text; }
    };

    /** Sets up Gdx.* for this activity and returns the game view; frames start once the activity is resumed. */
    public View initializeForView(ApplicationListener listener) {
        GdxNativesLoader.load();
        this.listener = listener;
        graphics = new StandInGraphics(getResources());
        input = new StandInInput();
        files = StandInFiles.create(getAssets()); // a new Files per activity: libGDX's Timer thread restarts when it changes
        audio = new MockAudio() {
            @Override public Sound newSound(FileHandle file) {
                StandInSound sound = new StandInSound();
                synchronized (sounds) { sounds.add(sound); }
                return sound;
            }
        };
        Gdx.app = this;
        Gdx.graphics = graphics;
        Gdx.input = input;
        Gdx.files = files;
        Gdx.audio = audio;
        // Gdx.net and getNet stay null in this stub, while libGDX's Android backend provides a
        // working Net.
        Gdx.net = null;
        Gdx.gl = Gdx.gl20 = StandInGraphics.newGL20();
        Gdx.gl30 = null;
        Gdx.gl31 = null;
        Gdx.gl32 = null;
        if (resumed) startFrames();
        return new StandInInput.GameView(this, input);
    }

    private void frame() {
        if (!running) return;
        int width = graphics.getWidth(), height = graphics.getHeight();
        if (!created) {
            created = true;
            listener.create();
            listener.resize(lastWidth = width, lastHeight = height);
        } else if (width != lastWidth || height != lastHeight) {
            listener.resize(lastWidth = width, lastHeight = height);
        }
        Runnable[] due;
        synchronized (runnables) {
            due = runnables.toArray(new Runnable[0]);
            runnables.clear();
        }
        // Posted runnables and render run on the main thread here; libGDX's Android backend runs
        // them on its GL thread.
        for (Runnable r : due) r.run();
        graphics.nextFrame(SystemClock.uptimeMillis());
        listener.render();
        graphics.frameDrawn();
        if (running) handler.postDelayed(frame, FRAME_MS);
    }

    private void startFrames() {
        if (listener == null || running) return;
        running = true;
        handler.postDelayed(frame, FRAME_MS);
    }

    private void stopFrames() {
        running = false;
        handler.removeCallbacks(frame);
    }

    private LifecycleListener[] lifecycle() {
        synchronized (lifecycleListeners) { return lifecycleListeners.toArray(new LifecycleListener[0]); }
    }

    @Override protected void onResume() {
        super.onResume();
        resumed = true;
        if (created) {
            graphics.resetTime();
            listener.resume();
            for (LifecycleListener l : lifecycle()) l.resume();
        }
        startFrames();
    }

    @Override protected void onPause() {
        stopFrames();
        resumed = false;
        if (created) {
            for (LifecycleListener l : lifecycle()) l.pause();
            listener.pause();
        }
        super.onPause();
    }

    @Override protected void onDestroy() {
        stopFrames();
        for (LifecycleListener l : lifecycle()) l.dispose();
        if (created) listener.dispose();
        created = false;
        super.onDestroy();
    }

    /** Key events go to the InputProcessor; a caught or handled key does not reach the activity. */
    @Override public boolean dispatchKeyEvent(KeyEvent event) {
        if (input != null && input.onKey(event)) return true;
        return super.dispatchKeyEvent(event);
    }

    /** The stand-in sounds made through Gdx.audio.newSound of this activity, oldest first. */
    public List<StandInSound> getSounds() {
        synchronized (sounds) { return new ArrayList<>(sounds); }
    }

    /** A silent Sound that counts its play() calls. */
    public static class StandInSound extends MockSound {
        private final AtomicInteger plays = new AtomicInteger();

        public int getPlayCount() { return plays.get(); }
        /**
         * The returned id is the running play count; libGDX's Android sounds return a SoundPool
         * stream id, or -1 when playing fails.
         */
        @Override public long play() { return plays.incrementAndGet(); }
        @Override public long play(float volume) { return plays.incrementAndGet(); }
        @Override public long play(float volume, float pitch, float pan) { return plays.incrementAndGet(); }
    }

    @Override public ApplicationListener getApplicationListener() { return listener; }
    @Override public Graphics getGraphics() { return graphics; }
    @Override public Audio getAudio() { return audio; }
    @Override public Input getInput() { return input; }
    @Override public Files getFiles() { return files; }
    @Override public Net getNet() { return null; }
    @Override public ApplicationType getType() { return ApplicationType.Android; }
    @Override public int getVersion() { return Build.VERSION.SDK_INT; }
    @Override public long getJavaHeap() { return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory(); }
    @Override public long getNativeHeap() { return Debug.getNativeHeapAllocatedSize(); }
    @Override public Clipboard getClipboard() { return clipboard; }
    @Override public void exit() { runOnUiThread(this::finish); }

    @Override public Preferences getPreferences(String name) {
        synchronized (preferences) {
            return preferences.computeIfAbsent(name, n -> new StandInFiles.Prefs(getSharedPreferences(n, MODE_PRIVATE)));
        }
    }

    @Override public void postRunnable(Runnable runnable) {
        synchronized (runnables) { runnables.add(runnable); }
    }

    @Override public void addLifecycleListener(LifecycleListener l) {
        synchronized (lifecycleListeners) { lifecycleListeners.add(l); }
    }

    @Override public void removeLifecycleListener(LifecycleListener l) {
        synchronized (lifecycleListeners) { lifecycleListeners.remove(l); }
    }

    @Override public void log(String tag, String message) { if (logLevel >= LOG_INFO) logger.log(tag, message); }
    @Override public void log(String tag, String message, Throwable e) { if (logLevel >= LOG_INFO) logger.log(tag, message, e); }
    @Override public void error(String tag, String message) { if (logLevel >= LOG_ERROR) logger.error(tag, message); }
    @Override public void error(String tag, String message, Throwable e) { if (logLevel >= LOG_ERROR) logger.error(tag, message, e); }
    @Override public void debug(String tag, String message) { if (logLevel >= LOG_DEBUG) logger.debug(tag, message); }
    @Override public void debug(String tag, String message, Throwable e) { if (logLevel >= LOG_DEBUG) logger.debug(tag, message, e); }
    @Override public void setLogLevel(int level) { logLevel = level; }
    @Override public int getLogLevel() { return logLevel; }
    @Override public void setApplicationLogger(ApplicationLogger l) { logger = l; }
    @Override public ApplicationLogger getApplicationLogger() { return logger; }
}
