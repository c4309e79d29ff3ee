/*
 * Stand-in for the receiving server, which is not part of this repository. It listens on 127.0.0.1
 * at the port given as its argument, takes one connection after another, parses the one frame that
 * each carries as BatchLoadOpt writes it, and prints a line a frame.
 */
package org.jn.powpiping.server;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.avro.generic.GenericDatumReader;
import org.apache.avro.generic.GenericRecord;
import org.apache.avro.io.DecoderFactory;
import org.jn.powpiping.client.DataType;
import org.jn.powpiping.client.avro.docSet;

public class ReceivingServer {

	public static void main(String[] args) throws IOException {
		ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress());
		System.out.println("listening on 127.0.0.1:" + server.getLocalPort());
		while (true) {
			try {
				System.out.println(receive(server));
			} catch (IOException e) {
				System.out.println("bad frame: " + e);
			}
		}
	}

	/**
	 * Accepts one connection, reads its frame to the end of the stream and returns the line that
	 * tells what arrived.
	 */
	@SuppressWarnings("unchecked")
	public static String receive(ServerSocket server) throws IOException {
		try (Socket socket = server.accept();
				DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()))) {
			int total = in.readInt();
			int type = in.readInt();
			byte[] name = read(in);
			long got = 8 + name.length;
			String line = "type " + type + (type == DataType.AVRO ? " object " : " collection ") + new String(name);
			if (type == DataType.AVRO) {
				byte[] content = read(in);
				got += 4 + content.length;
				GenericRecord docs = new GenericDatumReader<GenericRecord>(docSet.SCHEMA$).read(null,
						DecoderFactory.get().binaryDecoder(content, null));
				List<GenericRecord> records = (List<GenericRecord>) docs.get("dataArray");
				line += " columns " + new TreeMap<Object, Object>((Map<?, ?>) docs.get("dataType")) + " records "
						+ records.size();
				if (!records.isEmpty()) {
					Map<String, Integer> sizes = new TreeMap<String, Integer>();
					((Map<?, ByteBuffer>) records.get(0).get("dataBinary"))
							.forEach((key, value) -> sizes.put(key.toString(), value.remaining()));
					line += " first properties " + new TreeMap<Object, Object>((Map<?, ?>) records.get(0).get("properties"))
							+ " dataBinary sizes " + sizes;
				}
			} else if (type == DataType.BIGFILE) {
				byte[] key = read(in);
				int fileLen = in.readInt();
				long arrived = in.transferTo(OutputStream.nullOutputStream());
				got += 8 + key.length + arrived;
				line += " key " + new String(key) + " file length " + fileLen + " arrived " + arrived;
			} else {
				// A small-file batch: entries until the total is used up.
				int entries = 0;
				long bytes = 0;
				String first = "";
				while (got < total) {
					byte[] key = read(in);
					byte[] binary = read(in);
					got += 8 + key.length + binary.length;
					bytes += binary.length;
					first = entries++ == 0 ? new String(key) : first;
				}
				line += " entries " + entries + " binaries " + bytes + " bytes first key " + first;
			}
			got += in.transferTo(OutputStream.nullOutputStream());
			return line + ", " + got + " of " + total + " bytes" + (got == total ? " match" : " MISMATCH");
		}
	}

	static byte[] read(DataInputStream in) throws IOException {
		byte[] bytes = new byte[in.readInt()];
		in.readFully(bytes);
		return bytes;
	}
}
