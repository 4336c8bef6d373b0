/*
 * Runs a guide dialogue box that shows a portrait, a name tag and text revealed one character per
 * paint call, then chains to the next line of dialogue when tapped. Lines come from the shared
 * queues in Param: talkList and talkLoginList hold six-field '*' entries; talkFlushList holds
 * '#'-joined batches that are moved into talkLowerList, whose eight-field entries carry a type.
 * The first tap on a half-shown line completes it, and the second removes the window and picks the
 * next source according to iType. Type 2 entries and the end of a dialogue drive the fight window
 * with id 2 or open role creation.
 */
package com.torvanex.game.ui.custom;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.torvanex.constant.AnimationConfig;
import com.torvanex.constant.Param;
import com.torvanex.constant.VariableUtil;
import com.torvanex.game.net.NetLogin;
import com.torvanex.game.tool.Common;
import com.torvanex.game.tool.ResourcesPool;
import com.torvanex.game.tool.Vec2;
import com.torvanex.game.ui.istyle.BackGround;
import com.torvanex.game.ui.istyle.Button;
import com.torvanex.game.ui.maps.NewFightMap;
import com.torvanex.game.ui.system.ManageWindow;
import com.torvanex.game.ui.system.ParentWindow;
import com.torvanex.game.ui.system.Windows;

public class GuideDialog extends ParentWindow {

	
	/**
	 * Text size used by paint; setTextSize overrides it, and chained dialogues are set to 28.
	 */
	private int fontSize = 28;//字体大小
	/**
	 * Colour applied only to the name tag text; paint draws the dialogue text in white.
	 */
	private int fontColor=0xff0AF6FF;//字体颜色
	private String strName, strText, strIcon;

	private Bitmap bg = null;	
	/**
	 * Kept so showWindow can put a reloaded portrait back onto the same button after hideWindow
	 * released it.
	 */
	private Button bIcon;
	/**
	 * 0 marks a dialogue from talkList or talkLoginList; any positive value makes the next tap
	 * read talkLowerList, and 2 also drives the fight window once that list is empty.
	 */
	private int iType;
	/**
	 * iCurTextCount is how many characters paint has revealed so far, out of iTextCount, the full
	 * text length.
	 */
	private int iCurTextCount,iTextCount;
	/**
	 * Passed to sendReplyPacket_login_logincombat when a type 2 entry starts combat; the first
	 * constructor leaves it at 0.
	 */
	private int iReturn;
	public GuideDialog(int idWindow, String _strIcon, String _strName,
			String _strText, int iX, int iY, int _iType,int iLeft) {
		super(idWindow);
		
		strIcon = _strIcon;
		strName = _strName;
		strText = _strText;
		iType = _iType;
		
		//文字总长度
		iTextCount = strText.length();
		
		//背景框
		BackGround back = new BackGround("guidebg",AnimationConfig.GUIDE_BG_PNG, 0,0);
		addComponentUI(back);
			
		//人物头像
		if (bg == null  && strIcon != null) {
			bg =ResourcesPool.CreatBitmap(0, strIcon, "ui_menu");
		}
		if(bg != null)
			iconButton(iX,iY,bg);
		//人物名字
		if(strName!=null && !strName.equals("0")){
			// An iLeft of 1 puts the name tag at x 350, and any other value puts it at x 790.
			if(iLeft!=1){//左
				bNameButton(790,387,strName);
			}else{//右
				bNameButton(350,387,strName);
			}
		}
		
		setQuickClose(true);
		setMasking(false);
		bFullScreen = false;
		
	}
	
