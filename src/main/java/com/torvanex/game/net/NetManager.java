/*
 * Frames, sends, receives and dispatches packets over one socket using two background threads.
 * getDOS and addPacket build a packet and put its bytes on a blocking send queue. The send thread
 * connects on demand to the address from setConnectionType, and each new connection starts a read
 * thread that batches incoming packets into receiveQueue. handlePackets drains that queue and
 * routes each packet by its module byte. clean() increments generation, so connects and reads that
 * belong to an older socket are discarded.
 */
package com.torvanex.game.net;

import com.torvanex.game.tool.DebugLog;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 网络连接：包为 int长度 + byte模块 + byte包类型 + 字段。
 * 发送线程连接 setConnectionType 的 host:port 并写包，读线程把收到的包排队，
 * 游戏循环（主线程）用 handlePackets 交给各模块。
 */
public class NetManager {
	private static NetManager netManager;
	public static NetManager getInstance() {
		if (netManager == null) {
			netManager = new NetManager();
		}
		return netManager;
	}

	/** 服务器 host:port */
	private volatile String url;
	/** 正在组的包 */
	private ByteArrayOutputStream packet;
	private final LinkedBlockingQueue<byte[]> sendQueue = new LinkedBlockingQueue<byte[]>();
	/** 收到的包，读线程成批加入 */
	private final List<byte[]> receiveQueue = new ArrayList<byte[]>();
	private Socket socket;
	/** clean() 之后旧连接收到的包作废 */
	private int generation;

	private NetManager() {
		Thread sender = new Thread(this::sendLoop, "net-send");
		sender.setDaemon(true);
		sender.start();
	}

	/**
	 * 开始一个包，返回写字段的流，写完调用 addPacket()
	 */
	public static DataOutputStream getDOS(byte module, byte packetId) {
		NetManager m = getInstance();
		// Packets are built one at a time through this shared field. A caller must call addPacket
		// before the next getDOS call, or the unsent packet is replaced.
		m.packet = new ByteArrayOutputStream();
		m.packet.write(module);
		m.packet.write(packetId);
		return new DataOutputStream(m.packet);
	}

	/** 把 getDOS 开始的包放入发送队列 */
	public void addPacket() {
		// toByteArray copies the bytes, so the queued packet stays fixed even if the stream is
		// written to later.
		sendQueue.add(packet.toByteArray());
	}

	/** type 2：socket 连接到 "host:port" */
	public void setConnectionType(byte type, String url) {
		this.url = url;
	}

	/** 断开连接，清空收发队列（地址保留，下一个包重新连接） */
	public synchronized void clean() {
		generation++;
		sendQueue.clear();
		receiveQueue.clear();
		close(socket);
		socket = null;
	}

	/**
	 * 把收到的包按模块交给 NetLogin/NetSystem/NetCombat/NetEmail/NetSocial，返回交出的个数
	 */
	public int handlePackets() {
		List<byte[]> list;
		synchronized (this) {
			if (receiveQueue.isEmpty())
				return 0;
			// The queue is copied and cleared under the lock, then dispatched outside it so the
			// read thread is not blocked while modules run.
			list = new ArrayList<byte[]>(receiveQueue);
			receiveQueue.clear();
		}
		for (byte[] p : list) {
			// Skipping the module byte makes each module's stream start at the packet type. A
			// module byte with no matching case is dropped but still counted.
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(p, 1, p.length - 1));
			switch (p[0]) {
			case MessageDos.message_login: NetLogin.getInstance().readStream(in); break;
			case MessageDos.message_system: NetSystem.getInstance().readStream(in); break;
			case MessageDos.message_combat: NetCombat.getInstance().readStream(in); break;
			case MessageDos.message_email: NetEmail.getInstance().readStream(in); break;
			case MessageDos.message_social: NetSocial.getInstance().readStream(in); break;
			}
		}
		return list.size();
	}

	private void sendLoop() {
		while (true) {
			try {
				byte[] p = sendQueue.take();
				Socket s = connect();
				DataOutputStream out = new DataOutputStream(s.getOutputStream());
				// Example: getDOS(4, 2) followed by writeInt(7) gives 6 bytes, sent as int 6 and
				// then those 6 bytes, 10 bytes in all. The length does not include itself.
				out.writeInt(p.length);
				out.write(p);
				out.flush();
			} catch (Exception e) {
				// A failed connect or write loses the packet already taken from the queue, and the
				// loop moves on to the next one.
				DebugLog.DEBUG.println("NetManager send: " + e);
			}
		}
	}

	/** 当前连接，没有就连接 url 并开读线程 */
	private Socket connect() throws IOException {
		int gen;
		String u;
		synchronized (this) {
			if (socket != null)
				return socket;
			gen = generation;
			u = url;
		}
		// Splitting at the last colon keeps any earlier colons in the host part. url must be set
		// first; otherwise this throws and the packet is dropped.
		int i = u.lastIndexOf(':');
		Socket s = new Socket(u.substring(0, i), Integer.parseInt(u.substring(i + 1)));
		synchronized (this) {
			// The socket is opened outside the lock. If clean() ran in the meantime, the
			// generation differs and the new socket is closed instead of used.
			if (gen != generation) {
				close(s);
				throw new IOException("cleaned while connecting");
			}
			socket = s;
		}
		Thread reader = new Thread(() -> readLoop(s, gen), "net-read");
		reader.setDaemon(true);
		reader.start();
		return s;
	}

	private void readLoop(Socket s, int gen) {
		try {
			DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
			while (true) {
				// 一次到达的包一起入队，一帧里一起处理
				List<byte[]> batch = new ArrayList<byte[]>();
				do {
					byte[] p = new byte[in.readInt()];
					in.readFully(p);
					batch.add(p);
				} while (in.available() > 0);
				synchronized (this) {
					// A reader started before clean() stops here without queueing its batch.
					if (gen != generation)
						return;
					receiveQueue.addAll(batch);
				}
			}
		} catch (IOException e) {
			synchronized (this) {
				// The field is cleared only if it still holds this socket, so the next send
				// reconnects and a newer socket is left untouched.
				if (socket == s)
					socket = null;
			}
			close(s);
		}
	}

	private static void close(Socket s) {
		try {
			if (s != null)
				s.close();
		} catch (IOException e) {
			// 已关闭
		}
	}
}
