/*
 * Shows one mail from the player's mailbox as a popup window: title, delete time, the body split
 * into lines, up to three reward slots and a set of action buttons. The constructor picks one of
 * two layouts from whether any reward item ID is positive. It builds the components, then calls
 * updateEmailInfo, which sets the labels, calls updateButtonList to switch button focus by the
 * mail's buttonID, and calls updateRewardItem to pack the rewards. Button clicks open a reply
 * window or send add-friend, claim-reward or battle-playback requests through the net singletons.
 * The get-reward and playback clicks close this window before they send.
 */
package com.torvanex.game.ui.custom;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.torvanex.constant.AnimationConfig;
import com.torvanex.constant.Param;
import com.torvanex.game.net.NetCombat;
import com.torvanex.game.net.NetEmail;
import com.torvanex.game.net.NetSocial;
import com.torvanex.game.object.ItemsMenu;
import com.torvanex.game.tool.Common;
import com.torvanex.game.tool.ResourcesPool;
import com.torvanex.game.tool.Vec2;
import com.torvanex.game.ui.istyle.BackGround;
import com.torvanex.game.ui.istyle.Button;
import com.torvanex.game.ui.istyle.ButtonListener;
import com.torvanex.game.ui.istyle.ChatMessageItem;
import com.torvanex.game.ui.istyle.TextLabel;
import com.torvanex.game.ui.system.ManageWindow;
import com.torvanex.game.ui.system.ParentWindow;
import com.torvanex.game.ui.system.Windows;

import java.util.ArrayList;

public class MailInfoWindow extends ParentWindow {

    /**
     * Scrolling list that holds one row per line of the mail body; its height depends on the
     * layout.
     */
    private ChatMessageItem guiMailContentList = null;

    /**
     * Created here as well as in addRewardItem, so that updateRewardItem can call setFocus on
     * these buttons in the no-reward layout, where addRewardItem is never called and the buttons
     * are not added to the window.
     */
    private Button bRewardItem1 = new Button();
    private Button bRewardItem2 = new Button();
    private Button bRewardItem3 = new Button();

    private Button bReply;
    private Button bAddFriend;
    private Button bGetItem;
    /**
     * Playback button, separate from bReply. In the reward layout it sits at the same spot as
     * bGetItem, and updateButtonList gives focus to only one of the two for buttonID 1 to 4.
     */
    private Button bReplay;
    private TextLabel tlEmailTitle;
    private TextLabel tlEmailDeadDate;
    /**
     * Stay null in the no-reward layout, so every use in updateRewardItem's empty branches checks
     * for null first.
     */
    private TextLabel tlRewardItemName1;
    private TextLabel tlRewardItemName2;
    private TextLabel tlRewardItemName3;
    private NetEmail.UST_EMAILLISTNEW_EMAIL_EMAIL_LIST_NEW email;
    /**
     * True when all three reward item IDs are zero or negative; it selects the shorter layout with
     * no reward row and no get-reward button.
     */
    private boolean bNoItem;