	//窗口ID					人物头像 			人物名字 			人物的话		人物头像坐标    类型  返回值  是否靠左
	public GuideDialog(int idWindow, String _strIcon, String _strName,
			String _strText, int iX, int iY, int _iType,int _iReturn,int iLeft) {
		super(idWindow);
		strIcon = _strIcon;
		strName = _strName;
		strText = _strText;
		iReturn = _iReturn;
		iType = _iType;
		//文字总长度
		iTextCount = strText.length();
		
		//背景框
		BackGround back = new BackGround("guidebg",AnimationConfig.GUIDE_BG_PNG, 0,0);
		addComponentUI(back);
			
		//人物头像
		if (bg == null  && strIcon != null&&!strIcon.equals("0")) {
			bg =ResourcesPool.CreatBitmap(0, strIcon, "ui_menu");
		}
		if(bg != null)
			iconButton(iX,iY,bg);
		//人物名字
		if(strName!=null && !strName.equals("0")){
			if(iLeft!=1){//左
				bNameButton(790,387,strName);
			}else{//右
				bNameButton(350,387,strName);
			}
		}
		
		setQuickClose(true);
		setMasking(false);
		bFullScreen = false;
		
	}


	
	/**
	 * 设置text大小
	 **/
	public void setTextSize(int _fontSize)
	{

		fontSize = _fontSize;

	}
	//是否需要检查对话
	public static GuideDialog showDialog(){
		GuideDialog pd = null;
		// Shows the next queued dialog and makes it the current frame. Returns null if the queue
		// is missing or empty, or if the entry splits into fewer than 6 fields.
		if(Param.getInstance().talkList!=null&&Param.getInstance().talkList.size()>0){	
			String strTalkList[] = Common.parseStringBySeparator(Param.getInstance().talkList.elementAt(0), '*');
			Param.getInstance().talkList.removeElementAt(0);
			if(strTalkList == null || strTalkList.length < 6) return null;
			// Field order is icon, icon x, icon y, name, text, left flag; for example
			// "a*100*200*Guide*Hello*1" gives an icon at 100,200 and a name tag at x 350. A
			// non-numeric coordinate makes parseInt throw.
			pd = new GuideDialog(94, strTalkList[0], strTalkList[3], strTalkList[4], Integer.parseInt(strTalkList[1]), 
					Integer.parseInt(strTalkList[2]), 0,Integer.parseInt(strTalkList[5]));
			Windows.getInstance().addWindows(pd,0);
			ManageWindow.getManageWindow().setCurrentFrame(pd);
		}
		
		return pd;
	}
	//是否需要检查登陆对话
	public static GuideDialog showLoginDialog(){
		GuideDialog pd = null;
		// Same as showDialog but reads talkLoginList. The entry is removed before it is checked,
		// so a short entry is dropped and null is returned.
		if(Param.getInstance().talkLoginList!=null&&Param.getInstance().talkLoginList.size()>0){	
			String strTalkList[] = Common.parseStringBySeparator(Param.getInstance().talkLoginList.elementAt(0), '*');
			Param.getInstance().talkLoginList.removeElementAt(0);
			if(strTalkList == null || strTalkList.length < 6) return null;
			pd = new GuideDialog(94, strTalkList[0], strTalkList[3], strTalkList[4],Integer.parseInt(strTalkList[1]), 
					Integer.parseInt(strTalkList[2]), 0,Integer.parseInt(strTalkList[5]));
			Windows.getInstance().addWindows(pd,0);
			ManageWindow.getManageWindow().setCurrentFrame(pd);
		}
		
		return pd;
	}
	
	
	/**
	 * 人物头像
	 */
	private void iconButton(int iX,int iY,Bitmap bg){
		Button b = new Button();
		bIcon = b;
        b.setScale(false);
	    b.setButtonBack(bg);
		b.setLocation(new Vec2(iX,iY));
		addComponentUI(b);
	}
	
	/**
	 * 人物名字
	 */
	private void bNameButton(int iX,int iY,String strName){
		Button b = new Button();
        b.setScale(false);
        b.setButtonBack("guidebg2");
        b.setTextSize(24);
	    b.setBtnText(strName);
	    b.setColor(fontColor);
		b.setLocation(new Vec2(iX,iY));
		addComponentUI(b);
	}
	
