package com.torvanex.game.ui.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torvanex.constant.Param;
import com.torvanex.game.GameTestSupport;
import com.torvanex.game.net.Macro;
import com.torvanex.game.net.NetManager;
import com.torvanex.game.object.role.Hero;
import com.torvanex.game.object.role.SuperRole;
import com.torvanex.game.ui.custom.GuideDialog;
import com.torvanex.game.ui.system.ManageWindow;
import com.torvanex.game.ui.system.Windows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The story's fight line: the stand-in's story fight through NetCombat to NewFightMap and back to the story. */
@RunWith(RobolectricTestRunner.class)
public class FightJobTest extends GameTestSupport {
	@Test
	public void storyFightPlaysItsLogThenTheStoryGoesOn() throws Exception {
		Param p = storyFight(server.data.section("story").get(2));
		Hero enemy = hero(9);
		int[] fewest = { 9 };
		waitFor(() -> {
			fewest[0] = Math.min(fewest[0], alive(enemy));
			return !Windows.getInstance().isContains(2);
		});
		assertEquals(0, fewest[0]);
		assertTrue(top() instanceof GuideDialog);
		assertTrue(p.talkFlushList.isEmpty());
	}

	/** A story line after the lost fight too short for a dialog ends the story there. */
	@Test
	public void shortLineAfterTheFightEndsTheStory() throws Exception {
		storyFight("1*0*短");
		waitFor(() -> !Windows.getInstance().isContains(2));
		assertFalse(top() instanceof GuideDialog);
	}

	/** Plays the story up to its fight, with next as the story group after it. */
	private Param storyFight(String next) throws Exception {
		start();
		Windows.getInstance().removeAllWindows(); // no menu, no sign-in
		NetManager.getInstance().clean();
		NetManager.getInstance().setConnectionType((byte) 2, Macro.URL_LAND);
		Param p = Param.getInstance();
		p.talkLowerList.clear();
		p.talkFightList.clear();
		p.talkFlushList.clear();
		// the story has shown the line before its fight (return 1); its fight group and the next group wait
		p.talkFlushList.add(server.data.section("story").get(1));
		p.talkFlushList.add(next);
		GuideDialog line = new GuideDialog(94, "guidehead2", "敌将", "来者何人", 1000, 380, 1, 1, 0);
		Windows.getInstance().addWindows(line, 0);
		ManageWindow.getManageWindow().setCurrentFrame(line);
		tap(640, 500);
		tap(640, 500);
		waitFor(() -> Windows.getInstance().isContains(2));
		assertEquals(6, NewFightMap.drawroleList.size());
		for (SuperRole r : NewFightMap.drawroleList) {
			assertEquals(r.rolePro.getUseID() < 9, r.rolePro.getScreenX() < 640);
		}
		// two fight talks, then the fight line (a first tap shows all its text)
		for (int i = 0; i < 6 && Windows.getInstance().getCurrentWindowID() != 2; i++) {
			tap(640, 500);
		}
		assertEquals(2, Windows.getInstance().getCurrentWindowID());
		return p;
	}

	private static Hero hero(int slot) {
		for (SuperRole r : NewFightMap.drawroleList) {
			if (r.rolePro.getUseID() == slot) {
				return (Hero) r;
			}
		}
		return null;
	}
}