    public MailInfoWindow(int idWindow, NetEmail.UST_EMAILLISTNEW_EMAIL_EMAIL_LIST_NEW email) {
        super(idWindow);
        bFullScreen = false;
        this.email = email;
        // Only positive IDs count as rewards. For example, IDs 0, 0, 5 give false, so the reward
        // layout is used.
        bNoItem = (email.itemID1 <= 0 && email.itemID2 <= 0 && email.itemID3 <= 0);
        if (bNoItem) {
            addComponentUI(new BackGround("mailinfobg1", AnimationConfig.MAIL_INFO_BG1_PNG, 0, 0)); //create background image
        } else {
            addComponentUI(new BackGround("mailinfobg", AnimationConfig.MAIL_INFO_BG_PNG, 0, 0)); //create background image
        }
        tlEmailTitle = new TextLabel(null, 455, 80, 440, 40, Color.WHITE, 24, 5);
        addComponentUI(tlEmailTitle);
        tlEmailDeadDate = new TextLabel(null, 455, 130, 440, 40, Color.WHITE, 24, 5);
        addComponentUI(tlEmailDeadDate);

        // Field initializers run after super() returns, so this field is always null here and one
        // of the two branches always runs.
        if (guiMailContentList == null) {
            if (bNoItem) {
                guiMailContentList = new ChatMessageItem();
                // Without rewards the list reaches down to y=570; with rewards it stops at 510,
                // leaving room for the reward row placed at y=525.
                RectF rect = new RectF(350, 190, 920, 570);
                guiMailContentList.setLocationXY(rect);
                guiMailContentList.setEyeRect(rect);
                guiMailContentList.setmMode(1);
                guiMailContentList.setAutoScroll(false);
                guiMailContentList.setFocus(true);
                guiMailContentList.setStroke(false);
                addComponentUI(guiMailContentList);

            } else {
                guiMailContentList = new ChatMessageItem();
                RectF rect = new RectF(350, 190, 920, 510);
                guiMailContentList.setLocationXY(rect);
                guiMailContentList.setEyeRect(rect);
                guiMailContentList.setmMode(1);
                guiMailContentList.setAutoScroll(false);
                guiMailContentList.setFocus(true);
                guiMailContentList.setStroke(false);
                addComponentUI(guiMailContentList);

            }
        }
        // Each newline-separated line of the mail body becomes one ItemsMenu row, with the text in
        // describe. A body with no newline gives a single row.
        String[] strDesList = Common.parseStringBySeparator(email.emailContent, '\n');
        ItemsMenu[] systemMailItemList = new ItemsMenu[strDesList.length];
        for (int i = 0; i < systemMailItemList.length; i++) {
            systemMailItemList[i] = new ItemsMenu();
            systemMailItemList[i].describe = strDesList[i];
        }
        guiMailContentList.setItemsMenuArray(systemMailItemList);

        // The buttons must exist before updateEmailInfo runs, because updateButtonList calls
        // setFocus on bReply and bAddFriend without a null check. bGetItem is created only in the
        // reward layout.
        if (!bNoItem) {
            // create Reward button
            addRewardItem();

            replyButton(780, 530); //create reply button image
            bAddFriendButton(780, 590); // create add friend button
            bGetItemButton(780, 555); // create get item button
            bReplayButton(780, 555);
        } else {
            replyButton(490, 590); //create reply button image
            bAddFriendButton(680, 590); // create add friend button
            bReplayButton(585, 590);
        }
        updateEmailInfo();
        closeButton(890, 35);
        setCurrentFrameShowWindow(true);
        setFocus(true);
        setListener();
    }

    /**
     * Creates the three reward buttons and their name labels with placeholder positions.
     * updateRewardItem later moves them, sets their icons and text, and turns off the unused
     * slots.
     */
    public void addRewardItem() {
        int iX = 360;
        int iY = 525;
        bRewardItem1 = new Button();
        bRewardItem1.setScale(false);
        bRewardItem1.setButtonBack("rheadbg1");
        bRewardItem1.setLocation(new Vec2(iX, iY));
        addComponentUI(bRewardItem1);
        // A zero-width placeholder; updateRewardItem gives the label its real position.
        tlRewardItemName1 = new TextLabel(null, 0, 0, 0, 80, Color.WHITE, 24, 17);
        addComponentUI(tlRewardItemName1);

        bRewardItem2 = new Button();
        bRewardItem2.setScale(false);
        bRewardItem2.setButtonBack("rheadbg1");
        bRewardItem2.setLocation(new Vec2(485, iY));
        addComponentUI(bRewardItem2);
        tlRewardItemName2 = new TextLabel(null, 0, 0, 0, 80, Color.WHITE, 24, 17);
        addComponentUI(tlRewardItemName2);

        bRewardItem3 = new Button();
        bRewardItem3.setScale(false);
        bRewardItem3.setButtonBack("rheadbg1");
        bRewardItem3.setLocation(new Vec2(610, iY));
        addComponentUI(bRewardItem3);
        tlRewardItemName3 = new TextLabel(null, 0, 0, 0, 80, Color.WHITE, 24, 17);
        addComponentUI(tlRewardItemName3);
    }

