/*
 * Runs the libGDX lifecycle for the game. create builds the preferences, the skin, one stage
 * behind a 720×1280 FitViewport, the overlays and the panels. It then starts with the age gate
 * when the stored age is 0, or else with the consent loading screen, which leads on to the
 * progress screen. Input goes through a multiplexer whose slot 0 is the back-key handler and slot
 * 1 the active stage. Each frame clears to the renderer's colour, shows any consent form asked for
 * on an earlier frame, then renders the current screen.
 */
package engine;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.utils.viewport.FitViewport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import adsettings.ConsentStatus;
import analytics.AnalyticsEvent;
import analytics.PromoItem;
import app.gate.AgeGateScreen;
import app.gate.ConsentLoadingScreen;
import app.screen.GenericDialogScreen;
import app.screen.ProgressScreen;
import audio.SoundAsset;
import core.AgeStore;
import core.AppCallback;
import core.AppInfo;
import core.BaseSkin;
import core.Screen;
import game.AppLinks;
import platform.AppHolder;
import platform.AppPlatform;
import u5.ConsentDialog;
import ui.DialogSize;
import widgets.Header;
import y5.CompletionState;
import y5.GenericDialogType;

/**
 * The game's frame: the stage, input, sounds, texts and the start flow (age gate, consent,
 * loading, then the subclass's screens).
 */
public abstract class BaseGame extends Game implements AppPlatform {
	/** The board's world width, in stage units. */
	public static final float worldSize = 540;
	/**
	 * The preference written by ConsentFlow.answer; whether it is present is passed to
	 * ConsentLoadingScreen when the game starts.
	 */
	private static final String CONSENT_KEY = "CONSENT";

	public final InputMultiplexer input = new InputMultiplexer();
	public final Renderer renderer = new Renderer();
	public final Sounds sounds = new Sounds();
	public final Array<Actor> overlays = new Array<>();
	public final Panels panels = new Panels();
	public final StoreLinks storeLinks = new StoreLinks();
	public final HeaderFactory headerFactory = new HeaderFactory();
	public final ConsentFlow consentFlow = new ConsentFlow();
	/**
	 * The virtual screen size in stage units; the viewport fits it to the window and Screen.show
	 * sizes each root to it.
	 */
	public final float screenWidth = 720;
	public final float screenHeight = 1280;
	public AgeStore ageStore;
	public BaseSkin resources;
	public boolean interactive = true;
	public boolean busy = true;
	private final AppCallback callback;
	private Stage stage;
	private Stage activeStage;
	private I18NBundle strings;
	/**
	 * The size of the dialog the overlay currently sits behind, or null when none does.
	 */
	private DialogSize openDialog;

	/** The back key goes to the shown Java screen; the start-up screens listen on their own stage. */
	private final InputAdapter backKey = new InputAdapter() {
		@Override
		public boolean keyDown(int keycode) {
			// Only a core.Screen gets the back key; otherwise the method returns false, so the
			// stage in slot 1 still receives the key.
			if ((keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) && screen instanceof Screen) {
				((Screen) screen).onBack();
				return true;
			}
			return false;
		}
	};

	public BaseGame(AppCallback callback) {
		this.callback = callback;
		// Registered in the constructor, before create, so AppHolder.platform is available earlier
		// than gl and stageManager.
		AppHolder.platform = this;
	}

	public abstract AgeStore createPreferences();

	public abstract BaseSkin createSkin();

	public abstract void createOverlays();

	public abstract void createScreens();

	public abstract void createPanels();

	public abstract Color getBackgroundColor();

	@Override
	public void create() {
		AppHolder.gl = Gdx.gl;
		AppHolder.stageManager = this;
		ageStore = createPreferences();
		resources = createSkin();
		// initialize needs resources.batch, so createSkin must come first, and createPanels must
		// come after it, because Panels.set adds its groups to the stage.
		initialize();
		createOverlays();
		createPanels();
		Gdx.input.setInputProcessor(input);
		// Catching BACK stops Android from handling the key itself, so backKey receives it.
		Gdx.input.setCatchKey(Input.Keys.BACK, true);

		// The consent chain: consent loading first, and when it finishes, the progress screen.
		Runnable consent = () -> setScreen(new ConsentLoadingScreen(this,
				() -> setScreen(new ProgressScreen(this, false)), ageStore.preferences.contains(CONSENT_KEY)));
		// An age of 0 sends the player to the age gate, which is handed the same consent chain.
		if (ageStore.getAge() == 0) {
			setScreen(new AgeGateScreen(this, consent));
		} else {
			consent.run();
		}
	}

