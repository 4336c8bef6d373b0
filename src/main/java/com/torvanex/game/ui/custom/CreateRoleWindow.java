/*
 * Builds a full-screen character creation screen where the player picks one of six heads, grouped
 * two per country across three country panels, then moves on to a name-entry window. The
 * constructor adds the backgrounds, the enter button, the country panels and then the head strip,
 * in that order. Clicking a small head sets idxHead and idxCountry, calls updateCountryList to
 * restyle the panels and place the description and large head icon, and moves the marker above the
 * heads. The enter button passes the chosen country and head, plus the user id, url and server id
 * given to the constructor, to a new InputRoleNameWindow.
 */
package com.torvanex.game.ui.custom;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.torvanex.constant.AnimationConfig;
import com.torvanex.constant.Param;
import com.torvanex.constant.VariableUtil;
import com.torvanex.game.lshf.bdDK.GameActivity;
import com.torvanex.game.lshf.bdDK.TextFeildEditActivity;
import com.torvanex.game.net.NetLogin;
import com.torvanex.game.tool.Common;
import com.torvanex.game.tool.ResourcesPool;
import com.torvanex.game.tool.Vec2;
import com.torvanex.game.ui.istyle.AniButton;
import com.torvanex.game.ui.istyle.BackGround;
import com.torvanex.game.ui.istyle.Button;
import com.torvanex.game.ui.istyle.ButtonListener;
import com.torvanex.game.ui.system.ManageWindow;
import com.torvanex.game.ui.system.ParentWindow;
import com.torvanex.game.ui.system.Windows;

public class CreateRoleWindow extends ParentWindow {

    /**
     * Index i is country i, with a background button and an icon button per country;
     * updateCountryList and addCountryList loop over bCountryList.length, so both arrays must keep
     * the same length.
     */
    private Button[] bCountryBgList = new Button[3],
            bCountryList = new Button[3];

    /**
     * Null until addRoleIconButtonList runs, so setButtonBack must not be called before that.
     */
    private Button[] bRoleIconList;
    /**
     * Head i uses "sheadicon"+(i+1), "roledes"+(i+1) and strRoleIconList[i], so these six entries
     * must stay aligned.
     */
    private Button[] bRoleSmallHeadIconList = new Button[6];

    // Two heads per country, so the country follows from the head index
    private int idxHead = Common.getRandom(0, 6),
            idxCountry = idxHead / 2;
    /**
     * Created in addCountryList before its first updateCountryList call, which dereferences both.
     */
    private Button bRoleDes, bRoleHeadIcon;

    /**
     * Set from the data string of a clicked role-icon button, which holds that button's index.
     */
    private int iRoleIcon;
    /**
     * The user id, url and server id are only stored here and handed on unchanged when the enter
     * button opens the name window.
     */
    private int iUserId;
    private String strUrl;
    private int iServerId;

    /**
     * Frame that marks the selected country; it is still null during the first updateCountryList
     * call from addCountryList.
     */
    private BackGround countryTopBg;

    /**
     * Marker above the selected small head, kept at x = idxHead * 155 + 278.
     */
    private AniButton aHeadTop;

    /**
     * Indexed by head number, so idxHead must stay within 0 to 5.
     */
    public static String[] strRoleIconList = {"10015", "10037", "10038",
            "10011", "10017", "10006"};

