/*
 * Holds one battle hero whose squad is drawn as up to nine copies of one sprite in a grid. The
 * squad shrinks as effective HP falls, and lost units fade out before they are recorded as dead.
 * The rolePro object holds the base stats, and plain fields hold the training, advancement,
 * intensify and awakening values that cloneHeroBaseData copies into a fresh Hero. rolePro must be
 * set before setDrawModelCount, which reads its use ID. setDrawModelCount must come before
 * cloneHeroResource, which fills the per-slot sprite array it allocates. A sprite must exist
 * before setAction or update, since both dereference sprInstance. Each frame, update advances the
 * sprites and chains one-shot action sequences, and drawModel renders the slots from iLiveList and
 * vectorDeadList.
 */
package com.torvanex.game.object.role;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Region;

import com.torvanex.constant.AnimationConfig;
import com.torvanex.constant.ResourceQueueManager;
import com.torvanex.constant.VariableUtil;
import com.torvanex.game.animation.QSprite;
import com.torvanex.game.object.SkillConfig;
import com.torvanex.game.object.attack.Effect;
import com.torvanex.game.tool.Common;
import com.torvanex.game.tool.ResourcesPool;
import com.torvanex.game.tool.TrackingTrajectory;
import com.torvanex.game.ui.custom.DrawBase;
import com.torvanex.game.ui.maps.NewFightMap;
import com.torvanex.game.ui.system.ParentWindow;
import com.torvanex.game.ui.system.Windows;

import java.util.ArrayList;
import java.util.Vector;

public class Hero extends SuperRole implements IRoleDefine {

	/**
	 * Index tables, one per squad size. setDrawModelCount points iTotleList at one of them and
	 * makes iLiveList the same array object until setAliveRole or resetAliveRole replaces it.
	 */
	private int iT9List[] = { 0, 1, 2, 3, 4, 5, 6, 7, 8, };
	private int iT6List[] = { 0, 1, 2, 3, 4, 5, };
	private int iT3List[] = { 0, 1, 2 };
	private int iT2List[] = { 0, 1 };
	private int iT1List[] = { 0 };

	/** 觉醒攻击 */
	private int juexingatkAdd;
	/** 觉醒防御 */
	private int juexingdefAdd;
	/** 觉醒生命 */
	private int juexinghpAdd;
	/** 觉醒攻城力 */
	private int juexingfightAtkAdd;
	/** 觉醒守城力 */
	private int juexingfightDefAdd;
	/** 觉醒等级 */
	private int juexinglevel;
	/** 最大觉醒等级 */
	private int juexingMaxlevel;
	/** 觉醒经验 */
	private int juexingExp;
	/** 觉醒所需经验 */
	private int juexingMaxExp;

	/**
	 * Speed band for action codes: nowAction is iAddSpeed*16 plus a sequence offset, so each band
	 * owns a block of 16 codes.
	 */
	private int iAddSpeed;

	/**
	 * Labels drawn vertically by drawOrder, indexed by formation order 0 to 8.
	 */
	public static String strOrderList[] = { "一手", "二手", "三手", "四手", "五手",
			"六手", "七手", "八手", "九手" };
	public QSprite spJob;
	/** 移动产生的x偏移量 */
	private int iColOffsetWidth;
	/** 一个格子绘制的宽度 */
	private int iDrawModeWidth;
	/** 一个格子绘制的高度 */
	private int iDrawModeHeight;
	/** 绘制模型的起始x */
	private int iDrawModelOffsetX;
	/** 绘制模型的起始y */
	private int iDrawModelOffsetY;
	/** 绘制模型的列数 */
	private int iDrawModeCol;
	/** 绘制模型共几个 */
	private int iDrawModelCount;
	/** 绘制角色 */
	private int[] iTotleList;
	/** 存活着的角色 */
	private int[] iLiveList;
	/**
	 * Slot indices whose fade-out has finished. drawModel skips them, bRoleDead searches them, and
	 * resetAliveRole pops them from the head to revive units.
	 */
	private Vector<Integer> vectorDeadList = new Vector<Integer>();
	/** 第一个角色位置+1 就时第二行的房子左边位置 */
	private int iColOffsetList[] = { 3, 5, 8 };
	private Paint p = new Paint();
	/**
	 * Fade counter for lost units. setAliveRole sets it to 255 and each draw call subtracts 10, so
	 * a faded slot stays visible for 26 draws (255 reaches 5 after 25 steps and -5 after 26).
	 */
	private int iAlpha = 0;

	private Effect effect;

	/**
	 * Applies hurt-skill property effects in skillHurtJudge and clears them in updateHurtSkill.
	 */
	private Effect hurtEffect;

	private ArrayList<SkillConfig> tempSkill;

	/**
	 * These intensify values are only stored and returned here. cloneHeroBaseData does not copy
	 * them, so a clone starts with them at 0.
	 */
	private int defCurrentIntensify;

	private int hpCurrentIntensify;

	private int defIntensify;// 自己当前的防御强化属性

	private int hpIntensify;// 自己当前的生命强化属性

	private int defIntensifyMoney;

	private int hpIntensifyMoney;

	private Bitmap bGuanJueIcon;

	private int guanjueIcon;// 官爵图标

	private int growUpMax;// 最大成长值

	private int jobLevel;// 成长品阶

	private int iGrowUp;// 英雄的成长值

	private int peiyangItemId;// 培养道具id

	private String peiyangItemName;// 培养道具名

	private int peiyangItemIcon;// 培养道具icon

	private int peiyangItemNum;// 培养道具数量

	private int peiyangSuccessRate;// 培养成功率

	private String jobName;// 英雄职业名字

	private String jobNextName;// 英雄下一个职业名字

	private int jobNeedLevel;// 进阶所需英雄等级

	private int jobNeedgrowUp;// 进阶所需成长值

	private String jobNeedItemName;// 进阶所需道具

	private int jobNeedItemid;// 进阶所需道具

	private int jobNeedItemNum;// 进阶所需道具数量

	private int fengguanid;// 封关id

	private int atkCurrentIntensify;

	private int maxIntensify;// 最大有多少点属性可以升

	private String skillName;// 技能名字

	private String propDes;// 属性描述

	public String getSkillName() {
		return skillName;
	}

	public void setSkillName(String skillName) {
		this.skillName = skillName;
	}

	public String getPropDes() {
		return propDes;
	}

