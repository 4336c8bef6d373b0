/*
 * Decodes the mail module's packets and sends mail requests. A list packet rebuilds
 * Param.emailListnew, and a claim reply marks the claimed entries. Claim and send replies both
 * show the server's text as a scrolling system message through ResourceQueueManager. Outgoing
 * requests are started with NetManager.getDOS, written in the order the server reads them, and
 * queued with addPacket.
 */
package com.torvanex.game.net;

import com.torvanex.constant.Param;
import com.torvanex.constant.ResourceQueueManager;
import com.torvanex.game.object.ChatMessage;
import com.torvanex.game.tool.DebugLog;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class NetEmail implements MessageInterface
{
	private static NetEmail netEmail = null;
	public static NetEmail getInstance()
	{
		if (netEmail == null)
		{
			netEmail = new NetEmail();
		}
		return netEmail;
	}

	/** 邮件列表 */
	public static class UST_EMAILLISTNEW_EMAIL_EMAIL_LIST_NEW
	{
		/** 邮件id */
		public int emailID;
		/** 邮件类型 */
		public int emailType;
		/** 标题 */
		public String emailTitle;
		/** 内容，一行一段 */
		public String emailContent;
		/** 发件人id */
		public int fromID;
		/** 发件人 */
		public String fromName;
		/** 删除时间 */
		public String deleteTime;
		/** 按钮：0无 1领取 2已领取 3回放 4不可回放 5、6加好友+领取 7回复+加好友 */
		public int buttonID;
		/** 战斗回放id */
		public int playBackID;
		/** 奖励道具 id、图标、品质、数量、名称 */
		public int itemID1, itemicon1, temtrait1, itemnum1;
		/**
		 * There are three fixed reward slots, each read as id, icon, quality byte, count and name.
		 * Unused slots still take up their bytes in the packet.
		 */
		public String itemName1;
		public int itemID2, itemicon2, temtrait2, itemnum2;
		public String itemName2;
		public int itemID3, itemicon3, temtrait3, itemnum3;
		public String itemName3;
	}

	@Override
	public void readStream(DataInputStream _uis) {
		try {
			// 包类型id
			byte packetID = _uis.readByte();

			DebugLog.INFO.println("NetEmail Message ID = "+packetID);

			if (packetID == MessageDos.CSPT_EMAIL_EMAIL_LIST_NEW)
			{	// 邮件列表，新的在前
				// The list is cleared before reading, so a failure partway through leaves only the
				// entries read so far until the next list packet.
				Param.getInstance().emailListnew.clear();
				int n = _uis.readShort();
				for (int i = 0; i < n; i++)
				{
					UST_EMAILLISTNEW_EMAIL_EMAIL_LIST_NEW e = new UST_EMAILLISTNEW_EMAIL_EMAIL_LIST_NEW();
					e.emailID = _uis.readInt();
					// Byte fields are read signed, so a value above 127 becomes negative when
					// widened to int.
					e.emailType = _uis.readByte();
					e.emailTitle = _uis.readUTF();
					e.emailContent = _uis.readUTF();
					e.fromID = _uis.readInt();
					e.fromName = _uis.readUTF();
					e.deleteTime = _uis.readUTF();
					e.buttonID = _uis.readByte();
					e.playBackID = _uis.readInt();
					e.itemID1 = _uis.readInt(); e.itemicon1 = _uis.readInt(); e.temtrait1 = _uis.readByte(); e.itemnum1 = _uis.readInt(); e.itemName1 = _uis.readUTF();
					e.itemID2 = _uis.readInt(); e.itemicon2 = _uis.readInt(); e.temtrait2 = _uis.readByte(); e.itemnum2 = _uis.readInt(); e.itemName2 = _uis.readUTF();
					e.itemID3 = _uis.readInt(); e.itemicon3 = _uis.readInt(); e.temtrait3 = _uis.readByte(); e.itemnum3 = _uis.readInt(); e.itemName3 = _uis.readUTF();
					Param.getInstance().emailListnew.add(e);
				}
			}
			else if (packetID == MessageDos.CSPT_EMAIL_EMAIL_GETITEM_NEW)
			{	// 领取结果：0 成功，已领取的邮件按钮变为 2
				byte ret = _uis.readByte();
				int emailID = _uis.readInt();
				String msg = _uis.readUTF();
				// Only ret 0 changes state, and it sets button 2 on every entry with that emailID.
				// The message is shown whatever ret is.
				if (ret == 0)
				{
					for (UST_EMAILLISTNEW_EMAIL_EMAIL_LIST_NEW e : Param.getInstance().emailListnew)
					{
						if (e.emailID == emailID) e.buttonID = 2;
					}
				}
				showSystemMessage(msg);
			}
			else if (packetID == MessageDos.CSPT_EMAIL_EMAIL_SEND_NEW)
			{	// 发送结果
				// The result byte is read and discarded only to reach the message text.
				_uis.readByte();
				showSystemMessage(_uis.readUTF());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 以滚动系统消息显示服务器的回复 */
	static void showSystemMessage(String msg)
	{
		ChatMessage cMessage = new ChatMessage();
		cMessage.setChatMessageContent(msg);
		cMessage.setMoveDirect(1);
		ResourceQueueManager.getInstance().addSystemtMessageList(cMessage);
	}

	/** 领取邮件奖励 */
	public int sendReplyPacket_email_email_getitem_new(int emailID, byte noUse)
	{
		try {
			DataOutputStream _dos = NetManager.getDOS(
					MessageDos.message_email, MessageDos.CSPT_EMAIL_EMAIL_GETITEM_NEW);
			// If a write throws, addPacket is skipped and nothing is sent; the next getDOS starts
			// a fresh packet.
			_dos.writeInt(emailID);
			NetManager.getInstance().addPacket();
		} catch (Exception e) {
			DebugLog.DEBUG.println("Exception gtery ------------------- "+e);
		}
		return 0;
	}

	/** 发送邮件 */
	public int sendReplyPacket_email_email_send_new(int toID, String toName, String title, String content, byte noUse)
	{
		try {
			DataOutputStream _dos = NetManager.getDOS(
					MessageDos.message_email, MessageDos.CSPT_EMAIL_EMAIL_SEND_NEW);
			_dos.writeInt(toID);
			_dos.writeUTF(toName);
			_dos.writeUTF(title);
			// writeUTF throws for text longer than 65535 encoded bytes, which ends in the catch
			// block and drops the mail.
			_dos.writeUTF(content);
			NetManager.getInstance().addPacket();
		} catch (Exception e) {
			DebugLog.DEBUG.println("Exception gtery ------------------- "+e);
		}
		return 0;
	}
}
