/*
 * Replays a battle whose outcome is already decided: callers supply the heroes, the attack log,
 * the hero-group entries and the result, then update consumes the log one entry at a time while
 * paint draws the roles and the current animation layer. Each log entry passes through atkState 0,
 * where skill-name, cast and prop animations are queued. It then passes through the attack and
 * defence animations, where damage and heals land, and finally atkState 2, a timed pause that
 * sends the attacker home and drops the entry. The static role list and speed flags are shared by
 * update, paint, the buttons and later instances. When the log runs out, a reward window opens or
 * the map closes and shows queued story dialogs.
 */
package com.torvanex.game.ui.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.torvanex.constant.AnimationConfig;
import com.torvanex.constant.Param;
import com.torvanex.constant.ResourceQueueManager;
import com.torvanex.constant.VariableUtil;
import com.torvanex.game.animation.QSprite;
import com.torvanex.game.net.NetCombat.UST_SOLDIERLIST_COMBAT_NEWATTACK;
import com.torvanex.game.net.NetCombat.UST_YUANFENLIST_COMBAT_NEWATTACK;
import com.torvanex.game.net.NetSystem.UST_QUICKLIST_SYSTEM_FIGHTQUICK;
import com.torvanex.game.object.AttackLog;
import com.torvanex.game.object.ChatMessage;
import com.torvanex.game.object.FightResultObject;
import com.torvanex.game.object.Task;
import com.torvanex.game.object.role.AttackAnimation;
import com.torvanex.game.object.role.Hero;
import com.torvanex.game.object.role.SkillNameAnimation;
import com.torvanex.game.object.role.SuperRole;
import com.torvanex.game.tool.Common;
import com.torvanex.game.tool.ResourcesPool;
import com.torvanex.game.tool.Sound;
import com.torvanex.game.tool.Vec2;
import com.torvanex.game.ui.custom.FightResultRewardWindow;
import com.torvanex.game.ui.custom.GuideDialog;
import com.torvanex.game.ui.custom.HeroGroupWindow;
import com.torvanex.game.ui.custom.HeroInfoWindow;
import com.torvanex.game.ui.istyle.Button;
import com.torvanex.game.ui.istyle.ButtonListener;
import com.torvanex.game.ui.istyle.FightExpBar;
import com.torvanex.game.ui.istyle.TextImageLabel;
import com.torvanex.game.ui.istyle.TextLabel;
import com.torvanex.game.ui.system.ManageWindow;
import com.torvanex.game.ui.system.ParentWindow;
import com.torvanex.game.ui.system.Windows;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * A full-screen battle window. The expected order is: construct it, call the setters (log, heroes,
 * groups, result, names, background), then show it, after which the window framework drives
 * update, paint and the touch handlers. attackLogList must be set before the opening animation
 * ends, because update reads its size from then on.
 */
public class NewFightMap extends ParentWindow {
    /**
     * Eighteen screen slots indexed by a role's use ID. Slots 0–8 lie on the left half (x 105 to
     * 467) and count as the player's side; slots 9–17 lie on the right (x 756 to 1110) and count
     * as the enemy's. Every "useID < iHeroPosition.length / 2" test splits on 9. Each column of
     * three slots uses the rows y 255, 395 and 545.
     */
    public static int iHeroPosition[][] = {
            {467, 255}, {455, 395}, {438, 545}, {325, 255}, {295, 395}, {270, 545},
            {184, 255}, {140, 395}, {105, 545}, {756, 255}, {765, 395}, {776, 545},
            {898, 255}, {919, 395}, {941, 545}, {1042, 255}, {1075, 395}, {1110, 545}
    };

    /**
     * Static, so the list outlives any single map. close() empties and nulls it, and
     * setEmbattleAttackerHero creates a new one when it finds null. Several methods cast entries
     * to Hero, and the only entries added here are Hero clones.
     */
    public static Vector<SuperRole> drawroleList = new Vector<>();
    /**
     * Static double-speed flag, kept between fights so a new map's speed button starts with the
     * matching image. While it is set, update advances the log even when a role is in action state
     * 7, and attack damage lands at frame 0 of the hit animation.
     */
    public static boolean bQuickSpeed = false;
    /**
     * Holds 1 at normal speed and 2 at quick speed. Roles receive addSpeed(iFightAddSpeed - 1),
     * and animation actions are (iFightAddSpeed - 1) * 2 plus 1 for the left side or plus 0 for
     * the right. For example, quick speed on the left gives action 3 and normal speed on the right
     * gives action 0.
     */
    public static int iFightAddSpeed = 1;
    /**
     * Remaining log entries. The head is the entry being played; it is removed only after its
     * pause has elapsed, or together with all the others by the skip button.
     */
    private Vector<AttackLog> attackLogList;
    /**
     * Battle result. A resultValue of 0 or more focuses the speed button and makes the end of
     * playback open the reward window instead of closing the map.
     */
    private FightResultObject fro;


    /**
     * The head of attackLogList while it plays. It is null between entries, which is what lets
     * update pick up the next head.
     */
    private AttackLog cAttackLog;
    /**
     * Gate for update: while this is false, nothing in the battle advances. show() clears it when
     * it opens a guide dialog.
     */
    private boolean bFightStart = true;
    /**
     * The five animation lists are serviced in a fixed priority: soldier prop, skill name, play
     * (cast), attack, then defence. Each frame, update and paint touch only the first non-empty
     * list, so attack and defence animations queued together play one after the other.
     */
    public ArrayList<AttackAnimation> playAnimationList = new ArrayList<>();
    public ArrayList<AttackAnimation> attackAnimationList = new ArrayList<>();
    public ArrayList<AttackAnimation> defAnimationList = new ArrayList<>();
    private ArrayList<SkillNameAnimation> skillNameAnimationList = new ArrayList<>();
    private ArrayList<AttackAnimation> soldierPropAnimationList = new ArrayList<>();
    /**
     * Clock time at which the last hit animation finished and the entry moved to atkState 2. A
     * value of 0 means no pause is pending.
     */
    private long lPlayTime;
    private QSprite spriteBg;
    /**
     * Set once the opening animation has finished. Log playback runs only while it is true, and it
     * is cleared when the final entry has been consumed.
     */
    private boolean bFightPlay;
    /**
     * Frames of screen shake remaining. It is set to 5 when any target in the current entry has
     * attack type "1" and counts down once per paint.
     */
    private int iTransTime = 0;
    private List<UST_YUANFENLIST_COMBAT_NEWATTACK> myHeroGroup = new ArrayList<UST_YUANFENLIST_COMBAT_NEWATTACK>();
    private List<UST_YUANFENLIST_COMBAT_NEWATTACK> enemyHeroGroup = new ArrayList<UST_YUANFENLIST_COMBAT_NEWATTACK>();
    /**
     * Width and height of a role's touch box. onTouchEventDown places the box 45 pixels left of
     * and 40 pixels above the role's screen position.
     */
    private int iFormationW = 140;
    private int iFormationH = 130;
    private List<UST_SOLDIERLIST_COMBAT_NEWATTACK> heroList;
    /**
     * At 0 or below, the skip button works. At 1, the skip button only shows a message. Above 1,
     * the constructor adds no skip button.
     */
    public int jumpAttack;
    private List<Hero> heroDetailList;
    /**
     * Side totals start as the sum of current HP at placement and only grow, through heals in
     * executeAddHp. The current values fall with damage in executeFight and rise with heals.
     */
    private int iMyTotelHp;
    private int iEnemyTotelHp;
    private int iMyCurHp;
    private int iEnemyCurHp;

