/*
 * Frames data and sends it to a receiving server over TCP, opening one connection per send. Each
 * frame starts with a total-length int and a type int. A length-prefixed collection or object name
 * follows, then the payload. There are three paths. streamFileOpen, streamFileWrite and
 * streamFileClose stream one large file through the socket kept in the field. addBinary queues
 * key/binary pairs that sendBinary sends as one frame. addRecord queues Avro records that
 * sendStruct encodes through recordsToBuf and sends. Queued data is cleared only after a complete
 * send. All lengths count the bytes from getBytes in the platform default charset.
 */
package org.jn.powpiping.client;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.avro.generic.GenericArray;
import org.apache.avro.generic.GenericData;
import org.apache.avro.io.DatumWriter;
import org.apache.avro.io.Encoder;
import org.apache.avro.io.EncoderFactory;
import org.apache.avro.specific.SpecificDatumWriter;
import org.jn.powpiping.client.avro.dataRecord;
import org.jn.powpiping.client.avro.docSet;
import org.jn.powpiping.client.util.dataConvert;

public class BatchLoadOpt {
	/**
	 * Name written in the Avro frame header and into docSet by recordsToBuf.
	 */
	String objectName = ""; 		//对象名
	/**
	 * Name field for sendOneBinary and sendBinary frames; streamFileOpen takes its own collection
	 * argument instead.
	 */
	String collection = ""; 		//集合名
	public List<String> keyList = new ArrayList<String>();    // keyname
	public List<byte[]> binaryList = new ArrayList<byte[]>(); //file binary
	Socket socket = null;
	/**
	 * Column-name to type-name map, stored into docSet as its data type field on every encode.
	 */
	Map<String, String> columns = new HashMap<String,String>();
	docSet docs = new docSet();
	dataRecord record = new dataRecord();
	/**
	 * Holds the records queued by addRecord until sendStruct has sent them and clears the array.
	 */
	GenericArray array = new GenericData.Array(100000, docs.getSchema().getField(
			"dataArray").schema());
	
	/**
	 * Written as the type int by sendBinary and sendStruct; stays -1 until setDataType is called.
	 */
	int dataType = -1;
	/**
	 * Running byte count of queued binary entries, each counted as 8 + key bytes + binary bytes;
	 * sendBinary resets it to zero.
	 */
	int contentLen = 0;
	/**
	 * Per-entry size limit checked by addBinary, 7 MiB by default.
	 */
	int binary_cache_size = 7 * 1024 * 1024;
	
	public BatchLoadOpt(){
		
	}
	
	public void setBinary_cache_size(int binary_cache_size) {
		// Only values below the 7 MiB default are taken; larger or equal values leave the limit
		// unchanged.
		if(binary_cache_size >= (7 * 1024 * 1024)){
			return;
		}
		this.binary_cache_size = binary_cache_size;
	}

	@Deprecated
	public void setDataType(int dataType) {
		this.dataType = dataType;
	}


