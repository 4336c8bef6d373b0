/*
 * Tests the rules that NewFightMap and Hero rest on, without a server. setUp launches the
 * activity, clears the windows and resets NewFightMap's static draw list and speed fields, so no
 * test sees another's state, and tearDown destroys the activity. hero builds a Hero with a slot,
 * full HP, current effect HP and animation and image names. The tests play one attack log, shrink
 * and restore a squad, step through one-shot actions and sort roles by screen Y.
 */
package com.torvanex.game.object.role;

import static com.torvanex.game.GameTestSupport.alive;
import static com.torvanex.game.GameTestSupport.field;
import static com.torvanex.game.GameTestSupport.launch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.torvanex.constant.Param;
import com.torvanex.game.lshf.bdDK.GameActivity;
import com.torvanex.game.object.AttackLog;
import com.torvanex.game.ui.maps.NewFightMap;
import com.torvanex.game.ui.system.Windows;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Vector;

/** The rules fight playback rests on: hit and heal bookkeeping, squad size, action states, draw order. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FightRulesTest {

	private ActivityController<GameActivity> game;

	@Before
	public void setUp() {
		game = launch();
		Windows.getInstance().removeAllWindows();
		Param.getInstance().talkLowerList.clear();
		// drawroleList and the speed fields are static, so each test starts with an empty list,
		// quick speed off and a speed step of 1.
		NewFightMap.drawroleList = new Vector<>();
		NewFightMap.bQuickSpeed = false;
		NewFightMap.iFightAddSpeed = 1;
	}

	@After
	public void tearDown() {
		game.pause().stop().destroy();
	}

	/**
	 * Full HP goes into currentHP and the current value into effect HP; the squad is drawn with
	 * nine units, the count the alive assertions use.
	 */
	private static Hero hero(int slot, int fullHp, int hp) {
		Hero h = new Hero();
		h.rolePro.setUseID(slot);
		h.rolePro.setNickname("将" + slot);
		h.rolePro.setCurrentHP(fullHp);
		h.geteffectProperty().setEffectHp(hp);
		h.rolePro.setAnuID(1);
		h.rolePro.setPngID("herob1,herob2");
		h.rolePro.setJobAnu("101");
		h.rolePro.setJobPng("job1,job2");
		h.setDrawModelCount(9, false);
		return h;
	}

	@Test
	public void hitCostsTheBarAtMostTheHpLeftAndHealFillsOnlyWhatIsMissing() throws Exception {
		NewFightMap fight = new NewFightMap(2, 0);
		AttackLog log = new AttackLog();
		log.HeroIdAtk = 0;
		log.skillNamePng1 = "";
		log.skilldis = 1;
		log.skillanu = 201;
		log.skillpng = "hit1,hit2,hit3";
		log.skillAttackStep = 2;
		// Slot 9 takes 300 damage and slot 0 heals 100, as the assertions below show.
		log.strAttackList = "9,0,300,0,0".split(",");
		log.strAddHpList = "0,100".split(",");
		fight.setAttackLog(new Vector<>(Arrays.asList(log)));
		fight.setEmbattleAttackerHero(Arrays.asList(hero(0, 500, 450), hero(9, 300, 120)));
		fight.show(0);
		Hero own = (Hero) NewFightMap.drawroleList.get(0), enemy = (Hero) NewFightMap.drawroleList.get(1);
		int myBar = (int) field(fight, "iMyCurHp"), enemyBar = (int) field(fight, "iEnemyCurHp");
		// update runs until the enemy's HP changes, for at most 200 frames, so the test does not
		// depend on the exact frame the hit lands.
		for (int i = 0; i < 200 && enemy.geteffectProperty().getEffectHp() == 120; i++) {
			fight.update();
		}
		// Effect HP goes to 120 - 300 = -180, but the enemy bar drops only by the 120 that was
		// left; the heal takes 450 to 500, capped at full, and adds just 50 to the own bar.
		assertEquals(-180, enemy.geteffectProperty().getEffectHp());
		assertEquals(enemyBar - 120, (int) field(fight, "iEnemyCurHp"));
		assertArrayEquals(new int[] { 300, 21, 0 }, enemy.addValue.get(0));
		assertEquals(500, own.geteffectProperty().getEffectHp());
		assertEquals(myBar + 50, (int) field(fight, "iMyCurHp"));
		assertArrayEquals(new int[] { 100, 11, 0 }, own.addValue.get(0));
	}

	@Test
	public void squadShrinksWithHpAndFadedUnitsComeBackOnAHeal() {
		Hero h = hero(0, 900, 300);
		h.addHeroRes();
		h.setAliveRole();
		// Alive units are hp * 9 / full + 1, so 300 * 9 / 900 + 1 = 4 and five of nine are lost.
		assertEquals(300 * 9 / 900 + 1, alive(h));
		Canvas c = new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		// 26 draws give the lost units time to finish fading before resetAliveRole is checked.
		for (int i = 0; i < 26; i++) {
			h.drawModel(c); // the five lost units fade out
		}
		h.geteffectProperty().setEffectHp(600);
		h.resetAliveRole();
		// 600 HP gives 600 * 9 / 900 + 1 = 7 alive, and 0 HP gives no units.
		assertEquals(600 * 9 / 900 + 1, alive(h));
		h.geteffectProperty().setEffectHp(0);
		h.setAliveRole();
		assertEquals(0, alive(h));
		// two lost units, both back on a full heal
		Hero two = hero(0, 900, 600);
		two.addHeroRes();
		two.setAliveRole();
		for (int i = 0; i < 26; i++) {
			two.drawModel(c);
		}
		two.geteffectProperty().setEffectHp(900);
		two.resetAliveRole();
		assertEquals(9, alive(two));
	}

	@Test
	public void oneShotActionsReturnToStandingInTheirSpeedBank() {
		Hero h = hero(0, 900, 900);
		h.addHeroRes();
		// setAction(1, 7) plays animation 1 in state 7, and after 20 updates the one-shot action
		// is back in state 0.
		h.setAction((byte) 1, (byte) 7);
		assertEquals(7, h.getActionState());
		assertEquals(1, h.sprInstance.getAnimation());
		for (int i = 0; i < 20; i++) {
			h.update();
		}
		assertEquals(0, h.getActionState());
		// After addSpeed(1), setAction(0, 10) plays animation 16 + 2 + 8 = 26, and once it ends
		// the hero rests on 16 + 8 = 24, keeping the same offset of 16.
		h.addSpeed(1);
		h.setAction((byte) 0, (byte) 10);
		assertEquals(16 + 2 + 8, h.sprInstance.getAnimation());
		for (int i = 0; i < 20; i++) {
			h.update();
		}
		assertEquals(16 + 8, h.sprInstance.getAnimation());
	}

	@Test
	public void lowerRolesAreDrawnLater() {
		NewFightMap fight = new NewFightMap(2, 0);
		Vector<SuperRole> roles = new Vector<>();
		for (int y : new int[] { 545, 255, 395 }) {
			Hero h = new Hero();
			h.rolePro.setScreenY(y);
			roles.add(h);
		}
		// adjustRoleOrder sorts the vector in place by ascending Y, so 545, 255, 395 become 255,
		// 395, 545 and the lowest role on screen is drawn last.
		fight.adjustRoleOrder(roles);
		for (int i = 0; i < 3; i++) {
			assertEquals(new int[] { 255, 395, 545 }[i], (int) roles.get(i).rolePro.getrealY());
		}
	}
}
