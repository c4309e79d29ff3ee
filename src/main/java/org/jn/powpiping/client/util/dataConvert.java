package org.jn.powpiping.client.util;

import java.nio.ByteBuffer;

/*数据转换*/
public class dataConvert {
	/**
	 * Returns the 4 bytes of an int in network byte order (big-endian), as every int of a frame is
	 * sent.
	 */
	public static byte[] int2Byte(int value) {
		return ByteBuffer.allocate(4).putInt(value).array();
	}
}
