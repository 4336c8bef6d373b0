/*
 * Contract for a protocol module: NetManager passes each packet with its module byte already
 * removed.
 */
package com.torvanex.game.net;

import java.io.DataInputStream;

/**
 * 网络模块：处理收到的包，流从包类型id开始
 */
public interface MessageInterface {
	void readStream(DataInputStream _uis);
}
