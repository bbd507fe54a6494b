/*
 * Shows the app's title, developer, version, three action buttons and a row of promo icons. The
 * constructor builds every widget once. rebuild lays them into the content table that
 * BaseScreen.show creates, and show resets the version text. The buttons open the website, the
 * store page or the privacy page, and each logs a matching analytics event. Each promo icon opens
 * its own promo, and back returns to settings only while rating is disabled.
 */
package app.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.ArrayList;
import java.util.Locale;

import core.AppInfo;

import analytics.AnalyticsEvent;
import analytics.PromoItem;

import platform.AppHolder;

import game.GameScene;
import game.SoundEffect;
import game.UiSkin;

public class AboutScreen extends BaseScreen {


    final ArrayList<TextButton> buttons;
    
    public AboutScreen(GameScene game, boolean showBack) {
        super(game, showBack);

        infoTable= new Table();
        titleLabel = new Label(AppInfo.getTitle(),game.uiSkin.skin);
        byLabel = new Label("By " + AppInfo.getDeveloper(),game.uiSkin.skin,"small");
        taglineLabel = new Label(AppInfo.getBuildInfo().getVersionText(),game.uiSkin.skin,"small");
        buttons = new ArrayList<TextButton>();



        // The loop index picks the label and, through the captured buttonIdx, the click action.
        // The colors use palette entries 1 to 3, which leaves entry 0 for the back button.
        for(int i = 0; i < 3; i++) {
            final int buttonIdx = i;
            // This order must match the switch below: 0 is website, 1 is rate, 2 is privacy.
            String[] names = {"VISIT WEBSITE","RATE US","PRIVACY POLICY"};
            TextButton action = new TextButton(names[i], game.uiSkin.skin);
            action.setColor(UiSkin.palette[i + 1]);
            action.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    game.playSound(SoundEffect.CLICK);

                    switch (buttonIdx) {
                        case 0:
                            AppHolder.platform.openUrl(AppInfo.getWebsiteUrl());
                           game. logEvent(AnalyticsEvent.ABOUT_SCREEN_WEBSITE_CLICKED,
                                    new String[]{"website", AppInfo.getWebsiteUrl()});
                            break;
                        case 1:
                          game.storeLinks.openStore(game.getStoreUrl());
                          game.logEvent(AnalyticsEvent.ABOUT_SCREEN_RATE_CLICKED, new String[0]);
                            break;
                        case 2:
                            AppHolder.platform.openUrl(AppInfo.getPrivacyUrl());
                           game. logEvent(AnalyticsEvent.ABOUT_SCREEN_PRIVACY_CLICKED, new String[]{"privacy_url", AppInfo.getPrivacyUrl()});
                            break;
                    }

                    super.clicked(event, x, y);
                }
            });
            buttons.add(action);
        }

        followLabel = new Label("follow for updates", game.uiSkin.skin,"small");

        iconTable = new Table();

        iconTable.defaults().pad(5, 16, 5, 16);
        // Adds one 44 by 44 icon per configured promo item; with no items the row stays empty.
        for (int i = 0; i < AppInfo.getBuildInfo().config.getItems().size(); i++) {
            final PromoItem promo = AppInfo.getBuildInfo().config.getItems().get(i);
            // The atlas region is the promo type name in lower case. Locale.ENGLISH keeps the
            // conversion the same under locales with different case rules.
            Image icon = new Image(game.uiSkin.atlas.findRegion(promo.getType()
                    .name().toLowerCase(Locale.ENGLISH)));
            icon.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    game.playSound(SoundEffect.CLICK);
                    game.openPromo(promo);

                    super.clicked(event, x, y);
                }
            });

            iconTable.add(icon).width(44).height(44);
        }
        backTable = new Table();

        infoTable.defaults().pad(10);
    }
    final Table infoTable;
    final Label titleLabel;
    final Label byLabel;
    final Label taglineLabel;

    final Label followLabel;

    final Table iconTable;
    final Table backTable;

    @Override
    public void onBack() {

        // With rating enabled, back only plays the click and the screen stays open.
        if (game.storeLinks.isRateEnabled()) {
           game.playSound(SoundEffect.CLICK);
        } else {
            game.playSound(SoundEffect.CLICK);
            game.showScreen(((GameScene) game).settingsScreen);
        }
    }

    @Override
    protected void refresh() {
        rebuild();
    }

    @Override
    protected void rebuild() {

        // Both inner tables are emptied first so repeated rebuilds don't stack duplicate rows. The
        // content table itself is cleared by BaseScreen.resize and recreated on show.
        infoTable.clear();
        backTable.clear();
        // backButton comes from BaseScreen.show, which builds it only when showBack was true.
        backTable.right().add(backButton).width(200).height(100);
        content.add(backTable).width(650).row();
        content.add(infoTable).width(720).height(735);
        // The store URL is set on each rebuild, before the rate button can use it.
        game.storeLinks.setStoreUrl(game.getStoreUrl());

        infoTable.add(titleLabel).row();
        infoTable.add(byLabel).height(30).padBottom(20).row();
        infoTable.add(taglineLabel).height(40).padTop(20).row();
        for (TextButton action : buttons) {
            infoTable.add(action).width(435).height(110).row();
        }

        infoTable.add(followLabel).padTop(15).height(30).row();
        infoTable.add(iconTable).width(720).row();
        content.padBottom(150);
    }

    @Override
    public void show() {
        super.show();
        // Reads the version text again on every show instead of keeping the constructor's value.
        taglineLabel.setText(AppInfo.getBuildInfo().getVersionText());

    }


}