    private FightExpBar myHpExp, enemyHpExp;
    /**
     * Shake offset in pixels. paint flips its sign on each shaken frame, so the field jitters
     * between +5 and -5.
     */
    private int iTransX;
    private QSprite spriteFightStartAni, spriteFightUiAni;
    private TextImageLabel tlRoundCount;
    public Button bAddSpeed;
    /**
     * Frees the main city map's memory, the manager's animation list and all other windows before
     * building this one. It then adds the skip button (only when jumpAttack <= 1), the speed
     * button, the opening and UI sprites, the two HP bars and the round label. Because the speed
     * button is always built, bAddSpeed is non-null once construction completes.
     */
    public NewFightMap(int idWindow, int jumpAttack) {
        super(idWindow);
        bFullScreen = true;
        MajorCityMap mcm = (MajorCityMap) Windows.getInstance().getWindowByID(0);
        if (mcm != null) {
            mcm.releaseMajorCityMemory();
        }
        ManageWindow.getManageWindow().removeAllAniList();
        Windows.getInstance().releaseAllWindows();
        this.jumpAttack = jumpAttack;
        if (jumpAttack <= 1) {
            quickFight(533, 625);
        }
        quickSecondFight(640, 625);
        setLevelComponent(false);
        iTransX = 5;
        // The opening sprite is set to play its first animation with loop offset 0; update watches
        // bActionDone on it to start playback.
        spriteFightStartAni = ResourcesPool.CreatQsprite(2, "fightstartani", AnimationConfig.FIGHT_START_BG_PNG, "ui_menu");
        if (spriteFightStartAni != null) {
            spriteFightStartAni.setAnimation(0);
            spriteFightStartAni.setLoopOffset(0);
        }
        spriteFightUiAni = ResourcesPool.CreatQsprite(2, "fightui", AnimationConfig.FIGHT_UI_BG_PNG, "ui_menu");
        if (spriteFightUiAni != null) {
            spriteFightUiAni.setAnimation(0);
        }
        myHpExp = new FightExpBar(null, "fighthpvalue", 300, 18, false);
        addComponentUI(myHpExp);
        enemyHpExp = new FightExpBar(null, "fighthpvalue", 0, 0, 740, 18);
        addComponentUI(enemyHpExp);
        tlRoundCount = new TextImageLabel(1, 640, 27, "roundnum");
        tlRoundCount.setBottom(true);
        addComponentUI(tlRoundCount);
        // Fight music starts only when Sound.iSetting is 0; close() switches to city music under
        // the same test.
        if (Sound.iSetting == 0) {
            Common.playMusic("fight.mp3");
        }
    }

    /**
     * Registers this window, makes it the current frame and shows it. If a story line is queued
     * and window 190 is not open, the head of talkLowerList becomes a guide dialog (window 94)
     * that is layered at index 0 and pauses playback.
     */
    public void show(int iReturnServer) {
        Windows.getInstance().addWindows(this);
        ManageWindow.getManageWindow().setCurrentFrame(this);
        setCurrentFrameShowWindow(true);
        //显示剧情
        if ((Param.getInstance().talkLowerList != null) && (Param.getInstance().talkLowerList.size() > 0) && (!Windows.getInstance().isContains(190))) {
            // Entries are '*'-separated. With fewer than six fields, the entry stays queued and
            // nothing is shown. With six or seven fields, it is removed but shows nothing. Only
            // eight or more fields produce a dialog: field 0 is the type, fields 1–3 and 7 are
            // parsed as integers, and fields 4–6 are passed as text.
            String strTalkList[] = Common.parseStringBySeparator(Param.getInstance().talkLowerList.elementAt(0), '*');
            if (strTalkList == null) {
                return;
            }
            if (strTalkList.length < 6) {
                return;
            }
            int iType = Integer.parseInt(strTalkList[0]);
            strTalkList = Common.parseStringBySeparator(Param.getInstance().talkLowerList.elementAt(0), '*');
            Param.getInstance().talkLowerList.removeElementAt(0);
            if (strTalkList == null) {
                return;
            }
            if (strTalkList.length >= 8) {
                GuideDialog pd = new GuideDialog(94, strTalkList[4], strTalkList[5], strTalkList[6], Integer.parseInt(strTalkList[2]), Integer.parseInt(strTalkList[3]), iType, Integer.parseInt(strTalkList[1]), Integer.parseInt(strTalkList[7]));
                Windows.getInstance().addWindows(pd, 0);
                ManageWindow.getManageWindow().setCurrentFrame(pd);
                // Stops update from advancing the battle; playback resumes only after
                // setPlayerStart(true) is called.
                setPlayerStart(false);
            }
        }

    }

    public void setPlayerStart(boolean _bStart) {
        bFightStart = _bStart;
    }

    public boolean getPlayerStart() {
        return bFightStart;
    }

    public void setAttackLog(Vector<AttackLog> attackLogList) {
        this.attackLogList = attackLogList;
    }

    /**
     * Adds the two names as labels at x 475 (player) and x 795 (enemy), both at y 40.
     */
    public void setPlayerName(String myName, String enemyName) {
        addComponentUI(new TextLabel(myName, 475, 40, 250, 80, -1, 18, 17));
        addComponentUI(new TextLabel(enemyName, 795, 40, 250, 80, -1, 18, 17));
    }

    /**
     * Splits the entries by type, with 0 going to the player's list and any other value to the
     * enemy's. It then stacks one icon button per entry, starting at y 215 and stepping 60 pixels,
     * at x 5 for the player and x 1215 for the enemy. Icons load from the "prop" path using the
     * entry's icon number as the name.
     */
    public void setHeroGroupButton(List<UST_YUANFENLIST_COMBAT_NEWATTACK> yuanfenlist) {
        int iX = 5, iY = 215, iH = 60;
        for (int i = 0; i < yuanfenlist.size(); i++) {
            UST_YUANFENLIST_COMBAT_NEWATTACK t = yuanfenlist.get(i);
            if (t.type == 0) {
                myHeroGroup.add(t);
            } else {
                enemyHeroGroup.add(t);
            }
        }
        for (int i = 0; i < myHeroGroup.size(); i++) {
            Button b = new Button();
            b.setFocus(true);
            b.setScale(false);

            Bitmap bitmap = ResourcesPool.CreatBitmap(2, myHeroGroup.get(i).icon + "", "prop");

            b.setButtonBack(bitmap);
            // The button data carries the list index as text. The listener parses it back and
            // checks it against the list size before opening the window. For example, index 2 sits
            // at y 335 and opens its group window at y 305 (2 * 60 + 215 - 30).
            b.setData("" + i);
            b.setLocation(new Vec2(iX, i * iH + iY));
            addComponentUI(b);
            b.addOnClickListener(new ButtonListener() {
                @Override
                public void buttonOnClickAction(int buttonID, String strData) {
                    int idx = Integer.parseInt(strData);
                    if (idx < myHeroGroup.size()) {
                        // Player groups open window 212 with side value 2 at x 65; enemy groups
                        // below use side value 1 at x 945.
                        HeroGroupWindow window = new HeroGroupWindow(212, 2, 65, idx * 60 + 215 - 30, myHeroGroup.get(idx));
                        Windows.getInstance().addWindows(window);
                        ManageWindow.getManageWindow().setCurrentFrame(window);
                    }
                }
            });
        }
        iX = 1215;
        for (int i = 0; i < enemyHeroGroup.size(); i++) {
            Button b = new Button();
            b.setFocus(true);
            b.setScale(false);
            Bitmap bitmap = ResourcesPool.CreatBitmap(2, enemyHeroGroup.get(i).icon + "", "prop");
            b.setButtonBack(bitmap);
            b.setLocation(new Vec2(iX, i * iH + iY));
            b.setData("" + i);
            addComponentUI(b);
            b.addOnClickListener(new ButtonListener() {
                @Override
                public void buttonOnClickAction(int buttonID, String strData) {
                    int idx = Integer.parseInt(strData);
                    if (idx < enemyHeroGroup.size()) {
                        HeroGroupWindow window = new HeroGroupWindow(212, 1, 945, idx * 60 + 215 - 30, enemyHeroGroup.get(idx));
                        Windows.getInstance().addWindows(window);
                        ManageWindow.getManageWindow().setCurrentFrame(window);
                    }
                }
            });
        }
    }

    /**
     * Stores the result for the end of playback. A resultValue of 0 or more sets the speed
     * button's focus to true, and a negative value sets it to false.
     */
    public void setAttackResult(FightResultObject fro) {
        this.fro = fro;
        if (this.fro.resultValue>=0) {
            if(bAddSpeed!=null){
                bAddSpeed.setFocus(true);
            }
        } else {
            if(bAddSpeed!=null){
                bAddSpeed.setFocus(false);
            }
        }
    }

