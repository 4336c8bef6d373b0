/*
 * Checks how NetLogin.readStream parses each login packet type and what it stores in Param,
 * VariableUtil, shared preferences and windows. feed builds a packet the way the server writes it,
 * drops the leading module byte, passes the rest to readStream and asserts nothing is left unread,
 * so a parser that skips or over-reads a field fails the test. server writes one server-list entry
 * in the field order the parser reads. Every test calls start() first, so the activity and the
 * window system exist before packets arrive.
 */
package com.torvanex.game.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Process;

import com.torvanex.constant.Param;
import com.torvanex.constant.VariableUtil;
import com.torvanex.game.GameTestSupport;
import com.torvanex.game.lshf.bdDK.GameActivity;
import com.torvanex.game.lshf.bdDK.RegistUI;
import com.torvanex.game.ui.system.Windows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;

import standin.server.Session;

/** NetLogin.readStream on the packets the stand-in sends, framed as NetManager hands them on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NetLoginReadTest extends GameTestSupport {
	/** Hands NetLogin one login packet; every field must be read. */
	private static void feed(byte id, Session.Body body) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeByte(MessageDos.message_login);
		d.writeByte(id);
		body.write(d);
		byte[] p = b.toByteArray();
		// Offset 1 skips the module byte, so readStream starts at the packet id; a 20-byte packet,
		// for example, becomes a 19-byte stream.
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(p, 1, p.length - 1));
		NetLogin.getInstance().readStream(in);
		// An available() of 0 after parsing shows that readStream consumed exactly the bytes the
		// body wrote, no more and no fewer.
		assertEquals(0, in.available());
	}

	/**
	 * Writes id, name, a fixed 7, an empty string, 0, the state, host, port 9000 and a trailing
	 * empty string; the state is what picks the word shown after the server name in serverLabel.
	 */
	private static void server(DataOutputStream o, int id, String name, int state) throws IOException {
		o.writeInt(id);
		o.writeUTF(name);
		o.writeInt(7);
		o.writeUTF("");
		o.writeInt(0);
		o.writeInt(state);
		o.writeUTF("127.0.0.1");
		o.writeInt(9000);
		o.writeUTF("");
	}

	@Test
	public void serverListFillsParamAndRemembersAccountLast() throws Exception {
		start();
		// The saved lists start as bob and carl with passwords old and c1; after the list packet
		// reports bob with pw, bob moves to the end with the new password, giving carl,bob and
		// c1,pw.
		GameActivity.getInstance().sharedPreferences.edit().putString(VariableUtil.backUserName, "bob,carl")
				.putString(VariableUtil.backPassword, "old,c1").commit();
		// The last int of this login reply, 5, is the value asserted as VariableUtil.headIcon.
		feed(MessageDos.CSPT_LOGIN_LOGIN, o -> { o.writeByte(0); o.writeUTF(""); o.writeUTF(""); o.writeInt(5); });
		feed(MessageDos.CSPT_LOGIN_SERVERLIST, o -> {
			o.writeInt(2);
			server(o, 1, "青龙区", 1);
			server(o, 2, "白虎区", 2);
			o.writeInt(2);
			o.writeUTF("男名");
			o.writeUTF("女名");
			o.writeUTF("bob");
			o.writeUTF("pw");
			// The flush talk splits on & but not on #, so a#b&c becomes the two entries a#b and c.
			o.writeUTF("a#b&c");
			o.writeUTF("");
		});
		assertEquals(5, VariableUtil.headIcon);
		assertEquals(2, Param.getInstance().serverList.size());
		assertEquals(Arrays.asList("a#b", "c"), Param.getInstance().talkFlushList);
		assertEquals("女名", Param.getInstance().strFemaleRandomName);
		// The label shows the second entry, 白虎区 with state 2, followed by spaces and its state
		// word.
		assertEquals("白虎区      火爆", serverLabel());
		assertEquals("carl,bob", GameActivity.getInstance().sharedPreferences.getString(VariableUtil.backUserName, null));
		assertEquals("c1,pw", GameActivity.getInstance().sharedPreferences.getString(VariableUtil.backPassword, null));
	}

	@Test
	public void systemMessagesAndTalkAreQueued() throws Exception {
		start();
		// One system message with three trailing empty entries; only its title is asserted, but
		// every field has to be written so that the end check in feed passes.
		feed(MessageDos.CSPT_LOGIN_SYSTEMUPDATEMSG, o -> {
			o.writeInt(1);
			o.writeInt(1);
			o.writeInt(1);
			o.writeUTF("维护公告");
			o.writeUTF("今晚维护");
			o.writeUTF("2014-09-22");
			o.writeInt(0);
			for (int i = 0; i < 3; i++) {
				o.writeInt(0);
				o.writeInt(0);
				o.writeUTF("");
				o.writeInt(0);
				o.writeInt(0);
			}
		});
		// Login talk splits on #, unlike the flush talk in the server-list test.
		feed(MessageDos.CSPT_LOGIN_LOGIN_TALK, o -> o.writeUTF("t1#t2"));
		feed(MessageDos.CSPT_LOGIN_RANDOMPLAYERNAME, o -> { o.writeUTF("赵云"); o.writeUTF("貂蝉"); });
		feed(MessageDos.CSPT_LOGIN_QUICKREGISTER, o -> { o.writeByte(0); o.writeUTF(""); o.writeUTF(""); });
		feed(MessageDos.CSPT_LOGIN_ENTERGAME, o -> o.writeByte(0));
		// A create reply with result 0 stores 10001 as userId and splits its talk on # into
		// talkLowerList.
		feed(MessageDos.CSPT_LOGIN_CREATEPLAYER, o -> { o.writeByte(0); o.writeInt(10001); o.writeUTF("x#y"); });
		assertEquals("维护公告", Param.getInstance().msgAnnouceList.get(0).pTitle);
		assertEquals(Arrays.asList("t1", "t2"), Param.getInstance().talkLoginList);
		assertEquals("赵云", Param.getInstance().strMaleRandomName);
		assertEquals(10001, VariableUtil.userId);
		assertEquals(Arrays.asList("x", "y"), Param.getInstance().talkLowerList);
	}

	@Test
	public void changeResultsShowInRegistUI() throws Exception {
		start();
		// RegistUI is started so the change results have a screen to toast on, and idling the main
		// looper runs any pending main-thread work before the latest toast is read.
		Robolectric.buildActivity(RegistUI.class).setup();
		feed(MessageDos.CSPT_LOGIN_CHANGEINFO, o -> o.writeByte(2));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("用户名已存在,修改失败", ShadowToast.getTextOfLatestToast());
		feed(MessageDos.CSPT_LOGIN_CHANGPASSWORD, o -> o.writeByte(0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void updateIsAskedOnlyWhenNeededAndCancellingItEndsTheProcess() throws Exception {
		start();
		// Flag 0 opens no window 190; flag 1 with a URL shows the upgrade prompt.
		feed(MessageDos.CSPT_LOGIN_CLIENTDOWNLOADCHECK, o -> { o.writeByte(0); o.writeUTF(""); });
		assertFalse(Windows.getInstance().isContains(190));
		feed(MessageDos.CSPT_LOGIN_CLIENTDOWNLOADCHECK, o -> { o.writeByte(1); o.writeUTF("http://127.0.0.1/g.apk"); });
		assertEquals("您当前的版本已经不能使用，现在是否升级?", popupText());
		// Tapping the other popup button refuses the upgrade, which also kills the process.
		tap(690, 440);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
