/*
 * Decodes the combat module's packets and sends fight replay requests. A NEWATTACK packet is read
 * field by field in a fixed order: heroes, pairing bonuses, per-bout attack logs, rewards and
 * per-hero gains. The result is handed to a new NewFightMap and shown. Dialogue lines go into the
 * shared Param queue and open FightDialog. The read order must match the server byte for byte,
 * since the stream carries no field tags.
 */
package com.torvanex.game.net;

import com.torvanex.constant.Param;
import com.torvanex.game.object.AttackLog;
import com.torvanex.game.object.FightResultObject;
import com.torvanex.game.object.role.Hero;
import com.torvanex.game.tool.Common;
import com.torvanex.game.tool.DebugLog;
import com.torvanex.game.ui.custom.FightDialog;
import com.torvanex.game.ui.maps.NewFightMap;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class NetCombat implements MessageInterface
{
	private static NetCombat netCombat = null;
	public static NetCombat getInstance()
	{
		if (netCombat == null)
		{
			netCombat = new NetCombat();
		}
		return netCombat;
	}

	/** 参战武将的战后收获 */
	public static class UST_SOLDIERLIST_COMBAT_NEWATTACK
	{
		/** 武将名 */
		public String name;
		/** 等级 */
		public int level;
		/** 获得经验 */
		public int addExp;
	}

	/** 缘分（武将组合），0 己方 其他 敌方 */
	public static class UST_YUANFENLIST_COMBAT_NEWATTACK
	{
		public int type;
		/** 图标 prop/<icon>.png */
		public int icon;
		public String name;
		public String describe;
	}

	/**
	 * Any exception, including a truncated packet, is logged and drops the whole fight. Nothing is
	 * shown, because the map is built only after every field has been read.
	 */
	@Override
	public void readStream(DataInputStream _uis) {
		try {
			// 包类型id
			byte packetID = _uis.readByte();

			DebugLog.INFO.println("NetCombat Message ID = "+packetID);

			if (packetID == MessageDos.CSPT_COMBAT_NEWATTACK)
			{	// 战斗：-1 剧情战斗 0 败 1 胜
				FightResultObject fro = new FightResultObject();
				fro.resultValue = _uis.readInt();
				// jumpAttack goes to the NewFightMap constructor and iReturn to show(); this
				// method only forwards them.
				int jumpAttack = _uis.readByte();
				int iReturn = _uis.readInt();
				String bgAnu = _uis.readUTF(), bgPng = _uis.readUTF(), bgPath = _uis.readUTF();
				String myName = _uis.readUTF(), enemyName = _uis.readUTF();

				List<Hero> heroes = new ArrayList<Hero>();
				// Each list is prefixed by a signed short count; a zero or negative count skips
				// the loop.
				int n = _uis.readShort();
				for (int i = 0; i < n; i++)
				{
					Hero h = new Hero();
					h.rolePro.setUseID(_uis.readByte());
					h.rolePro.setNickname(_uis.readUTF());
					h.rolePro.setLevel(_uis.readShort());
					/** 满血 */h.rolePro.setCurrentHP(_uis.readInt());
					/** 剩余血量 */h.geteffectProperty().setEffectHp(_uis.readInt());
					h.rolePro.setAtk(_uis.readInt());
					h.rolePro.setDef(_uis.readInt());
					h.rolePro.setAnuID(_uis.readInt());
					h.rolePro.setPngID(_uis.readUTF());
					h.rolePro.setJobAnu(_uis.readUTF());
					h.rolePro.setJobPng(_uis.readUTF());
					h.rolePro.setBigIconId(_uis.readInt());
					h.rolePro.setUnittype(_uis.readByte());
					h.rolePro.setNuQi(_uis.readShort());
					h.rolePro.setColor(_uis.readByte());
					h.setDrawModelCount(_uis.readByte(), false);
					heroes.add(h);
				}

				List<UST_YUANFENLIST_COMBAT_NEWATTACK> yuanfenList = new ArrayList<UST_YUANFENLIST_COMBAT_NEWATTACK>();
				n = _uis.readShort();
				for (int i = 0; i < n; i++)
				{
					UST_YUANFENLIST_COMBAT_NEWATTACK y = new UST_YUANFENLIST_COMBAT_NEWATTACK();
					y.type = _uis.readByte();
					y.icon = _uis.readInt();
					y.name = _uis.readUTF();
					y.describe = _uis.readUTF();
					yuanfenList.add(y);
				}

				Vector<AttackLog> logList = new Vector<AttackLog>();
				n = _uis.readShort();
				for (int i = 0; i < n; i++)
				{
					AttackLog a = new AttackLog();
					a.boutNum = _uis.readShort();
					a.HeroIdAtk = _uis.readByte();
					a.nuqi = _uis.readShort();
					a.sleepTime = _uis.readByte();
					a.skillNamePng1 = _uis.readUTF();
					a.skillNameAnu = _uis.readInt();
					a.skillNamePng = _uis.readUTF();
					a.skilldis = _uis.readByte();
					a.skillanu = _uis.readInt();
					a.skillpng = _uis.readUTF();
					a.skillAttackStep = _uis.readByte();
					a.soldierPropAnu = _uis.readInt();
					a.soldierPropPng = _uis.readUTF();
					/** 目标 5 项一组，逗号分隔 */a.strAttackList = Common.parseStringBySeparator(_uis.readUTF(), ',');
					/** 加血 2 项一组，空串为无 */String addHp = _uis.readUTF();
					// An empty string becomes null rather than an empty array, so code using
					// strAddHpList must check for null.
					a.strAddHpList = addHp.length() > 0 ? Common.parseStringBySeparator(addHp, ',') : null;
					logList.add(a);
				}

				// Reward totals follow the logs as seven ints in exactly this order.
				fro.exp = _uis.readInt();
				fro.coin = _uis.readInt();
				fro.heroExp = _uis.readInt();
				fro.jungong = _uis.readInt();
				fro.reputation = _uis.readInt();
				fro.hun = _uis.readInt();
				fro.po = _uis.readInt();

				List<UST_SOLDIERLIST_COMBAT_NEWATTACK> soldierList = new ArrayList<UST_SOLDIERLIST_COMBAT_NEWATTACK>();
				n = _uis.readShort();
				for (int i = 0; i < n; i++)
				{
					UST_SOLDIERLIST_COMBAT_NEWATTACK s = new UST_SOLDIERLIST_COMBAT_NEWATTACK();
					s.name = _uis.readUTF();
					s.level = _uis.readShort();
					s.addExp = _uis.readInt();
					soldierList.add(s);
				}

				/** 战斗对白 icon*x*y*name*text*left */
				n = _uis.readShort();
				// Lines are appended after any earlier ones. After the loop, n still holds this
				// packet's dialogue count, which decides below whether FightDialog opens.
				for (int i = 0; i < n; i++)
				{
					Param.getInstance().talkFightList.add(_uis.readUTF());
				}

				// Every setter runs before show(iReturn), so the map starts with its background,
				// names, bonuses, logs, result, heroes and gains in place.
				NewFightMap fightMap = new NewFightMap(2, jumpAttack);
				fightMap.setFightBg(bgAnu, bgPng, bgPath);
				fightMap.setPlayerName(myName, enemyName);
				fightMap.setHeroGroupButton(yuanfenList);
				fightMap.setAttackLog(logList);
				fightMap.setAttackResult(fro);
				fightMap.setEmbattleAttackerHero(heroes);
				fightMap.setHeroListId(soldierList);
				fightMap.show(iReturn);
				// Example: a packet with 3 dialogue lines opens the dialog, while one with 0 lines
				// only shows the map.
				if (n > 0)
				{
					FightDialog.showDialog();
				}
			}
		} catch (Exception e) {
			DebugLog.DEBUG.println("Exception NetCombat ------------------- "+e);
		}
	}

	/**
	 * 战斗回放（邮件）
	 */
	public int sendReplyPacket_combat_attackplayback(int playBackID, byte noUse)
	{
		// Writes only the replay id; noUse is not sent and the return value is always 0. If
		// writing fails, the packet is not queued.
		try {
			DataOutputStream _dos = NetManager.getDOS(
					MessageDos.message_combat, MessageDos.CSPT_COMBAT_ATTACKPLAYBACK);
			_dos.writeInt(playBackID);
			NetManager.getInstance().addPacket();

		} catch (Exception e) {
			DebugLog.DEBUG.println("Exception gtery ------------------- "+e);
		}
		return 0;
	}
}
