/*
 * Holds an Integer, a Boolean and two maps keyed by RewardType, one to Integer and one to String,
 * and converts them to and from two wire formats that list the fields in the same fixed order. The
 * stream constructor reads a leading marker and hands the rest to readFields for the compact
 * layout or to readLegacyFields for the tagged one. writeFields and writeTaggedFields produce the
 * matching bodies. RewardType keys travel as ordinals, so reordering the RewardType constants
 * changes what stored data means.
 */
package com.prirevik.greedforglory.message;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProgressData extends com.prirevik.grunt.core.GruntMessage {
  /**
   * Leaves every field at its declared default: 0, false and empty maps.
   */
  public ProgressData() {
    super("ProgressData1");
  }
  
  /**
   * Picks the layout from the first value read. An empty stream gives a V1 message with default
   * fields, 42 followed by three zeros selects the tagged layout, 43 selects the compact one, and
   * any other value throws.
   */
  public ProgressData(final com.prirevik.grunt.core.io.GruntInputStream in_) throws IOException {
    super("ProgressData1", in_);
    if (in_.available() == 0) {
      setVersion(com.prirevik.grunt.core.GruntVersion.V1);
    } else {
      final int versionWrote__ = in_.read();
      if (versionWrote__ == 42) {
        // Legacy header: three zero bytes follow the marker; stop reading at the first non-zero one.
        if (in_.read() == 0 && in_.read() == 0 && in_.read() == 0) {
          // If any of the three values is non-zero, nothing more is read, no version is set and
          // the fields keep their defaults.
          setVersion(com.prirevik.grunt.core.GruntVersion.V1);
          // Passing true makes readLegacyFields read requiredQP without checking for a tag first.
          readLegacyFields(in_, true);
        }
      } else if (versionWrote__ == 43) {
        readFields(in_);
      } else {
        throw new RuntimeException("Incompatable grunt version '" + versionWrote__ + "'");
      }
    }
  }
  
  /**
   * Reads the compact layout. Before each field, an empty stream ends the method, and otherwise
   * readFieldAction(16, in_) decides. READ decodes the value, RETURN stops so all later fields
   * stay as they were, and any other result moves on without assigning. A stream that ends early
   * therefore leaves the later fields at their defaults.
   */
  protected void readFields(final com.prirevik.grunt.core.io.GruntInputStream in_) throws IOException {
    // Read 'requiredQP' (java.lang.Integer).
    if (in_.available() == 0) {
      return;
    }
    switch (readFieldAction(16, in_)) {
      case READ:
        requiredQP = com.prirevik.grunt.core.io.GruntCodec.readInt(in_);
        break;
      case RETURN:
        return;
      default:
        break;
    }
    // Read 'rewardAmounts' (java.util.Map).
    if (in_.available() == 0) {
      return;
    }
    switch (readFieldAction(16, in_)) {
      case READ: {
        final List<Integer> keyArraySizes__ = new ArrayList<Integer>();
        // Replaces the whole map. The layout is one count, then that many key ordinals, then that
        // many Integer values. Keys and values are gathered into separate lists and paired by
        // position afterwards.
        rewardAmounts = new EnumMap<RewardType, Integer>(RewardType.class);
        keyArraySizes__.add(com.prirevik.grunt.core.io.GruntCodec.readInt(in_));
        final List<List<Object>> valueArrays__ = new ArrayList<List<Object>>();
        List<Object> valueArray;
        int count;
        RewardType k$_rewardType;
        Integer k$0_integer;
        valueArrays__.add(new ArrayList<Object>());
        valueArray = valueArrays__.get(0);
        count = keyArraySizes__.get(0);
        for (int i = 0; i < count; ++i) {
          // Example: count 2, ordinals 1 and 2, and values 100 and 50 decode to {DIAMONDS=100,
          // GOLD=50}.
          final int enumIndex = com.prirevik.grunt.core.io.GruntCodec.readInt(in_);
          // An ordinal outside 0 to 13, such as -1 or 14, becomes NONE instead of failing.
          if (enumIndex < 0 || enumIndex >= RewardType.getRewardTypes().length) {
            k$_rewardType = RewardType.NONE;
          } else {
            k$_rewardType = RewardType.getRewardTypes()[enumIndex];
          }
          valueArray.add(k$_rewardType);
        }
        valueArrays__.add(new ArrayList<Object>());
        valueArray = valueArrays__.get(1);
        count = keyArraySizes__.get(0);
        for (int i = 0; i < count; ++i) {
          k$0_integer = com.prirevik.grunt.core.io.GruntCodec.readInt(in_);
          valueArray.add(k$0_integer);
        }
        final List<Object> keyArray__ = valueArrays__.get(0);
        final List<Object> singleArray0__ = valueArrays__.get(1);
        final int size__ = keyArraySizes__.get(0);
        // When two ordinals give the same constant, for instance two out-of-range ones that both
        // become NONE, the later value overwrites the earlier one, so the map can end up smaller
        // than count.
        for (int i = 0; i < size__; ++i) {
          rewardAmounts.put(((RewardType)keyArray__.get(i)), ((Integer)singleArray0__.get(i)));
        }
      }
        break;
      case RETURN:
        return;
      default:
        break;
    }
    // Read 'isMajor' (java.lang.Boolean).
    if (in_.available() == 0) {
      return;
    }
    switch (readFieldAction(16, in_)) {
      case READ:
        isMajor = com.prirevik.grunt.core.io.GruntCodec.readBoolean(in_);
        break;
      case RETURN:
        return;
      default:
        break;
    }
    // Read 'rewardData' (java.util.Map).
    if (in_.available() == 0) {
      return;
    }
    switch (readFieldAction(16, in_)) {
      case READ: {
        final List<Integer> keyArraySizes__ = new ArrayList<Integer>();
        // Uses the same count, keys, values layout as rewardAmounts, with Strings as the values.
        rewardData = new EnumMap<RewardType, String>(RewardType.class);
        keyArraySizes__.add(com.prirevik.grunt.core.io.GruntCodec.readInt(in_));
        final List<List<Object>> valueArrays__ = new ArrayList<List<Object>>();
        List<Object> valueArray;
        int count;
        RewardType k$_rewardType;
        String k$0_string;
        valueArrays__.add(new ArrayList<Object>());
        valueArray = valueArrays__.get(0);
        count = keyArraySizes__.get(0);
        for (int i = 0; i < count; ++i) {
          final int enumIndex = com.prirevik.grunt.core.io.GruntCodec.readInt(in_);
          if (enumIndex < 0 || enumIndex >= RewardType.getRewardTypes().length) {
            k$_rewardType = RewardType.NONE;
          } else {
            k$_rewardType = RewardType.getRewardTypes()[enumIndex];
          }
          valueArray.add(k$_rewardType);
        }
        valueArrays__.add(new ArrayList<Object>());
        valueArray = valueArrays__.get(1);
        count = keyArraySizes__.get(0);
        for (int i = 0; i < count; ++i) {
          k$0_string = com.prirevik.grunt.core.io.GruntCodec.readString(in_);
          valueArray.add(k$0_string);
        }
        final List<Object> keyArray__ = valueArrays__.get(0);
        final List<Object> singleArray0__ = valueArrays__.get(1);
        final int size__ = keyArraySizes__.get(0);
        for (int i = 0; i < size__; ++i) {
          rewardData.put(((RewardType)keyArray__.get(i)), ((String)singleArray0__.get(i)));
        }
      }
        break;
      // A RETURN result also lands here, and because rewardData is the last field it ends the
      // method just as RETURN would.
      default:
        break;
    }
  }
  
  /**
   * Reads the tagged layout, where each field follows an int tag that must equal 42. The checks
   * are nested, so the first missing or different tag ends reading and leaves that field and every
   * later one unchanged. The tag is consumed even when it does not match.
   */
  protected void readLegacyFields(final com.prirevik.grunt.core.io.GruntInputStream in_, final boolean isNested_) throws IOException {
    // Read 'requiredQP' (java.lang.Integer).
    if (isNested_ || (in_.available() != 0 && com.prirevik.grunt.core.io.GruntCodec.readInt(in_) == 42)) {
      requiredQP = com.prirevik.grunt.core.io.GruntCodec.readInt(in_);
      // Read 'rewardAmounts' (java.util.Map).
      if (in_.available() != 0 && com.prirevik.grunt.core.io.GruntCodec.readInt(in_) == 42) {
        // Unlike the compact layout, each entry is a key ordinal immediately followed by its
        // value.
        final int rewardAmountsSize = com.prirevik.grunt.core.io.GruntCodec.readInt(in_);
        // These readers install HashMaps, so later iteration in writing or toString need not
        // follow ordinal order as it does with the default EnumMaps.
        rewardAmounts = new HashMap<RewardType, Integer>();
        for (int i = 0; i < rewardAmountsSize; i++) {
          final int index = com.prirevik.grunt.core.io.GruntCodec.readInt(in_);
          final RewardType k$_rewardType;
          if (index < 0 || index >= RewardType.getRewardTypes().length) {
            k$_rewardType = RewardType.NONE;
          } else {
            k$_rewardType = RewardType.getRewardTypes()[index];
          }
          final Integer k$0_integer;
          k$0_integer = com.prirevik.grunt.core.io.GruntCodec.readInt(in_);
          rewardAmounts.put(k$_rewardType, k$0_integer);
        }
        // Read 'isMajor' (java.lang.Boolean).
        if (in_.available() != 0 && com.prirevik.grunt.core.io.GruntCodec.readInt(in_) == 42) {
          isMajor = com.prirevik.grunt.core.io.GruntCodec.readBoolean(in_);
          // Read 'rewardData' (java.util.Map).
          if (in_.available() != 0 && com.prirevik.grunt.core.io.GruntCodec.readInt(in_) == 42) {
            final int rewardDataSize = com.prirevik.grunt.core.io.GruntCodec.readInt(in_);
            rewardData = new HashMap<RewardType, String>();
            for (int i = 0; i < rewardDataSize; i++) {
              final int index = com.prirevik.grunt.core.io.GruntCodec.readInt(in_);
              final RewardType k$_rewardType2;
              if (index < 0 || index >= RewardType.getRewardTypes().length) {
                k$_rewardType2 = RewardType.NONE;
              } else {
                k$_rewardType2 = RewardType.getRewardTypes()[index];
              }
              final String k$0_string;
              k$0_string = com.prirevik.grunt.core.io.GruntCodec.readString(in_);
              rewardData.put(k$_rewardType2, k$0_string);
            }
          }
        }
      }
    }
  }
  
  /**
   * Writes the compact body: the marker 16 before each field, and each map as its size, then all
   * key ordinals, then all values. requiredQP, isMajor and every rewardAmounts value must be
   * non-null, since each is unboxed, and both maps must be non-null too. The leading 43 that the
   * constructor checks is not written here.
   */
  @Override
  public void writeFields(final com.prirevik.grunt.core.io.GruntOutputStream out_) throws IOException {
    // Write 'requiredQP' (java.lang.Integer).
    out_.write(16);
    com.prirevik.grunt.core.io.GruntCodec.writeInt(out_, requiredQP.intValue());
    // Write 'rewardAmounts' (java.util.Map).
    out_.write(16);
    final int arraySize = rewardAmounts.size();
    com.prirevik.grunt.core.io.GruntCodec.writeInt(out_, arraySize);
    final Map<Object, List<Object>> k$_map = new HashMap<Object, List<Object>>();
    // k$0_list records the keys in the order their ordinals were written. The second loop then
    // writes the values in that same order, so the reader can pair them by position.
    List<Object> k$0_list = new ArrayList<Object>();
    k$_map.put(rewardAmounts, k$0_list);
    for (final Object key : rewardAmounts.keySet()) {
      final Enum<?> k$_enum = (Enum<?>)key;
      com.prirevik.grunt.core.io.GruntCodec.writeInt(out_, k$_enum.ordinal());
      final List<Object> value = k$0_list;
      value.add(key);
    }
    for (final Object key : k$0_list) {
      final Integer value2 = rewardAmounts.get(key);
      com.prirevik.grunt.core.io.GruntCodec.writeInt(out_, value2.intValue());
    }
    // Write 'isMajor' (java.lang.Boolean).
    out_.write(16);
    com.prirevik.grunt.core.io.GruntCodec.writeBoolean(out_, isMajor.booleanValue());
    // Write 'rewardData' (java.util.Map).
    out_.write(16);
    final int arraySize2 = rewardData.size();
    com.prirevik.grunt.core.io.GruntCodec.writeInt(out_, arraySize2);
    final Map<Object, List<Object>> k$_map2 = new HashMap<Object, List<Object>>();
    List<Object> k$0_list2 = new ArrayList<Object>();
    k$_map2.put(rewardData, k$0_list2);
    for (final Object key2 : rewardData.keySet()) {
      final Enum<?> k$_enum2 = (Enum<?>)key2;
      com.prirevik.grunt.core.io.GruntCodec.writeInt(out_, k$_enum2.ordinal());
      final List<Object> value3 = k$0_list2;
      value3.add(key2);
    }
    for (final Object key2 : k$0_list2) {
      final String value4 = rewardData.get(key2);
      com.prirevik.grunt.core.io.GruntCodec.writeString(out_, value4);
    }
  }
  
  /**
   * Writes the tagged body that readLegacyFields reads: an int 42 before each field, and each map
   * as its size followed by pairs of key ordinal and value. The same non-null rules as writeFields
   * apply.
   */
  @Override
  public void writeTaggedFields(final com.prirevik.grunt.core.io.GruntOutputStream out_) throws IOException {
    // Write 'requiredQP' (java.lang.Integer).
    com.prirevik.grunt.core.io.GruntCodec.writeInt(out_, 42);
    com.prirevik.grunt.core.io.GruntCodec.writeInt(out_, requiredQP.intValue());
    // Write 'rewardAmounts' (java.util.Map).
    com.prirevik.grunt.core.io.GruntCodec.writeInt(out_, 42);
    com.prirevik.grunt.core.io.GruntCodec.writeInt(out_, rewardAmounts.size());
    // Pairs follow the map's iteration order, which for an EnumMap is ordinal order.
    for (final Map.Entry<RewardType, Integer> entry : rewardAmounts.entrySet()) {
      com.prirevik.grunt.core.io.GruntCodec.writeInt(out_, entry.getKey().ordinal());
      com.prirevik.grunt.core.io.GruntCodec.writeInt(out_, entry.getValue().intValue());
    }
    // Write 'isMajor' (java.lang.Boolean).
    com.prirevik.grunt.core.io.GruntCodec.writeInt(out_, 42);
    com.prirevik.grunt.core.io.GruntCodec.writeBoolean(out_, isMajor.booleanValue());
    // Write 'rewardData' (java.util.Map).
    com.prirevik.grunt.core.io.GruntCodec.writeInt(out_, 42);
    com.prirevik.grunt.core.io.GruntCodec.writeInt(out_, rewardData.size());
    for (final Map.Entry<RewardType, String> entry2 : rewardData.entrySet()) {
      com.prirevik.grunt.core.io.GruntCodec.writeInt(out_, entry2.getKey().ordinal());
      com.prirevik.grunt.core.io.GruntCodec.writeString(out_, entry2.getValue());
    }
  }
  
  @Override
  public String toString() {
    // A new instance gives ProgressData [requiredQP=0, rewardAmounts={}, isMajor=false,
    // rewardData={}].
    final StringBuilder sb = new StringBuilder();
    sb.append("requiredQP");
    sb.append('=');
    sb.append(requiredQP);
    sb.append(", ");
    sb.append("rewardAmounts");
    sb.append('=');
    sb.append(rewardAmounts);
    sb.append(", ");
    sb.append("isMajor");
    sb.append('=');
    sb.append(isMajor);
    sb.append(", ");
    sb.append("rewardData");
    sb.append('=');
    sb.append(rewardData);
    // The buffer is never empty at this point, so the prefix with a space is always used.
    sb.insert(0, sb.length() > 0 ? "ProgressData [" : "ProgressData[").append(']');
    return sb.toString();
  }
  
  public Integer requiredQP = 0;
  
  /**
   * Starts as an empty EnumMap, and each decoder replaces the map rather than adding to it.
   */
  public Map<RewardType,Integer> rewardAmounts = new EnumMap<RewardType, Integer>(RewardType.class);
  
  public Boolean isMajor = false;
  
  public Map<RewardType,String> rewardData = new EnumMap<RewardType, String>(RewardType.class);

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // tagRead becomes isNested_, so true skips the tag check before requiredQP.
        this.readLegacyFields(in, tagRead);
    }

    public void writeCompact(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        this.writeFields(out);
    }

    public void writeLegacy(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        this.writeTaggedFields(out);
    }
}