    /**
     * For each hero, seats the role returned by cloneHeroBaseData(false) at iHeroPosition[useID],
     * applies the current speed and standing action, and adds its current HP to its side's total.
     * The role joins the shared list unless it is already contained. Both bars are then filled to
     * 100%. For example, use ID 4 lands at (295, 395), faces 1 and counts toward the player's
     * total.
     */
    public void setEmbattleAttackerHero(List<Hero> heroDetailList) {
        this.heroDetailList = heroDetailList;
        for (int i = 0; i < this.heroDetailList.size(); i++) {
            Hero role = heroDetailList.get(i);
            role = role.cloneHeroBaseData(false);

            if (drawroleList == null) {
                drawroleList = new Vector<SuperRole>();
            }

            // A null clone returns at once: later heroes are skipped, and the current-HP fields
            // and bars are not set in this call.
            if (role == null) {
                return;
            }

            role.rolePro.setScreenX(iHeroPosition[role.rolePro.getUseID()][0]);
            role.rolePro.setScreenY(iHeroPosition[role.rolePro.getUseID()][1]);
            role.rolePro.setLocation(2);
            // addSpeed receives 0 at normal speed and 1 at quick speed.
            role.addSpeed(iFightAddSpeed - 1);
            //角色站立
            role.setAction(role.rolePro.getUseID() < (iHeroPosition.length / 2) ? (byte) 1 : (byte) 0, (byte) 0);
            // Facing 1 is used for slots 0–8 and facing 0 for slots 9–17; the same split decides
            // which total receives the HP.
            if (role.rolePro.getUseID() < (iHeroPosition.length / 2)) {
                iMyTotelHp += role.rolePro.getCurrentHP();
            } else {
                iEnemyTotelHp += role.rolePro.getCurrentHP();
            }
            // contains prevents the same role object from being drawn twice when this method is
            // called again.
            if (!drawroleList.contains(role)) {
                drawroleList.add(role);
            }
        }
        iEnemyCurHp = iEnemyTotelHp;
        iMyCurHp = iMyTotelHp;
        if (myHpExp != null) {
            myHpExp.setExpValue(iMyCurHp, iMyTotelHp);
        }
        if (enemyHpExp != null) {
            enemyHpExp.setExpValue(iEnemyCurHp, iEnemyTotelHp);
        }
    }
    /**
     * Applies any pending shake, then draws the background, the UI frame and every role in list
     * order, which adjustRoleOrder has sorted by realY. Animation layers are drawn only when the
     * current window is 2 or 212 and no role is in action state 7; that check is skipped in quick
     * mode. The method returns true only when the cast, attack or defence branch runs; the
     * soldier-prop, skill-name and blocked cases return false.
     */
    @Override
    public boolean paint(Canvas canvas) {
        if (canvas == null) {
            return false;
        }
        // Shifts this frame by iTransX. The shift is undone and its sign flipped further down,
        // after the cast, attack and defence layers have been drawn.
        if (iTransTime > 0) {
            iTransTime--;
            canvas.translate(iTransX, 0);
        }
        if (spriteBg != null) {
            spriteBg.drawAnimation(canvas, 0, 0);
        }
        if (spriteFightUiAni != null) {
            spriteFightUiAni.drawAnimation(canvas, 0, 0);
        }
        boolean bRoleActionDone = false;
        if (drawroleList != null && !drawroleList.isEmpty()) {
            for (int i = 0; i < drawroleList.size(); i++) {
                SuperRole _soldier = drawroleList.get(i);
                if (_soldier != null) {
                    _soldier.drawModel(canvas);
                    if (!bQuickSpeed) {
                        // This mirrors update's gate: outside quick mode, a role in action state 7
                        // holds back the animation layers.
                        if (_soldier.getActionState() == 7) {
                            bRoleActionDone = true;
                        }
                    }
                }
            }
        }



        if (!bRoleActionDone && (Windows.getInstance().getCurrentWindowID() == 2 || (Windows.getInstance().getCurrentWindowID() == 212))) {
            if (soldierPropAnimationList != null && !soldierPropAnimationList.isEmpty()) {
                for (int i = 0; i < soldierPropAnimationList.size(); i++) {
                    AttackAnimation _animation = soldierPropAnimationList.get(i);
                    if (_animation != null) {
                        _animation.drawSkill(canvas);
                    }
                }
            } else if (skillNameAnimationList != null && !skillNameAnimationList.isEmpty()) {
                //技能名
                if ((cAttackLog != null) && (cAttackLog.skillNameAnu > 0)) {
                    // A semi-transparent black fill dims the field behind the skill name whenever
                    // the current entry carries a skill-name animation.
                    canvas.drawColor(0x88000000);
                }
                for (int i = 0; i < skillNameAnimationList.size(); i++) {
                    SkillNameAnimation _animation = skillNameAnimationList.get(i);

                    if (_animation != null) {
                        _animation.drawSkill(canvas);
                    }
                }
            } else {
                if (playAnimationList != null && !playAnimationList.isEmpty()) {
                    for (int i = 0; i < playAnimationList.size(); i++) {
                        AttackAnimation _animation = playAnimationList.get(i);
                        if (_animation != null) {
                            if (_animation.getSkillQsprite() != null) {
                                _animation.drawSkill(canvas);
                            }
                        }
                    }
                } else if (attackAnimationList != null && !attackAnimationList.isEmpty()) {
                    for (int i = 0; i < attackAnimationList.size(); i++) {
                        AttackAnimation _animation = attackAnimationList.get(i);
                        if (_animation != null) {
                            if (_animation.getSkillQsprite() != null) {
                                _animation.drawSkill(canvas);
                            }
                        }
                    }
                } else if (defAnimationList != null && !defAnimationList.isEmpty()) {
                    for (int i = 0; i < defAnimationList.size(); i++) {
                        AttackAnimation _animation = defAnimationList.get(i);
                        if (_animation != null) {
                            if (_animation.getSkillQsprite() != null) {
                                _animation.drawSkill(canvas);
                            }
                        }
                    }
                }
                // Undoes this frame's shift and reverses it for the next frame, so five shake
                // frames alternate between +5 and -5 pixels.
                if (iTransTime > 0) {
                    canvas.translate(-iTransX, 0);
                    iTransX = -iTransX;
                }
                // The opening animation is drawn over everything, but only while window 2 is
                // current and until its sprite reports done.
                if ((spriteFightStartAni != null) && (!spriteFightStartAni.bActionDone())) {
                    if (Windows.getInstance().getCurrentWindowID() == 2) {
                        spriteFightStartAni.drawAnimation(canvas, 0, 0);
                    }
                }
                return true;
            }

        }

        return false;
    }

    /**
     * Builds the skip button. With jumpAttack <= 0, a click acts only once playback has started:
     * it drops the current entry, every queued animation and the rest of the log, so update's
     * end-of-fight test passes as soon as its gates allow. With jumpAttack 1, the click queues a
     * scrolling system message instead.
     */
    public void quickFight(int iX, int iY) {
        Button b = new Button();
        b.setFocus(true);
        b.setScale(false);
        b.setButtonBack("quickoverfight1");
        b.setButtonPressedEffect("quickoverfight2");
        b.setLocation(new Vec2(iX, iY));
        addComponentUI(b);
        b.addOnClickListener(new ButtonListener() {
            @Override
            public void buttonOnClickAction(int buttonID, String strData) {
                if (jumpAttack <= 0) {
                    if (bFightPlay) {
                        cAttackLog = null;
                        attackAnimationList.clear();
                        playAnimationList.clear();
                        defAnimationList.clear();
                        skillNameAnimationList.clear();
                        soldierPropAnimationList.clear();
                        attackLogList.removeAllElements();
                    }
                } else {
                    ChatMessage cMessage = new ChatMessage();
                    cMessage.setChatMessageContent("胜利后再次战斗可跳过动画");
                    cMessage.setMoveDirect(1);
                    ResourceQueueManager.getInstance().addSystemtMessageList(cMessage);
                }
            }
        });
    }

