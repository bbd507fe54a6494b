// Stand-in for libGDX's Android backend: Input as plain state, fed synchronously on the main thread by the
// game view's touch events (first pointer) and the activity's key events (libGDX key codes are Android's).
package com.badlogic.gdx.backends.android;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.utils.IntSet;

final class StandInInput extends MockInput {
    private final IntSet caught = new IntSet(), pressed = new IntSet(), justPressed = new IntSet();
    private InputProcessor processor;
    private int x, y, deltaX, deltaY;
    private boolean touched, justTouched;
    private long eventTimeNanos;

    /** The game view: focusable, fills its parent, hands its touches to the input. */
    static final class GameView extends View {
        private final StandInInput input;

        GameView(Context context, StandInInput input) {
            super(context);
            this.input = input;
            setFocusable(true);
            setFocusableInTouchMode(true);
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        @Override public boolean onTouchEvent(MotionEvent event) {
            input.onTouch(event);
            return true;
        }
    }

    void onTouch(MotionEvent event) {
        int nx = (int) event.getX(0), ny = (int) event.getY(0);
        deltaX = nx - x;
        deltaY = ny - y;
        x = nx;
        y = ny;
        eventTimeNanos = event.getEventTime() * 1000000L;
        InputProcessor p = processor;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touched = justTouched = true;
                deltaX = deltaY = 0;
                if (p != null) p.touchDown(x, y, 0, 0);
                break;
            case MotionEvent.ACTION_MOVE:
                if (p != null) p.touchDragged(x, y, 0);
                break;
            case MotionEvent.ACTION_UP: case MotionEvent.ACTION_CANCEL:
                touched = false;
                if (p != null) p.touchUp(x, y, 0, 0);
                break;
            default:
        }
    }

    /** Returns true when the key is caught or the processor handled it. */
    boolean onKey(KeyEvent event) {
        int code = event.getKeyCode();
        eventTimeNanos = event.getEventTime() * 1000000L;
        InputProcessor p = processor;
        boolean handled = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            pressed.add(code);
            justPressed.add(code);
            if (p != null) handled = p.keyDown(code);
            int unicode = event.getUnicodeChar();
            if (unicode != 0 && p != null) handled |= p.keyTyped((char) unicode);
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            pressed.remove(code);
            if (p != null) handled = p.keyUp(code);
        } else {
            return false;
        }
        return handled || caught.contains(code);
    }

    void endFrame() {
        justTouched = false;
        justPressed.clear();
    }

    @Override public void setInputProcessor(InputProcessor processor) { this.processor = processor; }
    @Override public InputProcessor getInputProcessor() { return processor; }
    @Override public int getMaxPointers() { return 1; }
    @Override public int getX() { return x; }
    @Override public int getX(int pointer) { return pointer == 0 ? x : 0; }
    @Override public int getY() { return y; }
    @Override public int getY(int pointer) { return pointer == 0 ? y : 0; }
    @Override public int getDeltaX() { return deltaX; }
    @Override public int getDeltaX(int pointer) { return pointer == 0 ? deltaX : 0; }
    @Override public int getDeltaY() { return deltaY; }
    @Override public int getDeltaY(int pointer) { return pointer == 0 ? deltaY : 0; }
    @Override public boolean isTouched() { return touched; }
    @Override public boolean isTouched(int pointer) { return pointer == 0 && touched; }
    @Override public boolean justTouched() { return justTouched; }
    @Override public boolean isButtonPressed(int button) { return button == 0 && touched; }
    @Override public float getPressure() { return touched ? 1f : 0f; }
    @Override public float getPressure(int pointer) { return pointer == 0 ? getPressure() : 0f; }
    @Override public boolean isKeyPressed(int key) { return key == Keys.ANY_KEY ? pressed.size > 0 : pressed.contains(key); }
    @Override public boolean isKeyJustPressed(int key) { return key == Keys.ANY_KEY ? justPressed.size > 0 : justPressed.contains(key); }
    @Override public long getCurrentEventTime() { return eventTimeNanos; }
    @Override public void setCatchKey(int key, boolean catchKey) { if (catchKey) caught.add(key); else caught.remove(key); }
    @Override public boolean isCatchKey(int key) { return caught.contains(key); }
    @Override public void setCatchBackKey(boolean catchBack) { setCatchKey(Keys.BACK, catchBack); }
    @Override public boolean isCatchBackKey() { return isCatchKey(Keys.BACK); }
    @Override public void setCatchMenuKey(boolean catchMenu) { setCatchKey(Keys.MENU, catchMenu); }
    @Override public boolean isCatchMenuKey() { return isCatchKey(Keys.MENU); }
}
