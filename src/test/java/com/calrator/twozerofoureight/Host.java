package com.calrator.twozerofoureight;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import adsettings.ConsentStatus;
import app.board.GameBoard;
import core.AppInfo;
import game.GameConfig;
import game.GameScene;

/** The host's part in tests: starts AndroidLauncher, runs the clock, taps, presses keys, reads the screen. */
public class Host {
	public final ActivityController<AndroidLauncher> controller;
	public final AndroidLauncher activity;

	public Host() {
		this(ConsentStatus.UNKNOWN, 500);
	}

	/** Starts with that consent state and lets that many milliseconds pass. */
	public Host(ConsentStatus status, long millis) {
		GameConfig.getInstance(); // made once per process, and making it resets the status
		AppInfo.consentStatus = status;
		GameBoard.boardSize = 4;
		controller = Robolectric.buildActivity(AndroidLauncher.class).create().start().resume().visible();
		activity = controller.get();
		run(millis);
	}

	/** Age and consent already given: the app starts at the menu. */
	public static Host atMenu() {
		prefs().edit().putInt("AGE", 25).putBoolean("CONSENT", true).commit();
		Host host = new Host();
		host.run(1000);
		return host;
	}

	public static android.content.SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("game", Context.MODE_PRIVATE);
	}

	/** Lets that much time pass on the main looper, frame by frame, and longer while the loading screen waits. */
	public void run(long millis) {
		for (long t = 0; t < millis || (millis > 0 && loading() && t < 600_000); t += 16) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			if (loading()) {
				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
					throw new AssertionError(e);
				}
			}
		}
	}

	/** The loading screen waits for assets that load on a real thread. */
	private boolean loading() {
		return activity != null && game() != null && game().getScreen() instanceof app.screen.ProgressScreen;
	}

	public GameScene game() {
		return (GameScene) activity.getApplicationListener();
	}

	public String screen() {
		return game().getScreen().getClass().getSimpleName();
	}

	public Stage stage() {
		return game().getActiveStage();
	}

	/** The visible labels of the active stage, top to bottom, left to right. */
	public List<Label> labels() {
		List<Label> labels = new ArrayList<>();
		collect(stage().getRoot(), labels);
		labels.sort(Comparator.comparing((Label l) -> -centre(l).y).thenComparing(l -> centre(l).x));
		return labels;
	}

	private static void collect(Group group, List<Label> labels) {
		for (Actor actor : group.getChildren()) {
			if (!actor.isVisible() || actor.getColor().a == 0) {
				continue;
			}
			if (actor instanceof Label) {
				labels.add((Label) actor);
			} else if (actor instanceof Group) {
				collect((Group) actor, labels);
			}
		}
	}

	/** The first visible actor of that type on the active stage. */
	public <T extends Actor> T find(Class<T> type) {
		return find(stage().getRoot(), type, actor -> true);
	}

	/** The first visible actor of that type on the active stage that passes the test. */
	public <T extends Actor> T find(Class<T> type, java.util.function.Predicate<T> test) {
		return find(stage().getRoot(), type, test);
	}

	private static <T extends Actor> T find(Group group, Class<T> type, java.util.function.Predicate<T> test) {
		for (Actor actor : group.getChildren()) {
			if (type.isInstance(actor) && actor.isVisible() && test.test(type.cast(actor))) {
				return type.cast(actor);
			}
			T found = actor instanceof Group ? find((Group) actor, type, test) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static Vector2 centre(Actor actor) {
		return actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
	}

	public List<String> texts() {
		List<String> texts = new ArrayList<>();
		for (Label label : labels()) {
			if (label.getText().length() > 0) {
				texts.add(label.getText().toString());
			}
		}
		return texts;
	}

	/** How often the game's sounds have played so far. */
	public int plays() {
		int plays = 0;
		for (AndroidApplication.StandInSound sound : activity.getSounds()) {
			plays += sound.getPlayCount();
		}
		return plays;
	}

	/** The banner stand-in beside the game's view. */
	public View banner() {
		return ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
	}

	/** Taps the topmost visible text that equals the given one. */
	public void tap(String text) {
		List<Label> labels = new ArrayList<>();
		collect(stage().getRoot(), labels);
		java.util.Collections.reverse(labels);
		for (Label label : labels) {
			if (label.getText().toString().equals(text)) {
				tap(centre(label));
				return;
			}
		}
		throw new AssertionError("no visible " + text + " in " + texts());
	}

	/** Taps an actor at its centre. */
	public void tap(Actor actor) {
		tap(centre(actor));
	}

	private void tap(Vector2 stagePoint) {
		Vector2 point = stage().stageToScreenCoordinates(stagePoint);
		touch((int) point.x, (int) point.y, (int) point.x, (int) point.y);
	}

	/** Touches the screen at one point, moves to another and lets go. */
	public void touch(int x, int y, int toX, int toY) {
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		view = ((ViewGroup) view).getChildAt(0);
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, toX, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, toY, 0));
		run(600);
	}

	public void key(int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		run(600);
	}

	/** The analytics events written to the log so far. */
	public static List<String> events() {
		List<String> events = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
			events.add(item.msg);
		}
		return events;
	}
}