    /**
     * Builds the speed toggle. The first quickList entry with rtype 1 decides the outcome: a value
     * of 1 allows toggling, any other value shows that entry's msg, and with no such entry the
     * click does nothing. Toggling flips the static flag and speed, swaps the button images and
     * reapplies speed to every role.
     */
    public void quickSecondFight(int iX, int iY) {
        bAddSpeed = new Button();
        bAddSpeed.setFocus(true);
        bAddSpeed.setScale(false);
        // The initial image follows the static bQuickSpeed, which may have been set in an earlier
        // fight.
        if (bQuickSpeed) {
            bAddSpeed.setButtonBack("secondspeed");
            bAddSpeed.setButtonPressedEffect("secondspeedp");
        } else {
            bAddSpeed.setButtonBack("normalspeed");
            bAddSpeed.setButtonPressedEffect("normalspeedp");
        }
        bAddSpeed.setLocation(new Vec2(iX, iY));
        addComponentUI(bAddSpeed);
        bAddSpeed.addOnClickListener(new ButtonListener() {
            @Override
            public void buttonOnClickAction(int buttonID, String strData) {
                boolean bOpenSpeed = false;
                UST_QUICKLIST_SYSTEM_FIGHTQUICK temp = null;
                if (Param.getInstance().quickList != null) {
                    for (int i = 0; i < Param.getInstance().quickList.size(); i++) {
                        if (Param.getInstance().quickList.get(i).rtype == 1) {
                            temp = Param.getInstance().quickList.get(i);
                            if (temp.value == 1) {
                                bOpenSpeed = true;
                            }
                            break;
                        }
                    }
                }
                if (bOpenSpeed) {
                    if (!bQuickSpeed) {
                        bQuickSpeed = true;
                        iFightAddSpeed = 2;
                        bAddSpeed.setButtonBack("secondspeed");
                        bAddSpeed.setButtonPressedEffect("secondspeedp");
                    } else {
                        bAddSpeed.setButtonBack("normalspeed");
                        bAddSpeed.setButtonPressedEffect("normalspeedp");
                        bQuickSpeed = false;
                        iFightAddSpeed = 1;
                    }
                    if (drawroleList != null && !drawroleList.isEmpty()) {
                        for (int i = 0; i < drawroleList.size(); i++) {
                            // Each role keeps its present action state; only its speed and side
                            // facing are applied again.
                            Hero _soldier = (Hero) drawroleList.get(i);
                            if (_soldier != null) {
                                _soldier.addSpeed(iFightAddSpeed - 1);
                                _soldier.setAction(_soldier.rolePro.getUseID() < (iHeroPosition.length / 2) ? (byte) 1 : (byte) 0, _soldier.getActionState());
                            }
                        }
                    }
                } else {
                    if (temp != null) {
                        ChatMessage cMessage = new ChatMessage();
                        cMessage.setChatMessageContent(temp.msg);
                        cMessage.setMoveDirect(1);
                        ResourceQueueManager.getInstance().addSystemtMessageList(cMessage);
                    }
                }
            }
        });
    }

    /**
     * Adds a fixed "soilderprop" image button at (iX, iY); no listener is attached here.
     */
    public void soldierPropFight(int iX, int iY) {
        Button b = new Button();
        b.setFocus(true);
        b.setScale(false);
        b.setButtonBack("soilderprop");
        b.setLocation(new Vec2(iX, iY));
        addComponentUI(b);
    }

