/*
 * Builds a fixed summary from the task's reward getters plus the passed po count, and draws it
 * beside the soldier list over a background. The OK button closes this window and then closes
 * window 2, cast to NewFightMap, when that window is present. The reward strings are fixed in the
 * constructor, while soldier rows are composed on each paint.
 */
package com.torvanex.game.ui.custom;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.torvanex.game.net.NetCombat.UST_SOLDIERLIST_COMBAT_NEWATTACK;
import com.torvanex.game.object.Task;
import com.torvanex.game.tool.ResourcesPool;
import com.torvanex.game.tool.Vec2;
import com.torvanex.game.ui.istyle.Button;
import com.torvanex.game.ui.istyle.ButtonListener;
import com.torvanex.game.ui.maps.NewFightMap;
import com.torvanex.game.ui.system.ParentWindow;
import com.torvanex.game.ui.system.Windows;

import java.util.List;

/**
 * The end of a won or lost fight: the rewards and each soldier's gain; OK closes it and the fight.
 */
public class FightResultRewardWindow extends ParentWindow {
	private final String[] lines;
	private final List<UST_SOLDIERLIST_COMBAT_NEWATTACK> soldiers;
	private final boolean lost;
	private final Bitmap bg;

	public FightResultRewardWindow(int idWindow, Task task, List<UST_SOLDIERLIST_COMBAT_NEWATTACK> soldiers, int po, boolean lost) {
		super(idWindow);
		this.soldiers = soldiers;
		this.lost = lost;
		// Reward values are read once here, so later changes to the task do not show.
		lines = new String[] { "经验 +" + task.getRewardExp(), "铜钱 +" + task.getRewardcoin(),
				"武将经验 +" + task.getHeroExp(), "军功 +" + task.getJunGong(), "声望 +" + task.getReputation(),
				"魂 +" + task.getAttackHun(), "魄 +" + po };
		bg = ResourcesPool.CreatBitmap(0, "fightresultbg", "ui_menu");
		Button ok = new Button();
		ok.setButtonBack("fightresultok");
		ok.setButtonPressedEffect("fightresultokp");
		ok.setLocation(new Vec2(560, 520));
		ok.addOnClickListener(new ButtonListener() {
			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				close();
				// Looked up after this window is removed; when window 2 is missing, that step is
				// skipped.
				NewFightMap fight = (NewFightMap) Windows.getInstance().getWindowByID(2);
				if (fight != null) {
					fight.close();
				}
			}
		});
		addComponentUI(ok);
		setLevelComponent(false);
		bFullScreen = false;
	}

	@Override
	public boolean paint(Canvas canvas) {
		if (bg != null) {
			canvas.drawBitmap(bg, 340, 110, null);
		}
		// Anchor 1 | 16 centres the title on x 640, with its top at y 130.
		DrawBase.drawText(canvas, lost ? "战斗失败" : "战斗胜利", 640, 130, 40, lost ? Color.LTGRAY : Color.YELLOW, 1 | 16);
		for (int i = 0; i < lines.length; i++) {
			// drawText tests only bits 1, 8, 16 and 32, so 4 | 16 places the text top-left; row i
			// sits at 200 + 42i, which puts the seventh row at 452.
			DrawBase.drawText(canvas, lines[i], 380, 200 + i * 42, 24, -1, 4 | 16);
		}
		// A null list draws no rows; each soldier row lines up with the reward row of the same
		// index, in the column at x 640.
		for (int i = 0; soldiers != null && i < soldiers.size(); i++) {
			UST_SOLDIERLIST_COMBAT_NEWATTACK s = soldiers.get(i);
			DrawBase.drawText(canvas, s.name + " Lv." + s.level + " 经验+" + s.addExp, 640, 200 + i * 42, 24, -1, 4 | 16);
		}
		return true;
	}

	@Override
	public void ready() {
		setCurrentFrameShowWindow(true);
	}

	@Override
	public void close() {
		Windows.getInstance().removeWindows(windowID);
	}

	@Override
	public int getResourceCount() {
		return 0;
	}

	@Override
	public boolean loadResource(int index) {
		return false;
	}

	@Override
	public void onClick() {
	}

	@Override
	public void hideWindow() {
	}
}
