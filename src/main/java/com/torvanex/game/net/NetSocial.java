/*
 * Sends the add-friend request and shows the server's reply. sendReplyPacket_social_addfriend
 * writes the type and id into the stream that NetManager.getDOS opens, then queues it with
 * addPacket. readStream checks the packet id of the reply and shows the reply's text as a system
 * message.
 */
package com.torvanex.game.net;

import com.torvanex.game.tool.DebugLog;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class NetSocial implements MessageInterface
{
	private static NetSocial netSocial = null;
	public static NetSocial getInstance()
	{
		if (netSocial == null)
		{
			netSocial = new NetSocial();
		}
		return netSocial;
	}

	@Override
	public void readStream(DataInputStream _uis) {
		try {
			// 包类型id
			byte packetID = _uis.readByte();

			DebugLog.INFO.println("NetSocial Message ID = "+packetID);

			if (packetID == MessageDos.CSPT_SOCIAL_ADDFRIEND)
			{	// 加好友结果
				// A one-byte field comes before the text and is read only to reach the string.
				_uis.readByte();
				NetEmail.showSystemMessage(_uis.readUTF());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加好友
	 * @param type 0 按 id
	 * @param id 对方 id
	 */
	public int sendReplyPacket_social_addfriend(int type, String id, byte noUse)
	{
		try {
			DataOutputStream _dos = NetManager.getDOS(
					MessageDos.message_social, MessageDos.CSPT_SOCIAL_ADDFRIEND);
			_dos.writeInt(type);
			_dos.writeUTF(id);
			NetManager.getInstance().addPacket();
		} catch (Exception e) {
			DebugLog.DEBUG.println("Exception gtery ------------------- "+e);
		}
		return 0;
	}
}