	@Override
	public int getResourceCount() {
		return 0;
	}
	@Override
	public boolean loadResource(int id) {
		return false;
	}
	@Override
	public void onClick() {
	}
	/**
	 * Each call reveals one more character until the whole text is shown; for example "Hello"
	 * appears over five calls, and later calls redraw it in full. The text is wrapped inside the
	 * box at 400,460, 540 wide and 110 high.
	 */
	public boolean paint(Canvas canvas) {		
		if(strText!=null){
			if(iCurTextCount<iTextCount){
				iCurTextCount++;
			    DrawBase.drawTextWordMove(canvas, strText.substring(0, iCurTextCount), 400, 460, 540, 110, 0xffffffff, fontSize,5, true);
			}else{
				DrawBase.drawTextWordMove(canvas, strText, 400, 460, 540, 110, 0xffffffff, fontSize,5, true);
			}
		}
		return true;
	}
	@Override
	public void ready() {
		setCurrentFrameShowWindow(true);
	}

	@Override
	public void close() {
	}

	@Override
	public boolean onTouchEventDown(MotionEvent event, float mouseX, float mouseY) {
		super.onTouchEventDown(event, mouseX, mouseY);
		return true;
	}

	@Override
	public boolean onTouchEventMove(MotionEvent event, float mouseX, float mouseY) {
		return true;
	}

	@Override
	public boolean onTouchEventPointerDown(MotionEvent event, float mouseX,
			float mouseY) {
		return true;
	}

