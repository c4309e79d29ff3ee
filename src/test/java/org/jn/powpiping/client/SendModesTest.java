/*
 * Runs LoadClientTest.main once per mode against ReceivingServer.receive on a loopback port and
 * checks the returned line: frame type, name, counts, and whether the bytes read match the
 * declared total.
 */
package org.jn.powpiping.client;

import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.jn.powpiping.server.ReceivingServer;
import org.junit.Test;

/**
 * One test for each mode of LoadClientTest, sent to the stand-in receiving server on a free port.
 */
public class SendModesTest {

	interface Send {
		void to(int port) throws Exception;
	}

	/** Runs send against the stand-in on a free port and returns the stand-in's line. */
	static String receive(Send send) throws Exception {
		// Port 0 picks a free port, and the socket is bound before the send starts, so the
		// client's connect waits in the backlog until the background thread accepts.
		try (ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
			FutureTask<String> line = new FutureTask<String>(() -> ReceivingServer.receive(server));
			new Thread(line).start();
			send.to(server.getLocalPort());
			// Waits at most 60 seconds for the line; closing the server afterwards also ends a
			// thread still blocked in accept.
			return line.get(60, TimeUnit.SECONDS);
		}
	}

	static String mode(String mode) throws Exception {
		return receive(port -> LoadClientTest.main(new String[] { mode, "127.0.0.1", "" + port }));
	}

	@Test
	public void avroRecords() throws Exception {
		String line = mode("1");
		assertTrue(line, line.startsWith("type 1 object student columns {age=int, name=string} records 2000"
				+ " first properties {age=25, name=alice} dataBinary sizes {data=1024}, "));
		assertTrue(line, line.endsWith(" match"));
	}

	@Test
	public void smallFiles() throws Exception {
		// Each small-file entry is expected to hold send.file's lines joined without line breaks,
		// so the total is 3000 times that byte length.
		int joined = String.join("", Files.readAllLines(Paths.get("send.file"))).getBytes().length;
		String line = mode("2");
		assertTrue(line, line.startsWith("type 2 collection mail entries 3000 binaries " + 3000 * joined + " bytes "));
		assertTrue(line, line.endsWith(" match"));
	}

	@Test
	public void bigFile() throws Exception {
		String line = mode("3");
		assertTrue(line, line.startsWith("type 3 collection mail key "));
		// 1048576000 = 1000 × 1048576, a 1000 MiB file.
		assertTrue(line, line.contains(" file length 1048576000 arrived 1048576000, "));
		assertTrue(line, line.endsWith(" match"));
	}

	@Test
	public void oneBinary() throws Exception {
		String line = mode("4");
		// A single 4 MiB binary arrives as frame type 3, the same as the big file.
		assertTrue(line, line.startsWith("type 3 collection web key "));
		assertTrue(line, line.contains(" file length 4194304 arrived 4194304, "));
		assertTrue(line, line.endsWith(" match"));
	}
}
