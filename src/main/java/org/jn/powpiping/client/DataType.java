/*
 * Type codes written as the second int of frame headers.
 */
package org.jn.powpiping.client;

/*数据类型*/
public class DataType {
	public static final int AVRO = 1;          //avro结构化数据
	public static final int BINARY = 2;        //小文件
	public static final int BIGFILE = 3;       //大文件
}
