package org.jn.powpiping.client.avro;

@SuppressWarnings("all")
@org.apache.avro.specific.AvroGenerated
public class dataRecord extends org.apache.avro.specific.SpecificRecordBase implements org.apache.avro.specific.SpecificRecord {
  /**
   * The item type of docSet's dataArray, with the same name and namespace as inside docSet.SCHEMA$.
   */
  public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse("{\"type\":\"record\",\"name\":\"dataRecord\",\"namespace\":\"org.jn.powpiping.client.util\",\"fields\":[{\"name\":\"properties\",\"type\":{\"type\":\"map\",\"values\":{\"type\":\"string\",\"avro.java.string\":\"String\"},\"avro.java.string\":\"String\"}},{\"name\":\"dataBinary\",\"type\":{\"type\":\"map\",\"values\":\"bytes\",\"avro.java.string\":\"String\"}}]}");
  @Deprecated public java.util.Map<java.lang.String,java.lang.String> properties;
  @Deprecated public java.util.Map<java.lang.String,java.nio.ByteBuffer> dataBinary;

  public org.apache.avro.Schema getSchema() { return SCHEMA$; }
  // Used by DatumWriter.  Applications should not call. 
  public java.lang.Object get(int field$) {
    switch (field$) {
    case 0: return properties;
    case 1: return dataBinary;
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }
  // Used by DatumReader.  Applications should not call. 
  @SuppressWarnings(value="unchecked")
  public void put(int field$, java.lang.Object value$) {
    switch (field$) {
    case 0: properties = (java.util.Map<java.lang.String,java.lang.String>)value$; break;
    case 1: dataBinary = (java.util.Map<java.lang.String,java.nio.ByteBuffer>)value$; break;
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }

  /**
   * Sets the value of the 'properties' field.
   * @param value the value to set.
   */
  public void setProperties(java.util.Map<java.lang.String,java.lang.String> value) {
    this.properties = value;
  }

  /**
   * Sets the value of the 'dataBinary' field.
   * @param value the value to set.
   */
  public void setDataBinary(java.util.Map<java.lang.String,java.nio.ByteBuffer> value) {
    this.dataBinary = value;
  }
}
