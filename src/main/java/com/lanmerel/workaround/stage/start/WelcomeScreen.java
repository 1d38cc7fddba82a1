/*
 * Shows the start screen: a background, the orbiting logo, and a thin progress bar along the
 * bottom edge that tracks asset loading. Each act() pushes AssetsUtils' progress into the bar. The
 * first frame that sees loading finished removes the bar, builds the menu and calls
 * SoundUtils.stopMainTheme(). The menu fades in and offers endless and story buttons plus a row of
 * icons: settings, remove-ads (only for non-VIP users) and info. Endless mode and remove-ads open
 * overlay widgets on this stage, while the others switch screens.
 */
package com.lanmerel.workaround.stage.start;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lanmerel.workaround.purchase.Purchaser;
import com.lanmerel.workaround.stage.BaseScreen;
import com.lanmerel.workaround.stage.ScreenEnum;
import com.lanmerel.workaround.stage.ScreenManager;
import com.lanmerel.workaround.utils.ActionUtils;
import com.lanmerel.workaround.utils.AssetsUtils;
import com.lanmerel.workaround.utils.LanguageUtils;
import com.lanmerel.workaround.utils.SoundUtils;
import com.lanmerel.workaround.utils.UIUtils;

public class WelcomeScreen extends BaseScreen {

    private ProgressBar progressBar;
    private final Table content = new Table();
    private boolean loaded;

    private ParticleLogo logo;
    private Image background;

    @Override
    public void buildStage() {
        addActor(background = new Image(loadBackground()));
        background.setFillParent(true);

        initLogo();
        // Bar height is 1% of the screen height, e.g. 19 pixels on a 1920-pixel-tall display,
        // since the style takes it truncated to int.
        this.addActor(progressBar = new ProgressBar(0, 1, 0.01f, false,
                UIUtils.getLoadBarStyle(Color.SKY, Gdx.graphics.getWidth(), (int) (Gdx.graphics.getHeight() * 0.01f))));
        progressBar.setBounds(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight() * 0.01f);
    }

    @Override
    public void dispose() {
        // The logo owns two textures, so it is disposed here as well as the base screen's own
        // cleanup.
        super.dispose();
        logo.dispose();
    }

    private void initLogo() {
        this.addActor(logo = new ParticleLogo());
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The loaded flag stops the menu from being rebuilt on every later frame once assets stay
        // finished.
        if (!loaded && AssetsUtils.isFinished()) {
            loaded = true;
            progressBar.remove();
            initMenu();
            SoundUtils.stopMainTheme();
        }
        // This still runs after the bar is removed; the detached bar just keeps receiving values.
        progressBar.setValue(AssetsUtils.getProgress());
    }

    private void initMenu() {
        Table table = new Table();
        Table buttons = new Table();

        ImageTextButton startButton = new ImageTextButton(LanguageUtils.get("button_new_endless"),
                UIUtils.getButtonStyle("button_transparent", "button_transparent"));
        startButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The overlay is added to the stage first, then init() builds and fades in its
                // content; a new widget is created on every click.
                InfinityGameWidget endlessEntry = new InfinityGameWidget();
                WelcomeScreen.this.addActor(endlessEntry);
                endlessEntry.init();
            }
        });
        buttons.add(startButton).size(Gdx.graphics.getWidth() / 2f, Gdx.graphics.getHeight() / 15f)
                .space(WIDGET_ROW_SPACE).center().row();

        ImageTextButton storyButton = new ImageTextButton(LanguageUtils.get("button_story"),
                UIUtils.getButtonStyle("button_transparent", "button_transparent"));
        storyButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                ScreenManager.getInstance().showScreen(ScreenEnum.CHAPTER);
            }
        });
        buttons.add(storyButton).size(Gdx.graphics.getWidth() / 2f, Gdx.graphics.getHeight() / 15f).center().row();

        Table controlButtons = new Table();
        // Icon-only button: the text is empty and the look comes from the named style.
        ImageTextButton settingsButton = new ImageTextButton("", UIUtils.getButtonStyle("settings", "settings"));
        settingsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                ScreenManager.getInstance().showScreen(ScreenEnum.SETTINGS);
            }
        });
        controlButtons.add(settingsButton).size(Gdx.graphics.getWidth() * 0.08f, Gdx.graphics.getWidth() * 0.08f).expand().left();
        // Empty expanding cells between the icons spread them across the row, with settings on the
        // left and info on the right.
        controlButtons.add().expand().fill();

        // Non-VIP users get the remove-ads icon plus another spacer; VIP users see only settings
        // and info.
        if (!Purchaser.isVIPUser()) {
            ImageTextButton donateButton = donateButton();
            controlButtons.add(donateButton).size(Gdx.graphics.getWidth() * 0.1f, Gdx.graphics.getWidth() * 0.08f).expand().center();
            controlButtons.add().expand().fill();
        }

        ImageTextButton infoButton = new ImageTextButton("", UIUtils.getButtonStyle("info", "info"));
        infoButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                ScreenManager.getInstance().showScreen(ScreenEnum.ATTRIBUTIONS);
            }
        });
        controlButtons.add(infoButton).size(Gdx.graphics.getWidth() * 0.08f, Gdx.graphics.getWidth() * 0.08f).expand().right();

        table.add(buttons).center().expand().fill().space(WIDGET_ROW_SPACE).row();
        table.add(controlButtons).expandX().fillX().bottom().row();

        // Alpha starts at zero, with RGB taken from the buttons table's color, and visible(true,
        // 0.7f) then fades it in.
        content.setColor(buttons.getColor().r, buttons.getColor().g, buttons.getColor().b, 0);
        content.add(table).expand().fill().row();
        content.addAction(ActionUtils.visible(true, 0.7f));
        // The menu fills a lower box: x from 10% of width, y from 5% of height, 80% wide and 50%
        // tall, e.g. 108, 96, 864, 960 on a 1080x1920 display.
        content.setBounds(
                Gdx.graphics.getWidth() * 0.1f,
                Gdx.graphics.getHeight() * 0.05f,
                Gdx.graphics.getWidth() * 0.8f,
                Gdx.graphics.getHeight() * 0.5f)
        ;
        this.addActor(content);
    }

    private ImageTextButton donateButton() {
        ImageTextButton donateButton = new ImageTextButton("", UIUtils.getButtonStyle("remove_ads", "remove_ads"));
        donateButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Like the endless overlay, a new DonateWidget is added on each click and then
                // initialized.
                DonateWidget donateWidget = new DonateWidget();
                WelcomeScreen.this.addActor(donateWidget);
                donateWidget.init();
            }
        });
        return donateButton;
    }
}
