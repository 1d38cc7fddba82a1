/*
 * A full-screen prompt that offers to restore earlier purchases. init() builds an icon and a
 * wrapped message above a restore button and a cancel button, then queues a delayed reveal.
 * Clicking restore shows the parent state widget's alert, waits half a second and calls
 * Purchaser.restore() once. It then polls Purchaser.isRestoreDone() every frame and reports
 * success, or a timeout after 15 seconds, through complete(). Cancel only removes the widget, and
 * the three overridden getters supply the localized texts for the in-progress, success and failure
 * states.
 */
package com.lanmerel.workaround.game.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.lanmerel.workaround.StatisticAnalyzer;
import com.lanmerel.workaround.analytic.EventType;
import com.lanmerel.workaround.purchase.Purchaser;
import com.lanmerel.workaround.stage.BaseScreen;
import com.lanmerel.workaround.utils.ActionUtils;
import com.lanmerel.workaround.utils.AssetsUtils;
import com.lanmerel.workaround.utils.LanguageUtils;
import com.lanmerel.workaround.utils.UIUtils;

public class RestorePurchasesWidget extends AbstractStateWidget {
	/**
	 * Because this Image is static, every instance of the widget shares it, and adding it to a new
	 * table takes it out of any earlier parent.
	 */
	public static final Image RESTORE = new Image(new TextureRegionDrawable(
			AssetsUtils.findRegion("restore_purchases")));

	public void init() {
		addInfo();
		addButtons();
		// Alpha is set to zero before the visibility actions are queued, so the widget starts
		// fully transparent while its RGB channels stay as they were.
		setColor(getColor().r, getColor().g, getColor().b, 0.0f);

		addAction(Actions.sequence(ActionUtils.visible(false, 0.0f),
				ActionUtils.visible(true, 0.5f)));

		setFillParent(true);
	}

	private void addInfo() {
		Table infoTable = new Table();

		Label messageLabel = new Label(
				LanguageUtils.get("restore_purchases_message"),
				UIUtils.getMidTextStyle());

		infoTable
				.add(RESTORE)
				.size(BaseScreen.GAME_WORLD_WIDTH / 4f)
				.center()
				.space(BaseScreen.WIDGET_ROW_SPACE * 2)
				.row();
		messageLabel.setAlignment(Align.center, Align.center);
		// Wrapping depends on the fixed cell width below, so lines break at 90% of the world
		// width.
		messageLabel.setWrap(true);
		infoTable.add(messageLabel)
				.expandX()
				.width(BaseScreen.GAME_WORLD_WIDTH * 0.9f)
				.row();

		add(infoTable).spaceBottom(BaseScreen.WIDGET_ROW_SPACE * 4).expandX()
				.fillX().row();
	}

	private void addButtons() {
		Table buttonTable = new Table();

		Color color = Color.BLACK;
		TextButton restore = new TextButton(LanguageUtils.get("button_restore"),
				UIUtils.getButtonStyle("selected_button", "selected_button",
						color));
		restore.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				addAlertWidget();
				// These actions belong to the widget, not the button, so they run only while the
				// widget is on the stage and is being acted on.
				addAction(Actions.sequence(Actions.delay(0.5f), new Action() {

					@Override
					public boolean act(float delta) {
						// Returning true ends this step in the same frame it starts, so restore()
						// is called exactly once per click.
						Purchaser.restore();
						return true;
					}
				}, new Action() {

					// Counts the seconds waited for this click. Each click builds a new action, so
					// the count always restarts at zero.
					float time = 0;

					@Override
					public boolean act(float delta) {
						// At 60 frames a second each delta is about 0.0167, so time passes 15
						// after roughly 900 polls. The timeout is tested first, so a restore that
						// finishes on that same frame still counts as failed.
						time += delta;
						// give up waiting for the restore after 15 seconds
						if (time > 15.0f) {
							complete(false);
							return true;
						}

						if (Purchaser.isRestoreDone()) {
							complete(true);
							// The event is logged only on success, after complete(true) has run.
							StatisticAnalyzer.getInstance().logEvent(
									EventType.PURCHASE_RESTORED.name(),
									EventType.PURCHASE_RESTORED.name());
							return true;
						}
						// Returning false keeps this action, and so the sequence, alive, so it
						// polls again on the next frame.
						return false;
					}
				}));
			}
		});
		// The button is half the world width wide and a fifteenth of the visible world height
		// tall. For example, a height of 1500 with a ratio of 1 gives 100 units, with half a row
		// space between this button and cancel.
		buttonTable.add(restore)
				.size(BaseScreen.GAME_WORLD_WIDTH / 2f,
						BaseScreen.GAME_WORLD_HEIGHT * BaseScreen.Y_VISIBLE_RATIO
								/ 15f).spaceBottom(BaseScreen.WIDGET_ROW_SPACE / 2f)
				.row();

		TextButton cancel = new TextButton(LanguageUtils.get("button_no"),
				UIUtils.getButtonStyle());
		cancel.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Cancelling never calls complete() and simply detaches the widget from its
				// parent.
				remove();
			}
		});
		buttonTable.add(cancel)
				.size(BaseScreen.GAME_WORLD_WIDTH / 2f,
						BaseScreen.GAME_WORLD_HEIGHT * BaseScreen.Y_VISIBLE_RATIO
								/ 15f).row();

		add(buttonTable).expandX().fillX();
	}

	@Override
	protected String getStateInProgressLabel() {
		return LanguageUtils.get("state_in_progress");
	}

	@Override
	protected String getStateSuccessfulLabel() {
		return LanguageUtils.get("state_successful");
	}

	@Override
	protected String getStateFailedLabel() {
		return LanguageUtils.get("state_failed");
	}

}