	public void setPropDes(String propDes) {
		this.propDes = propDes;
	}

	/**
	 * Each addRouse* method overwrites the stored awakening value instead of adding to it.
	 */
	public void addRouseFightDefAdd(int fightDefAdd) {
		this.juexingfightDefAdd = fightDefAdd;
	}

	public int getRouseFightDefAdd() {
		return juexingfightDefAdd;
	}

	public void addRouseFightAtkAdd(int fightAtkAdd) {
		this.juexingfightAtkAdd = fightAtkAdd;
	}

	public int getRouseFightAtkAdd() {
		return juexingfightAtkAdd;
	}

	public void addRouseHpAdd(int hpAdd) {
		this.juexinghpAdd = hpAdd;
	}

	public int getRouseHpAdd() {
		return juexinghpAdd;
	}

	public void addRouseDefAdd(int defAdd) {
		this.juexingdefAdd = defAdd;
	}

	public int getRouseDefAdd() {
		return juexingdefAdd;
	}

	public void addRouseAtkAdd(int atkAdd) {
		this.juexingatkAdd = atkAdd;
	}

	public int getRouseAtkAdd() {
		return juexingatkAdd;
	}

	public void addRouseMaxExp(int rouseMaxExp) {
		this.juexingMaxExp = rouseMaxExp;
	}

	public int getRouseMaxExp() {
		return juexingMaxExp;
	}

	public void addRouseExp(int rouseExp) {
		this.juexingExp = rouseExp;
	}

	public int getRouseExp() {
		return juexingExp;
	}

	public void addRouseMaxLevel(int rouseMaxLevel) {
		this.juexingMaxlevel = rouseMaxLevel;
	}

	public int getRouseMaxLevel() {
		return juexingMaxlevel;
	}

	public void addRouseLevel(int rouseLevel) {
		this.juexinglevel = rouseLevel;
	}

	public int getRouseLevel() {
		return juexinglevel;
	}

	/**
	 * Overwrites the speed band. It takes effect at the next switchActionState, while update
	 * already compares nowAction against the new band.
	 */
	public void addSpeed(int speed) {
		iAddSpeed = speed;
	}

	public int getAddSpeed() {
		return iAddSpeed;
	}

	public int getDrawModelCount() {
		return iDrawModelCount;
	}

	/**
	 * Chooses the index table, grid column count, per-slot sprite array size and cell size and
	 * offset from the unit count and scale flag. Any count other than 6, 3, 2 or 1 falls to the
	 * nine-unit 3x3 layout. rolePro must already be set because its use ID is read.
	 */
	public void setDrawModelCount(int iCount, boolean bScale) {
		iDrawModelCount = iCount;
		if (iCount == 6) {
			iTotleList = iT6List;
			iLiveList = iTotleList;
			iDrawModeCol = 2;
			// The new array holds only nulls until cloneHeroResource creates a sprite for each
			// slot.
			sprInstanceList = new QSprite[6];
			if (bScale) {
				iDrawModeWidth = 64;
				iDrawModeHeight = 42;
				iDrawModelOffsetX = 32;
				iDrawModelOffsetY = 42;
			} else {
				iDrawModeWidth = 55;
				iDrawModeHeight = 24;
				iDrawModelOffsetX = 0;
				iDrawModelOffsetY = 0;
			}
		} else if (iCount == 3) {
			iTotleList = iT3List;
			iLiveList = iTotleList;
			iDrawModeCol = 1;
			sprInstanceList = new QSprite[3];
			if (bScale) {
				iDrawModeWidth = 140;
				iDrawModeHeight = 47;
				iDrawModelOffsetX = 70;
				iDrawModelOffsetY = 42;
			} else {
				iDrawModeWidth = 115;
				iDrawModeHeight = 52;
				iDrawModelOffsetX = 0;
				iDrawModelOffsetY = 0;
			}
		} else if (iCount == 2) {
			iTotleList = iT2List;
			iLiveList = iTotleList;
			iDrawModeCol = 1;
			sprInstanceList = new QSprite[2];
			if (bScale) {
				iDrawModeWidth = 140;
				iDrawModeHeight = 47;
				iDrawModelOffsetX = 70;
				iDrawModelOffsetY = 42;
			} else {
				iDrawModeWidth = 115;
				iDrawModeHeight = 52;
				iDrawModelOffsetY = 0;
				// The unscaled two-unit layout shifts further right for use IDs of 9 and above
				// (50) than for lower IDs (30).
				if (rolePro.getUseID() < 9) {
					iDrawModelOffsetX = 30;
				} else {
					iDrawModelOffsetX = 50;
				}
			}
		} else if (iCount == 1) {
			iTotleList = iT1List;
			iLiveList = iTotleList;
			iDrawModeCol = 1;
			sprInstanceList = new QSprite[2];
			if (bScale) {
				iDrawModeWidth = 140;
				iDrawModeHeight = 47;
				iDrawModelOffsetX = 70;
				iDrawModelOffsetY = 140;
			} else {
				iDrawModeWidth = 115;
				iDrawModeHeight = 52;
				iDrawModelOffsetY = 0;
				if (rolePro.getUseID() < 9) {
					iDrawModelOffsetX = 30;
				} else {
					iDrawModelOffsetX = 50;
				}
			}
		} else {
			iTotleList = iT9List;
			iLiveList = iTotleList;
			iDrawModeCol = 3;
			sprInstanceList = new QSprite[9];
			if (bScale) {
				iDrawModeWidth = 47;
				iDrawModeHeight = 47;
				iDrawModelOffsetX = 20;
				iDrawModelOffsetY = 40;
			} else {
				iDrawModeWidth = 48;
				iDrawModeHeight = 48;
				iDrawModelOffsetX = 54;
				iDrawModelOffsetY = 70;
			}
		}
		// Row shift from the use ID. Use ID 4 gives -iColOffsetList[1] = -5 and use ID 13 gives
		// iColOffsetList[13/3-3] = iColOffsetList[1] = 5. Use IDs from 18 up leave the previous
		// shift unchanged.
		if (rolePro.getUseID() < 9) {
			iColOffsetWidth = -iColOffsetList[rolePro.getUseID() / 3];
		} else if (rolePro.getUseID() < 18) {
			iColOffsetWidth = iColOffsetList[rolePro.getUseID() / 3 - 3];
		}
	}