    /**
     * Packs the rewards that are present from left to right. The counter i counts the slots
     * already placed, so a slot's x is 360 + 125*i and its label's x is 52 more. For example, with
     * no item 1 but items 2 and 3, button 2 goes to x=360 (label 412) and button 3 to x=485 (label
     * 537). A slot with a non-positive ID loses focus and its label is hidden.
     */
    private void updateRewardItem() {
        int iX = 360;
        int iY = 525;
        int iW = 125;
        int i = 0;
        if (email.itemID1 > 0) {
            bRewardItem1.setFocus(true);
            tlRewardItemName1.setVisiable(true);
            bRewardItem1.setLocation(new Vec2(iX + iW * i, iY));
            bRewardItem1.setIcon(getIcon(email.itemID1, email.itemicon1));
            // The button background name is built from the item's trait value appended to
            // "rheadbg".
            bRewardItem1.setButtonBack("rheadbg" + email.temtrait1);
            bRewardItem1.setNum(email.itemnum1);
            // Item 1 is always placed first (i is 0), so its label uses the fixed value 412, which
            // equals 360 + 52.
            tlRewardItemName1.setLocationXY(412, 535);
            // IDs below 1000 take their name from getItemName. Higher IDs use the name sent with
            // the mail.
            if (email.itemID1 < 1000) {
                tlRewardItemName1.setLabelText(getItemName(email.itemID1));
            } else {
                tlRewardItemName1.setLabelText(email.itemName1);
            }
            i++;
        } else {
            if (tlRewardItemName1 != null) {
                tlRewardItemName1.setVisiable(false);
            }
            bRewardItem1.setFocus(false);
        }

        if (email.itemID2 > 0) {
            bRewardItem2.setFocus(true);
            tlRewardItemName2.setVisiable(true);
            bRewardItem2.setLocation(new Vec2(iX + iW * i, iY));
            bRewardItem2.setIcon(getIcon(email.itemID2, email.itemicon2));
            bRewardItem2.setButtonBack("rheadbg" + email.temtrait2);
            bRewardItem2.setNum(email.itemnum2);
            tlRewardItemName2.setLocationXY(iX + iW * i + 52, 535);
            if (email.itemID2 < 1000) {
                tlRewardItemName2.setLabelText(getItemName(email.itemID2));
            } else {
                tlRewardItemName2.setLabelText(email.itemName2);
            }
            i++;
        } else {
            if (tlRewardItemName2 != null) {
                tlRewardItemName2.setVisiable(false);
            }
            bRewardItem2.setFocus(false);
        }

        if (email.itemID3 > 0) {
            bRewardItem3.setFocus(true);
            tlRewardItemName3.setVisiable(true);
            bRewardItem3.setLocation(new Vec2(iX + iW * i, iY));
            bRewardItem3.setIcon(getIcon(email.itemID3, email.itemicon3));
            bRewardItem3.setButtonBack("rheadbg" + email.temtrait3);
            bRewardItem3.setNum(email.itemnum3);
            tlRewardItemName3.setLocationXY(iX + iW * i + 52, 535);
            if (email.itemID3 < 1000) {
                tlRewardItemName3.setLabelText(getItemName(email.itemID3));
            } else {
                tlRewardItemName3.setLabelText(email.itemName3);
            }
            i++;
        } else {
            if (tlRewardItemName3 != null) {
                tlRewardItemName3.setVisiable(false);
            }
            bRewardItem3.setFocus(false);
        }
    }

    /**
     * IDs 1 to 8 map to fixed bitmaps in the "ui_menu" set. Any other ID loads from the "prop"
     * set, using the icon number as the resource name, so iIcon matters only in that case.
     */
    public Bitmap getIcon(int itemID, int iIcon) {
        //get icon bitmap
        Bitmap icon;
        if (itemID == 1) {
            icon = ResourcesPool.CreatBitmap(2, "lmoney", "ui_menu");
        } else if (itemID == 2) {
            icon = ResourcesPool.CreatBitmap(2, "lfood", "ui_menu");
        } else if (itemID == 3) {
            icon = ResourcesPool.CreatBitmap(2, "lpbuildingbg5", "ui_menu");
        } else if (itemID == 4) {
            icon = ResourcesPool.CreatBitmap(2, "ljungong", "ui_menu");
        } else if (itemID == 5) {
            icon = ResourcesPool.CreatBitmap(2, "lshengwangicon", "ui_menu");
        } else if (itemID == 6) {
            icon = ResourcesPool.CreatBitmap(2, "lgold", "ui_menu");
        } else if (itemID == 7) {
            icon = ResourcesPool.CreatBitmap(2, "lactive", "ui_menu");
        } else if (itemID == 8) {
            icon = ResourcesPool.CreatBitmap(2, "lherosoulicon", "ui_menu");
        } else {
            icon = ResourcesPool.CreatBitmap(2, iIcon + "", "prop");
        }
        return icon;
    }

    /**
     * Returns one fixed label for each ID from 1 to 8, and null for any other ID. updateRewardItem
     * only calls it for IDs below 1000.
     */
    public String getItemName(int itemID) {
        //get item name
        String strItemName = null;
        if (itemID == 1) {
            strItemName = "铜币";
        } else if (itemID == 2) {
            strItemName = "粮食";
        } else if (itemID == 3) {
            strItemName = "木头";
        } else if (itemID == 4) {
            strItemName = "军功";
        } else if (itemID == 5) {
            strItemName = "声望";
        } else if (itemID == 6) {
            strItemName = "元宝";
        } else if (itemID == 7) {
            strItemName = "行动力";
        } else if (itemID == 8) {
            strItemName = "将魂";
        }
        return strItemName;
    }

