package u5;

import com.badlogic.gdx.scenes.scene2d.ui.Dialog;

import engine.BaseGame;

/**
 * The ad consent form: the answer is kept and handed to the ad networks, then the flow goes on.
 */
public class ConsentDialog extends Dialog {
	private final BaseGame main;
	private final Runnable switchScreen;

	public ConsentDialog(BaseGame main, Runnable switchScreen) {
		super("", main.resources.skin);
		this.main = main;
		this.switchScreen = switchScreen;
		text("MAY OUR ADS USE\nYOUR DATA?");
		button("ACCEPT", true);
		button("DECLINE", false);
	}

	@Override
	protected void result(Object consent) {
		main.consentFlow.answer((Boolean) consent);
		switchScreen.run();
	}
}
