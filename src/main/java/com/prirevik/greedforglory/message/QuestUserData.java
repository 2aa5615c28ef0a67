/*
 * Holds a String id, an Integer, a map from Integer to ClaimState, a second Integer and one
 * ClaimState, and converts them to and from two wire formats in the same way as ProgressData. The
 * stream constructor reads one leading marker and hands the rest to readFields for the compact
 * layout or to readLegacyFields for the tagged one. writeFields and writeTaggedFields produce the
 * matching bodies in the same field order. ClaimState values travel as ordinals resolved through
 * ClaimState.getClaimStates(), and unknown ordinals are read as LOCKED.
 */
package com.prirevik.greedforglory.message;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestUserData extends com.prirevik.grunt.core.GruntMessage {
  public QuestUserData() {
    super("QuestUserData1");
  }
  
  /**
   * Empty input gives a V1 message with default fields. A 42 followed by three zeros reads the
   * tagged layout, 43 reads the compact one, and any other leading value throws, for example 7.
   */
  public QuestUserData(final com.prirevik.grunt.core.io.GruntInputStream in_) throws IOException {
    super("QuestUserData1", in_);
    if (in_.available() == 0) {
      setVersion(com.prirevik.grunt.core.GruntVersion.V1);
    } else {
      final int versionWrote__ = in_.read();
      if (versionWrote__ == 42) {
        // Legacy header: three zero bytes follow the marker; stop reading at the first non-zero one.
        if (in_.read() == 0 && in_.read() == 0 && in_.read() == 0) {
          // A non-zero value among the three stops reading here, with no version set and every
          // field at its default.
          setVersion(com.prirevik.grunt.core.GruntVersion.V1);
          // Passing true makes readLegacyFields read questId with no tag check before it.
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
   * Reads the compact layout field by field. Before each field, an empty stream ends the method,
   * and otherwise readFieldAction(16, in_) decides. READ decodes the value, RETURN stops, and
   * anything else leaves the field as it was and moves on to the next.
   */
  protected void readFields(final com.prirevik.grunt.core.io.GruntInputStream in_) throws IOException {
    // Read 'questId' (java.lang.String).
    if (in_.available() == 0) {
      return;
    }
    switch (readFieldAction(16, in_)) {
      case READ:
        questId = com.prirevik.grunt.core.io.GruntCodec.readString(in_);
        break;
      case RETURN:
        return;
      default:
        break;
    }
    // Read 'questPoints' (java.lang.Integer).
    if (in_.available() == 0) {
      return;
    }
    switch (readFieldAction(16, in_)) {
      case READ:
        questPoints = com.prirevik.grunt.core.io.GruntCodec.readInt(in_);
        break;
      case RETURN:
        return;
      default:
        break;
    }
    // Read 'progressClaimState' (java.util.Map).
    if (in_.available() == 0) {
      return;
    }
    switch (readFieldAction(16, in_)) {
      case READ: {
        final List<Integer> keyArraySizes__ = new ArrayList<Integer>();
        // Replaces the map with a new one. The layout is a count, then all Integer keys, then all
        // ClaimState ordinals, paired by position.
        progressClaimState = new HashMap<Integer, ClaimState>(0);
        keyArraySizes__.add(com.prirevik.grunt.core.io.GruntCodec.readInt(in_));
        final List<List<Object>> valueArrays__ = new ArrayList<List<Object>>();
        List<Object> valueArray;
        int count;
        Integer k$_integer;
        ClaimState k$_claimState;
        valueArrays__.add(new ArrayList<Object>());
        valueArray = valueArrays__.get(0);
        count = keyArraySizes__.get(0);
        for (int i = 0; i < count; ++i) {
          k$_integer = com.prirevik.grunt.core.io.GruntCodec.readInt(in_);
          valueArray.add(k$_integer);
        }
        valueArrays__.add(new ArrayList<Object>());
        valueArray = valueArrays__.get(1);
        count = keyArraySizes__.get(0);
        for (int i = 0; i < count; ++i) {
          final int enumIndex = com.prirevik.grunt.core.io.GruntCodec.readInt(in_);
          // Example: count 2, keys 10 and 20, and ordinals 2 and 5 give {10=CLAIMED, 20=LOCKED},
          // since 5 is outside 0 to 2.
          if (enumIndex < 0 || enumIndex >= ClaimState.getClaimStates().length) {
            k$_claimState = ClaimState.LOCKED;
          } else {
            k$_claimState = ClaimState.getClaimStates()[enumIndex];
          }
          valueArray.add(k$_claimState);
        }
        final List<Object> keyArray__ = valueArrays__.get(0);
        final List<Object> singleArray0__ = valueArrays__.get(1);
        final int size__ = keyArraySizes__.get(0);
        // Repeated keys keep only the last value, so the map can hold fewer entries than count.
        for (int i = 0; i < size__; ++i) {
          progressClaimState.put(((Integer)keyArray__.get(i)), ((ClaimState)singleArray0__.get(i)));
        }
      }
        break;
      case RETURN:
        return;
      default:
        break;
    }
    // Read 'rankRewardIndex' (java.lang.Integer).
    if (in_.available() == 0) {
      return;
    }
    switch (readFieldAction(16, in_)) {
      case READ:
        rankRewardIndex = com.prirevik.grunt.core.io.GruntCodec.readInt(in_);
        break;
      case RETURN:
        return;
      default:
        break;
    }
    // Read 'rankClaimState' (com.prirevik.greedforglory.message.ClaimState).
    if (in_.available() == 0) {
      return;
    }
    switch (readFieldAction(16, in_)) {
      case READ: {
        final int enumIndex2 = com.prirevik.grunt.core.io.GruntCodec.readInt(in_);
        // An out-of-range ordinal falls back to element 0, LOCKED, and the break leaves the switch
        // before the normal assignment.
        if (enumIndex2 < 0 || enumIndex2 >= ClaimState.getClaimStates().length) {
          rankClaimState = ClaimState.getClaimStates()[0];
          break;
        }
        rankClaimState = ClaimState.getClaimStates()[enumIndex2];
      }
        break;
      // RETURN also lands here, and since this is the last field it ends the method either way.
      default:
        break;
    }
  }
  
  /**
   * Reads the tagged layout, where each field follows an int tag that must equal 42. Each check is
   * nested inside the previous field's, so the first missing or wrong tag ends reading and that
   * field and all later ones stay unchanged. A mismatched tag is still consumed.
   */
  protected void readLegacyFields(final com.prirevik.grunt.core.io.GruntInputStream in_, final boolean isNested_) throws IOException {
    // Read 'questId' (java.lang.String).
    if (isNested_ || (in_.available() != 0 && com.prirevik.grunt.core.io.GruntCodec.readInt(in_) == 42)) {
      questId = com.prirevik.grunt.core.io.GruntCodec.readString(in_);
      // Read 'questPoints' (java.lang.Integer).
      if (in_.available() != 0 && com.prirevik.grunt.core.io.GruntCodec.readInt(in_) == 42) {
        questPoints = com.prirevik.grunt.core.io.GruntCodec.readInt(in_);
        // Read 'progressClaimState' (java.util.Map).
        if (in_.available() != 0 && com.prirevik.grunt.core.io.GruntCodec.readInt(in_) == 42) {
          // Here each entry is a key followed directly by its state ordinal, rather than all keys
          // and then all values.
          final int progressClaimStateSize = com.prirevik.grunt.core.io.GruntCodec.readInt(in_);
          progressClaimState = new HashMap<Integer, ClaimState>();
          for (int i = 0; i < progressClaimStateSize; i++) {
            final Integer k$_integer;
            k$_integer = com.prirevik.grunt.core.io.GruntCodec.readInt(in_);
            final int enumIndex = com.prirevik.grunt.core.io.GruntCodec.readInt(in_);
            final ClaimState k$_claimState;
            if (enumIndex < 0 || enumIndex >= ClaimState.getClaimStates().length) {
              // Unknown ordinals fall back to LOCKED, the same as in the compact reader.
              k$_claimState = ClaimState.LOCKED;
            } else {
              k$_claimState = ClaimState.getClaimStates()[enumIndex];
            }
            progressClaimState.put(k$_integer, k$_claimState);
          }
          // Read 'rankRewardIndex' (java.lang.Integer).
          if (in_.available() != 0 && com.prirevik.grunt.core.io.GruntCodec.readInt(in_) == 42) {
            rankRewardIndex = com.prirevik.grunt.core.io.GruntCodec.readInt(in_);
            // Read 'rankClaimState' (com.prirevik.greedforglory.message.ClaimState).
            if (in_.available() != 0 && com.prirevik.grunt.core.io.GruntCodec.readInt(in_) == 42) {
              final int index = com.prirevik.grunt.core.io.GruntCodec.readInt(in_);
              if (index < 0 || index >= ClaimState.getClaimStates().length) {
                rankClaimState = ClaimState.getClaimStates()[0];
              } else {
                rankClaimState = ClaimState.getClaimStates()[index];
              }
            }
          }
        }
      }
    }
  }
  
  /**
   * Writes the compact body: the marker 16 before each field, and the map as its size, then all
   * keys, then the ordinals of their values in the same order. questPoints, rankRewardIndex, every
   * map key and value, and rankClaimState must be non-null, since each is unboxed or has ordinal()
   * called on it.
   */
  @Override
  public void writeFields(final com.prirevik.grunt.core.io.GruntOutputStream out_) throws IOException {
    // Write 'questId' (java.lang.String).
    out_.write(16);
    com.prirevik.grunt.core.io.GruntCodec.writeString(out_, questId);
    // Write 'questPoints' (java.lang.Integer).
    out_.write(16);
    com.prirevik.grunt.core.io.GruntCodec.writeInt(out_, questPoints.intValue());
    // Write 'progressClaimState' (java.util.Map).
    out_.write(16);
    final int arraySize = progressClaimState.size();
    com.prirevik.grunt.core.io.GruntCodec.writeInt(out_, arraySize);
    final Map<Object, List<Object>> k$_map = new HashMap<Object, List<Object>>();
    // k$1_list keeps the key order of the first loop, so the second loop writes each state in the
    // matching position.
    List<Object> k$1_list = new ArrayList<Object>();
    k$_map.put(progressClaimState, k$1_list);
    for (final Object key : progressClaimState.keySet()) {
      final Integer k$_integer = (Integer)key;
      com.prirevik.grunt.core.io.GruntCodec.writeInt(out_, k$_integer.intValue());
      final List<Object> value = k$1_list;
      value.add(key);
    }
    for (final Object key : k$1_list) {
      final ClaimState value2 = progressClaimState.get(key);
      final Enum<?> k$0_enum = (Enum<?>)value2;
      // States are written as ordinals, for example UNLOCKED as 1.
      com.prirevik.grunt.core.io.GruntCodec.writeInt(out_, k$0_enum.ordinal());
    }
    // Write 'rankRewardIndex' (java.lang.Integer).
    out_.write(16);
    com.prirevik.grunt.core.io.GruntCodec.writeInt(out_, rankRewardIndex.intValue());
    // Write 'rankClaimState' (com.prirevik.greedforglory.message.ClaimState).
    out_.write(16);
    com.prirevik.grunt.core.io.GruntCodec.writeInt(out_, this.rankClaimState.ordinal());
  }
  
  /**
   * Writes the tagged body that readLegacyFields reads: an int 42 before each field, and the map
   * as its size followed by pairs of key and ordinal in the map's iteration order.
   */
  @Override
  public void writeTaggedFields(final com.prirevik.grunt.core.io.GruntOutputStream out_) throws IOException {
    // Write 'questId' (java.lang.String).
    com.prirevik.grunt.core.io.GruntCodec.writeInt(out_, 42);
    com.prirevik.grunt.core.io.GruntCodec.writeString(out_, questId);
    // Write 'questPoints' (java.lang.Integer).
    com.prirevik.grunt.core.io.GruntCodec.writeInt(out_, 42);
    com.prirevik.grunt.core.io.GruntCodec.writeInt(out_, questPoints.intValue());
    // Write 'progressClaimState' (java.util.Map).
    com.prirevik.grunt.core.io.GruntCodec.writeInt(out_, 42);
    com.prirevik.grunt.core.io.GruntCodec.writeInt(out_, progressClaimState.size());
    for (final Map.Entry<Integer, ClaimState> entry : progressClaimState.entrySet()) {
      com.prirevik.grunt.core.io.GruntCodec.writeInt(out_, entry.getKey().intValue());
      com.prirevik.grunt.core.io.GruntCodec.writeInt(out_, entry.getValue().ordinal());
    }
    // Write 'rankRewardIndex' (java.lang.Integer).
    com.prirevik.grunt.core.io.GruntCodec.writeInt(out_, 42);
    com.prirevik.grunt.core.io.GruntCodec.writeInt(out_, rankRewardIndex.intValue());
    // Write 'rankClaimState' (com.prirevik.greedforglory.message.ClaimState).
    com.prirevik.grunt.core.io.GruntCodec.writeInt(out_, 42);
    com.prirevik.grunt.core.io.GruntCodec.writeInt(out_, this.rankClaimState.ordinal());
  }
  
  @Override
  public String toString() {
    // A new instance gives QuestUserData [questId=, questPoints=0, progressClaimState={},
    // rankRewardIndex=0, rankClaimState=LOCKED].
    final StringBuilder sb = new StringBuilder();
    sb.append("questId");
    sb.append('=');
    sb.append(questId);
    sb.append(", ");
    sb.append("questPoints");
    sb.append('=');
    sb.append(questPoints);
    sb.append(", ");
    sb.append("progressClaimState");
    sb.append('=');
    sb.append(progressClaimState);
    sb.append(", ");
    sb.append("rankRewardIndex");
    sb.append('=');
    sb.append(rankRewardIndex);
    sb.append(", ");
    sb.append("rankClaimState");
    sb.append('=');
    sb.append(this.rankClaimState);
    // The buffer already holds text here, so the prefix with a space is always chosen.
    sb.insert(0, sb.length() > 0 ? "QuestUserData [" : "QuestUserData[").append(']');
    return sb.toString();
  }
  
  /**
   * This default is kept when the input lacks questId or stops before it.
   */
  public String questId = "";
  
  public Integer questPoints = 0;
  
  /**
   * Starts empty, and either reader replaces it with a new HashMap rather than merging into it.
   */
  public Map<Integer,ClaimState> progressClaimState = new HashMap<Integer, ClaimState>(0);
  
  public Integer rankRewardIndex = 0;
  
  /**
   * LOCKED is also the value that unknown ordinals decode to.
   */
  public ClaimState rankClaimState = ClaimState.LOCKED;

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // tagRead becomes isNested_, so true skips the tag check before questId.
        this.readLegacyFields(in, tagRead);
    }

    public void writeCompact(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        this.writeFields(out);
    }

    public void writeLegacy(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        this.writeTaggedFields(out);
    }

    // Other spellings of the hooks, called by other message classes.

    protected void readFieldsPrefixed(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // Reaches readLegacyFields through readFieldsChecked with tagRead unchanged.
        this.readFieldsChecked(in, tagRead);
    }

    public void writeDelimited(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        // Writes the same tagged body as writeLegacy.
        this.writeTaggedFields(out);
    }
}
