// Stand-in for libGDX's Android backend: MockInput that hands the game view's touch events (first pointer) and
// the activity's key events (libGDX key codes are Android's) to the InputProcessor, on the main thread.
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
    private final IntSet caught = new IntSet();
    private InputProcessor processor;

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
        int x = (int) event.getX(0), y = (int) event.getY(0);
        InputProcessor p = processor;
        if (p == null) return;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                p.touchDown(x, y, 0, 0);
                break;
            case MotionEvent.ACTION_MOVE:
                p.touchDragged(x, y, 0);
                break;
            case MotionEvent.ACTION_UP: case MotionEvent.ACTION_CANCEL:
                p.touchUp(x, y, 0, 0);
                break;
            default:
        }
    }

    /** Returns true when the key is caught or the processor handled it. */
    boolean onKey(KeyEvent event) {
        int code = event.getKeyCode();
        InputProcessor p = processor;
        boolean handled = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (p != null) handled = p.keyDown(code);
            int unicode = event.getUnicodeChar();
            if (unicode != 0 && p != null) handled |= p.keyTyped((char) unicode);
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            if (p != null) handled = p.keyUp(code);
        } else {
            return false;
        }
        return handled || caught.contains(code);
    }

    @Override public void setInputProcessor(InputProcessor processor) { this.processor = processor; }
    @Override public void setCatchKey(int key, boolean catchKey) { if (catchKey) caught.add(key); else caught.remove(key); }
}
