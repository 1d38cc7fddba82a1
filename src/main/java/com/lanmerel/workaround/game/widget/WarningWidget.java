/*
 * A full-screen yes/no dialog built entirely in its constructor. It shows an optional large
 * heading and a wrapped message, both looked up through LanguageUtils by key, above two buttons.
 * Each button runs its own Runnable, removes the dialog and then switches to the ENDLESS_GAME
 * screen, so both choices end on that screen. The widget fills its parent and is revealed by a
 * queued visibility sequence.
 */
package com.lanmerel.workaround.game.widget;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.lanmerel.workaround.stage.BaseScreen;
import com.lanmerel.workaround.stage.ScreenEnum;
import com.lanmerel.workaround.stage.ScreenManager;
import com.lanmerel.workaround.utils.ActionUtils;
import com.lanmerel.workaround.utils.LanguageUtils;
import com.lanmerel.workaround.utils.UIUtils;

public class WarningWidget extends AbstractWidget {

    /**
     * Both message arguments are localization keys, not display text. warningMessage may be null,
     * but actionYes and actionNo are run directly on click, so a null one throws
     * NullPointerException.
     */
    public WarningWidget(String warningMessage, String message, final Runnable actionYes,
                         final Runnable actionNo) {
        setFillParent(true);

        // An empty cell in its own row sits above the warning table.
        add().row();

        addWarning(warningMessage, message);
        addButtons(actionYes, actionNo);

        addAction(Actions.sequence(ActionUtils.visible(false, 0.0f), ActionUtils.visible(true, 0.5f)));
    }

    private void addWarning(String warningMessage, String messageText) {
        Table warningTable = new Table();

        // With a null key no heading row is added, and the message becomes the table's only cell.
        if (warningMessage != null) {
            Label warningLabel = new Label(LanguageUtils.get(warningMessage),
                    UIUtils.getBigStyle());

            warningLabel.setAlignment(Align.center, Align.center);
            warningLabel.setWrap(true);

            warningTable
                    .add(warningLabel)
                    .width(BaseScreen.GAME_WORLD_WIDTH * 0.7f)
                    .space(BaseScreen.WIDGET_ROW_SPACE).center().row();
        }

        Label messageLabel = new Label(LanguageUtils.get(messageText),
                UIUtils.getMidTextStyle());
        messageLabel.setWrap(true);
        messageLabel.setAlignment(Align.center, Align.center);
        // The message is 80% of the world width and the heading 70%, so heading lines wrap
        // narrower than message lines.
        warningTable.add(messageLabel).width(BaseScreen.GAME_WORLD_WIDTH * 0.8f).center();

        add(warningTable).space(BaseScreen.WIDGET_ROW_SPACE).expandX().row();
    }

    private void addButtons(final Runnable actionYes, final Runnable actionNo) {
        Table buttonTable = new Table();

        // A single style object serves both buttons.
        TextButton.TextButtonStyle buttonStyle = UIUtils.getButtonStyle();
        TextButton yes = new TextButton(LanguageUtils.get("button_yes"), buttonStyle);
        yes.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The callback runs before the dialog is removed and before the screen changes.
                actionYes.run();
                remove();
                ScreenManager.getInstance().showScreen(ScreenEnum.ENDLESS_GAME);
            }
        });
        // These buttons are a tenth of the visible world height tall, so with a height of 1500 and
        // a ratio of 1 each is 150 units.
        buttonTable.add(yes).size(BaseScreen.GAME_WORLD_WIDTH / 2f, BaseScreen.GAME_WORLD_HEIGHT * BaseScreen.Y_VISIBLE_RATIO / 10f).row();

        TextButton no = new TextButton(LanguageUtils.get("button_no"), buttonStyle);
        no.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The "no" choice still ends on the ENDLESS_GAME screen, just like "yes".
                actionNo.run();
                remove();
                ScreenManager.getInstance().showScreen(ScreenEnum.ENDLESS_GAME);
            }
        });
        buttonTable.add(no).size(BaseScreen.GAME_WORLD_WIDTH / 2f, BaseScreen.GAME_WORLD_HEIGHT * BaseScreen.Y_VISIBLE_RATIO / 10f).row();

        add(buttonTable).expandX().fillX();
    }


}