	/** Sets up the stage that the Java screens and panels lie on. */
	public void initialize() {
		// The stage draws with the skin's batch; a Stage given a batch does not dispose it, which
		// is why BaseSkin.dispose frees it.
		stage = new Stage(new FitViewport(screenWidth, screenHeight), resources.batch);
		activeStage = stage;
		// backKey stays at index 0 so that setActiveStage can always replace index 1.
		input.setProcessors(backKey, stage);
	}

	@Override
	public void render() {
		ScreenUtils.clear(renderer.clearColor);
		// This runs before super.render, so a form asked for on an earlier frame changes the
		// screen before this frame draws.
		consentFlow.showPendingForm();
		super.render();
	}

	@Override
	public void resize(int width, int height) {
		// The true argument centres the camera on the virtual screen after the viewport is
		// refitted.
		stage.getViewport().update(width, height, true);
		super.resize(width, height);
	}

	@Override
	public void dispose() {
		super.dispose();
		stage.dispose();
		resources.dispose();
	}

	public Stage getStage() {
		return stage;
	}

	public Stage getActiveStage() {
		return activeStage;
	}

	/** The stage that takes input, after the back key. */
	public void setActiveStage(Stage activeStage) {
		this.activeStage = activeStage;
		// Needs two processors in the multiplexer, which initialize and onScreenHidden guarantee.
		input.getProcessors().set(1, activeStage);
	}

	public void showScreen(com.badlogic.gdx.Screen screen) {
		setScreen(screen);
	}

	/** Drops the input processors that the hidden screen added. */
	public void onScreenHidden() {
		input.setProcessors(backKey, stage);
	}

	public void showNextScreen() {
		if (AppInfo.getInstance().isUpdateRequired()) {
			// When config.json requires a newer version, the force-update dialog screen comes
			// first and is handed createScreens as its continuation.
			setScreen(new GenericDialogScreen(this, GenericDialogType.FORCE_UPDATE, this::createScreens));
		} else {
			createScreens();
		}
	}

	public void proceed(Runnable next) {
		// Defers next to the render thread, where it runs before a later frame renders.
		Gdx.app.postRunnable(next);
	}

	public void showConsentForm(Runnable next, Runnable onShown) {
		consentFlow.next = next;
		// The frame id is recorded so that showPendingForm waits at least one frame before showing
		// the form.
		consentFlow.formFrame = Gdx.graphics.getFrameId();
		// The form is only stored here; if setResult arrives before showPendingForm runs it, the
		// form is dropped and next runs instead.
		consentFlow.pendingForm = () -> {
			setScreen(new GenericDialogScreen(this, GenericDialogType.GENERIC_CONSENT, next));
			onShown.run();
		};
	}

	public void setInteractive(boolean interactive) {
		this.interactive = interactive;
	}

	public void setBusy(boolean busy) {
		this.busy = busy;
	}

	public void finishLoading() {
		resources.assetManager.finishLoading();
	}

	public void endLoading() {
		resources.onAssetsLoaded();
	}

	public String localize(String key) {
		// The bundle is loaded from i18n/strings on the first call and kept for later lookups.
		if (strings == null) {
			strings = I18NBundle.createBundle(Gdx.files.internal("i18n/strings"));
		}
		return strings.get(key);
	}

	public void playSound(SoundAsset sound) {
		sounds.play(sound);
	}

	public void logEvent(AnalyticsEvent event, String... params) {
		callback.logEvent(event.name(), params);
	}

	public void logLevelStart(Map<String, String> params) {
		callback.logEvent("LEVEL_START", flatten(params));
	}

	public void logLevelEnd(Map<String, String> params) {
		callback.logEvent("LEVEL_END", flatten(params));
	}

