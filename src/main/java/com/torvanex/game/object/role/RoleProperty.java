/*
 * Plain data holder for one fighting role. Each server-sent stat lives in its own private field
 * with a one-line getter and setter, and nothing here validates, clamps or derives one value from
 * another. Numbers start at 0 and strings at null until a setter runs, so nickname, pngID, jobAnu,
 * jobPng or discrib can be null if read before the server data is set. The screen position is the
 * only float pair, and getrealX and getrealY return it unchanged, so drawing code and
 * setScreenX/setScreenY share one value.
 */
package com.torvanex.game.object.role;

/**
 * The properties of a fighting role as the server sends them, plus where it stands on the fight
 * screen. currentHP is the role's full HP (a full squad); the HP it has left is its effect HP.
 */
public class RoleProperty {
	/**
	 * anger and nuQi are stored apart; writing one leaves the other unchanged.
	 */
	private int anger;
	private int anuID;
	/**
	 * atk, atkAdd, fightAtk and fightAtkAdd are four independent values. No base-plus-bonus total
	 * is computed here, so any total is left to the caller.
	 */
	private int atk;
	private int atkAdd;
	/**
	 * Each drop amount pairs with the Odds field after it. Both are stored as given, and this
	 * class sets no range on either.
	 */
	private int beKilledDropoutSliver;
	private int beKilledDropoutSliverOdds;
	private int beKilledDropoutWood;
	private int beKilledDropoutWoodOdds;
	private int bigIconId;
	private int color;
	private int critOdds;
	/**
	 * Nothing in this class lowers currentHP. The HP a role has left is held apart, in the
	 * EffectProperty that SuperRole owns, so setting this value changes the full HP and not what
	 * remains.
	 */
	private int currentHP;
	private int def;
	private int defAdd;
	private String discrib;
	private int dodge;
	private int exp;
	private int fightAtk;
	private int fightAtkAdd;
	private int fightDef;
	private int fightDefAdd;
	private int fightNum;
	private int hpAdd;
	private int ionID;
	private int isUsed;
	private String jobAnu;
	private String jobPng;
	private int jumpX;
	private int jumpY;
	private int level;
	/**
	 * setMatrixType takes a byte, so a caller holding an int must cast it, and values outside
	 * -128..127 wrap: (byte)200 is stored and read back as -56.
	 */
	private byte matrixType;
	private int modelHeight;
	private int modelWidth;
	private String nickname;
	private int nuQi;
	private String pngID;
	private int resistance;
	private int score;
	/**
	 * These are the only float fields, so a position set here can keep a fraction such as 12.5,
	 * which the int jumpX and jumpY cannot hold.
	 */
	private float screenX;
	private float screenY;
	private int tenacity;
	private int type;
	private int unittype;
	private int upgradeNeedExp;
	/**
	 * useID is stored as given; nothing here checks that it is unique among the roles of a fight.
	 */
	private int useID;
	private int wreck;

	/** owner: the role these properties describe. */
	public RoleProperty(SuperRole owner) {
	}

