package org.jn.powpiping.client.avro;

@SuppressWarnings("all")
@org.apache.avro.specific.AvroGenerated
public class docSet extends org.apache.avro.specific.SpecificRecordBase implements org.apache.avro.specific.SpecificRecord {
  /**
   * Field order here fixes the indexes 0 to 2 used by get, put and the Builder.
   * "avro.java.string":"String" makes readers produce java.lang.String instead of Utf8, which the
   * casts in put rely on. No field declares a default.
   */
  public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse("{\"type\":\"record\",\"name\":\"docSet\",\"namespace\":\"org.jn.powpiping.client.util\",\"fields\":[{\"name\":\"objectName\",\"type\":{\"type\":\"string\",\"avro.java.string\":\"String\"}},{\"name\":\"dataType\",\"type\":{\"type\":\"map\",\"values\":{\"type\":\"string\",\"avro.java.string\":\"String\"},\"avro.java.string\":\"String\"}},{\"name\":\"dataArray\",\"type\":{\"type\":\"array\",\"items\":{\"type\":\"record\",\"name\":\"dataRecord\",\"fields\":[{\"name\":\"properties\",\"type\":{\"type\":\"map\",\"values\":{\"type\":\"string\",\"avro.java.string\":\"String\"},\"avro.java.string\":\"String\"}},{\"name\":\"dataBinary\",\"type\":{\"type\":\"map\",\"values\":\"bytes\",\"avro.java.string\":\"String\"}}]}}}]}");
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }
  @Deprecated public java.lang.String objectName;
  @Deprecated public java.util.Map<java.lang.String,java.lang.String> dataType;
  /**
   * Each element is a dataRecord holding a properties string map and a dataBinary map of byte
   * buffers.
   */
  @Deprecated public java.util.List<org.jn.powpiping.client.avro.dataRecord> dataArray;

  /**
   * Default constructor.
   */
  public docSet() {}

  /**
   * All-args constructor.
   */
  public docSet(java.lang.String objectName, java.util.Map<java.lang.String,java.lang.String> dataType, java.util.List<org.jn.powpiping.client.avro.dataRecord> dataArray) {
    // Unlike the Builder, this stores the given references as they are, with no validation or
    // copy, so null and shared maps or lists are accepted.
    this.objectName = objectName;
    this.dataType = dataType;
    this.dataArray = dataArray;
  }

  public org.apache.avro.Schema getSchema() { return SCHEMA$; }
  // Used by DatumWriter.  Applications should not call. 
  public java.lang.Object get(int field$) {
    // Indexes must follow the schema's field order; reordering the schema without this switch
    // misroutes values.
    switch (field$) {
    case 0: return objectName;
    case 1: return dataType;
    case 2: return dataArray;
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }
  // Used by DatumReader.  Applications should not call. 
  @SuppressWarnings(value="unchecked")
  public void put(int field$, java.lang.Object value$) {
    switch (field$) {
    // The casts fail with ClassCastException if a reader hands over Utf8 or another type than the
    // schema promises.
    case 0: objectName = (java.lang.String)value$; break;
    case 1: dataType = (java.util.Map<java.lang.String,java.lang.String>)value$; break;
    case 2: dataArray = (java.util.List<org.jn.powpiping.client.avro.dataRecord>)value$; break;
    default: throw new org.apache.avro.AvroRuntimeException("Bad index");
    }
  }

  /**
   * Gets the value of the 'objectName' field.
   */
  public java.lang.String getObjectName() {
    return objectName;
  }

  /**
   * Sets the value of the 'objectName' field.
   * @param value the value to set.
   */
  public void setObjectName(java.lang.String value) {
    this.objectName = value;
  }

  /**
   * Gets the value of the 'dataType' field.
   */
  public java.util.Map<java.lang.String,java.lang.String> getDataType() {
    return dataType;
  }

  /**
   * Sets the value of the 'dataType' field.
   * @param value the value to set.
   */
  public void setDataType(java.util.Map<java.lang.String,java.lang.String> value) {
    this.dataType = value;
  }

  /**
   * Gets the value of the 'dataArray' field.
   */
  public java.util.List<org.jn.powpiping.client.avro.dataRecord> getDataArray() {
    return dataArray;
  }

  /**
   * Sets the value of the 'dataArray' field.
   * @param value the value to set.
   */
  public void setDataArray(java.util.List<org.jn.powpiping.client.avro.dataRecord> value) {
    this.dataArray = value;
  }

  /** Creates a new docSet RecordBuilder */
  public static org.jn.powpiping.client.avro.docSet.Builder newBuilder() {
    return new org.jn.powpiping.client.avro.docSet.Builder();
  }
  
  /** Creates a new docSet RecordBuilder by copying an existing Builder */
  public static org.jn.powpiping.client.avro.docSet.Builder newBuilder(org.jn.powpiping.client.avro.docSet.Builder other) {
    return new org.jn.powpiping.client.avro.docSet.Builder(other);
  }
  
  /** Creates a new docSet RecordBuilder by copying an existing docSet instance */
  public static org.jn.powpiping.client.avro.docSet.Builder newBuilder(org.jn.powpiping.client.avro.docSet other) {
    return new org.jn.powpiping.client.avro.docSet.Builder(other);
  }
  
  /**
   * RecordBuilder for docSet instances.
   */
  public static class Builder extends org.apache.avro.specific.SpecificRecordBuilderBase<docSet>
    implements org.apache.avro.data.RecordBuilder<docSet> {

    /**
     * These shadow the record's fields. They are only copied into a new docSet by build().
     */
    private java.lang.String objectName;
    private java.util.Map<java.lang.String,java.lang.String> dataType;
    private java.util.List<org.jn.powpiping.client.avro.dataRecord> dataArray;

    /** Creates a new Builder */
    private Builder() {
      super(org.jn.powpiping.client.avro.docSet.SCHEMA$);
    }
    
    /** Creates a Builder by copying an existing Builder */
    private Builder(org.jn.powpiping.client.avro.docSet.Builder other) {
      // super(other) brings over the source's set flags. Values are deep-copied so this Builder
      // shares no map or list with the source.
      super(other);
      if (isValidValue(fields()[0], other.objectName)) {
        this.objectName = (java.lang.String) data().deepCopy(fields()[0].schema(), other.objectName);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.dataType)) {
        this.dataType = (java.util.Map<java.lang.String,java.lang.String>) data().deepCopy(fields()[1].schema(), other.dataType);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.dataArray)) {
        this.dataArray = (java.util.List<org.jn.powpiping.client.avro.dataRecord>) data().deepCopy(fields()[2].schema(), other.dataArray);
        fieldSetFlags()[2] = true;
      }
    }
    
    /** Creates a Builder by copying an existing docSet instance */
    private Builder(org.jn.powpiping.client.avro.docSet other) {
            // Fields that are null in the source fail isValidValue and stay unset, so build()
            // would then throw for them.
            super(org.jn.powpiping.client.avro.docSet.SCHEMA$);
      if (isValidValue(fields()[0], other.objectName)) {
        this.objectName = (java.lang.String) data().deepCopy(fields()[0].schema(), other.objectName);
        fieldSetFlags()[0] = true;
      }
      if (isValidValue(fields()[1], other.dataType)) {
        this.dataType = (java.util.Map<java.lang.String,java.lang.String>) data().deepCopy(fields()[1].schema(), other.dataType);
        fieldSetFlags()[1] = true;
      }
      if (isValidValue(fields()[2], other.dataArray)) {
        this.dataArray = (java.util.List<org.jn.powpiping.client.avro.dataRecord>) data().deepCopy(fields()[2].schema(), other.dataArray);
        fieldSetFlags()[2] = true;
      }
    }

    /** Gets the value of the 'objectName' field */
    public java.lang.String getObjectName() {
      return objectName;
    }
    
    /** Sets the value of the 'objectName' field */
    public org.jn.powpiping.client.avro.docSet.Builder setObjectName(java.lang.String value) {
      // validate rejects null, since no field in the schema is nullable. The value is kept by
      // reference and not copied.
      validate(fields()[0], value);
      this.objectName = value;
      fieldSetFlags()[0] = true; 
      return this; 
    }
    
    /** Checks whether the 'objectName' field has been set */
    public boolean hasObjectName() {
      return fieldSetFlags()[0];
    }
    
    /** Clears the value of the 'objectName' field */
    public org.jn.powpiping.client.avro.docSet.Builder clearObjectName() {
      // Clearing drops the set flag, so build() treats the field as missing and throws.
      objectName = null;
      fieldSetFlags()[0] = false;
      return this;
    }

    /** Gets the value of the 'dataType' field */
    public java.util.Map<java.lang.String,java.lang.String> getDataType() {
      return dataType;
    }
    
    /** Sets the value of the 'dataType' field */
    public org.jn.powpiping.client.avro.docSet.Builder setDataType(java.util.Map<java.lang.String,java.lang.String> value) {
      validate(fields()[1], value);
      this.dataType = value;
      fieldSetFlags()[1] = true; 
      return this; 
    }
    
    /** Checks whether the 'dataType' field has been set */
    public boolean hasDataType() {
      return fieldSetFlags()[1];
    }
    
    /** Clears the value of the 'dataType' field */
    public org.jn.powpiping.client.avro.docSet.Builder clearDataType() {
      dataType = null;
      fieldSetFlags()[1] = false;
      return this;
    }

    /** Gets the value of the 'dataArray' field */
    public java.util.List<org.jn.powpiping.client.avro.dataRecord> getDataArray() {
      return dataArray;
    }
    
    /** Sets the value of the 'dataArray' field */
    public org.jn.powpiping.client.avro.docSet.Builder setDataArray(java.util.List<org.jn.powpiping.client.avro.dataRecord> value) {
      validate(fields()[2], value);
      this.dataArray = value;
      fieldSetFlags()[2] = true; 
      return this; 
    }
    
    /** Checks whether the 'dataArray' field has been set */
    public boolean hasDataArray() {
      return fieldSetFlags()[2];
    }
    
    /** Clears the value of the 'dataArray' field */
    public org.jn.powpiping.client.avro.docSet.Builder clearDataArray() {
      dataArray = null;
      fieldSetFlags()[2] = false;
      return this;
    }

    @Override
    public docSet build() {
      try {
        docSet record = new docSet();
        // Any field never set falls back to defaultValue, which fails because the schema gives no
        // defaults. So build() throws unless all three fields were set.
        record.objectName = fieldSetFlags()[0] ? this.objectName : (java.lang.String) defaultValue(fields()[0]);
        record.dataType = fieldSetFlags()[1] ? this.dataType : (java.util.Map<java.lang.String,java.lang.String>) defaultValue(fields()[1]);
        record.dataArray = fieldSetFlags()[2] ? this.dataArray : (java.util.List<org.jn.powpiping.client.avro.dataRecord>) defaultValue(fields()[2]);
        return record;
      } catch (Exception e) {
        // Checked and unchecked failures from defaultValue both surface as AvroRuntimeException.
        throw new org.apache.avro.AvroRuntimeException(e);
      }
    }
  }
}