	/**
	 * Turns a map into alternating keys and values; for example, {level=3} becomes ["level", "3"],
	 * in the map's iteration order.
	 */
	private static String[] flatten(Map<String, String> params) {
		List<String> list = new ArrayList<>();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			list.add(entry.getKey());
			list.add(entry.getValue());
		}
		return list.toArray(new String[0]);
	}

	public boolean isDialogOpen(DialogSize size) {
		return openDialog == size;
	}

	public void hideOtherDialogs() {
		// Iterates over a copy because remove changes the stage's actor list; only dialogs placed
		// directly on the stage's root are removed.
		for (Actor actor : new Array<>(stage.getActors())) {
			if (actor instanceof Dialog) {
				actor.remove();
			}
		}
		// Removes the overlay for whichever dialog size was open.
		setDimmed(false, openDialog);
	}

	/** Shows the overlay behind a dialog of that size, or hides it. */
	public void setDimmed(boolean dimmed, DialogSize size) {
		// overlays.first() needs createOverlays to have added at least one actor; the first
		// overlay is the one that dims the screen.
		openDialog = dimmed ? size : null;
		if (dimmed) {
			panels.secondary.addActor(overlays.first());
		} else {
			overlays.first().remove();
		}
	}

	/** The platform that the config names. */
	@Override
	public PlatformType getType() {
		return AppInfo.getInstance().currentPlatform;
	}

	@Override
	public void openUrl(String url) {
		callback.openUrl(url);
	}

	public void setBannerVisible(boolean visible) {
		callback.setBannerVisible(visible);
	}

	public void shareGame() {
		// The shared text is the app title, a space and the store URL from AppLinks.
		callback.share(AppInfo.getTitle() + " " + getStoreUrl());
	}

	public void openMoreGames() {
		openUrl(AppLinks.developerUrl);
	}

	public String getStoreUrl() {
		return AppLinks.storeUrl;
	}

	public void openPromo(PromoItem item) {
		openUrl(item.getUrl());
	}

	public static class Renderer {
		/**
		 * A copy of BLACK, so that setClearColor changes this colour and never the shared
		 * Color.BLACK constant.
		 */
		final Color clearColor = new Color(Color.BLACK);

		public void setClearColor(Color color) {
			clearColor.set(color);
		}
	}

	public class Sounds {
		public void load(SoundAsset[] assets) {
			for (SoundAsset asset : assets) {
				// Only queues the sounds; they load as the asset manager is updated or finished.
				resources.assetManager.load(path(asset), Sound.class);
			}
		}

		/** Plays the sound while sound is on in the preferences. */
		public void play(SoundAsset asset) {
			// The isLoaded check keeps a sound asked for before loading finishes silent, since the
			// manager's get would throw for it.
			if (ageStore.isSoundEnabled() && resources.assetManager.isLoaded(path(asset))) {
				resources.assetManager.get(path(asset), Sound.class).play();
			}
		}

		private String path(SoundAsset asset) {
			// For example, a file name of "click" gives "sounds/click.wav".
			return "sounds/" + asset.getFileName() + ".wav";
		}
	}

	/** The layers on the stage: the screens go in the primary one, the overlay in the secondary one. */
	public class Panels {
		public Group primary;
		public Group secondary;

		public void set(Group primary, Group secondary) {
			this.primary = primary;
			this.secondary = secondary;
			// primary is added first, so secondary and its overlay draw above the screens; the
			// stage must already exist.
			stage.addActor(primary);
			stage.addActor(secondary);
		}
	}

	public class StoreLinks {
		private String storeUrl;

		public void setStoreUrl(String storeUrl) {
			this.storeUrl = storeUrl;
		}

		public boolean isRateEnabled() {
			return AppInfo.getInstance().rateEnabled;
		}

		public void openStore(String url) {
			openUrl(url);
		}
	}

	public class HeaderFactory {
		public Header createHeader(float height) {
			return new Header(resources.skin, height);
		}
	}

	/** The consent step of the start flow. */
	public class ConsentFlow {
		/**
		 * Starts PENDING; isComplete is true only after setState(COMPLETED).
		 */
		private CompletionState state = CompletionState.PENDING;
		private Runnable next;
		private Runnable pendingForm;
		private long formFrame;
		private Dialog dialog;

		/** No form can be had once the consent update has failed. */
		public boolean isAvailable() {
			return AppInfo.consentStatus != ConsentStatus.UPDATE_FAILED;
		}

		/** A result that comes while the form is still waiting drops the form, and the flow goes on. */
		public void setResult(ConsentStatus status) {
			AppInfo.consentStatus = status;
			// When no form is waiting, the status is only recorded and nothing runs.
			if (pendingForm != null) {
				pendingForm = null;
				next.run();
			}
		}

		/** The form shows on a frame after the one it was asked in. */
		void showPendingForm() {
			// Runs the form only on a frame later than the one it was asked on.
			if (pendingForm != null && Gdx.graphics.getFrameId() > formFrame) {
				Runnable form = pendingForm;
				// Cleared before running, so each form runs once.
				pendingForm = null;
				form.run();
			}
		}

		/** Keeps the player's answer and hands it to the ad networks. */
		public void answer(boolean consent) {
			ageStore.preferences.putBoolean(CONSENT_KEY, consent);
			// The flush writes the answer to storage, so the key is present on the next start.
			ageStore.preferences.flush();
			AppInfo.consentStatus = ConsentStatus.OBTAINED;
			callback.applyConsent(consent, ageStore.getAge());
		}

		public void setState(CompletionState state) {
			this.state = state;
		}

		public boolean isComplete() {
			return state == CompletionState.COMPLETED;
		}

		public Dialog dialog() {
			// Built on first use and then reused; after the player answers, it runs
			// showNextScreen.
			if (dialog == null) {
				dialog = new ConsentDialog(BaseGame.this, BaseGame.this::showNextScreen);
			}
			return dialog;
		}
	}
}