    /**
     * With a null mail both labels are cleared and button focus is left as it is. updateRewardItem
     * still reads fields from email, so this relies on the constructor always having read a
     * non-null mail.
     */
    public void updateEmailInfo() {
        if (email != null) {
            tlEmailTitle.setLabelText(email.emailTitle);
            tlEmailDeadDate.setLabelText(email.deleteTime);
            updateButtonList();
        } else {
            tlEmailTitle.setLabelText(null);
            tlEmailDeadDate.setLabelText(null);
        }
        updateRewardItem();
    }

    /**
     * The buttonID sent with the mail chooses which action buttons get focus. 0 turns all off. 1
     * or 2 turns on get-reward, with 2 using a non-pressable "gotreward" look. 3 or 4 turns on
     * playback, with 4 using a non-pressable "noreply" look. 5 and 6 turn on add-friend and
     * get-reward. 7 turns on reply and add-friend. Any other value leaves the focus that each
     * button was given when it was created, which is off.
     */
    private void updateButtonList() {
        if (email.buttonID == 0) {
            bReply.setFocus(false);
            bAddFriend.setFocus(false);
            if (bGetItem != null) {
                bGetItem.setFocus(false);
            }
            if (bReplay != null) {
                bReplay.setFocus(false);
            }
        } else if (email.buttonID == 1 || email.buttonID == 2) {
            bReply.setFocus(false);
            bAddFriend.setFocus(false);
            if (bGetItem != null) {
                bGetItem.setFocus(true);
                if (email.buttonID == 1) {
                    bGetItem.setButtonBack("emailgetitem1");
                    bGetItem.setButtonPressedEffect("emailgetitem2");
                } else {
                    bGetItem.setButtonBack("gotreward");
                    bGetItem.setButtonPressedEffect(null);

                }
            }
            if (bReplay != null) {
                bReplay.setFocus(false);
            }
        } else if (email.buttonID == 3 || email.buttonID == 4) {
            bReply.setFocus(false);
            bAddFriend.setFocus(false);
            if (bGetItem != null) {
                bGetItem.setFocus(false);
            }
            if (bReplay != null) {
                bReplay.setFocus(true);
                if (email.buttonID == 3) {
                    bReplay.setButtonBack("replay1");
                    bReplay.setButtonPressedEffect("replay2");
                } else {
                    bReplay.setButtonBack("noreply");
                    bReplay.setButtonPressedEffect(null);

                }
            }
        } else if (email.buttonID == 5) {
            bReply.setFocus(false);
            bAddFriend.setFocus(true);
            if (bGetItem != null) {
                bGetItem.setFocus(true);
                bReplay.setFocus(false);
            }

        } else if (email.buttonID == 6) {
            bReply.setFocus(false);
            bAddFriend.setFocus(true);
            if (bGetItem != null) {
                bGetItem.setFocus(true);
                bReplay.setFocus(false);
            }

        } else if (email.buttonID == 7) {
            bReply.setFocus(true);
            bAddFriend.setFocus(true);
            if (bGetItem != null) {
                bGetItem.setFocus(false);
                bReplay.setFocus(false);
            }

        }
    }

    /**
     * The reply click opens a NewMailWindow addressed to the sender. Its subject is the original
     * title after a fixed prefix. The window is registered with Windows and made the current
     * frame, and this window stays open.
     */
    private void replyButton(int iX, int iY) {
        bReply = new Button();
        bReply.setScale(false);
        bReply.setFocus(false);
        bReply.setButtonBack("replymail1");
        bReply.setButtonPressedEffect("replymail2");
        bReply.setLocation(new Vec2(iX, iY));
        addComponentUI(bReply);

        bReply.addOnClickListener(new ButtonListener() {

            @Override
            public void buttonOnClickAction(int buttonID, String strData) {
                if (email != null) {
                    NewMailWindow mlWindow = new NewMailWindow(197, email.fromID, email.fromName, "回复：" + email.emailTitle);
                    Windows.getInstance().addWindows(mlWindow);
                    ManageWindow.getManageWindow().setCurrentFrame(mlWindow);
                }
            }
        });
    }

