// Stand-in for libGDX's Android backend: Files whose internal files are the app's Android assets (falling
// back to the class path), the rest from gdx-backend-headless, and Preferences kept in the app's
// SharedPreferences (like on a device, puts are seen by gets after flush()).
package com.badlogic.gdx.backends.android;

import android.content.SharedPreferences;
import android.content.res.AssetManager;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.util.Map;

final class StandInFiles {
    /** Files whose internal files are the app's Android assets; other calls go to HeadlessFiles, a final class. */
    static Files create(AssetManager assets) {
        Files headless = new HeadlessFiles();
        return (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class<?>[] {Files.class}, (proxy, method, args) ->
                method.getName().equals("internal") ? new AssetHandle(assets, (String) args[0]) : method.invoke(headless, args));
    }

    /** An internal file read through Android's AssetManager; missing assets fall back to the class path. */
    static final class AssetHandle extends FileHandle {
        /**
         * AssetManager.list is never called, so list and isDirectory fall to FileHandle and cannot
         * see asset folders, unlike libGDX's Android handle.
         */
        private final AssetManager assets;

        AssetHandle(AssetManager assets, String path) {
            super(path.replace('\\', '/'), FileType.Internal);
            this.assets = assets;
        }

        @Override public InputStream read() {
            try {
                return assets.open(path());
            } catch (IOException e) {
                return super.read();
            }
        }

        @Override public boolean exists() {
            try {
                assets.open(path()).close();
                return true;
            } catch (IOException e) {
                // A folder inside the assets is not found here, while libGDX's Android handle also
                // counts a folder that AssetManager.list shows.
                return super.exists();
            }
        }

        @Override public long length() {
            try (InputStream in = read()) {
                long n = 0;
                byte[] buffer = new byte[8192];
                for (int r; (r = in.read(buffer)) > 0; ) n += r;
                return n;
            } catch (IOException | GdxRuntimeException e) {
                return 0;
            }
        }

        @Override public FileHandle child(String name) {
            return new AssetHandle(assets, path().isEmpty() ? name : path() + "/" + name);
        }

        @Override public FileHandle sibling(String name) {
            if (path().isEmpty()) throw new GdxRuntimeException("Cannot get the sibling of the root.");
            return parent().child(name);
        }

        @Override public FileHandle parent() {
            File parent = file.getParentFile();
            return new AssetHandle(assets, parent != null ? parent.getPath() : "");
        }
    }

    /** Preferences in SharedPreferences: puts go to an editor that flush() commits. */
    static final class Prefs implements Preferences {
        private final SharedPreferences prefs;
        private SharedPreferences.Editor editor;

        Prefs(SharedPreferences prefs) { this.prefs = prefs; }

        private SharedPreferences.Editor edit() {
            if (editor == null) editor = prefs.edit();
            return editor;
        }

        @Override public Preferences putBoolean(String key, boolean val) { edit().putBoolean(key, val); return this; }
        @Override public Preferences putInteger(String key, int val) { edit().putInt(key, val); return this; }
        @Override public Preferences putLong(String key, long val) { edit().putLong(key, val); return this; }
        @Override public Preferences putFloat(String key, float val) { edit().putFloat(key, val); return this; }
        @Override public Preferences putString(String key, String val) { edit().putString(key, val); return this; }

        @Override public Preferences put(Map<String, ?> vals) {
            for (Map.Entry<String, ?> e : vals.entrySet()) {
                Object v = e.getValue();
                if (v instanceof Boolean) putBoolean(e.getKey(), (Boolean) v);
                else if (v instanceof Integer) putInteger(e.getKey(), (Integer) v);
                else if (v instanceof Long) putLong(e.getKey(), (Long) v);
                else if (v instanceof Float) putFloat(e.getKey(), (Float) v);
                else if (v instanceof String) putString(e.getKey(), (String) v);
            }
            return this;
        }

        @Override public boolean getBoolean(String key) { return prefs.getBoolean(key, false); }
        @Override public int getInteger(String key) { return prefs.getInt(key, 0); }
        @Override public long getLong(String key) { return prefs.getLong(key, 0); }
        @Override public float getFloat(String key) { return prefs.getFloat(key, 0); }
        @Override public String getString(String key) { return prefs.getString(key, ""); }
        @Override public boolean getBoolean(String key, boolean def) { return prefs.getBoolean(key, def); }
        @Override public int getInteger(String key, int def) { return prefs.getInt(key, def); }
        @Override public long getLong(String key, long def) { return prefs.getLong(key, def); }
        @Override public float getFloat(String key, float def) { return prefs.getFloat(key, def); }
        @Override public String getString(String key, String def) { return prefs.getString(key, def); }
        @Override public Map<String, ?> get() { return prefs.getAll(); }
        @Override public boolean contains(String key) { return prefs.contains(key); }
        @Override public void clear() { edit().clear(); }
        @Override public void remove(String key) { edit().remove(key); }

        @Override public void flush() {
            if (editor != null) {
                editor.commit();
                editor = null;
            }
        }
    }
}
