/*
 * Runs the play screen: a score and best row, a leaderboard button, the back button and a
 * GameBoard, all built fresh on every show. Best scores are stored per board size in slot
 * boardSize - 4, so size 4 uses slot 0 and size 8 uses slot 4. The current score is kept as the
 * text of scoreValue and parsed back on hide and on a leaderboard click, where a higher score is
 * saved and reported. Back opens a confirm dialog. submitScore opens the submit dialog and logs
 * the end of the game.
 */
package app.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;

import app.board.GameBoard;

import ui.DialogSize;

import game.GameScene;
import game.SoundEffect;

import dialogs.ConfirmDialog;
import dialogs.SubmitDialog;

public class ScoreScreen extends BaseScreen {
    private GameBoard gameBoard;
    public ScoreScreen(GameScene game, boolean showBack) {
        super(game, showBack);
    }

    private SubmitDialog submitDialog;
    private Label scoreTitle;
    private Label bestTitle;

    /**
     * Its text must stay a plain integer, because hide and the leaderboard click parse it; it
     * starts as 0.
     */
    public Label scoreValue;
    public Label bestValue;

    private Table scoreTable;
    private Image leaderboardButton;

    @Override
    public void hide() {
        super.hide();

        int score = Integer.parseInt(scoreValue.getText().toString());
       // Only a strictly higher score is saved and reported. With boardSize 5, best 120 and score
       // 200, slot 1 becomes 200.
       if (((GameScene) game).prefs.getBestScore(GameBoard.boardSize - 4) < score) {
           ((GameScene) game).prefs.setBestScore(GameBoard.boardSize - 4, score);

           ((GameScene) game).reportScore(GameBoard.boardSize - 4, score);
        }

    }

    private ConfirmDialog confirmDialog;

    @Override
    public void onBack() {
         // Back is ignored while either dialog is attached, so repeated presses cannot open a
         // second confirm.
         if (!submitDialog.hasParent()) {
             if (!confirmDialog.hasParent()) {
                 game.setDimmed(true, DialogSize.SMALL);
                 confirmDialog.show(content.getStage());
                 game.playSound(SoundEffect.CLICK);
             }
        }
    }

    @Override
    public void refresh() {
        rebuild();
    }

    @Override
    public void rebuild() {

        content.clear();

        scoreTable.clear();

        scoreTable.left().add(scoreTitle);
        scoreTable.add(scoreValue).width(130);
        scoreTable.add(bestTitle);
        scoreTable.add(bestValue).width(130);

        // First row: leaderboard left, back right. The score table and board below span
        // both columns.
        content.add(leaderboardButton).align(Align.left).width(100).height(100).padLeft(20);

        content.add(backButton).align(Align.right).width(200).height(100).padBottom(10).padRight(20).row();

        content.add(scoreTable).colspan(2).fillX().align(Align.center).row();


        content.add(gameBoard).colspan(2).padTop(25).colspan(2);

        content.padBottom(120);

        // Open dialogs are shown again on the current stage, so they stay up across a rebuild.
        if (submitDialog.hasParent()) {
            submitDialog.show(content.getStage());
        }
        if (confirmDialog.hasParent()) {
            confirmDialog.show(content.getStage());
        }
    }

    public void submitScore() {
        // Dims the screen and shows the submit dialog. It then logs the game over with the full
        // boardSize, not the slot index used for best scores.
        game.setDimmed(true, DialogSize.SMALL);
        submitDialog.show(content.getStage());
          
        ((GameScene) game).logGameOver(GameBoard.boardSize, Integer.parseInt(scoreValue.getText().toString()), true);
    }

    @Override

    public void show() {
        super.show();

        scoreTable = new Table();
        scoreTable.defaults().pad(10);

        NinePatchDrawable scoreTableDrawable =
                new NinePatchDrawable(theme.roundNinePatch);

        scoreTable.setBackground(scoreTableDrawable);
        scoreTable.setColor(Color.NAVY);

        scoreTitle = new Label(localize("score"),((GameScene) game).uiSkin.labelStyle);
        scoreValue = new Label("0", theme.labelStyle);
        bestTitle = new Label(localize("best"),((GameScene) game).uiSkin.labelStyle);
        // The best value is read here from the stored score for the current slot. hide saves a new
        // best but does not update this label.
        bestValue = new Label(String.valueOf(((GameScene) game).prefs.getBestScore(GameBoard.boardSize - 4)),((GameScene) game).uiSkin.labelStyle);

         // Each show builds a new board and passes this screen to it.
         gameBoard = new GameBoard((GameScene) game,this);

        leaderboardButton = new Image(theme.leaderboardTexture);
        leaderboardButton.addListener(new ClickListener() {
                                      @Override
                                      public void clicked(InputEvent event, float x, float y) {
                                          int score = Integer.parseInt(scoreValue.getText().toString());
                                          // Uses the same save-if-higher step as hide, then
                                          // reports depth with the slot index.
                                          if (((GameScene) game).prefs.getBestScore(GameBoard.boardSize - 4) < score) {
                                              ((GameScene) game).prefs.setBestScore(GameBoard.boardSize - 4, score);
                                              ((GameScene) game).reportScore(GameBoard.boardSize - 4, score);
                                          }

                                          ((GameScene) game).reportDepth(GameBoard.boardSize - 4);
                                          super.clicked(event, x, y);
                                      }
                                  }
        );
        submitDialog = new SubmitDialog((GameScene) game, "", ((GameScene) game).uiSkin.skin);
        confirmDialog = new ConfirmDialog((GameScene) game,"",((GameScene) game).uiSkin.skin);
         // Shows the banner, then logs the depth event with the full boardSize rather than the
         // slot index.
         game.setBannerVisible(true);
        ((GameScene) game).logDepthEvent(GameBoard.boardSize);
    }
}