    /**
     * Ticks the background, re-sorts and updates the roles, and then, when bFightStart is true and
     * window 2, 212 or 238 is current, advances the UI and opening sprites. Once playback has
     * begun, it runs the log state machine followed by exactly one animation layer. The layers are
     * serviced in the order soldier prop, skill name, cast, attack, defence, so each layer waits
     * until all earlier lists are empty.
     */
    @Override
    public void update() {
        super.update();
        if (spriteBg != null) {
            spriteBg.update();
        }
        // Sorting before updating keeps paint's draw order in step with this frame's realY values.
        adjustRoleOrder(drawroleList);
        boolean bRoleActionDone = false;
        if (drawroleList != null && !drawroleList.isEmpty()) {
            for (int i = 0; i < drawroleList.size(); i++) {
                SuperRole _soldier = drawroleList.get(i);
                if (_soldier != null) {
                    // The state is read before the role's own update, so the gate reflects the
                    // state at the start of the frame.
                    if (_soldier.getActionState() == 7) {
                        bRoleActionDone = true;
                    }
                    _soldier.update();
                }
            }
        }

        if (bFightStart && ((Windows.getInstance().getCurrentWindowID() == 2) || (Windows.getInstance().getCurrentWindowID() == 212) || (Windows.getInstance().getCurrentWindowID() == 238))) {

            if (spriteFightUiAni != null) {
                spriteFightUiAni.update();
            }
            if (spriteFightStartAni != null) {
                spriteFightStartAni.update();
                // Releases the opening sprite's memory once it has finished. From then on
                // bFightPlay stays true until the end test clears it.
                if (spriteFightStartAni.bActionDone()) {
                    spriteFightStartAni.releaseMemory();
                    bFightPlay = true;
                }
            }
            if (bFightPlay) {
                // Outside quick mode, a role in action state 7 holds both the log and every
                // animation layer still until it leaves that state.
                if (!(bRoleActionDone) || bQuickSpeed) {
                    // Only reads the head of the log; atkState 2 removes it later. The round label
                    // shows the entry's boutNum.
                    if (cAttackLog == null) {
                        if (attackLogList.size() > 0) {
                            cAttackLog = attackLogList.elementAt(0);
                            if (tlRoundCount != null) {
                                tlRoundCount.setLabelText("" + cAttackLog.boutNum);
                            }
                        }
                    } else {
                        // Runs once per entry, because the entry is marked 1 immediately. In one
                        // pass over the roles, the attacker receives its nuqi and a skill-name
                        // animation when skillNamePng1 is non-empty. Each target gets a cast
                        // animation when skillNameAnu > 0 and skilldis is 2. Otherwise the
                        // attacker's jump and its prop or job animation are prepared.
                        if (cAttackLog.atkState == 0) {
                            cAttackLog.atkState = 1;
                            for (int i = 0; i < drawroleList.size(); i++) {
                                SuperRole role = drawroleList.get(i);
                                if (role.rolePro.getUseID() == cAttackLog.HeroIdAtk) {
                                    role.rolePro.setNuQi(cAttackLog.nuqi);
                                    if ((cAttackLog.skillNamePng1 != null) && (!cAttackLog.skillNamePng1.equals(""))) {

                                        SkillNameAnimation skillNameAnimation = new SkillNameAnimation();
                                        skillNameAnimation.setRoleImg(role.rolePro.getBigIconId());
                                        skillNameAnimation.setSkillName(cAttackLog.skillNamePng1);
                                        skillNameAnimationList.add(skillNameAnimation);


                                    }
                                }

                                //战场动画
                                if (cAttackLog != null && cAttackLog.strAttackList != null) {
                                    // strAttackList holds five fields per target: target id,
                                    // attack type, hp, a flag tested against 1, and the value
                                    // later passed to setNuQi. length / 5 is the number of
                                    // targets, so a list of 10 fields describes two targets.
                                    for (int n = 0; n < cAttackLog.strAttackList.length / 5; n++) {
                                        int id = Integer.parseInt(cAttackLog.strAttackList[n * 5]);
                                        if (role != null && role.rolePro.getUseID() == id) {

                                            if ((cAttackLog.skillNameAnu > 0) && (cAttackLog.skilldis == 2)) {
                                                AttackAnimation playAnimation = new AttackAnimation();
                                                playAnimation.addResource(cAttackLog.skillNameAnu, cAttackLog.skillNamePng);
                                                // One cast animation is queued per target but drawn
                                                // at the attacker's slot offset by 30,30, so two
                                                // targets queue two overlapping cast animations.
                                                playAnimation.setDrawPosition(iHeroPosition[cAttackLog.HeroIdAtk][0] + 30, iHeroPosition[cAttackLog.HeroIdAtk][1] + 30);
                                                playAnimation.setAction(role.rolePro.getUseID() < (iHeroPosition.length / 2) ? ((iFightAddSpeed - 1) * 2 + 1) : ((iFightAddSpeed - 1) * 2 + 0));
                                                playAnimationList.add(playAnimation);
                                            }
                                        }
                                    }
                                }
                                if (role != null) {
                                    if (cAttackLog != null) {
                                        // This path is taken when the entry has no skill-name
                                        // animation or skilldis is 1, and it only acts on the
                                        // attacker itself.
                                        if ((cAttackLog.skillNameAnu <= 0) || (cAttackLog.skilldis == 1)) {
                                            if (role.rolePro.getUseID() == cAttackLog.HeroIdAtk) {
                                                //动画
                                                int id = Integer.parseInt(cAttackLog.strAttackList[0]);
                                                // The jump target is 155 pixels in front of the
                                                // first target's slot: left-side attackers stop at
                                                // the target's x - 155 and right-side attackers at x
                                                // + 155. For example, a left attacker hitting slot
                                                // 10 (765, 395) jumps to (610, 395).
                                                if (role.rolePro.getUseID() < (iHeroPosition.length / 2)) {
                                                    role.rolePro.setJumpX(iHeroPosition[id][0] - 155);
                                                    role.rolePro.setJumpY(iHeroPosition[id][1]);
                                                } else {
                                                    role.rolePro.setJumpX(iHeroPosition[id][0] + 155);
                                                    role.rolePro.setJumpY(iHeroPosition[id][1]);
                                                }
                                                // Without a prop animation, the attacker enters its
                                                // action at once (3 for unit type 2, 7 otherwise).
                                                // With a prop animation, the soldier-prop layer sets
                                                // the same action when the prop finishes.
                                                if (cAttackLog.soldierPropAnu == 0) {
                                                    if (role.rolePro.getUnittype() == 2) {
                                                        role.setAction(role.rolePro.getUseID() < (iHeroPosition.length / 2) ? (byte) 1 : (byte) 0, (byte) 3);
                                                    } else {
                                                        role.setAction(role.rolePro.getUseID() < (iHeroPosition.length / 2) ? (byte) 1 : (byte) 0, (byte) 7);
                                                    }
                                                }
                                                // A unit of type 2 draws its prop at its current
                                                // screen position and queues no job animation. Other
                                                // types draw the prop at their slot and also queue a
                                                // cast animation built from getJobAnu and getJobPng.
                                                if (role.rolePro.getUnittype() == 2) {
                                                    if (cAttackLog.soldierPropAnu > 0) {
                                                        AttackAnimation propAnimation = new AttackAnimation();
                                                        propAnimation.addResource(cAttackLog.soldierPropAnu, cAttackLog.soldierPropPng);
                                                        propAnimation.setDrawPosition((int) role.rolePro.getScreenX(), (int) role.rolePro.getScreenY());
                                                        propAnimation.setAction(0);
                                                        soldierPropAnimationList.add(propAnimation);
                                                    }
                                                } else {
                                                    if (cAttackLog.soldierPropAnu > 0) {
                                                        AttackAnimation propAnimation = new AttackAnimation();
                                                        propAnimation.addResource(cAttackLog.soldierPropAnu, cAttackLog.soldierPropPng);
                                                        propAnimation.setDrawPosition(iHeroPosition[cAttackLog.HeroIdAtk][0], iHeroPosition[cAttackLog.HeroIdAtk][1]);
                                                        propAnimation.setAction(0);
                                                        soldierPropAnimationList.add(propAnimation);
                                                    }

                                                    AttackAnimation playAnimation = new AttackAnimation();
                                                    playAnimation.addResource(Integer.parseInt(role.rolePro.getJobAnu()), role.rolePro.getJobPng());
                                                    playAnimation.setDrawPosition(iHeroPosition[cAttackLog.HeroIdAtk][0] + 30, iHeroPosition[cAttackLog.HeroIdAtk][1] + 30);
                                                    playAnimation.setAction(role.rolePro.getUseID() < (iHeroPosition.length / 2) ? ((iFightAddSpeed - 1) * 2 + 1) : ((iFightAddSpeed - 1) * 2 + 0));
                                                    playAnimationList.add(playAnimation);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else if (cAttackLog.atkState == 2) {
                            // The pause after the hit lasts sleepTime * 1000 / (iFightAddSpeed +
                            // 1) ms in quick mode and sleepTime * 1000 / 2 ms otherwise. For
                            // sleepTime 3, that is 1000 ms quick and 1500 ms normal. After the
                            // pause, the attacker returns to action 0 at its slot and roles with
                            // effect HP of 0 or less get setAliveRole.
                            if (lPlayTime > 0) {
                                if (bQuickSpeed) {

                                    if ((System.currentTimeMillis() - lPlayTime) > ((cAttackLog.sleepTime * 1000) / (iFightAddSpeed + 1))) {
                                        for (int r = 0; r < drawroleList.size(); r++) {
                                            SuperRole role = drawroleList.get(r);
                                            if (role != null) {
                                                if (role.rolePro.getUseID() == cAttackLog.HeroIdAtk) {
                                                    role.setAction(role.rolePro.getUseID() < (iHeroPosition.length / 2) ? (byte) 1 : (byte) 0, (byte) 0);
                                                    role.rolePro.setScreenX(iHeroPosition[role.rolePro.getUseID()][0]);
                                                    role.rolePro.setScreenY(iHeroPosition[role.rolePro.getUseID()][1]);
                                                }
                                            }
                                            if (role.geteffectProperty().getEffectHp() <= 0) {
                                                role.setAliveRole();
                                            }
                                        }

                                        // Clearing cAttackLog and removing index 0 together lets
                                        // the next frame pick the following entry as the new head.
                                        cAttackLog = null;
                                        attackLogList.removeElementAt(0);
                                        lPlayTime = 0;
                                    }

                                } else {
                                    if ((System.currentTimeMillis() - lPlayTime) > ((cAttackLog.sleepTime * 1000) / 2)) {
                                        for (int j = 0; j < drawroleList.size(); j++) {
                                            SuperRole role = drawroleList.get(j);
                                            if (role != null) {
                                                if (role.rolePro.getUseID() == cAttackLog.HeroIdAtk) {
                                                    role.setAction(role.rolePro.getUseID() < (iHeroPosition.length / 2) ? (byte) 1 : (byte) 0, (byte) 0);
                                                    role.rolePro.setScreenX(iHeroPosition[role.rolePro.getUseID()][0]);
                                                    role.rolePro.setScreenY(iHeroPosition[role.rolePro.getUseID()][1]);
                                                }
                                            }
                                            if (role.geteffectProperty().getEffectHp() <= 0) {
                                                role.setAliveRole();
                                            }
                                        }

                                        cAttackLog = null;
                                        attackLogList.removeElementAt(0);
                                        lPlayTime = 0;
                                    }
                                }
                            }
                        }
                    }
                    // When a prop animation finishes, the attacker enters the action deferred in
                    // atkState 0: 3 for unit type 2, 7 otherwise. This layer reads
                    // cAttackLog.HeroIdAtk, so it relies on the current entry still being set.
                    if (soldierPropAnimationList != null && !soldierPropAnimationList.isEmpty()) {
                        for (int i = 0; i < soldierPropAnimationList.size(); i++) {
                            AttackAnimation _animation = soldierPropAnimationList.get(i);
                            if (_animation != null) {
                                _animation.updateSkill();
                                if (_animation.checkSpriteDone()) {
                                    soldierPropAnimationList.remove(i);
                                    for (int j = 0; j < drawroleList.size(); j++) {
                                        SuperRole role = drawroleList.get(j);
                                        if (role != null) {
                                            if (role.rolePro.getUseID() == cAttackLog.HeroIdAtk) {

                                                if (role.rolePro.getUnittype() == 2) {
                                                    role.setAction(role.rolePro.getUseID() < (iHeroPosition.length / 2) ? (byte) 1 : (byte) 0, (byte) 3);
                                                } else {
                                                    role.setAction(role.rolePro.getUseID() < (iHeroPosition.length / 2) ? (byte) 1 : (byte) 0, (byte) 7);
                                                }

                                                break;
                                            }

                                        }
                                    }

                                }
                            }
                        }
                    } else if (skillNameAnimationList != null && !skillNameAnimationList.isEmpty()) {
                        for (int i = 0; i < skillNameAnimationList.size(); i++) {
                            SkillNameAnimation _animation = skillNameAnimationList.get(i);


                            // Skill-name animations are only polled for completion here; no
                            // updateSkill call is made on them in this method.
                            if (_animation != null && _animation.checkSpriteDone()) {
                                _animation.cleanSprite();
                                skillNameAnimationList.remove(i);
                            }
                        }
                    } else if (playAnimationList != null && !playAnimationList.isEmpty()) {
                        for (int i = 0; i < playAnimationList.size(); i++) {
                            AttackAnimation _animation = playAnimationList.get(i);
                            if (_animation != null) {
                                _animation.updateSkill();
                                if (_animation.checkSpriteDone()) {
                                    _animation.cleanSprite();
                                    playAnimationList.remove(i);
                                    // When the last cast animation finishes, addSkillAnimation
                                    // queues the hit and defence animations for every target of
                                    // the current entry.
                                    if (playAnimationList.size() == 0) {
                                        //处理攻击效果
                                        addSkillAnimation();
                                    }
                                }
                            }
                        }
                    } else {
                        if (attackAnimationList != null && !attackAnimationList.isEmpty()) {
                            //判断是否震屏
                            if ((iTransTime <= 0) && (cAttackLog != null) && (cAttackLog.strAttackList != null)) {
                                // Starts a shake when any target's attack-type field is "1". The
                                // iTransTime <= 0 test keeps a running shake from being restarted.
                                for (int n = 0; n < cAttackLog.strAttackList.length / 5; n++) {
                                    if (cAttackLog.strAttackList[n * 5 + 1].equals("1")) {
                                        iTransTime = 5;
                                        break;
                                    }
                                }
                            }
                            boolean bAddHp = false;
                            for (int i = 0; i < attackAnimationList.size(); i++) {
                                AttackAnimation _animation = attackAnimationList.get(i);
                                if (_animation != null) {
                                    _animation.updateSkill();
                                    // Damage lands at frame 0 in quick mode; otherwise it lands on
                                    // the frame equal to the entry's skillAttackStep. Heals follow
                                    // in the same frame through executeAddHp.
                                    if (bQuickSpeed) {
                                        if (_animation.getCurFrame() == 0) {
                                            executeFight(_animation);
                                            bAddHp = true;

                                        }
                                    } else {
                                        if ((_animation != null) && (cAttackLog != null)) {
                                            if (_animation.getCurFrame() == cAttackLog.skillAttackStep) {
                                                executeFight(_animation);
                                                bAddHp = true;
                                            }
                                        }
                                    }
                                    // A finished hit animation moves the entry to atkState 2 and
                                    // starts the pause clock. Each target whose offset-3 field is
                                    // 1 gets action 9, every target takes its offset-4 value as
                                    // nuqi, and targets at effect HP of 0 or less get
                                    // setAliveRole.
                                    if (_animation.checkSpriteDone() && cAttackLog != null) {
                                        cAttackLog.atkState = 2;
                                        lPlayTime = System.currentTimeMillis();
                                        _animation.cleanSprite();
                                        attackAnimationList.remove(i);
                                        for (int r = 0; r < drawroleList.size(); r++) {
                                            SuperRole role = drawroleList.get(r);
                                            for (int k = 0; k < cAttackLog.strAttackList.length / 5; k++) {
                                                int id = Integer.parseInt(cAttackLog.strAttackList[k * 5]);
                                                if (role != null && role.rolePro.getUseID() == id) {
                                                    //判断暴击
                                                    if (Integer.parseInt(cAttackLog.strAttackList[k * 5 + 3]) == 1) {
                                                        role.setAction(role.rolePro.getUseID() < (iHeroPosition.length / 2) ? (byte) 1 : (byte) 0, (byte) 9);
                                                    }
                                                    role.rolePro.setNuQi(Integer.parseInt(cAttackLog.strAttackList[k * 5 + 4]));
                                                    if (role.geteffectProperty().getEffectHp() <= 0) {
                                                        role.setAliveRole();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // Heals are applied after the damage of the same frame. executeAddHp
                            // clears the heal list, so heals apply once per log.
                            if (bAddHp) {
                                executeAddHp();
                            }
                        } else if (defAnimationList != null && !defAnimationList.isEmpty()) {
                            for (int i = 0; i < defAnimationList.size(); i++) {
                                AttackAnimation _animation = defAnimationList.get(i);
                                if (_animation != null) {
                                    _animation.updateSkill();
                                    if (_animation.checkSpriteDone()) {
                                        _animation.cleanSprite();
                                        defAnimationList.remove(i);
                                    }
                                }
                            }
                        }
                        // The end test requires no current entry, no attack animations, an empty
                        // log and playback still flagged. Clearing bFightPlay makes the test fire
                        // only once.
                        if (cAttackLog == null && attackAnimationList.size() == 0 && attackLogList.size() == 0 && bFightPlay) {
                            bFightPlay = false;
                            // A resultValue of 0 or more opens reward window 36 built from the
                            // result's fields, after removing group window 212. The last
                            // constructor argument is true only when resultValue is exactly 0.
                            if(fro!=null&&fro.resultValue>=0){
                                Task task = new Task();
                                task.setRewardExp(fro.exp);
                                task.setRewardcoin(fro.coin);
                                task.setHeroExp(fro.heroExp);
                                task.setJunGong(fro.jungong);
                                task.setReputation(fro.reputation);
                                task.setAttackHun(fro.hun);
                                //显示战斗结算界面
                                if (task!= null) {
                                    Windows.getInstance().removeWindows(212);
                                    FightResultRewardWindow reward = new FightResultRewardWindow(36, task, heroList, fro.po, fro.resultValue <= 0);
                                    Windows.getInstance().addWindows(reward);
                                    ManageWindow.getManageWindow().setCurrentFrame(reward);
                                }
                            }else {
                                // For a negative or missing result, the map closes. The head of
                                // talkFlushList is then split on '#' into talkLowerList, and its
                                // first line is shown as a guide dialog, as in show(), with fill
                                // colour and text size 28.
                                close();

                                //弹出剧情
                                if((Param.getInstance().talkFlushList != null) && (Param.getInstance().talkFlushList.size() > 0)){
                                    String strTalkList[] = Common.parseStringBySeparator(Param.getInstance().talkFlushList.elementAt(0),'#');
                                    Param.getInstance().talkFlushList.removeElementAt(0);
                                    if(strTalkList != null){
                                        for(int i = 0; i < strTalkList.length; i++){
                                            Param.getInstance().talkLowerList.add(strTalkList[i]);
                                        }
                                    }

                                    if((Param.getInstance().talkLowerList != null) && (Param.getInstance().talkLowerList.size() > 0)){
                                        strTalkList = Common.parseStringBySeparator(Param.getInstance().talkLowerList.elementAt(0),'*');
                                        if(strTalkList == null){
                                            return;
                                        }
                                        // An entry of fewer than six fields stays queued, and
                                        // close() is called again before returning.
                                        if(strTalkList.length < 6){
                                            close();
                                            return;
                                        }
                                        int iType = Integer.parseInt(strTalkList[0]);
                                        strTalkList = Common.parseStringBySeparator(Param.getInstance().talkLowerList.elementAt(0),'*');
                                        Param.getInstance().talkLowerList.removeElementAt(0);
                                        if(strTalkList == null){
                                            return;
                                        }
                                        if(strTalkList.length >= 8){
                                            GuideDialog pd = new GuideDialog(94, strTalkList[4], strTalkList[5], strTalkList[6], Integer.parseInt(strTalkList[2]), Integer.parseInt(strTalkList[3]), iType, Integer.parseInt(strTalkList[1]), Integer.parseInt(strTalkList[7]));
                                            pd.setFillColor(true);
                                            pd.setTextSize(28);
                                            Windows.getInstance().addWindows(pd, 0);
                                            ManageWindow.getManageWindow().setCurrentFrame(pd);
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * For every target, queues an attack animation from skillanu and skillpng at the target's slot
     * (+30, +30), carrying the target id, hp, shake and attack type. It also queues a "fightdef"
     * animation at slot (+30, +0). Unlike updateAttackAndDefAnimation, every target gets a defence
     * animation whatever its attack type. Requires cAttackLog and its strAttackList to be set.
     */
    private void addSkillAnimation() {
        //处理攻击效果
        for (int i = 0; i < drawroleList.size(); i++) {
            SuperRole role = drawroleList.get(i);
            //战场动画
            for (int j = 0; j < cAttackLog.strAttackList.length / 5; j++) {
                int id = Integer.parseInt(cAttackLog.strAttackList[j * 5]);
                if (role != null && role.rolePro.getUseID() == id) {
                    AttackAnimation skillAnimation = new AttackAnimation();
                    skillAnimation.addResource(cAttackLog.skillanu, cAttackLog.skillpng);
                    skillAnimation.setDrawPosition(iHeroPosition[id][0] + 30, iHeroPosition[id][1] + 30);
                    skillAnimation.setRoleId(role.rolePro.getUseID());
                    skillAnimation.setHp(Integer.parseInt(cAttackLog.strAttackList[j * 5 + 2]));
                    skillAnimation.setShake(cAttackLog.strAttackList[j * 5 + 1].equals("1"));
                    skillAnimation.setAttackType(Integer.parseInt(cAttackLog.strAttackList[j * 5 + 1]));
                    skillAnimation.setAction(role.rolePro.getUseID() < (iHeroPosition.length / 2) ? ((iFightAddSpeed - 1) * 2 + 1) : ((iFightAddSpeed - 1) * 2 + 0));
                    attackAnimationList.add(skillAnimation);
                    AttackAnimation defAnimation = new AttackAnimation();
                    defAnimation.addResource("fightdef", AnimationConfig.FIGHT_DEF_PNG);
                    defAnimation.setDrawPosition(iHeroPosition[id][0] + 30, iHeroPosition[id][1]);
                    defAnimation.setAction(role.rolePro.getUseID() < (iHeroPosition.length / 2) ? ((iFightAddSpeed - 1) * 2 + 1) : ((iFightAddSpeed - 1) * 2 + 0));
                    defAnimationList.add(defAnimation);
                }
            }
        }
    }

    /**
     * Drops pending skill-name animations and queues one attack animation per target. When
     * skillanu > 0, the resource is the skill-name pair if skilldis is 1 and the skill pair
     * otherwise. When skillanu <= 0, the skill-name pair is used for targets of unit type 2 and
     * the skill pair for the rest. A defence animation is added only for attack types other than 2
     * and 3.
     */
    public void updateAttackAndDefAnimation() {
        if (skillNameAnimationList != null) {
            skillNameAnimationList.clear();
        }
        for (int i = 0; i < drawroleList.size(); i++) {
            SuperRole role = drawroleList.get(i);
            if (cAttackLog != null && cAttackLog.strAttackList != null) {
                for (int j = 0; j < cAttackLog.strAttackList.length / 5; j++) {
                    int id = Integer.parseInt(cAttackLog.strAttackList[j * 5]);
                    if (role != null && role.rolePro.getUseID() == id) {
                        AttackAnimation skillAnimation = new AttackAnimation();
                        if (cAttackLog.skillanu > 0) {
                            if (cAttackLog.skilldis == 1) {
                                skillAnimation.addResource(cAttackLog.skillNameAnu, cAttackLog.skillNamePng);
                            } else {
                                skillAnimation.addResource(cAttackLog.skillanu, cAttackLog.skillpng);
                            }
                            skillAnimation.setDrawPosition(iHeroPosition[id][0] + 30, iHeroPosition[id][1] + 30);
                            skillAnimation.setRoleId(role.rolePro.getUseID());
                            skillAnimation.setHp(Integer.parseInt(cAttackLog.strAttackList[j * 5 + 2]));
                            skillAnimation.setShake(cAttackLog.strAttackList[j * 5 + 1].equals("1"));
                            skillAnimation.setAttackType(Integer.parseInt(cAttackLog.strAttackList[j * 5 + 1]));
                            skillAnimation.setAction(role.rolePro.getUseID() < (iHeroPosition.length / 2) ? ((iFightAddSpeed - 1) * 2 + 1) : ((iFightAddSpeed - 1) * 2 + 0));
                            attackAnimationList.add(skillAnimation);
                        } else {
                            if (role.rolePro.getUnittype() == 2) {
                                skillAnimation.addResource(cAttackLog.skillNameAnu, cAttackLog.skillNamePng);
                            } else {
                                skillAnimation.addResource(cAttackLog.skillanu, cAttackLog.skillpng);
                            }
                            skillAnimation.setDrawPosition(iHeroPosition[id][0] + 30, iHeroPosition[id][1] + 30);
                            skillAnimation.setRoleId(role.rolePro.getUseID());
                            skillAnimation.setHp(Integer.parseInt(cAttackLog.strAttackList[j * 5 + 2]));
                            skillAnimation.setShake(cAttackLog.strAttackList[j * 5 + 1].equals("1"));
                            skillAnimation.setAttackType(Integer.parseInt(cAttackLog.strAttackList[j * 5 + 1]));
                            skillAnimation.setAction(role.rolePro.getUseID() < (iHeroPosition.length / 2) ? ((iFightAddSpeed - 1) * 2 + 1) : ((iFightAddSpeed - 1) * 2 + 0));
                            attackAnimationList.add(skillAnimation);
                        }
                        if (skillAnimation.getAttackType() != 2 && skillAnimation.getAttackType() != 3) {
                            AttackAnimation defAnimation = new AttackAnimation();
                            defAnimation.addResource("fightdef", AnimationConfig.FIGHT_DEF_PNG);
                            defAnimation.setDrawPosition(iHeroPosition[id][0] + 30, iHeroPosition[id][1]);
                            defAnimation.setAction(role.rolePro.getUseID() < (iHeroPosition.length / 2) ? ((iFightAddSpeed - 1) * 2 + 1) : ((iFightAddSpeed - 1) * 2 + 0));
                            defAnimationList.add(defAnimation);
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies one hit to the first role whose useID matches the animation's role id. Type 2 shows
     * a 0 number and type 3 shows no number or hit action; other types show the hp. The number
     * uses style 23 when shaking and 21 otherwise. The side bar falls by the hp, or only by the
     * remaining effect HP when the hit meets or exceeds it. For example, 500 damage on 200
     * remaining lowers the bar by 200 and leaves effect HP at -300.
     */
    private void executeFight(AttackAnimation _animation) {
        for (int j = 0; j < drawroleList.size(); j++) {
            SuperRole role = drawroleList.get(j);
            if (role != null && role.rolePro.getUseID() == _animation.getRoleId()) {
                if (_animation.getAttackType() == 2) {
                    role.addAttackNum(0, !_animation.getShake() ? (byte) 21 : (byte) 23);

                    role.setAction(role.faceDirection, (byte) 10);
                } else if (_animation.getAttackType() != 3) {
                    role.addAttackNum(_animation.getHp(), !_animation.getShake() ? (byte) 21 : (byte) 23);

                    role.setAction(role.faceDirection, (byte) 10);
                }
                if (_animation.getHp() < role.geteffectProperty().getEffectHp()) {
                    if (role.rolePro.getUseID() < (iHeroPosition.length / 2)) {
                        iMyCurHp = iMyCurHp - _animation.getHp();
                        if (myHpExp != null) {
                            myHpExp.setExpValue(iMyCurHp, iMyTotelHp);
                        }
                    } else {
                        iEnemyCurHp = iEnemyCurHp - _animation.getHp();
                        if (enemyHpExp != null) {
                            enemyHpExp.setExpValue(iEnemyCurHp, iEnemyTotelHp);
                        }
                    }
                } else {
                    if (role.rolePro.getUseID() < (iHeroPosition.length / 2)) {
                        iMyCurHp = iMyCurHp - role.geteffectProperty().getEffectHp();
                        if (myHpExp != null) {
                            myHpExp.setExpValue(iMyCurHp, iMyTotelHp);
                        }
                    } else {
                        iEnemyCurHp = iEnemyCurHp - role.geteffectProperty().getEffectHp();
                        if (enemyHpExp != null) {
                            enemyHpExp.setExpValue(iEnemyCurHp, iEnemyTotelHp);
                        }
                    }
                }
                // Effect HP drops by getHp for every attack type, including 2 and 3. setAliveRole
                // runs only while the result is still above zero.
                role.geteffectProperty().setEffectHp(role.geteffectProperty().getEffectHp() - _animation.getHp());
                if (role.geteffectProperty().getEffectHp() > 0) {
                    role.setAliveRole();
                }

                break;
            }
        }
    }

    /**
     * For each (id, amount) pair in strAddHpList, shows the amount as a style-11 number unless it
     * is 0. It then caps the amount at the role's missing HP, adds it to the side's current value
     * and to the role's effect HP, and calls resetAliveRole. The list is read two fields at a
     * time, so an even length is expected.
     */
    public void executeAddHp() {
        for (int j = 0; j < drawroleList.size(); j++) {
            Hero role = (Hero) drawroleList.get(j);
            if (role != null) {
                if (cAttackLog != null && cAttackLog.strAddHpList != null) {
                    for (int i = 0; i < cAttackLog.strAddHpList.length; i = i + 2) {
                        if (Integer.parseInt(cAttackLog.strAddHpList[i]) == role.rolePro.getUseID()) {
                            int iHp = Integer.parseInt(cAttackLog.strAddHpList[i + 1]);
                            if (iHp != 0) {
                                role.addAttackNum(iHp, (byte) 11);
                            }
                            // 判断加多少血
                            if (iHp > (role.rolePro.getCurrentHP() - role.geteffectProperty().getEffectHp())) {
                                iHp = role.rolePro.getCurrentHP() - role.geteffectProperty().getEffectHp();
                            }

                            if (role.rolePro.getUseID() < (iHeroPosition.length / 2)) {
                                iMyCurHp = iMyCurHp + iHp;
                                // The total is raised to match, so the bar never shows more than
                                // full.
                                if (iMyCurHp > iMyTotelHp) {
                                    iMyTotelHp = iMyCurHp;
                                }
                                if (myHpExp != null) {
                                    myHpExp.setExpValue(iMyCurHp, iMyTotelHp);
                                }
                            } else {
                                iEnemyCurHp = iEnemyCurHp + iHp;
                                if (iEnemyCurHp > iEnemyTotelHp) {
                                    iEnemyTotelHp = iEnemyCurHp;
                                }
                                if (enemyHpExp != null) {
                                    enemyHpExp.setExpValue(iEnemyCurHp, iEnemyTotelHp);
                                }
                            }
                            role.geteffectProperty().setEffectHp(role.geteffectProperty().getEffectHp() + iHp);
                            role.resetAliveRole();

                        }
                    }
                }

            }
        }
        cAttackLog.strAddHpList = null;
    }

    /**
     * An in-place selection sort by realY, ascending, that swaps only when a smaller entry is
     * found. Roles lower on screen end up later in the list and are therefore drawn over the roles
     * above them. With 18 slots at most, the quadratic scan stays small.
     */
    public void adjustRoleOrder(Vector<SuperRole> alRoleDrawList) {
        if ((alRoleDrawList != null) && (!alRoleDrawList.isEmpty())) {
            //角色绘制顺序
            int size = alRoleDrawList.size();

            //按Y值从小到大排序
            for (int i = 0; i < (size - 1); i++) {
                int iMin = i;
                SuperRole rMin = alRoleDrawList.get(i);
                SuperRole roleTemp = null;
                //遍历
                for (int j = i + 1; j < size; j++) {
                    roleTemp = alRoleDrawList.get(j);
                    if (rMin.rolePro.getrealY() > roleTemp.rolePro.getrealY()) {
                        rMin = roleTemp;
                        iMin = j;
                    }
                }
                //排序交换
                if (i != iMin) {
                    roleTemp = alRoleDrawList.get(i);
                    alRoleDrawList.set(i, rMin);
                    alRoleDrawList.set(iMin, roleTemp);
                }
            }
        }
    }
    /**
     * No resources are loaded through this path; it returns false and getResourceCount reports 0.
     */
    @Override
    public boolean loadResource(int resourceId) {

        return false;
    }

    /**
     * onClick, onTouch, hideWindow and ready do nothing for this map; touches are handled in the
     * onTouchEvent overrides.
     */
    @Override
    public void onClick() {

    }

    @Override
    public void onTouch(MotionEvent event) {

    }

    /**
     * The first role not in action state 9 whose box contains the touch opens HeroInfoWindow 238,
     * placed 30 pixels left of and 200 pixels above the box. For example, a role at (295, 395) has
     * a box spanning x 250 to 390 and y 355 to 485, and its window opens at (220, 155). The touch
     * is always reported as handled.
     */
    @Override
    public boolean onTouchEventDown(MotionEvent event, float mouseX, float mouseY) {
        super.onTouchEventDown(event, mouseX, mouseY);
        if (drawroleList != null) {
            for (int i = 0; i < drawroleList.size(); i++) {
                Hero hero = (Hero) drawroleList.get(i);
                if (hero.getActionState() != 9) {
                    if (Common.IsPointerDown(mouseX, mouseY, hero.rolePro.getScreenX() - 45, hero.rolePro.getScreenY() - 40, iFormationW, iFormationH)) {

                        HeroInfoWindow window = new HeroInfoWindow(238, (int) hero.rolePro.getScreenX() - 45 - 30, (int) hero.rolePro.getScreenY() - 40 - 200, hero);
                        Windows.getInstance().addWindows(window);
                        ManageWindow.getManageWindow().setCurrentFrame(window);
                        return true;
                    }
                }
            }
        }
        return true;
    }

    @Override
    public boolean onTouchEventMove(MotionEvent event, float mouseX, float mouseY) {
        super.onTouchEventMove(event, mouseX, mouseY);

        return true;
    }

    @Override
    public boolean onTouchEventPointerDown(MotionEvent event, float mouseX, float mouseY) {
        super.onTouchEventPointerDown(event, mouseX, mouseY);

        return true;
    }

    /**
     * Lifting any touch removes window 238, so the hero info panel stays visible only while the
     * finger is down.
     */
    @Override
    public boolean onTouchEventUp(MotionEvent event, float mouseX, float mouseY) {
        super.onTouchEventUp(event, mouseX, mouseY);
        Windows.getInstance().removeWindows(238);
        return true;
    }
    /**
     * The png ids arrive comma-separated; for example, "a,b" becomes two entries. The sprite
     * starts at animation 0; update ticks it and paint draws it at the origin.
     */
    public void setFightBg(String anuId, String pngId1, String path) {
        String strArray[] = pngId1.split(",");
        spriteBg = ResourcesPool.CreatQsprite(2, anuId, strArray, path);
        if (spriteBg != null) {
            spriteBg.setAnimation(0);
        }
    }

    /**
     * Removes windows 212 and 238 and releases every role sprite and every queued animation
     * sprite. It then nulls the shared role list and the animation lists and frees the background,
     * opening and UI sprites. Finally it removes this window, switches to city music when the
     * sound setting is 0, and reloads the window list.
     */
    @Override
    public void close() {
        // A second call finds the lists already released and does nothing.
        if (playAnimationList == null) {
            return;
        }
        Windows.getInstance().removeWindows(212);
        Windows.getInstance().removeWindows(238);
        if (drawroleList != null && !drawroleList.isEmpty()) {
            for (int i = 0; i < drawroleList.size(); i++) {
                SuperRole _soldier = drawroleList.get(i);
                if (_soldier != null) {
                    if (_soldier.sprInstance != null) {
                        _soldier.sprInstance.releaseMemory();
                    }

                }
                if (_soldier != null) {
                    if (_soldier.sprInstanceList != null) {
                        for (int j = 0; j < _soldier.sprInstanceList.length; j++) {
                            if (_soldier.sprInstanceList[j] != null) {
                                _soldier.sprInstanceList[j].releaseMemory();
                            }
                        }
                    }
                }

            }
        }
        // Nulling the static list makes the next setEmbattleAttackerHero create a fresh one.
        drawroleList.removeAllElements();
        drawroleList = null;
        if (playAnimationList != null && !playAnimationList.isEmpty()) {
            for (int i = 0; i < playAnimationList.size(); i++) {
                AttackAnimation _animation = playAnimationList.get(i);
                if (_animation != null) {
                    _animation.cleanSprite();
                }
            }
        }
        playAnimationList.clear();
        playAnimationList = null;
        if (attackAnimationList != null && !attackAnimationList.isEmpty()) {
            for (int i = 0; i < attackAnimationList.size(); i++) {
                AttackAnimation _animation = attackAnimationList.get(i);
                if (_animation != null) {
                    _animation.cleanSprite();
                }
            }
        }
        attackAnimationList.clear();
        attackAnimationList = null;
        if (defAnimationList != null && !defAnimationList.isEmpty()) {
            for (int i = 0; i < defAnimationList.size(); i++) {
                AttackAnimation _animation = defAnimationList.get(i);
                if (_animation != null) {
                    _animation.cleanSprite();
                }
            }
        }
        defAnimationList.clear();
        defAnimationList = null;
        if (skillNameAnimationList != null && !skillNameAnimationList.isEmpty()) {
            for (int i = 0; i < skillNameAnimationList.size(); i++) {
                SkillNameAnimation _animation = skillNameAnimationList.get(i);


                if (_animation != null) {
                    _animation.cleanSprite();
                }
            }
        }
        skillNameAnimationList.clear();
        skillNameAnimationList = null;
        if (soldierPropAnimationList != null && !soldierPropAnimationList.isEmpty()) {
            for (int i = 0; i < soldierPropAnimationList.size(); i++) {
                AttackAnimation _animation = soldierPropAnimationList.get(i);
                if (_animation != null) {
                    _animation.cleanSprite();
                }
            }
        }
        soldierPropAnimationList.clear();
        soldierPropAnimationList = null;
        if (spriteBg != null) {
            spriteBg.releaseMemory();
        }
        spriteBg = null;
        if (spriteFightStartAni != null) {
            spriteFightStartAni.releaseMemory();
        }
        spriteFightStartAni = null;
        if (spriteFightUiAni != null) {
            spriteFightUiAni.releaseMemory();
        }
        spriteFightUiAni = null;
        Windows.getInstance().removeWindows(this.getWindowID());
        if (Sound.iSetting == 0) {
            Common.playMusic("city.mp3");
        }
        // Runs after this window has been removed from the window list.
        Windows.getInstance().reloadAllWindows();
    }

    @Override
    public void hideWindow() {

    }

    /**
     * After the parent's handling, sets the manager's normEachFrame to the fight value while this
     * map is shown.
     */
    @Override
    public void showWindow() {
        super.showWindow();
        ManageWindow.normEachFrame = VariableUtil.STATIC_FIGHT_FRAME;

    }

    @Override
    public void ready() {

    }

    @Override
    public int getResourceCount() {

        return 0;
    }

    /**
     * The stored list is used only as an argument to the reward window when playback ends with a
     * non-negative result.
     */
    public void setHeroListId(List<UST_SOLDIERLIST_COMBAT_NEWATTACK> soldierList) {
        this.heroList = soldierList;
    }
}
