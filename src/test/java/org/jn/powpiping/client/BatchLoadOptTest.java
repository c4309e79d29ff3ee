/*
 * Checks how BatchLoadOpt queues data and when it empties its queues. One instance holds Avro
 * records and the other holds key/binary pairs, and each sends its frame to ReceivingServer
 * through SendModesTest.receive. Every check requires the returned line to end in " match", which
 * means the bytes read equal the frame's declared total.
 */
package org.jn.powpiping.client;

import static org.jn.powpiping.client.SendModesTest.receive;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * The rules that the sends of BatchLoadOpt rest on, with the stand-in as the receiving end.
 */
public class BatchLoadOptTest {

	BatchLoadOpt records = new BatchLoadOpt();
	BatchLoadOpt files = new BatchLoadOpt();

	{
		// Only the record queue is switched to Avro; files keeps BatchLoadOpt's default type.
		records.setDataType(DataType.AVRO);
	}

	void addRecord(String name) {
		addRecord(name, 8);
	}

	/**
	 * Each record gets one property, name, and one zero-filled buffer under the key data, so the
	 * receiver's first-record fields are predictable.
	 */
	void addRecord(String name, int size) {
		Map<String, String> properties = new HashMap<String, String>();
		properties.put("name", name);
		Map<String, ByteBuffer> dataset = new HashMap<String, ByteBuffer>();
		dataset.put("data", ByteBuffer.wrap(new byte[size]));
		records.addRecord(properties, dataset);
	}

	@Test
	public void addBinaryKeepsToTheCacheSize() {
		files.setBinary_cache_size(20);
		// 8 + 1 + 12 = 21 bytes framed, one over the limit.
		assertFalse(files.addBinary("k", new byte[12]));
		// A rejected entry must leave both lists untouched.
		assertTrue(files.keyList.isEmpty() && files.binaryList.isEmpty());
		// 8 + 1 + 11 = 20 bytes fits exactly, so the limit is inclusive.
		assertTrue(files.addBinary("k", new byte[11]));
		files.setBinary_cache_size(7 * 1024 * 1024);
		assertFalse(files.addBinary("k", new byte[12]));
		assertEquals(1, files.keyList.size());
	}

	@Test
	public void failedSendKeepsTheQueue() throws Exception {
		// Takes the port of a socket that is closed at once, so a connect finds no listener and
		// the first send fails.
		int closed;
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			closed = server.getLocalPort();
		}
		addRecord("a");
		addRecord("b");
		records.sendStruct("127.0.0.1", closed);
		// Both records still arrive on the next send, so the failed send left the queue as it was.
		String line = receive(port -> records.sendStruct("127.0.0.1", port));
		assertTrue(line, line.contains(" records 2 first properties {name=a} ") && line.endsWith(" match"));

		files.addBinary("a", new byte[3]);
		files.addBinary("b", new byte[4]);
		files.sendBinary("127.0.0.1", closed);
		line = receive(port -> files.sendBinary("127.0.0.1", port));
		assertTrue(line, line.contains(" entries 2 binaries 7 bytes first key a,") && line.endsWith(" match"));
	}

	@Test
	public void droppedConnectionKeepsTheRecords() throws Exception {
		// 32 MiB, more than the socket buffers hold, so the write fails when the receiver resets.
		for (int i = 0; i < 32; ++i) {
			addRecord("r" + i, 1024 * 1024);
		}
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			// Accepts and closes with zero linger, which resets the connection rather than closing
			// it normally; the join below ensures the reset has happened before the resend.
			Thread reset = new Thread(() -> {
				try (Socket socket = server.accept()) {
					socket.setSoLinger(true, 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			});
			reset.start();
			records.sendStruct("127.0.0.1", server.getLocalPort());
			reset.join();
		}
		// All 32 records arrive afterwards, so the interrupted write did not drop them.
		String line = receive(port -> records.sendStruct("127.0.0.1", port));
		assertTrue(line, line.contains(" records 32 first properties {name=r0} ") && line.endsWith(" match"));
	}

	@Test
	public void namesAreFramedByTheirByteLength() throws Exception {
		// These names take more bytes than characters in a multi-byte encoding such as UTF-8. A
		// length prefix counting characters would misalign the receiver and break the totals.
		records.setObjectName("学生");
		addRecord("a");
		String line = receive(port -> records.sendStruct("127.0.0.1", port));
		assertTrue(line, line.startsWith("type 1 object 学生 ") && line.endsWith(" match"));

		files.setCollection("邮件");
		files.addBinary("键", new byte[3]);
		line = receive(port -> files.sendBinary("127.0.0.1", port));
		assertTrue(line, line.contains(" collection 邮件 entries 1 binaries 3 bytes first key 键,") && line.endsWith(" match"));

		line = receive(port -> files.sendOneBinary("127.0.0.1", port, "键", new byte[3]));
		assertTrue(line, line.contains(" collection 邮件 key 键 file length 3 arrived 3,") && line.endsWith(" match"));

		// The stream calls go in the order open, write, close; the length 3 given to open equals
		// the bytes written, so the receiver reports 3 arrived.
		line = receive(port -> {
			OutputStream out = files.streamFileOpen("邮件", "键", 3, "127.0.0.1", port);
			files.streamFileWrite(new byte[3], out);
			files.streamFileClose(out);
		});
		assertTrue(line, line.contains(" collection 邮件 key 键 file length 3 arrived 3,") && line.endsWith(" match"));
	}

	@Test
	public void goodSendClearsTheQueue() throws Exception {
		addRecord("a");
		// This send consumes record a, so the next send must carry only b.
		receive(port -> records.sendStruct("127.0.0.1", port));
		addRecord("b");
		String line = receive(port -> records.sendStruct("127.0.0.1", port));
		assertTrue(line, line.contains(" records 1 first properties {name=b} ") && line.endsWith(" match"));

		files.addBinary("a", new byte[3]);
		receive(port -> files.sendBinary("127.0.0.1", port));
		files.addBinary("b", new byte[4]);
		line = receive(port -> files.sendBinary("127.0.0.1", port));
		assertTrue(line, line.contains(" entries 1 binaries 4 bytes first key b,") && line.endsWith(" match"));
	}
}