	@Deprecated
	public void setCollection(String collection) {
		this.collection = collection;
	}


	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}
	
	public OutputStream streamFileOpen(String collection, String key,int fileLen, String ip, int port){
		try {
			// Kept in the field so streamFileClose can close it; a second open before closing
			// replaces the stored socket.
			socket = new Socket(ip, port);
			OutputStream out = socket.getOutputStream();
			// 16 covers the type, collection length, key length and file length ints after the
			// total; e.g. collection "mail", a 10-byte key and a 1000-byte file give 16+4+10+1000
			// = 1030.
			out.write(dataConvert.int2Byte(16 + collection.getBytes().length + key.getBytes().length + fileLen));
			out.write(dataConvert.int2Byte(DataType.BIGFILE));
			out.write(dataConvert.int2Byte(collection.getBytes().length));
			out.write(collection.getBytes());
			out.write(dataConvert.int2Byte(key.getBytes().length));
			out.write(key.getBytes());
			// Only the header is written; the caller then writes the declared fileLen bytes
			// through streamFileWrite and ends with streamFileClose.
			out.write(dataConvert.int2Byte(fileLen));
			
			return out;
		
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			try {
				if(socket != null) socket.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		
		// Returned on any failure, so callers must check for null before writing.
		return null;
	}
	
	public void streamFileWrite(byte [] buf,OutputStream out){
		try {
			out.write(buf);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void streamFileClose(OutputStream out){
		try {
			out.close();
			// Closes the socket saved by the most recent streamFileOpen.
			socket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void sendOneBinary(String ip, int port, String key,byte[] binary){
		Socket socket = null;
		OutputStream out = null;
		try {
			socket = new Socket(ip, port);
			out = socket.getOutputStream();
		
			// Same frame layout as streamFileOpen, but the whole payload is written at once and
			// the collection comes from the field.
			out.write(dataConvert.int2Byte(16 + collection.getBytes().length + key.getBytes().length + binary.length));
			out.write(dataConvert.int2Byte(DataType.BIGFILE));
			out.write(dataConvert.int2Byte(collection.getBytes().length));
			out.write(collection.getBytes());
			out.write(dataConvert.int2Byte(key.getBytes().length));
			out.write(key.getBytes());
			out.write(dataConvert.int2Byte(binary.length));
			out.write(binary);
		
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			try {
				if(out != null) out.close();
				if(socket != null) socket.close();
			
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void setColumns(Map<String,String> columns)
	{
		this.columns = columns;
	}

	
	/**************************
	 * 添加avro格式数据对象
	 * @param properties：基本属性
	 * @param dataset:数据集
	 */
	public void addRecord(Map<String,String> properties, Map<String,ByteBuffer> dataset){
		// A new record each time, because the array holds a reference to every record added.
		record = new dataRecord();
		record.setProperties(properties);
		record.setDataBinary(dataset);
		array.add(record);
	}
	
	/**************************
	 * 将对象集合转换为二进制内容
	 * @return 二进制内容 
	 */
	private byte[] recordsToBuf(){
		DatumWriter<docSet> writer = new SpecificDatumWriter<docSet>(docSet.class);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		
		Encoder encoder = EncoderFactory.get().binaryEncoder(out, null);
		docs.setObjectName(objectName);
		docs.setDataType(columns);
		docs.setDataArray(array);
		try {
			writer.write(docs, encoder);
			encoder.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// If the encode failed, whatever bytes were written so far are still returned.
		byte[] buf = out.toByteArray();
		try {
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return buf;
	}
	
	public boolean addBinary(String key,byte[] binary){
		// 8 is the key-length and binary-length ints; the check covers only this entry, not the
		// running contentLen total.
		if((8 + key.getBytes().length + binary.length) > binary_cache_size){
			return false;
		}
		keyList.add(key);
		binaryList.add(binary);
		contentLen += (8+key.getBytes().length + binary.length) ;
		
		return true;
	}
	
	public void sendBinary(String ip, int port){
		Socket socket = null;
		try {
			socket = new Socket(ip, port);
			OutputStream out = socket.getOutputStream();
			// 8 covers the type and collection-length ints, since each entry's own framing is
			// already counted in contentLen.
			out.write(dataConvert.int2Byte(8+ collection.getBytes().length + contentLen));
			out.write(dataConvert.int2Byte(dataType));
			out.write(dataConvert.int2Byte(collection.getBytes().length));
			out.write(collection.getBytes());
			for(int i=0;i<keyList.size();++i){
				out.write(dataConvert.int2Byte(keyList.get(i).getBytes().length));
				out.write(keyList.get(i).getBytes());
				out.write(dataConvert.int2Byte(binaryList.get(i).length));
				out.write(binaryList.get(i));
			}
			// Queues are reset only after every entry is written, so a failed send leaves them in
			// place.
			keyList.clear();
			binaryList.clear();
			contentLen = 0;
			
			out.close();
			socket.close();
		
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			try {
				if(socket != null) socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	
	/**************************
	 * 发送已添加的全部avro对象。
	 * @param ip:远端接收服务器ip
	 * @param port:远端接收服务器端口
	 */
	public void sendStruct(String ip, int port){
		Socket socket = null;
		OutputStream out = null;
		try {
			socket = new Socket(ip, port);
			out = socket.getOutputStream();
		
			// Encoded before any header write because the total length depends on the encoded
			// size.
			byte[] content = recordsToBuf();
			// 12 covers the type, name-length and content-length ints; e.g. objectName "student"
			// (7 bytes) with 50000 content bytes gives 50019.
			int totalLen = 12 + objectName.getBytes().length +
					content.length;
			out.write(dataConvert.int2Byte(totalLen));
			out.write(dataConvert.int2Byte(dataType));
			out.write(dataConvert.int2Byte(objectName.getBytes().length));
			out.write(objectName.getBytes());
			out.write(dataConvert.int2Byte(content.length));

			out.write(content);
			// Cleared only after every write succeeds, so a failed send keeps the records.
			array.clear();
		
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			try {
				if(out != null) out.close();
				if(socket != null) socket.close();
			
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