    public CreateRoleWindow(int idWindow, int iUserId, String strUrl, int iServerId) {
        super(idWindow);
        this.iUserId = iUserId;
        this.strUrl = strUrl;
        this.iServerId = iServerId;

        addComponentUI(new BackGround("crbg", AnimationConfig.CREATE_ROLE_BG_PNG, 0, 0));
        addComponentUI(new BackGround("crcountrybg", AnimationConfig.COUNTRY_BG_PNG, 0, 0, true, VariableUtil.SCREEN_WIDTH_BASE / 2, VariableUtil.SCREEN_HEIGHT_BASE / 2));

        // The enter button is added before the panels exist; its click handler reads idxCountry
        // and idxHead only when pressed, so it sends the current selection.
        enterGameButton(570, 650);
        addCountryList();

        // Created only after addCountryList, so the null check there skipped it; the setXY below
        // places it on the starting country instead, for example head 3 gives country 1 and x =
        // 515.
        countryTopBg = new BackGround("crtopbg", AnimationConfig.CREATE_ROLE_TOP_BG_PNG, 205, 147);
        addComponentUI(countryTopBg);
        if (countryTopBg != null) {
            countryTopBg.setXY(idxCountry * 310 + 205, 147);
        }
        addSmallHeadIconList();
        // Sets a flag on the shared Param singleton, visible to any other code that reads it.
        Param.getInstance().bFirstEnterGame = true;

        // Makes this the current frame with focus; the parent class handles quick close and the
        // full-screen flag.
        setCurrentFrameShowWindow(true);
        setFocus(true);
        setListener();
        setQuickClose(true);
        bFullScreen = true;
    }

    public void updateRoleName() {
    }

    /**
     * Lays the icons out five per row on a 112-pixel grid from (115, 95); icon 5 starts the second
     * row at (115, 207). Calling this again creates and adds a fresh set of buttons.
     */
    public void addRoleIconButtonList() {
        if (bRoleIconList == null) {
            bRoleIconList = new Button[strRoleIconList.length];
        }
        int iX = 115;
        int iY = 95;
        for (int i = 0; i < bRoleIconList.length; i++) {
            bRoleIconList[i] = new Button();
            bRoleIconList[i].setButtonBack(strRoleIconList[i]);
            bRoleIconList[i].setLocation(new Vec2((i % 5) * 112 + iX, (i / 5)
                    * 112 + iY));
            bRoleIconList[i].setData(i + "");
            addComponentUI(bRoleIconList[i]);
            bRoleIconList[i].addOnClickListener(new ButtonListener() {

                @Override
                public void buttonOnClickAction(int buttonID, String strData) {
                    // The data string is the button's index, so parsing it gives back the icon
                    // number.
                    iRoleIcon = Integer.parseInt(strData);
                    updateRoleName();
                }
            });
        }
        // setButtonBack ignores its argument and resets every icon to its own image from
        // strRoleIconList.
        setButtonBack(iRoleIcon);
    }

    public void setButtonBack(int iRoleIcon) {
        for (int i = 0; i < bRoleIconList.length; i++) {
            bRoleIconList[i].setButtonBack(strRoleIconList[i]);
        }
    }

    /**
     * Places the three panels 310 pixels apart from x = 205, with backgrounds at y = 147 and icons
     * at y = 204, then styles them for the starting country.
     */
    public void addCountryList() {
        int iX = 205;
        int iY = 147;
        int iW = 310;
        for (int i = 0; i < bCountryList.length; i++) {
            bCountryBgList[i] = new Button();
            bCountryBgList[i].setData(i + "");
            bCountryBgList[i].setLocation(new Vec2(i * iW + iX, iY));
            bCountryBgList[i].setZoom(true);
            addComponentUI(bCountryBgList[i]);
            bCountryBgList[i].addOnClickListener(new ButtonListener() {
                @Override
                public void buttonOnClickAction(int buttonID, String strData) {
                }
            });

            bCountryList[i] = new Button();
            bCountryList[i].setLocation(new Vec2(i * iW + iX, 204));
            bCountryList[i].setZoom(true);
            addComponentUI(bCountryList[i]);
        }
        bRoleDes = new Button();
        addComponentUI(bRoleDes);
        bRoleHeadIcon = new Button();
        bRoleHeadIcon.setZoom(true);
        addComponentUI(bRoleHeadIcon);
        updateCountryList(idxCountry);
    }

