package u5;

import com.badlogic.gdx.scenes.scene2d.ui.Dialog;

import engine.BaseGame;

/**
 * Stands before the menu while the installed version is too old. Its button opens the store page;
 * the update is forced, so the dialog stays and switchScreen is not run.
 */
public class ForceUpdateDialog extends Dialog {
	private final BaseGame main;

	public ForceUpdateDialog(BaseGame main, Runnable switchScreen) {
		super("", main.resources.skin);
		this.main = main;
		text("A NEW VERSION\nIS REQUIRED");
		button("UPDATE");
	}

	@Override
	protected void result(Object object) {
		main.storeLinks.openStore(main.getStoreUrl());
		cancel();
	}
}