	/**
	 * Applies the left-side row shift for a given position. iValue must be 0 to 8 because iValue/3
	 * indexes the three-entry list.
	 */
	public void setOffsetW(int iValue) {
		iColOffsetWidth = -iColOffsetList[iValue / 3];
	}

	public void setGuanJueIcon(int guanjueIcon) {
		this.guanjueIcon = guanjueIcon;
	}

	public int getGuanJueIcon() {
		return guanjueIcon;
	}

	public void setGrowUp(int growUp) {
		this.iGrowUp = growUp;
	}

	public int getGrowUp() {
		return iGrowUp;
	}

	public void setJobLevel(int jobLevel) {
		this.jobLevel = jobLevel;
	}

	public int getJobLevel() {
		return jobLevel;
	}

	public void setGrowUpMax(int growUpMax) {
		this.growUpMax = growUpMax;
	}

	public int getGrowUpMax() {
		return growUpMax;
	}

	public void setPeiyangItemId(int peiyangItemId) {
		this.peiyangItemId = peiyangItemId;
	}

	public int getPeiyangItemId() {
		return peiyangItemId;
	}

	public void setPeiyangItemName(String peiyangItemName) {
		this.peiyangItemName = peiyangItemName;
	}

	public String getPeiyangItemName() {
		return peiyangItemName;
	}

	public void setPeiyangItemIcon(int peiyangItemIcon) {
		this.peiyangItemIcon = peiyangItemIcon;
	}

	public int getPeiyangItemIcon() {
		return peiyangItemIcon;
	}

	public void setPeiyangItemNum(int peiyangItemNum) {
		this.peiyangItemNum = peiyangItemNum;
	}

	public int getPeiyangItemNum() {
		return peiyangItemNum;
	}

	public void setPeiyangSuccessRate(int peiyangSuccessRate) {
		this.peiyangSuccessRate = peiyangSuccessRate;
	}

