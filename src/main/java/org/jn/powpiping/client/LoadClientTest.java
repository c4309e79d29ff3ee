/*
 * Command-line driver that runs one BatchLoadOpt send path against a server chosen by arguments.
 * main parses the send type, address, port and repeat count into the static fields. It then calls
 * one routine: Avro records, queued small binaries, a streamed big file, or a single 4 MiB binary.
 * Every routine shares the one static BatchLoadOpt, so any setting made on it persists across
 * rounds.
 */
package org.jn.powpiping.client;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class LoadClientTest {

	static BatchLoadOpt loadOpt = new BatchLoadOpt();
	static String IP = "";
	static int PORT = 8889;
	/**
	 * Number of rounds each send routine repeats.
	 */
	static int SN = 1;

	static void sendBinary() {
		loadOpt.setDataType(DataType.BINARY);
		loadOpt.setCollection("mail");

		String lines = "";
		try {
			String file = "./send.file";
			File f = new File(file);
			if (!f.exists()) {
				file = "D:\\user\\usm\\src\\20160722\\loadClient\\bin\\send.file";
			}
			FileReader reader = new FileReader(file);
			BufferedReader br = new BufferedReader(reader);
			String str = null;
			// Lines are joined without their line breaks, so the payload is the file text minus
			// newlines.
			while ((str = br.readLine()) != null) {
				lines += str;
			}
			br.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Below the 7 MiB default, so the setter accepts it as the per-entry limit.
		loadOpt.setBinary_cache_size(1 * 1024 * 1024);
		System.out.println("len=" + lines.length());
		for (int j = 0; j < SN; ++j) {
			int i = 0;
			// i++ runs before the i < 3000 test, so queuing stops after the entry with suffix
			// 2999. It stops sooner at the first entry addBinary rejects, and that entry is not
			// queued.
			while (loadOpt.addBinary("201608011256310_testsmallfile_java_" + System.currentTimeMillis() + "_" + i++,
					lines.getBytes()) && i < 3000)
				;
			long begin = System.currentTimeMillis();
			loadOpt.sendBinary(IP, PORT);
			long end = System.currentTimeMillis();

			float time = (float) ((end - begin) / 1000.0);
			System.out.println("send one time use time=" + time);
		}
	}

	static void sendBigFile() {
		loadOpt.setCollection("web");
		for (int j = 0; j < SN; ++j) {
			// Declares 1048576000 bytes, which the loop below matches with ten writes of 104857600
			// bytes; the "mail" argument is the collection sent, not the "web" set above.
			OutputStream out = loadOpt.streamFileOpen("mail",
					"20160721125636_testbigfile_java" + System.currentTimeMillis(), 1048576000, IP, PORT);
			// null when the server cannot be reached; the error is already printed.
			if (out == null) {
				continue;
			}
			byte[] bytes = new byte[100 * 1024 * 1024];
			bytes[0] = 'a';
			bytes[10] = 'b';
			for (int i = 0; i < 10; ++i) {
				loadOpt.streamFileWrite(bytes, out);
			}
			loadOpt.streamFileClose(out);
		}
	}

	static void sendAvro() {
		loadOpt.setDataType(DataType.AVRO);
		loadOpt.setObjectName("student");
		Map<String, String> types = new HashMap<String, String>();
		types.put("name", "string");
		types.put("age", "int");

		loadOpt.setColumns(types);

		for (int j = 0; j < SN; ++j) {
			// Each round queues 2000 records holding 1024 zero bytes; if sendStruct fails they
			// stay queued and the next round sends 4000.
			for (int i = 0; i < 2000; i++) {

				Map<String, String> properties = new HashMap<String, String>();
				properties.put("name", "alice");
				properties.put("age", "25");

				Map<String, ByteBuffer> dataset = new HashMap<String, ByteBuffer>();

				byte[] bytes = new byte[1024];
				ByteBuffer buff = ByteBuffer.wrap(bytes);
				dataset.put("data", buff);
				loadOpt.addRecord(properties, dataset);
			}
			loadOpt.sendStruct(IP, PORT);
		}

	}

	static void sendMidBigFile() {
		loadOpt.setCollection("web");
		for (int j = 0; j < SN; ++j) {
			byte[] bytes = new byte[4 * 1024 * 1024];
			bytes[0] = 'a';
			bytes[10] = 'b';
			// Each 4 MiB buffer goes out as one complete big-file frame over its own connection.
			loadOpt.sendOneBinary(IP, PORT, "20160721125636_testonefile_java" + System.currentTimeMillis(), bytes);
		}
	}

	public static void main(String[] args) throws Exception {
		int type = 1;
		IP = "203.0.113.83";
		PORT = 8889;

		// Accepts 1, 3 or 4 arguments; type 4 selects sendMidBigFile, which has no DataType
		// constant.
		if (args.length != 1 && args.length != 3 && args.length != 4) {
			System.out.println("args must 1 or 3");
			System.out.println("  args 0 : send-type : 1-avro; 2-smallfile; 3-bigfile");
			System.out.println("  args 1 : tcp-server-ip default-203.0.113.12");
			System.out.println("  args 2 : tcp-server-port default-8889");
			System.out.println("  args 3 : send-num default-1");
			System.exit(1);
		}

		if (args.length >= 1) {
			type = Integer.parseInt(args[0]);
		}

		if (args.length >= 3) {
			IP = args[1];
			PORT = Integer.parseInt(args[2]);
		}

		if (args.length >= 4) {
			SN = Integer.parseInt(args[3]);
		}

		System.out.println("send-type : " + type + ", ip : " + IP + ", port : " + PORT + ", send-num : " + SN);

		if (DataType.AVRO == type) {
			sendAvro();
		}

		if (DataType.BINARY == type) {
			sendBinary();
		}

		if (DataType.BIGFILE == type) {
			sendBigFile();
		}

		if (4 == type) {
			sendMidBigFile();
		}
	}

}
