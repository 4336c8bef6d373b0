package com.torvanex.game.ui.custom;

import com.torvanex.constant.Param;
import com.torvanex.game.net.MessageDos;
import com.torvanex.game.ui.maps.MajorCityMap;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.server.Account;
import standin.server.Player;
import standin.server.SystemModule;

/** The game entered into the main city with a character on server 1, after the stand-in's city pushes. */
public abstract class CitySupport extends GameTestSupport {
	protected MajorCityMap city;

	/** firstRecharge: the account's first-recharge status at the stand-in. */
	protected void enterCity(int firstRecharge) {
		ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		startGame();
		Account a = server.accounts.values().iterator().next();
		Player p = new Player("关羽", 10015);
		a.players.put(1, p);
		((SystemModule) server.module(MessageDos.message_system)).status.put(a.name, firstRecharge);
		Param.getInstance().serverList.get(0).PlayerName = p.name;
		Param.getInstance().serverList.get(0).playerID = p.id;
		FirstRechangeWindow.itemlist = null;
		tap(600, 640);
		waitFor(() -> top() instanceof MajorCityMap && FirstRechangeWindow.itemlist != null);
		city = (MajorCityMap) top();
	}
}
