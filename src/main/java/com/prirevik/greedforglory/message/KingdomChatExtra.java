/*
 * Carries a map from long keys to int donation counts, a donation numerator and denominator, and a
 * list of UnitSummaryMessage entries, in the same two layouts as the other messages here. The
 * marker-byte layout stores collections column by column. The map is a count, then all keys, then
 * all values. The units sit in a nested section as a count, then one marker-prefixed column each
 * for type ordinals, counts and levels. The int-tag layout writes the map as key and value pairs
 * and lets each unit encode itself. readCount checks every element count before a collection is
 * sized.
 */
package com.prirevik.greedforglory.message;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KingdomChatExtra extends com.prirevik.grunt.core.GruntMessage
{
  public KingdomChatExtra()
  {
    super("KingdomChatExtra1");
  }
  
  /**
   * Both readers build a new map, so a key repeated on the wire keeps only its last value, and the
   * map can end up smaller than the count read.
   */
  public Map<Long, Integer> donationCounts = new HashMap(0);
  public Integer donationNumerator = Integer.valueOf(0);
  public Integer donationDenominator = Integer.valueOf(0);
  
  /**
   * Each element needs a non-null type, count and level, because writeFields calls ordinal on the
   * type and unboxes the other two.
   */
  public List<UnitSummaryMessage> units = new ArrayList(0);
  
  protected void readFields(com.prirevik.grunt.core.io.GruntInputStream aSrc)
    throws IOException
  {
    if (aSrc.available() == 0) {
      return;
    }
    switch (readFieldAction(16, aSrc))
    {
    case READ: 
      // Keys and values go into separate lists first because all keys come before all values on
      // the wire. Entry i then pairs key i with value i, so for a count of 2 the bytes after the
      // count are key0, key1, value0, value1.
      List keysListofIntL = new ArrayList();
      donationCounts = new HashMap(0);
      keysListofIntL.add(Integer.valueOf(readCount(aSrc)));
      
      List listofLong = new ArrayList();
      listofLong.add(new ArrayList());
      int outerCount1 = ((Integer)keysListofIntL.get(0)).intValue();
      for (int i1 = 0; i1 < outerCount1; i1++)
      {
        Long value1 = com.prirevik.grunt.core.io.GruntStreams.readLong(aSrc);
        ((List)listofLong.get(0)).add(value1);
      }
      List listofInteger1 = new ArrayList();
      listofInteger1.add(new ArrayList());
      int outerCount2 = ((Integer)keysListofIntL.get(0)).intValue();
      for (int i2 = 0; i2 < outerCount2; i2++)
      {
        Integer value2 = com.prirevik.grunt.core.io.GruntStreams.readInt(aSrc);
        ((List)listofInteger1.get(0)).add(value2);
      }
      List keys1 = (List)listofLong.get(0);
      List values = (List)listofInteger1.get(0);
      int outerCount3 = ((Integer)keysListofIntL.get(0)).intValue();
      for (int i3 = 0; i3 < outerCount3; i3++) {
        ((Map)donationCounts).put(keys1.get(i3), values.get(i3));
      }
      break;
    case RETURN: 
      return;
    }
    if (aSrc.available() == 0) {
      return;
    }
    switch (readFieldAction(16, aSrc))
    {
    case READ: 
      donationNumerator = Integer.valueOf(com.prirevik.grunt.core.io.GruntStreams.readInt(aSrc));
      break;
    case RETURN: 
      return;
    }
    if (aSrc.available() == 0) {
      return;
    }
    switch (readFieldAction(16, aSrc))
    {
    case READ: 
      donationDenominator = Integer.valueOf(com.prirevik.grunt.core.io.GruntStreams.readInt(aSrc));
      break;
    case RETURN: 
      return;
    }
    if (aSrc.available() == 0) {
      return;
    }
    switch (readFieldAction(16, aSrc))
    {
    case READ: 
      aSrc.beginNested();
      // Units are created with defaults before any column is read, so each column fills the same
      // list in order. A column that is missing or skipped leaves those defaults.
      int unitsCount = readCount(aSrc);
      units = new ArrayList(unitsCount);
      for (int unitsIdx = 0; unitsIdx < unitsCount; unitsIdx++)
      {
        UnitSummaryMessage unitsTmp = new UnitSummaryMessage();
        units.add(unitsTmp);
      }
      if (aSrc.available() != 0) {
        switch (readFieldAction(16, aSrc))
        {
        case READ: 
          for (UnitSummaryMessage unitsTmp : units)
          {
            int typeOrd1 = com.prirevik.grunt.core.io.GruntStreams.readInt(aSrc);
            // An ordinal outside 0 to length minus one, such as -1 or the array length itself,
            // maps to UnitType.DEFAULT instead of throwing.
            unitsTmp.type = ((typeOrd1 >= 0) && (typeOrd1 < UnitType.getCachedValues().length) ? UnitType.getCachedValues()[typeOrd1] : UnitType.DEFAULT);
          }
          break;
        case RETURN: 
          return;
        }
      }
      if (aSrc.available() != 0) {
        switch (readFieldAction(16, aSrc))
        {
        case READ: 
          for (UnitSummaryMessage unitsTmp : units) {
            unitsTmp.count = Integer.valueOf(com.prirevik.grunt.core.io.GruntStreams.readInt(aSrc));
          }
          break;
        case RETURN: 
          return;
        }
      }
      if (aSrc.available() != 0) {
        switch (readFieldAction(16, aSrc))
        {
        case READ: 
          for (UnitSummaryMessage unitsTmp : units) {
            unitsTmp.level = Integer.valueOf(com.prirevik.grunt.core.io.GruntStreams.readInt(aSrc));
          }
          break;
        case RETURN: 
          return;
        }
      }
      aSrc.endNested();
    }
  }
  
  public KingdomChatExtra(com.prirevik.grunt.core.io.GruntInputStream aSrc)
    throws IOException
  {
    super("KingdomChatExtra1", aSrc);
    int subVersion;
    if (aSrc.available() == 0)
    {
      setFormatVersion(com.prirevik.grunt.core.FormatVersion.V1);
    }
    else
    {
      // 42: legacy payload after three zero bytes, 43: tagged fields
      subVersion = aSrc.read();
      if (subVersion == 42)
      {
        if ((aSrc.read() == 0) && (aSrc.read() == 0) && (aSrc.read() == 0))
        {
          setFormatVersion(com.prirevik.grunt.core.FormatVersion.V1);
          readPayload(aSrc, true);
        }
      }
      else if (subVersion == 43)
      {
        readFields(aSrc);
      }
      else
      {
        throw new RuntimeException("Incompatable grunt version '" + subVersion + "'");
      }
    }
  }
  
  protected void readPayload(com.prirevik.grunt.core.io.GruntInputStream aSrc, boolean aIsFirstClass)
    throws IOException
  {
    // In the int-tag layout the map count is followed by the key and then the value of each entry,
    // unlike the columns read by readFields. The numerator, denominator and units each need
    // another 42 tag, and the first missing tag ends reading, leaving later fields at their
    // defaults.
    if ((aIsFirstClass) || ((aSrc.available() != 0) && (com.prirevik.grunt.core.io.GruntStreams.readInt(aSrc) == 42)))
    {
      int donationCountN = readCount(aSrc);
      donationCounts = new HashMap(donationCountN);
      for (int i = 0; i < donationCountN; i++)
      {
        Long keyL = com.prirevik.grunt.core.io.GruntStreams.readLong(aSrc);
        Integer valueL = com.prirevik.grunt.core.io.GruntStreams.readInt(aSrc);
        donationCounts.put(keyL, valueL);
      }
      if ((aSrc.available() != 0) && (com.prirevik.grunt.core.io.GruntStreams.readInt(aSrc) == 42))
      {
        donationNumerator = Integer.valueOf(com.prirevik.grunt.core.io.GruntStreams.readInt(aSrc));
        if ((aSrc.available() != 0) && (com.prirevik.grunt.core.io.GruntStreams.readInt(aSrc) == 42))
        {
          donationDenominator = Integer.valueOf(com.prirevik.grunt.core.io.GruntStreams.readInt(aSrc));
          if ((aSrc.available() != 0) && (com.prirevik.grunt.core.io.GruntStreams.readInt(aSrc) == 42))
          {
            int unitsCount = readCount(aSrc);
            units = new ArrayList(unitsCount);
            for (int unitsIdx = 0; unitsIdx < unitsCount; unitsIdx++)
            {
              UnitSummaryMessage unitsTmp = new UnitSummaryMessage();
              // Passes false, the same flag KingdomBuilderApplied uses for its builder, to pair
              // with the writePayload call in writeTaggedFields.
              unitsTmp.readPayload(aSrc, false);
              units.add(unitsTmp);
            }
          }
        }
      }
    }
  }
  
  /**
   * Rejects a negative count or one above the bytes still available, so a count of 10 with 6 bytes
   * left throws IOException. This also bounds the initial capacity given to HashMap and ArrayList
   * by the remaining input size.
   */
  private static int readCount(com.prirevik.grunt.core.io.GruntInputStream aSrc)
    throws IOException
  {
    int count = com.prirevik.grunt.core.io.GruntStreams.readInt(aSrc);
    if ((count < 0) || (count > aSrc.available())) {
      throw new IOException("Invalid element count " + count);
    }
    return count;
  }
  
  @Override
  public void writeFields(com.prirevik.grunt.core.io.GruntOutputStream aDst)
    throws IOException
  {
    aDst.write(16);
    
    com.prirevik.grunt.core.io.GruntStreams.writeInt(aDst, donationCounts.size());
    // keys1 holds a single list, keyed by the map itself, that records the order in which keys are
    // written. The values loop below then emits values in that same order, which readFields needs
    // so that key i matches value i.
    Map keys1 = new HashMap();
    keys1.put(donationCounts, new ArrayList());
    for (Long key : donationCounts.keySet())
    {
      com.prirevik.grunt.core.io.GruntStreams.writeLong(aDst, key.longValue());
      ((List)keys1.get(donationCounts)).add(key);
    }
    for (Long keyss : (List<Long>)keys1.get(donationCounts)) {
      com.prirevik.grunt.core.io.GruntStreams.writeInt(aDst, donationCounts.get(keyss).intValue());
    }
    aDst.write(16);
    com.prirevik.grunt.core.io.GruntStreams.writeInt(aDst, donationNumerator.intValue());
    aDst.write(16);
    com.prirevik.grunt.core.io.GruntStreams.writeInt(aDst, donationDenominator.intValue());
    aDst.write(16);
    
    // The count is written inside the nested section, and a 16 marker comes before each of the
    // three columns, matching the order readFields reads.
    aDst.beginNested();
    com.prirevik.grunt.core.io.GruntStreams.writeInt(aDst, units.size());
    aDst.write(16);
    for (UnitSummaryMessage unitsTmp : units) {
      com.prirevik.grunt.core.io.GruntStreams.writeInt(aDst, unitsTmp.type.ordinal());
    }
    aDst.write(16);
    for (UnitSummaryMessage unitsTmp : units) {
      com.prirevik.grunt.core.io.GruntStreams.writeInt(aDst, unitsTmp.count.intValue());
    }
    aDst.write(16);
    for (UnitSummaryMessage unitsTmp : units) {
      com.prirevik.grunt.core.io.GruntStreams.writeInt(aDst, unitsTmp.level.intValue());
    }
    aDst.endNested();
  }
  
  @Override
  public void writeTaggedFields(com.prirevik.grunt.core.io.GruntOutputStream aDst)
    throws IOException
  {
    com.prirevik.grunt.core.io.GruntStreams.writeInt(aDst, 42);
    com.prirevik.grunt.core.io.GruntStreams.writeInt(aDst, donationCounts.size());
    // HashMap entry order is not fixed, but each key is written right before its value, so
    // readPayload does not depend on that order.
    for (Map.Entry<Long, Integer> donationCountsTmp : donationCounts.entrySet())
    {
      com.prirevik.grunt.core.io.GruntStreams.writeLong(aDst, donationCountsTmp.getKey().longValue());
      com.prirevik.grunt.core.io.GruntStreams.writeInt(aDst, donationCountsTmp.getValue().intValue());
    }
    com.prirevik.grunt.core.io.GruntStreams.writeInt(aDst, 42);
    com.prirevik.grunt.core.io.GruntStreams.writeInt(aDst, donationNumerator.intValue());
    com.prirevik.grunt.core.io.GruntStreams.writeInt(aDst, 42);
    com.prirevik.grunt.core.io.GruntStreams.writeInt(aDst, donationDenominator.intValue());
    com.prirevik.grunt.core.io.GruntStreams.writeInt(aDst, 42);
    com.prirevik.grunt.core.io.GruntStreams.writeInt(aDst, units.size());
    for (UnitSummaryMessage unitsTmp : units) {
      unitsTmp.writePayload(aDst);
    }
  }
  
  public String toString()
  {
    String s = "KingdomChatExtra [";
    s = s + "donationCount=" + donationCounts;
    s = s + ", donationNumerator=" + donationNumerator;
    s = s + ", donationDenominator=" + donationDenominator;
    s = s + ", units=" + units;
    s = s + "]";
    return s;
  }

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        this.readPayload(in, tagRead);
    }

    public void writePayload(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        this.writeTaggedFields(out);
    }
}