	@Override
	public boolean onTouchEventUp(MotionEvent event, float mouseX, float mouseY) {
		super.onTouchEventUp(event, mouseX, mouseY);
		//还在秀字,点击时,全部输出
		if(iCurTextCount<iTextCount){
			iCurTextCount = iTextCount;
		}else{
		      
			  // The window is removed first, so a chained dialogue created below can reuse the
			  // same windowID.
			  Windows.getInstance().removeWindows(windowID);
			  
			  if(iType>0){
				  if(Param.getInstance().talkLowerList==null){
					  showDialog();
				  }else{
					  if(Param.getInstance().talkLowerList.size()>0){
						  // Fields are type, return value, icon x, icon y, icon, name, text, left
						  // flag; entries with fewer than eight fields are skipped through
						  // getNextTalk.
						  String strTalkList[] = Common.parseStringBySeparator(Param.getInstance().talkLowerList.elementAt(0), '*');
						  Param.getInstance().talkLowerList.removeElementAt(0);
						  if(strTalkList != null){
							 
							  if(strTalkList.length < 8){
								  getNextTalk();
								  close();
								  return true;
							  }
							  GuideDialog pd = new GuideDialog(windowID, strTalkList[4], strTalkList[5], strTalkList[6], Integer.parseInt(strTalkList[2]), 
								Integer.parseInt(strTalkList[3]),iType,Integer.parseInt(strTalkList[1]),Integer.parseInt(strTalkList[7]));
							
							  // Carries this window's fill colour and a 28-point text size over to
							  // the next line.
							  pd.setFillColor(getFillColor());
							  pd.setTextSize(28);
							  Windows.getInstance().addWindows(pd,0);
							  ManageWindow.getManageWindow().setCurrentFrame(pd);
						  }else{
							  close();
						  }
					  }else{
						   // With talkLowerList empty, a type 2 dialogue only starts or closes the
						   // fight window, and does not read talkFlushList.
						   if(iType!=2){
							   getNextTalk();
						   }else{
							   if(Windows.getInstance().isContains(2)&&getWindowID()!=190){
									NewFightMap fightMap = (NewFightMap)Windows.getInstance().getWindowByID(2);
									if(fightMap!=null){
										if(fightMap.getPlayerStart()){//已开始则关闭战斗场景,否则开始
											fightMap.close();
										}else{
											fightMap.setPlayerStart(true);
										}
									}
								}
						   }
					  }
				  }
			  }else{
				  // Type 0 dialogues prefer pending login lines and fall back to talkList;
				  // showDialog returns null when talkList is empty, so no window follows.
				  if(Param.getInstance().talkLoginList==null){
					  showDialog();
				  }else{
					  if(Param.getInstance().talkLoginList.size()>0){
						  showLoginDialog();
					  }else{
						  showDialog();
					  }
				  }
			  }
		}
		
		return true;
	}
	

	
	/**
	 * Toggles the fight window with id 2 unless this window's id is 190: a running fight is closed
	 * and a waiting one is started. Then it queues the next '#' batch from talkFlushList into
	 * talkLowerList and shows its first entry. When no batch remains and VariableUtil.userId is 0
	 * or less, it opens the role-creation window.
	 */
	public void getNextTalk(){
		if(Windows.getInstance().isContains(2)&&getWindowID()!=190){
			NewFightMap fightMap = (NewFightMap)Windows.getInstance().getWindowByID(2);
			if(fightMap!=null){
				if(fightMap.getPlayerStart()){//已开始则关闭战斗场景,否则开始
					fightMap.close();
				}else{
					fightMap.setPlayerStart(true);
				}
			}
		}
		  //是否有下一句对白,有就显示,没就关闭
		  if(Param.getInstance().talkFlushList==null || Param.getInstance().talkFlushList.size() == 0){
			  if(VariableUtil.userId<=0){
					//创建角色名子框
					CreateRoleWindow window = new CreateRoleWindow(72, MainMenuWindow.playerID, MainMenuWindow.strUrl, MainMenuWindow.idServer);
					Windows.getInstance().addWindows(window);	//加入到窗口管理器中 
					ManageWindow.getManageWindow().setCurrentFrame(window);
				}
			    close();
		  }else{
			  String strTalk[] = Common.parseStringBySeparator(Param.getInstance().talkFlushList.elementAt(0), '#');
			  Param.getInstance().talkFlushList.removeElementAt(0);
			  if(strTalk!=null){
				  for(int i=0;i<strTalk.length;i++){
					  Param.getInstance().talkLowerList.add(strTalk[i]);
				  }
				  // Only the head of talkLowerList is parsed here to read its type field; it is
				  // parsed again before it is removed.
				  strTalk = Common.parseStringBySeparator(Param.getInstance().talkLowerList.elementAt(0), '*');
				  if(strTalk!=null){
					  if(strTalk.length<6){
						  close();
						  return;
					  }
					  int iType = Integer.parseInt(strTalk[0]);
					  if(iType!=2){
						  strTalk = Common.parseStringBySeparator(Param.getInstance().talkLowerList.elementAt(0), '*');
						  Param.getInstance().talkLowerList.removeElementAt(0);
						  if(strTalk!=null){
							  if(strTalk.length<8){
								  close();
								  return;
							  }
							  GuideDialog pd = new GuideDialog(windowID, strTalk[4], strTalk[5], strTalk[6], Integer.parseInt(strTalk[2]), 
								Integer.parseInt(strTalk[3]),iType,Integer.parseInt(strTalk[1]),Integer.parseInt(strTalk[7]));
							  Windows.getInstance().addWindows(pd,0);
							  ManageWindow.getManageWindow().setCurrentFrame(pd);
						  }
					  }else{
						    //创建战斗
				    		NetLogin.getInstance().sendReplyPacket_login_logincombat(iReturn, (byte)0);
				    		ManageWindow.getManageWindow().setNetLoad(true);
						    ManageWindow.getManageWindow().setGoingFight(true);
					  }
				  }
			  }
		  }
	}

	@Override
	public void hideWindow() {
		// The portrait is released while hidden. showWindow reloads it into the icon button.
		if(bg != null){
			if(!bg.isRecycled())
				bg.recycle();				
			bg = null;	
		}
	}

	/**
	 * Reloads the portrait only when hideWindow had released it, and only for a real icon name
	 * (not null and not "0").
	 */
	public void showWindow() {
		//人物头像
		if (bg == null  && strIcon != null&&!strIcon.equals("0")) {
			bg =ResourcesPool.CreatBitmap(0, strIcon, "ui_menu");
			if(bIcon != null)
				bIcon.setButtonBack(bg);
		}
	}
	

}