	public int getPeiyangSuccessRate() {
		return peiyangSuccessRate;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public String getJobName() {
		return jobName;
	}

	public void setNextJobName(String jobNextName) {
		this.jobNextName = jobNextName;
	}

	public String getNextJobName() {
		return jobNextName;
	}

	public void setJobNeedLevel(int jobNeedLevel) {
		this.jobNeedLevel = jobNeedLevel;
	}

	public int getJobNeedLevel() {
		return jobNeedLevel;
	}

	public void setJobNeedgrowUp(int jobNeedgrowUp) {
		this.jobNeedgrowUp = jobNeedgrowUp;
	}

	public int getJobNeedgrowUp() {
		return jobNeedgrowUp;
	}

	public void setJobNeedItemName(String jobNeedItemName) {
		this.jobNeedItemName = jobNeedItemName;
	}

	public String getJobNeedItemName() {
		return jobNeedItemName;
	}

	public void setJobNeedItemid(int jobNeedItemid) {
		this.jobNeedItemid = jobNeedItemid;
	}

	public int getJobNeedItemid() {
		return jobNeedItemid;
	}

	public void setJobNeedItemNum(int jobNeedItemNum) {
		this.jobNeedItemNum = jobNeedItemNum;
	}

	public int getJobNeedItemNum() {
		return jobNeedItemNum;
	}

	public void setPositionId(int positionid) {
		this.fengguanid = positionid;
	}

	public int getPositionId() {
		return fengguanid;
	}

	public void setAtkCurrentIntensify(int currentAtk) {
		this.atkCurrentIntensify = currentAtk;
	}

	public int getAtkCurrentIntensify() {
		return atkCurrentIntensify;
	}

	public void setDefCurrentIntensify(int currentDef) {
		this.defCurrentIntensify = currentDef;
	}

	public int getDefCurrentIntensify() {
		return defCurrentIntensify;
	}

	public void setHpCurrentIntensify(int currentHp) {
		this.hpCurrentIntensify = currentHp;
	}

	public int getHpCurrentIntensify() {
		return hpCurrentIntensify;
	}

	public void setAtkIntensify(int atkIntensify) {
		this.atkIntensify = atkIntensify;
	}

	public int getAtkIntensify() {
		return atkIntensify;
	}

	public void setDefIntensify(int defIntensify) {
		this.defIntensify = defIntensify;
	}

	public int getDefIntensify() {
		return defIntensify;
	}

	public void setHpIntensify(int hpIntensify) {
		this.hpIntensify = hpIntensify;
	}

	public int getHpIntensify() {
		return hpIntensify;
	}

	public void setAtkIntensifyMoney(int atkIntensifyMoney) {
		this.atkIntensifyMoney = atkIntensifyMoney;
	}

	public int getAtkIntensifyMoney() {
		return atkIntensifyMoney;
	}

	public void setDefIntensifyMoney(int defIntensifyMoney) {
		this.defIntensifyMoney = defIntensifyMoney;
	}

	public int getDefIntensifyMoney() {
		return defIntensifyMoney;
	}

	public void setHpIntensifyMoney(int hpIntensifyMoney) {
		this.hpIntensifyMoney = hpIntensifyMoney;
	}

	public int getHpIntensifyMoney() {
		return hpIntensifyMoney;
	}

	public void setMaxIntensify(int maxInte) {
		this.maxIntensify = maxInte;
	}

	public int getMaxIntensify() {
		return maxIntensify;
	}

	/**
	 * Returns the stored array itself, so callers share it with this hero.
	 */
	public int[] getSkillId() {
		return skillId;
	}

	public void setSkillId(int[] skillId) {
		this.skillId = skillId;
	}

	private int atkIntensify;// 自身的攻击强化属性

	private int atkIntensifyMoney;

	private int[] skillId;// 英雄的技能id

	/**
	 * Delegates to the main sprite, which must already be created.
	 */
	public boolean isPlayDone() {
		return sprInstance.bActionDone();
	}

	/**
	 * Builds the main sprite with screen scale ratios. The sprite name is the animation ID as text
	 * and the images come from the comma-separated pngID list.
	 */
	public void addHeroResource(String pngID, int AnuID) {

		sprInstance = ResourcesPool.CreatQsprite(
				2, "" + AnuID,
				Common.parseStringBySeparator(pngID, ','), "hero",VariableUtil.SCREEN_WIDTH_SCOLE_RATIO,VariableUtil.SCREEN_HEIGHT_SCOLE_RATIO);
	}

	/**
	 * Target squad size is effectHp*count/currentHP, plus 1 while effectHp is positive so any
	 * remaining HP keeps a unit. For example, 9 units with 250 of 900 HP gives 2+1 = 3.
	 * Common.getRandomInt receives the current live list and that size. currentHP must be nonzero.
	 */
	public void setAliveRole() {
		int ilen = iLiveList.length;
		iLiveList = Common
				.getRandomInt(
						iLiveList,
						geteffectProperty().getEffectHp() > 0 ? geteffectProperty()
								.getEffectHp() * iTotleList.length
								/ rolePro.getCurrentHP() + 1
								: geteffectProperty().getEffectHp()
										* iTotleList.length
										/ rolePro.getCurrentHP());
		// When the live count changes, the fade restarts at full opacity so the dropped units fade
		// out in drawModel.
		if (ilen != iLiveList.length) {
			iAlpha = 255;
		}
	}

	/**
	 * Only grows the live list when HP comes back, and does nothing when effectHp is 0 or less. At
	 * or above currentHP the size is effectHp*count/currentHP with no +1, so equal HP gives
	 * exactly count. Below it, 450 of 900 with 9 units gives 4+1 = 5.
	 */
	public void resetAliveRole() {
		int ilen = 0;
		if (geteffectProperty().getEffectHp() > 0) {
			if (geteffectProperty().getEffectHp() >= rolePro.getCurrentHP()) {
				ilen = geteffectProperty().getEffectHp() * iTotleList.length
						/ rolePro.getCurrentHP();
			} else {
				ilen = geteffectProperty().getEffectHp() * iTotleList.length
						/ rolePro.getCurrentHP() + 1;
			}
			if (ilen > iLiveList.length) {
				// Existing live entries are copied to the front of the larger array.
				int iNewLive[] = new int[ilen];
				int i = 0;
				for (i = 0; i < iLiveList.length; i++) {
					if (i < iNewLive.length) {
						iNewLive[i] = iLiveList[i];
					}
				}
				// Revived slots are taken from the head of the dead list and written from the end of
				// the new array backwards. The dead entry is removed so the unit is no longer skipped
				// when drawing.
				int iCount = ilen - iLiveList.length;
				if (iCount > 0) {
					// The loop also stops when the dead list runs out before iCount units are
					// revived.
					for (i = 0; i < iCount && vectorDeadList.size() > 0; i++) {
						iNewLive[ilen - 1 - i] = vectorDeadList
								.elementAt(0);
						vectorDeadList.remove(0);
					}
				}
				iLiveList = iNewLive;
			}
		}
	}

	/**
	 * Anger animation. update advances it and drawModel shows it only while the anger value is at
	 * least 100.
	 */
	private QSprite nuqi;

	/**
	 * Makes a RoleProperty bound to this hero and the vectors for added values and trajectories,
	 * then loads the anger sprite. No hero sprite is created here, so setDrawModelCount and a
	 * resource call are needed before drawing.
	 */
	public Hero() {
		nowAction = 0;
		rolePro = new RoleProperty(this);
		rolePro.setiDelay(1);
		addValue = new Vector<>();
		trajectory = new Vector<TrackingTrajectory>();
		hurtEffect = new Effect();
		rolePro.setiDelay(1);
		if (nuqi == null) {
			nuqi = ResourcesPool.CreatQsprite(
					0, "angerani",
					AnimationConfig.GUIDE_PNG_STRING, ParentWindow.nuqiBitmap,"ui_menu");
			nuqi.setAnimation(0);
		}

	}

	/**
	 * Advances the main sprite and every per-slot sprite that exists.
	 */
	private void updateHeroSprite() {
		if (sprInstance != null) {
			sprInstance.update();
		}
		if (sprInstanceList != null) {
			for (int i = 0; i < sprInstanceList.length; i++) {
				if (sprInstanceList[i] != null) {
					sprInstanceList[i].update();
				}
			}
		}
	}

	/**
	 * Forwards only the loop value, without forcing a reset, so the animation changes only when
	 * its ID differs from the current one.
	 */
	public void setRoleSpriteAnimation(int partId, int loop) {
		setRoleSpriteAnimation(loop, false);
	}

	/**
	 * Applies the animation for the current direction and action when it differs from the playing
	 * one, or restarts it when bReset is set. An ID of -1 is never applied.
	 */
	public void setRoleSpriteAnimation(int loop, boolean bReset) {
		int sprAnimation = getAnimId(faceDirection, nowAction);
		if ((sprAnimation != -1 && sprAnimation != sprInstance.getAnimation())
				|| (bReset && sprAnimation != -1)) {
			sprInstance.setLoopOffset(loop);
			sprInstance.setAnimation(sprAnimation);
		}
	}

	/**
	 * Direction 1 adds no offset and direction 0 adds 8. For example, direction 0 with action 4
	 * gives 12, and with iAddSpeed 1 (action 20) direction 1 gives 20.
	 */
	private int getAnimId(byte _direction, byte _actionstate) {
		return _actionstate + (1 - _direction) * 8;
	}

	/**
	 * nowAction%16 strips the speed band. Offsets 6, 7 and those not listed keep the initial -1,
	 * and bReset true restarts the sequence even when the ID is unchanged.
	 */
	public void setActionSequence() {
		int loop = -1;
		// sequences 1-5 play once, all others loop
		if ((0 == nowAction % 16) || (8 == nowAction % 16)
				|| (12 == nowAction % 16) || (13 == nowAction % 16)) {
			loop = -1;
		} else if ((2 == nowAction % 16) || (1 == nowAction % 16)
				|| (3 == nowAction % 16) || (4 == nowAction % 16)
				|| (5 == nowAction % 16)) {
			loop = 1;
		}

		setRoleSpriteAnimation(loop, true);
	}

	/**
	 * switchActionState must run first because setAnimation reads the nowAction it computes. The
	 * arguments are passed to it in swapped order.
	 */
	public void setAction(byte direction, byte action) {
		switchActionState(action, direction);
		setAnimation();
	}

	/**
	 * Maps a state code to a sequence offset within the speed band; for example, state 7 with
	 * iAddSpeed 2 gives 33. States not listed change nowAnimState and faceDirection but leave
	 * nowAction as it was. The byte cast holds all offsets for iAddSpeed 0 to 7 (7*16+7 = 119).
	 */
	public void switchActionState(byte action, byte direction) {
		oldDirection = faceDirection;
		oldAction = nowAnimState;
		nowAnimState = action;
		faceDirection = direction;
		switch (nowAnimState) {
		case 0: // idle
		case 11:
			nowAction = (byte) (iAddSpeed * 16 + 0);
			break;
		case 3:
			nowAction = (byte) (iAddSpeed * 16 + 4);
			break;
		case 4:
			nowAction = (byte) (iAddSpeed * 16 + 5);
			break;
		case 5:
			nowAction = (byte) (iAddSpeed * 16 + 6);
			break;
		case 6:
			nowAction = (byte) (iAddSpeed * 16 + 7);
			break;
		case 7:
			nowAction = (byte) (iAddSpeed * 16 + 1);
			break;
		case 9:
			nowAction = (byte) (iAddSpeed * 16 + 3);
			break;
		case 10:
			nowAction = (byte) (iAddSpeed * 16 + 2);
			break;

		default:

			break;
		}
	}

	public void setAnimation() {
		setActionSequence();
	}

	/**
	 * Chains one-shot sequences when each finishes. Offset 4 goes to 5 and moves to the jump
	 * point. Offset 5 goes to 1 and notifies the fight map. Offset 1 goes to 6 for unit type 2,
	 * otherwise to idle. Offset 6 goes to 7 and snaps to the hero's map slot. Offsets 7 and 2 go
	 * to idle. After that it updates HP loss, trajectories and hurt skills.
	 */
	public void update() {
		// With iDelay set to 1 here, the modulo test always passes and the sprites advance on
		// every call.
		iDelay = 1;
		if (VariableUtil.iRunCount % iDelay == 0) {
			updateHeroSprite();
			// when a one-shot sequence finishes, move on to the next action
			if (nowAction == iAddSpeed * 16 + 2
					&& sprInstance.bActionDone()) {
				setAction(faceDirection, (byte) 0);
			} else if (nowAction == iAddSpeed * 16 + 1
					&& sprInstance.bActionDone()) {
				if(this.rolePro.getUnittype()==2){
					setAction(faceDirection, (byte) 5);
					System.out.println("right");
				}else{
					setAction(faceDirection, (byte) 0);
				}
			} else if (nowAction == iAddSpeed * 16 + 6
					&& sprInstance.bActionDone()) {
				setAction(faceDirection, (byte) 6);
				rolePro.setScreenX(NewFightMap.iHeroPosition[rolePro
						.getUseID()][0]);
				rolePro.setScreenY(NewFightMap.iHeroPosition[rolePro
						.getUseID()][1]);
			} else if (nowAction == iAddSpeed * 16 + 7 && sprInstance.bActionDone()) {
				setAction(faceDirection, (byte) 0);
			} else if (nowAction == iAddSpeed * 16 + 4
					&& sprInstance.bActionDone()) {
				setAction(faceDirection, (byte) 4);
				rolePro.setScreenX(rolePro.getJumpX());
				rolePro.setScreenY(rolePro.getJumpY());
				System.out.println("right");
			} else if (nowAction == (iAddSpeed * 16 + 5)
					&& sprInstance.bActionDone()) {
				setAction(faceDirection, (byte) 7);
				// Window ID 2 is looked up as the fight map, and the callback is skipped when no
				// such window is returned.
				NewFightMap _parentWindow = (NewFightMap) Windows.getInstance()
						.getWindowByID(2);
				if (_parentWindow != null) {
					_parentWindow.updateAttackAndDefAnimation();
				}
			}
		}

		/** 更新掉血 */
		updateAttackHp();
		/** 轨迹更新 */
		updateTracking();

		/** 特效伤害更新 */
		updateHurtSkill();
		// Advances the anger animation only while it can be drawn, so it starts where it left off
		// when anger refills.
		if (nuqi != null) {
			if (rolePro.getNuQi()>=100) {
				nuqi.update();
			}
		}
	}

	/**
	 * Live slots draw the shared sprite at full opacity at x =
	 * realX+offX+(i%col)*w+(i/col)*rowShift and y = realY+offY+(i/col)*h. Nine unscaled units put
	 * slot 5 at x = realX+54+96+rowShift and y = realY+118. Lost slots not yet dead play their own
	 * death sprite without the row shift until the fade ends.
	 */
	@Override
	public void drawModel(Canvas _canvas) {

		if (sprInstance != null) {
			boolean bLive = false;
			iAlpha -= 10;
			int i = 0;
			for (i = 0; i < iTotleList.length; i++) {
				// The anger icon is drawn once, midway through the loop, and only after an earlier
				// slot was live and while the action is idle (offset 0) or offset 2. Drawing it
				// mid-loop layers it above the first half of the squad.
				if (i == iTotleList.length / 2 && nuqi!=null  && rolePro.getNuQi()>=100&&bLive && (nowAction == (iAddSpeed * 16) || nowAction == (iAddSpeed * 16 + 2))) {
					nuqi.drawAnimation(_canvas, rolePro.getrealX()+40, rolePro.getrealY()+60);
				}

				if (bRoleAlive(i)) {
					p.setAlpha(255);
					sprInstance
							.drawAnimation(
									_canvas,
									rolePro.getrealX() + iDrawModelOffsetX
											+ i % iDrawModeCol
											* iDrawModeWidth + i / iDrawModeCol
											* iColOffsetWidth,
									rolePro.getrealY() + iDrawModelOffsetY + i
											/ iDrawModeCol * iDrawModeHeight, p);
					bLive = true;

				} else if (!bRoleDead(i)) {// 死
					if (iAlpha > 0) {

						p.setAlpha(iAlpha);
						// The death animation is offset 3 for the current direction. It is set
						// only when different so it is not restarted every frame. It needs the
						// slot sprite created by cloneHeroResource.
						if (sprInstanceList[i].getAnimation() != (1 - faceDirection)
								* 8 + 3) {
							sprInstanceList[i]
									.setAnimation((1 - faceDirection) * 8 + 3);
							sprInstanceList[i].setLoopOffset(0);
						}

						sprInstanceList[i].drawAnimation(_canvas, rolePro
								.getrealX()
								+ iDrawModelOffsetX
								+ i
								% iDrawModeCol
								* iDrawModeWidth, rolePro.getrealY()
								+ iDrawModelOffsetY + i / iDrawModeCol
								* iDrawModeHeight, p);

					}

					if (iAlpha <= 0) {
						// The !bRoleDead guard on this branch means each index is added only once.
						vectorDeadList.add(i);
					}
				}
			}
			/** 受击轨迹贴图 */
			drawTrajectory(_canvas);
			float iNameX = rolePro.getrealX() + 20;
			// The name is drawn only while effective HP is positive, but the added-value text is
			// always drawn.
			if (geteffectProperty().getEffectHp() > 0) {
				float iNameY = rolePro.getrealY() - rolePro.getModelHeight();
				drawName(_canvas, iNameX, iNameY - 20);
			}
			drawAddValue(_canvas, (int) iNameX, (int) (rolePro.getrealY() - 24));
		}

	}

	/**
	 * 画怒气条
	 * 
	 * @param canvas
	 * @param iX
	 * @param iY
	 * @param iAnger
	 */
	public void drawAnger(Canvas canvas, int iX, int iY, int iAnger) {
		// save and restore bracket both REPLACE clips so the caller's clip comes back. The second
		// clip shows the centered fill to width iAnger*fillWidth/100, computed in long to avoid
		// int overflow. A 200-pixel fill at anger 35 shows 70 pixels.
		canvas.save();
		if (DrawBase.bitmapBg != null) {
			canvas.clipRect(iX, iY, DrawBase.bitmapBg.getWidth() + iX,
					VariableUtil.screenHeight + iY, Region.Op.REPLACE);

			if (DrawBase.bitmapBg != null)
				canvas.drawBitmap(DrawBase.bitmapBg, iX, iY, paint);

			if (DrawBase.bAnger == null) {
				DrawBase.bAnger = ResourcesPool.CreatBitmap(0, "banger", "ui_menu");
			}
			if (iAnger > 0 && DrawBase.bitmapBg != null
					&& DrawBase.bAnger != null) {
				canvas.clipRect((DrawBase.bitmapBg.getWidth() - DrawBase.bAnger
						.getWidth()) / 2
						+ iX, iY, (DrawBase.bitmapBg.getWidth() - DrawBase.bAnger
						.getWidth())
						/ 2
						+ iX
						+ (long) iAnger
						* DrawBase.bAnger.getWidth()
						/ 100, VariableUtil.screenHeight, Region.Op.REPLACE);
				canvas.drawBitmap(DrawBase.bAnger,
						(DrawBase.bitmapBg.getWidth() - DrawBase.bAnger
								.getWidth()) / 2 + iX,
						(DrawBase.bitmapBg.getHeight() - DrawBase.bAnger
								.getHeight()) / 2 + iY, paint);
			}
		}
		canvas.restore();
	}

	/**
	 * On first use, loads unscaled resources, builds the layout and sets idle facing direction 1.
	 * Slots are drawn as in drawModel, but fading slots reuse the shared sprite and no anger icon
	 * is drawn. The nickname is centered vertically on realY: a 4-character name starts 64 pixels
	 * above it.
	 */
	public void drawFormationModel(Canvas _canvas, int iOrder) {
		if (sprInstance == null) {
			addHeroRes();
			setDrawModelCount(getDrawModelCount(), false);
			setAction((byte) 1, (byte) 0);
		}
		if (sprInstance != null) {
			iAlpha -= 10;
			int i = 0;
			for (i = 0; i < iTotleList.length; i++) {
				if (bRoleAlive(i)) {
					p.setAlpha(255);
					sprInstance
							.drawAnimation(
									_canvas,
									rolePro.getrealX() + iDrawModelOffsetX
											+ i % iDrawModeCol
											* iDrawModeWidth + i / iDrawModeCol
											* iColOffsetWidth,
									rolePro.getrealY() + iDrawModelOffsetY + i
											/ iDrawModeCol * iDrawModeHeight, p);
				} else if (!bRoleDead(i)) {// 死
					if (iAlpha > 0) {
						p.setAlpha(iAlpha);
						sprInstance.drawAnimation(_canvas, rolePro.getrealX()
								+ iDrawModelOffsetX + i % iDrawModeCol
								* iDrawModeWidth, rolePro.getrealY()
								+ iDrawModelOffsetY + i / iDrawModeCol
								* iDrawModeHeight, p);
					}
					if (iAlpha <= 0) {
						vectorDeadList.add(i);
					}
				}
			}
			/** 受击轨迹贴图 */
			drawTrajectory(_canvas);
			int iNameX = (int) rolePro.getrealX() + 60;
			int iNameY = (int) (rolePro.getrealY() - rolePro.getNickname()
					.length()
					* 32 / 2);
			drawVerticalName(_canvas, iNameX, iNameY);
			drawOrder(iOrder, _canvas, iNameX + 30, (int)(rolePro.getrealY() - 30));
		}
	}

	/**
	 * Draws one character per row, 32 pixels apart, colored by the role's color grade. A null
	 * nickname draws nothing.
	 */
	public void drawVerticalName(Canvas canvas, int iX, int iY) {
		if (rolePro.getNickname() != null) {
			for (int i = 0; i < rolePro.getNickname().length(); i++) {
				DrawBase.drawText(canvas, "" + rolePro.getNickname().charAt(i),
						iX, iY + i * 32, 30,
						Common.getHeroColor(rolePro.getColor()),
						20);
			}
		}
	}

	/**
	 * Orders outside 0 to 8 draw nothing. Order 2 draws the two characters of its label one above
	 * the other.
	 */
	public void drawOrder(int iOrder, Canvas canvas, int iX, int iY) {
		if (iOrder >= 0 && iOrder < strOrderList.length) {
			for (int i = 0; i < strOrderList[iOrder].length(); i++) {
				DrawBase.drawText(canvas, "" + strOrderList[iOrder].charAt(i),
						iX, iY + i * 32, 25, Color.YELLOW,
						20);
			}
		}
	}

	/**
	 * 画职业
	 * 
	 * @param canvas
	 */
	public void drawJob(Canvas canvas, float x, float y) {
		// The job name is colored by job level, using the same color lookup as the nickname.
		DrawBase.drawText(canvas, getJobName(), x, y, 24, Common
				.getHeroColor(getJobLevel()),
				17);
	}

	/**
	 * Draws only the single main sprite at the given point, without the squad grid.
	 */
	public void drawModel(Canvas _canvas, float _x, float _y) {
		if (sprInstance != null) {
			sprInstance.drawAnimation(_canvas, _x, _y);
		}
	}

	/**
	 * 是不是还活着
	 * */
	public boolean bRoleAlive(int idx) {
		// Linear search over the live indices, which hold at most nine entries.
		boolean bAlive = false;
		for (int i = 0; i < iLiveList.length; i++) {
			if (iLiveList[i] == idx) {
				bAlive = true;
				break;
			}
		}
		return bAlive;
	}

	/**
	 * 是不是挂了
	 * */
	public boolean bRoleDead(int idx) {
		// Linear search over the recorded dead indices.
		boolean bDead = false;
		for (int i = 0; i < vectorDeadList.size(); i++) {
			int iValue = vectorDeadList.elementAt(i);
			if (iValue == idx) {
				bDead = true;
				break;
			}
		}
		return bDead;
	}

	/**
	 * 
	 * 1. 复制自己基本数据
	 * 
	 * 2. 复制自己资源 3. 设置方向
	 * **/
	public Hero cloneHeroBaseData(boolean bScale) {
		// The clone gets its own RoleProperty and effect objects from the constructor. Only the
		// values below are carried over.
		Hero hd = new Hero();
		hd.rolePro.setLevel(rolePro.getLevel());
		hd.rolePro.setUseID(rolePro.getUseID());
		hd.rolePro.setAtk(rolePro.getAtk());
		hd.rolePro.setDef(rolePro.getDef());
		hd.rolePro.setCurrentHP(rolePro.getCurrentHP());
		hd.rolePro.setCritOdds(rolePro.getCritOdds());
		hd.rolePro.setFightAtk(rolePro.getFightAtk());
		hd.rolePro.setFightDef(rolePro.getFightDef());
		hd.rolePro.setType(rolePro.getType());
		hd.rolePro.setAnuID(rolePro.getAnuID());
		hd.rolePro.setPngID(rolePro.getPngID());
		hd.rolePro.setJobAnu(rolePro.getJobAnu());
		hd.rolePro.setJobPng(rolePro.getJobPng());
		// Assigns the same skill ID array, so the clone and the source share it.
		hd.setSkillId(getSkillId());

		hd.rolePro.setBeKilledDropoutWood(rolePro.getBeKilledDropoutWood());
		hd.rolePro
				.setBeKilledDropoutWoodOdds(rolePro.getBeKilledDropoutWoodOdds());
		hd.rolePro
				.setBeKilledDropoutSliver(rolePro.getBeKilledDropoutSliver());
		hd.rolePro.setBeKilledDropoutSliverOdds(rolePro
				.getBeKilledDropoutSliverOdds());

		hd.setGuanJueIcon(guanjueIcon);// 官爵图标

		// Must follow setUseID, which the layout reads, and precede cloneHeroResource, which fills
		// the sprite array allocated here. setAction comes after both because it needs the sprite.
		hd.setDrawModelCount(getDrawModelCount(), bScale);
		hd.cloneHeroResource(rolePro.getPngID(), rolePro.getAnuID(), bScale);
		hd.rolePro.setLocation(2);
		hd.rolePro.setMatrixType((byte) 0);
		hd.setAction((byte) 1, (byte) 0);
		hd.rolePro.setwakeUp(true);
		hd.rolePro.setIonID(rolePro.getIonID());
		hd.rolePro.setBigIconId(rolePro.getBigIconId());
		hd.rolePro.setModelWidth(rolePro.getModelWidth());
		hd.rolePro.setModelHeight(rolePro.getModelHeight());
		hd.setAttackFrame(getAttackFrame());
		hd.rolePro.setNickname(rolePro.getNickname());
		hd.rolePro.setUpgradeNeedExp(rolePro.getUpgradeNeedExp());
		hd.rolePro.setExp(rolePro.getExp());
		hd.rolePro.setCritOdds(rolePro.getCritOdds());
		hd.rolePro.setWreck(rolePro.getWreck());
		hd.rolePro.setResistance(rolePro.getResistance());
		hd.rolePro.setTenacity(rolePro.getTenacity());
		hd.rolePro.setDodge(rolePro.getDodge());
		hd.rolePro.setScore(rolePro.getScore());
		hd.rolePro.setAnger(rolePro.getAnger());
		hd.rolePro.setColor(rolePro.getColor());
		hd.rolePro.setFightNum(rolePro.getFightNum());
		hd.rolePro.setNuQi(rolePro.getNuQi());
		hd.rolePro.setIsUsed(rolePro.getIsUsed());
		hd.rolePro.setUnittype(rolePro.getUnittype());
		hd.rolePro.setDiscrib(rolePro.getDiscrib());
		hd.rolePro.setAtkAdd(rolePro.getAtkAdd());
		hd.rolePro.setDefAdd(rolePro.getDefAdd());
		hd.rolePro.setHpAdd(rolePro.getHpAdd());
		hd.rolePro.setFightAtkAdd(rolePro.getFightAtkAdd());
		hd.rolePro.setFightDefAdd(rolePro.getFightDefAdd());

		hd.setGrowUp(iGrowUp);
		hd.setJobLevel(jobLevel);
		hd.setGrowUpMax(growUpMax);
		hd.setPeiyangItemId(peiyangItemId);
		hd.setPeiyangItemName(peiyangItemName);
		hd.setPeiyangItemIcon(peiyangItemIcon);
		hd.setPeiyangItemNum(peiyangItemNum);
		hd.setPeiyangSuccessRate(peiyangSuccessRate);
		hd.setJobName(jobName);
		hd.setNextJobName(jobNextName);
		hd.setJobNeedLevel(jobNeedLevel);
		hd.setJobNeedgrowUp(jobNeedgrowUp);
		hd.setJobNeedItemName(jobNeedItemName);
		hd.setJobNeedItemid(jobNeedItemid);
		hd.setJobNeedItemNum(jobNeedItemNum);
		hd.setPositionId(fengguanid);
		hd.addRouseAtkAdd(juexingatkAdd);
		hd.addRouseDefAdd(juexingdefAdd);
		hd.addRouseExp(juexingExp);
		hd.addRouseFightAtkAdd(juexingfightAtkAdd);
		hd.addRouseFightDefAdd(juexingfightDefAdd);
		hd.addRouseHpAdd(juexinghpAdd);
		hd.addRouseLevel(juexinglevel);
		hd.addRouseMaxExp(juexingMaxExp);
		hd.addRouseMaxLevel(juexingMaxlevel);
		hd.setSkillName(skillName);
		hd.setPropDes(propDes);
		// Effective HP is copied last so the clone's squad sizing matches the source.
		if (geteffectProperty() != null) {
			hd.geteffectProperty()
					.setEffectHp(geteffectProperty().getEffectHp());
		}
		return hd;
	}

	/**
	 * When there is no sprite yet, scans the map's draw list for a role with the same png list,
	 * and the last match wins. If that hero has loaded images, its bitmaps are shared; otherwise
	 * they are loaded, with scale ratios when bScale is set. An existing sprite only reloads its
	 * bitmaps.
	 */
	public void cloneHeroResource(String pngID, int AnuID, boolean bScale) {
		if (this.sprInstance == null) {
			Hero newHd = null;
			if (NewFightMap.drawroleList != null) {
				for (int i = 0; i < NewFightMap.drawroleList.size(); i++) {
					SuperRole role = NewFightMap.drawroleList
							.elementAt(i);
					if (role != null && role.rolePro.getPngID() != null
							&& role.rolePro.getPngID().equals(pngID)) {
						newHd = (Hero) role;
					}
				}
			}
			// reuse the bitmaps of a hero already on the map with the same png
			if (newHd != null && newHd.sprInstance != null
					&& newHd.sprInstance.imgList != null
					&& newHd.sprInstance.imgList[0] != null) {
				if (bScale) {
					sprInstance = ResourcesPool.CreatQsprite(
							2,
							"" + AnuID,
							Common.parseStringBySeparator(pngID, ','),
							newHd.sprInstance.imgList, "hero",VariableUtil.SCREEN_WIDTH_SCOLE_RATIO,VariableUtil.SCREEN_HEIGHT_SCOLE_RATIO);
				} else {
					sprInstance = ResourcesPool.CreatQsprite(
							2, "" + AnuID,
							Common.parseStringBySeparator(pngID, ','),
							newHd.sprInstance.imgList, "hero");
				}
			} else {
				if (bScale) {
					sprInstance = ResourcesPool.CreatQsprite(
							2,
							"" + AnuID,
							Common.parseStringBySeparator(pngID, ','), "hero",VariableUtil.SCREEN_WIDTH_SCOLE_RATIO,VariableUtil.SCREEN_HEIGHT_SCOLE_RATIO);
				} else {
					sprInstance = ResourcesPool.CreatQsprite(
							2, "" + AnuID,
							Common.parseStringBySeparator(pngID, ','), "hero");
				}
			}

		} else {
			sprInstance.reloadBitMap();
		}
		// Every per-slot sprite is rebuilt from the main sprite's images on each call, using the
		// array sized by setDrawModelCount.
		if (sprInstanceList != null) {
			for (int i = 0; i < sprInstanceList.length; i++) {
				sprInstanceList[i] = ResourcesPool.CreatQsprite(
						2, "" + AnuID,
						Common.parseStringBySeparator(pngID, ','),
						sprInstance.imgList, "hero");
			}
		}

	}

	/**
	 * Affects only the main sprite, not the per-slot death sprites.
	 */
	public void setQspriteAlpha(int alpha) {
		if (sprInstance != null) {
			sprInstance.setAnimationAlpha(alpha);
		}
	}

	public int getCurFrame() {
		// Returns -1 when no sprite has been created.
		return sprInstance != null ? sprInstance.getCurrentFrame() : -1;
	}

	/** 更新受击轨迹 **/
	private void updateTracking() {
		if (trajectory != null && !trajectory.isEmpty()) {
			// k advances only when a trajectory is still running. A finished one removes its
			// target's bullet and is removed at k, so the next element shifts into k.
			for (int k = 0; k < trajectory.size();) {
				if (trajectory.elementAt(k).update()) {
					k++;
				} else {
					int targetID = trajectory.elementAt(k).getTargetID();
					removeBullet(targetID);
					trajectory.removeElementAt(k);
				}
			}
		}
	}

	/** 画受击轨迹贴图 */
	public void drawTrajectory(Canvas canvas) {
		if (trajectory != null && !trajectory.isEmpty()) {
			for (int k = 0; k < trajectory.size(); k++) {
				TrackingTrajectory _tracT = trajectory.elementAt(k);
				_tracT.draw(canvas);
			}
		}
	}

	@Override
	public void skillHurtJudge() {
		// Applies the effect of each non-null queued hurt skill to this hero.
		if (getHurtSkillList() != null && !getHurtSkillList().isEmpty()) {
			for (int i = 0; i < getHurtSkillList().size(); i++) {
				SkillConfig skill = getHurtSkillList().get(i);
				if (skill != null) {
					hurtEffect.addSkillEffect(this, skill);
				}
			}
		}
	}

	/** 技能动画播完后清除伤害特效 */
	private void updateHurtSkill() {
		if (getHurtSkillList() != null && !getHurtSkillList().isEmpty()) {
			for (int i = 0; i < getHurtSkillList().size(); i++) {
				SkillConfig skill = getHurtSkillList().get(i);
				if (skill != null && skill.getSkillEffect() != null) {
					// Target 0 picks the side opposite this hero's matrix type, target 1 picks its
					// own, and any other target uses 0. The skill animation is then looked up by
					// skill ID, that side and the skill's use ID.
					int _type = 0;
					if (skill.getSkillEffect().getTarget() == 0) {
						if (rolePro.getMatrixType() == 0) {
							_type = 1;
						} else {
							_type = 0;
						}
					} else if (skill.getSkillEffect().getTarget() == 1) {
						_type = rolePro.getMatrixType();
					}
					SkillsAnimation anima = ResourceQueueManager.getInstance()
							.getSkillAnimation(skill.getSkillId(), _type,
									skill.getUseID());
					// Once the animation's remaining loops reach 0, the property effects are
					// cleared and the skill is dropped from the hurt list.
					if (anima != null && anima.getSkillData() != null
							&& anima.getRoop() <= 0 && skill != null) {
						hurtEffect.cleanPropertyEffect(this);
						removeHurtSkill(skill.getSkillId());
					}
				}
			}
		}
	}

	public void addArcherBullet() {
	}

	private void addSKillModel() {

	}

	public void cleanRolePartRes() {
		// Releases only the main sprite; the per-slot sprites are left alone.
		if (sprInstance != null) {
			sprInstance.releaseMemory();
		}
	}

	public void addHeroRes(){
		// Loads unscaled resources from the hero's own png and animation IDs, sharing bitmaps with
		// a matching hero when one is found.
		cloneHeroResource(rolePro.getPngID(),rolePro.getAnuID(),false);
	}
}