    /**
     * Six heads 155 pixels apart from x = 225, so head 2 sits at x = 535 and country k owns heads
     * 2k and 2k+1.
     */
    public void addSmallHeadIconList() {
        int iX = 225;
        int iY = 168;
        int iW = 155;
        for (int i = 0; i < bRoleSmallHeadIconList.length; i++) {
            bRoleSmallHeadIconList[i] = new Button();
            bRoleSmallHeadIconList[i].setLocation(new Vec2(i * iW + iX, iY));
            bRoleSmallHeadIconList[i].setButtonBack("sheadicon" + (i + 1));
            bRoleSmallHeadIconList[i].setData(i + "");
            addComponentUI(bRoleSmallHeadIconList[i]);
            bRoleSmallHeadIconList[i].addOnClickListener(new ButtonListener() {
                @Override
                public void buttonOnClickAction(int buttonID, String strData) {
                    // The fields must change before updateCountryList runs, because it reads them
                    // for the description and head icon.
                    idxHead = Integer.parseInt(strData);
                    idxCountry = idxHead / 2;
                    updateCountryList(idxCountry);
                    // Head 1 moves the marker to x = 433, 53 pixels right of that head's button.
                    aHeadTop.setLocation(new Vec2(idxHead * 155 + 225 + 53, 283.0F));
                }
            });
        }
        // Built after the loop; the click listeners only read aHeadTop when clicked, by which time
        // it exists.
        aHeadTop = new AniButton();
        aHeadTop.setIcon("headtop", AnimationConfig.HEAD_TOP_PNG, "ui_menu");
        aHeadTop.setLocation(new Vec2(idxHead * iW + iX + 53, 283));
        addComponentUI(aHeadTop);
    }

    /**
     * Only the selected country gets a highlight background, a fading icon and the top frame; the
     * others get their "un" images and lose their icon. The description and head icon use the
     * idxHead and idxCountry fields, not the argument, so callers must update those fields first.
     * Example: head 4 means country 2, "roledes5" at x = 837 and head icon at x = 871.
     */
    public void updateCountryList(int iCountry) {
        int iX = 205;
        int iY = 147;
        int iW = 310;
        // Every panel is restyled on each call, so the panel that was selected before loses its
        // icon without separate tracking.
        for (int i = 0; i < bCountryList.length; i++) {
            if (iCountry == i) {
                bCountryBgList[i].setButtonBack("countrybg" + (i + 1));
                Bitmap bIcon = ResourcesPool.CreatBitmap(2,
                        "fcountry" + (i + 1), "ui_menu");
                bCountryList[i].setIcon(bIcon);
                // Only the selected country's icon gets the fade effect, and other panels drop
                // their icon entirely.
                bCountryList[i].setFadeOut(true);
                bCountryList[i].setButtonBack("country" + (i + 1));
                if (countryTopBg != null) {
                    countryTopBg.setXY(i * iW + iX, iY);
                }
            } else {
                bCountryBgList[i].setButtonBack("uncountrybg" + (i + 1));
                bCountryList[i].setButtonBack("uncountry" + (i + 1));
                bCountryList[i].setIcon(null);
            }
        }

        bRoleDes.setButtonBack("roledes" + (idxHead + 1));
        bRoleDes.setLocation(new Vec2(idxCountry * iW + iX + 12, 522));
        bRoleHeadIcon.setButtonBack(strRoleIconList[idxHead]);
        bRoleHeadIcon.setLocation(new Vec2(idxCountry * iW + iX + 46, 230));
    }

    /**
     * Clicking opens TextFeildEditActivity, using the GameActivity singleton as the Intent
     * context.
     */
    private void roleNameBgButton(int iX, int iY) {
        Button b = new Button();
        b.setButtonBack("lastloginbg");
        b.setScale(false);
        b.setLocation(new Vec2(iX, iY));
        addComponentUI(b);
        b.addOnClickListener(new ButtonListener() {
            @Override
            public void buttonOnClickAction(int buttonID, String strData) {
                Intent intent = new Intent(GameActivity.getInstance(),
                        TextFeildEditActivity.class);
                GameActivity.getInstance().startActivity(intent);
            }
        });
    }

