/*
 * Runs the main menu. show creates five board-size buttons, the settings, share and more-games
 * buttons and the size dialog, and rebuild lays them out under the header. A size button writes
 * its number to the static GameBoard.boardSize before it opens the score screen, which reads that
 * value when shown. Back toggles the size dialog: it only clicks while a medium dialog is open,
 * closes the size dialog if it is shown, and otherwise hides other dialogs and shows it.
 */
package app.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.board.GameBoard;

import ui.DialogSize;

import game.GameScene;
import game.SoundEffect;
import game.UiSkin;

import dialogs.MatrixSizeDialog;

import widgets.Header;

public class MenuScreen extends BaseScreen {

   private final Header header;
    public MenuScreen(GameScene game) {
        super(game);
       // The header is built once here and reused; the other widgets are rebuilt on every show.
       header = game.headerFactory.createHeader(100);

    }

    private  Label title;
    private  Table buttonTable;

    private   TextButton shareButton;
    private   TextButton moreGamesButton;
    private   TextButton settingsButton;

    private   MatrixSizeDialog matrixSizeDialog;

    @Override
    public void onBack() {

        // While a medium dialog is open, back only plays the click.
        if (game.isDialogOpen(DialogSize.MEDIUM)) {
            game.playSound(SoundEffect.CLICK);
        } else
        if (matrixSizeDialog.hasParent()) {
            game.playSound(SoundEffect.CLICK);
            matrixSizeDialog.remove();
        } else {
               game.hideOtherDialogs();
            game.playSound(SoundEffect.CLICK);
            matrixSizeDialog.show(content.getStage());
        }
    }

    @Override
    public void refresh() {rebuild();}
    @Override
    public void rebuild() {
// Cleared first so that each rebuild adds every row exactly once.
content.clear();

        content.add(header).row();
        content.add(title).row();

        content.add(buttonTable).row();

        content.add(settingsButton).width(400).height(125).row();

        content.add(shareButton).width(400).height(125).row();
        content.add(moreGamesButton).width(400).height(125);
        content.padBottom(150);

        // An open size dialog is shown again on the current stage, so it stays up across a
        // rebuild.
        if (matrixSizeDialog.hasParent()) {
            matrixSizeDialog.show(content.getStage());
        }
    }

    @Override
    public void show() {
        super.show();


        content.defaults().pad(10);
        content.setFillParent(true);

        buttonTable = new Table();
        buttonTable.defaults().pad(10);

        // The labels run from 4 to 8 (i + 4), and the colors use palette entries 1 to 5.
        for (int i = 0; i < 5; i++) {

            int index = i + 4;
            final TextButton playButton = new TextButton(
                String.valueOf(index),((GameScene) game).uiSkin.skin);

            playButton.setColor(UiSkin.palette[i + 1]);

            // The name carries the size and a click parses it back, so the button labelled 6 sets
            // boardSize to 6.
            playButton.setName(String.valueOf(index));

            playButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {

                    // Must be set before showScreen, because ScoreScreen.show uses boardSize for
                    // the best-score slot and for the new board.
                    GameBoard.boardSize = Integer.parseInt(playButton.getName());

                    game.playSound(SoundEffect.CLICK);
                    game.showScreen(((GameScene) game).scoreScreen);
                    super.clicked(event, x, y);
                }
            });
            buttonTable.add(playButton).width(120).height(120);
        }

        title = new Label(localize("selectmatrixsize"), ((GameScene) game).uiSkin.skin);

        shareButton = new TextButton(game.localize("share"), ((GameScene) game).uiSkin.skin);
        shareButton.setColor(UiSkin.palette[2]);
        shareButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                 game.playSound(SoundEffect.CLICK);
                game.shareGame();
                super.clicked(event, x, y);
            }
        });
        settingsButton = new TextButton(localize("settings"), ((GameScene) game).uiSkin.skin);
        settingsButton.setColor(UiSkin.palette[4]);
        settingsButton.addListener(new ClickListener() {
                                   @Override
                                 public void clicked(InputEvent event, float x, float y) {
                                       game.playSound(SoundEffect.CLICK);
                                       game.showScreen(((GameScene) game).settingsScreen);
                                       super.clicked(event, x, y);
                                   }
                               }
        );

        moreGamesButton = new TextButton(localize("moregames"), ((GameScene) game).uiSkin.skin);
        moreGamesButton.setColor(UiSkin.palette[3]);

        moreGamesButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.playSound(SoundEffect.CLICK);
                game.openMoreGames();

                super.clicked(event, x, y);
            }
        });
        // A new dialog replaces the old one on each show; onBack and rebuild use whichever is
        // current.
        matrixSizeDialog = new MatrixSizeDialog((GameScene) game, "", ((GameScene) game).uiSkin.skin);
        game.setBannerVisible(true);

    }
}