    private void bAddFriendButton(int iX, int iY) {
        bAddFriend = new Button();
        bAddFriend.setScale(false);
        bAddFriend.setFocus(false);
        bAddFriend.setButtonBack("emailaddfriend1");
        bAddFriend.setButtonPressedEffect("emailaddfriend2");
        bAddFriend.setLocation(new Vec2(iX, iY));
        addComponentUI(bAddFriend);

        bAddFriend.addOnClickListener(new ButtonListener() {

            @Override
            public void buttonOnClickAction(int buttonID, String strData) {
                // Sets the network-loading flag, then sends an add-friend request with the
                // sender's ID converted to a string.
                if (email != null) {
                    ManageWindow.getManageWindow().setNetLoad(true);
                    NetSocial.getInstance().sendReplyPacket_social_addfriend(0, email.fromID + "", (byte) 0);
                }
            }
        });
    }

    private void bGetItemButton(int iX, int iY) {
        bGetItem = new Button();
        bGetItem.setScale(false);
        bGetItem.setFocus(false);
        bGetItem.setButtonBack("emailgetitem1");
        bGetItem.setButtonPressedEffect("emailgetitem2");
        bGetItem.setLocation(new Vec2(iX, iY));
        addComponentUI(bGetItem);

        bGetItem.addOnClickListener(new ButtonListener() {

            @Override
            public void buttonOnClickAction(int buttonID, String strData) {
                // Closes this window first, then sets the loading flag and sends the claim-reward
                // request for this mail's ID.
                if (email != null) {
                    close();
                    ManageWindow.getManageWindow().setNetLoad(true);
                    NetEmail.getInstance().sendReplyPacket_email_email_getitem_new(email.emailID, (byte) 0);
                }
            }
        });
    }

    private void bReplayButton(int iX, int iY) {
        bReplay = new Button();
        bReplay.setScale(false);
        bReplay.setFocus(false);
        bReplay.setButtonBack("replay1");
        bReplay.setButtonPressedEffect("replay2");
        bReplay.setLocation(new Vec2(iX, iY));
        addComponentUI(bReplay);

        bReplay.addOnClickListener(new ButtonListener() {

            @Override
            public void buttonOnClickAction(int buttonID, String strData) {
                // Same close-then-send order as get-reward, but the request asks for the battle
                // playback identified by email.playBackID.
                if (email != null) {
                    close();
                    ManageWindow.getManageWindow().setNetLoad(true);
                    NetCombat.getInstance().sendReplyPacket_combat_attackplayback(email.playBackID, (byte) 0);
                }
            }
        });
    }

    /**
     * Unlike the action buttons, the close button never has its focus changed, so it is the same
     * in both layouts.
     */
    private void closeButton(int iX, int iY) {
        Button b = new Button();
        b.setScale(false);
        b.setButtonBack("guanbi1");
        b.setButtonPressedEffect("guanbi2");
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
     * Type 0 returns the shared Param list itself, not a copy, so it is null when that list is
     * null and changes to it show in the shared list. The cast requires the stored list to be an
     * ArrayList. Any other type builds a new list of the non-null mails whose emailType matches,
     * which is empty when the shared list is null.
     */
    public ArrayList<NetEmail.UST_EMAILLISTNEW_EMAIL_EMAIL_LIST_NEW> getEmailListByType(int iType) {
        ArrayList<NetEmail.UST_EMAILLISTNEW_EMAIL_EMAIL_LIST_NEW> t = new ArrayList<NetEmail.UST_EMAILLISTNEW_EMAIL_EMAIL_LIST_NEW>();
        if (iType == 0) {
            t = (ArrayList<NetEmail.UST_EMAILLISTNEW_EMAIL_EMAIL_LIST_NEW>) Param.getInstance().emailListnew;
        } else {
            if (Param.getInstance().emailListnew != null) {
                for (int i = 0; i < Param.getInstance().emailListnew.size(); i++) {
                    NetEmail.UST_EMAILLISTNEW_EMAIL_EMAIL_LIST_NEW temp = Param.getInstance().emailListnew.get(i);
                    if (temp != null && temp.emailType == iType) {
                        t.add(temp);
                    }
                }
            }
        }

        return t;
    }

    public void setListener() {

    }

    @Override
    public void update() {
        super.update();
    }

    /**
     * Removes this window from the Windows registry by its ID. The get-reward and playback clicks
     * call this before sending their requests.
     */
    @Override
    public void close() {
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
    public boolean loadResource(int resourceId) {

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
     * Each touch handler passes the event to the parent window and then always returns true,
     * whatever the parent returned.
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