    /**
     * Clicking shows the network-loading state and asks the server for a random player name.
     */
    private void randomRoleNameButton(int iX, int iY) {
        Button b = new Button();
        b.setButtonBack("random1");
        b.setButtonPressedEffect("random1");
        b.setScale(false);
        b.setLocation(new Vec2(iX, iY));
        b.setZoom(true);
        addComponentUI(b);
        b.addOnClickListener(new ButtonListener() {
            @Override
            public void buttonOnClickAction(int buttonID, String strData) {
                ManageWindow.getManageWindow().setNetLoad(true);
                NetLogin.getInstance().sendReplyPacket_login_randomplayername(
                        (byte) 0);
            }
        });
    }

    /**
     * Clicking closes this window through close(), which removes it by its own id.
     */
    private void goBackButton(int iX, int iY) {
        Button b = new Button();
        b.setScale(false);
        b.setButtonBack("serverlistback1");
        b.setButtonPressedEffect("serverlistback2");
        b.setLocation(new Vec2(iX, iY));
        addComponentUI(b);
        b.addOnClickListener(new ButtonListener() {
            @Override
            public void buttonOnClickAction(int buttonID, String strData) {
                close();
            }
        });
    }

    /**
     * Clicking registers a new InputRoleNameWindow with id 189 and makes it the current frame;
     * this window is not removed.
     */
    private void enterGameButton(int iX, int iY) {
        Button b = new Button();
        b.setScale(false);
        b.setButtonBack("select1");
        b.setButtonPressedEffect("select2");
        b.setLocation(new Vec2(iX, iY));
        addComponentUI(b);
        b.addOnClickListener(new ButtonListener() {
            @Override
            public void buttonOnClickAction(int buttonID, String strData) {
                InputRoleNameWindow window = new InputRoleNameWindow(189, iUserId, strUrl, idxCountry, idxHead, iServerId);
                Windows.getInstance().addWindows(window);
                ManageWindow.getManageWindow().setCurrentFrame(window);
            }
        });
    }

    /**
     * Clicking removes the window with id 72, which need not be this window's id.
     */
    private void closeButton(int iX, int iY) {
        Button b = new Button();
        b.setScale(false);
        b.setButtonBack("X");
        b.setLocation(new Vec2(iX, iY));
        addComponentUI(b);
        b.addOnClickListener(new ButtonListener() {
            @Override
            public void buttonOnClickAction(int buttonID, String strData) {
                Windows.getInstance().removeWindows(72);
            }
        });
    }

    @Override
    public void update() {
        super.update();
    }

    public void setListener() {
    }

    @Override
    public void close() {
        // Removes this window by the id given to the constructor.
        Windows.getInstance().removeWindows(windowID);
    }

    @Override
    public int getResourceCount() {
        return 0;
    }

    @Override
    public void hideWindow() {
    }

    @Override
    public boolean loadResource(int paramInt) {
        return false;
    }

    @Override
    public void onClick() {
    }

    @Override
    public boolean paint(Canvas canvas) {
        return false;
    }

    @Override
    public void ready() {
    }

    @Override
    public void showWindow() {
        super.showWindow();
    }

    /**
     * Every touch handler passes the event to the parent and then returns true, whatever the
     * parent returned.
     */
    @Override
    public boolean onTouchEventDown(MotionEvent event, float mouseX, float mouseY) {
        super.onTouchEventDown(event, mouseX, mouseY);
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

    @Override
    public boolean onTouchEventUp(MotionEvent event, float mouseX, float mouseY) {
        super.onTouchEventUp(event, mouseX, mouseY);


        return true;
    }
}
