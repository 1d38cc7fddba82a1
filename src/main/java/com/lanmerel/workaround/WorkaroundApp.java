/*
 * libGDX game whose create() loads assets, shows the main menu through the screen manager, then
 * hands the billing manager to Purchaser and the analyzer list to StatisticAnalyzer.
 */
package com.lanmerel.workaround;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.pay.PurchaseManager;
import com.lanmerel.workaround.analytic.Analyzer;
import com.lanmerel.workaround.purchase.Purchaser;
import com.lanmerel.workaround.stage.ScreenEnum;
import com.lanmerel.workaround.stage.ScreenManager;
import com.lanmerel.workaround.utils.AssetsUtils;

import java.util.List;

public class WorkaroundApp extends Game {

	private final PurchaseManager billing;
	private final List<Analyzer> analyzers;

	public WorkaroundApp (PurchaseManager billing, List<Analyzer> analyzers) {
		this.billing = billing;
		this.analyzers = analyzers;
	}
	
	@Override
	public void create () {
		AssetsUtils.init();
		ScreenManager.getInstance().initialize(this);
		ScreenManager.getInstance().showScreen(ScreenEnum.MAIN_MENU);
		Purchaser.init(billing);
		// Done last, so any event logged through StatisticAnalyzer while the main menu is set up
		// above is dropped by its null check.
		StatisticAnalyzer.getInstance().initialize(analyzers);
	}
}