	public int getAnger() { return anger; }
	public void setAnger(int anger) { this.anger = anger; }
	public int getAnuID() { return anuID; }
	public void setAnuID(int anuID) { this.anuID = anuID; }
	public int getAtk() { return atk; }
	public void setAtk(int atk) { this.atk = atk; }
	public int getAtkAdd() { return atkAdd; }
	public void setAtkAdd(int atkAdd) { this.atkAdd = atkAdd; }
	public int getBeKilledDropoutSliver() { return beKilledDropoutSliver; }
	public void setBeKilledDropoutSliver(int beKilledDropoutSliver) { this.beKilledDropoutSliver = beKilledDropoutSliver; }
	public int getBeKilledDropoutSliverOdds() { return beKilledDropoutSliverOdds; }
	public void setBeKilledDropoutSliverOdds(int beKilledDropoutSliverOdds) { this.beKilledDropoutSliverOdds = beKilledDropoutSliverOdds; }
	public int getBeKilledDropoutWood() { return beKilledDropoutWood; }
	public void setBeKilledDropoutWood(int beKilledDropoutWood) { this.beKilledDropoutWood = beKilledDropoutWood; }
	public int getBeKilledDropoutWoodOdds() { return beKilledDropoutWoodOdds; }
	public void setBeKilledDropoutWoodOdds(int beKilledDropoutWoodOdds) { this.beKilledDropoutWoodOdds = beKilledDropoutWoodOdds; }
	public int getBigIconId() { return bigIconId; }
	public void setBigIconId(int bigIconId) { this.bigIconId = bigIconId; }
	public int getColor() { return color; }
	public void setColor(int color) { this.color = color; }
	public int getCritOdds() { return critOdds; }
	public void setCritOdds(int critOdds) { this.critOdds = critOdds; }
	public int getCurrentHP() { return currentHP; }
	public void setCurrentHP(int currentHP) { this.currentHP = currentHP; }
	public int getDef() { return def; }
	public void setDef(int def) { this.def = def; }
	public int getDefAdd() { return defAdd; }
	public void setDefAdd(int defAdd) { this.defAdd = defAdd; }
	public String getDiscrib() { return discrib; }
	public void setDiscrib(String discrib) { this.discrib = discrib; }
	public int getDodge() { return dodge; }
	public void setDodge(int dodge) { this.dodge = dodge; }
	public int getExp() { return exp; }
	public void setExp(int exp) { this.exp = exp; }
	public int getFightAtk() { return fightAtk; }
	public void setFightAtk(int fightAtk) { this.fightAtk = fightAtk; }
	public int getFightAtkAdd() { return fightAtkAdd; }
	public void setFightAtkAdd(int fightAtkAdd) { this.fightAtkAdd = fightAtkAdd; }
	public int getFightDef() { return fightDef; }
	public void setFightDef(int fightDef) { this.fightDef = fightDef; }
	public int getFightDefAdd() { return fightDefAdd; }
	public void setFightDefAdd(int fightDefAdd) { this.fightDefAdd = fightDefAdd; }
	public int getFightNum() { return fightNum; }
	public void setFightNum(int fightNum) { this.fightNum = fightNum; }
	public int getHpAdd() { return hpAdd; }
	public void setHpAdd(int hpAdd) { this.hpAdd = hpAdd; }
	public int getIonID() { return ionID; }
	public void setIonID(int ionID) { this.ionID = ionID; }
	public int getIsUsed() { return isUsed; }
	public void setIsUsed(int isUsed) { this.isUsed = isUsed; }
	public String getJobAnu() { return jobAnu; }
	public void setJobAnu(String jobAnu) { this.jobAnu = jobAnu; }
	public String getJobPng() { return jobPng; }
	public void setJobPng(String jobPng) { this.jobPng = jobPng; }
	public int getJumpX() { return jumpX; }
	public void setJumpX(int jumpX) { this.jumpX = jumpX; }
	public int getJumpY() { return jumpY; }
	public void setJumpY(int jumpY) { this.jumpY = jumpY; }
	public int getLevel() { return level; }
	public void setLevel(int level) { this.level = level; }
	public byte getMatrixType() { return matrixType; }
	public void setMatrixType(byte matrixType) { this.matrixType = matrixType; }
	public int getModelHeight() { return modelHeight; }
	public void setModelHeight(int modelHeight) { this.modelHeight = modelHeight; }
	public int getModelWidth() { return modelWidth; }
	public void setModelWidth(int modelWidth) { this.modelWidth = modelWidth; }
	public String getNickname() { return nickname; }
	public void setNickname(String nickname) { this.nickname = nickname; }
	public int getNuQi() { return nuQi; }
	public void setNuQi(int nuQi) { this.nuQi = nuQi; }
	public String getPngID() { return pngID; }
	public void setPngID(String pngID) { this.pngID = pngID; }
	public int getResistance() { return resistance; }
	public void setResistance(int resistance) { this.resistance = resistance; }
	public int getScore() { return score; }
	public void setScore(int score) { this.score = score; }
	public float getScreenX() { return screenX; }
	public void setScreenX(float screenX) { this.screenX = screenX; }
	public float getScreenY() { return screenY; }
	public void setScreenY(float screenY) { this.screenY = screenY; }
	public int getTenacity() { return tenacity; }
	public void setTenacity(int tenacity) { this.tenacity = tenacity; }
	public int getType() { return type; }
	public void setType(int type) { this.type = type; }
	public int getUnittype() { return unittype; }
	public void setUnittype(int unittype) { this.unittype = unittype; }
	public int getUpgradeNeedExp() { return upgradeNeedExp; }
	public void setUpgradeNeedExp(int upgradeNeedExp) { this.upgradeNeedExp = upgradeNeedExp; }
	public int getUseID() { return useID; }
	public void setUseID(int useID) { this.useID = useID; }
	public int getWreck() { return wreck; }
	public void setWreck(int wreck) { this.wreck = wreck; }
	/** Set by Hero and NewFightMap, never read back: not kept. */
	public void setLocation(int location) { }
	/**
	 * setiDelay stores nothing. The iDelay field of SuperRole is separate, starts at 1 and is not
	 * touched by this call.
	 */
	public void setiDelay(int iDelay) { }
	public void setwakeUp(boolean wakeUp) { }

	/** Where the squad is drawn: its standing point (the hero sprites carry their own offsets). */
	public float getrealX() {
		// No jumpX or other offset is added: with screenX 300 and jumpX 20 this still returns
		// 300.0.
		return screenX;
	}

	/**
	 * Likewise returns screenY with no jumpY added.
	 */
	public float getrealY() {
		return screenY;
	}
}
