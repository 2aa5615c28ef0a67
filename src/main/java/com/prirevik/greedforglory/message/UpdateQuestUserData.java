/*
 * Carries one QuestUserData value: a quest id, quest points, a map from int keys to claim states,
 * a rank reward index and a rank claim state. The stream constructor uses the first byte to pick
 * the tagged reader or the legacy reader. In the tagged form all quest fields sit in one group,
 * each after its own 16 tag. In the legacy form, a single int 42 marker precedes the quest data,
 * whose reading and writing QuestUserData's own legacy methods handle.
 */
package com.prirevik.greedforglory.message;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.prirevik.common.grunt.GruntMessage;
import com.prirevik.common.grunt.GruntVersion;
import com.prirevik.grunt.core.ReadAction;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.common.grunt.io.GruntStreams;

public class UpdateQuestUserData extends GruntMessage {

	/**
	 * Once a reader reaches this field, it replaces it with a new instance, so fields missing from
	 * the stream take the new object's defaults.
	 */
	public QuestUserData currentUserData = new QuestUserData();
	public UpdateQuestUserData() {
		super("UpdateQuestUserData1");
	}
	
	/**
	 * An empty stream gives V1 with a default QuestUserData. The pair 42 then three zero bytes
	 * selects the legacy reader, 43 the tagged reader, and any other first byte throws.
	 */
	public UpdateQuestUserData(GruntInputStream iStream) throws IOException {
		super("UpdateQuestUserData1", iStream);
		if (iStream.available() == 0) {
			setVersion(GruntVersion.V1);
			return;
		}
		int grunt = iStream.read();
		if (grunt == 42) {
			// legacy header: 42 followed by three zero bytes
			if (iStream.read() == 0 && iStream.read() == 0 && iStream.read() == 0) {
				setVersion(GruntVersion.V1);
				readFieldsFromHeader(iStream, true);
			}
			return;
		}
		if (grunt != 43) {
			throw new RuntimeException("Incompatable grunt version '" + grunt + "'");
		}
		readFields(iStream);
	}
	

	protected void readFields(GruntInputStream iStream) throws IOException {
		if (iStream.available() == 0) {
			return;
		}
		ReadAction tag = readTag(16, iStream);
		switch (tag) {
		case RETURN: {
			return;
		}
		case READ: {
			iStream.beginGroup();

			// The fresh object is created before its fields are read, so each inner field the
			// stream lacks keeps its default.
			currentUserData = new QuestUserData();
			if (iStream.available() != 0) {
				tag = readTag(16, iStream);
				switch (tag) {
				case RETURN: {
					return;
				}
				case READ: {
					currentUserData.questId = GruntStreams.readString(iStream);
					break;
				}}
			}

			if (iStream.available() != 0) {
				tag = readTag(16, iStream);
				switch (tag) {
				case RETURN: {
					return;
				}
				case READ: {
					currentUserData.questPoints = GruntStreams.readInt(iStream);
					break;
				}}
			}

			if (iStream.available() != 0) {
				tag = readTag(16, iStream);
				switch (tag) {
				case RETURN: {
					return;
				}
				case READ: {
					// the map is stored as its size, then all keys, then all values
					List<Integer> controlList0 = new ArrayList<Integer>();
					currentUserData.progressClaimState = new HashMap<>(0);
					// The count must lie between 0 and the bytes remaining, or an IOException is
					// thrown before any key is read.
					controlList0.add(checkLength(GruntStreams.readInt(iStream), iStream));
					List<List<Integer>> rows1 = new ArrayList<List<Integer>>();
					rows1.add(new ArrayList<Integer>());
					int len0 = controlList0.get(0);
					for (int i1 = 0; i1 < len0; i1 ++) {
						Integer instance2 = GruntStreams.readInt(iStream);
						rows1.get(0).add(instance2);
					}
					List<List<ClaimState>> rows4 = new ArrayList<List<ClaimState>>();
					rows4.add(new ArrayList<ClaimState>());
					int len1 = controlList0.get(0);
					for (int i1 = 0; i1 < len1; i1 ++) {
						int int_type = GruntStreams.readInt(iStream);
						// Ordinals outside the ClaimState range become LOCKED.
						ClaimState instance4 = int_type >= 0 && int_type < ClaimState.getCachedValues().length ? ClaimState.getCachedValues()[int_type] : ClaimState.LOCKED;
						rows4.get(0).add(instance4);
					}
					List<Integer> rootRow0 = rows1.get(0);
					List<ClaimState> rootRow1 = rows4.get(0);
					int rows0 = controlList0.get(0);
					// Keys and values are paired by index. For example, count 2, keys 3 and 7,
					// then two ordinals give 3 mapped to the first state and 7 to the second. A
					// repeated key keeps the value read last, because put overwrites.
					for (int r0 = 0; r0 < rows0; r0 ++) {
						currentUserData.progressClaimState.put(rootRow0.get(r0), rootRow1.get(r0));
					}
					break;
				}}
			}

			if (iStream.available() != 0) {
				tag = readTag(16, iStream);
				switch (tag) {
				case RETURN: {
					return;
				}
				case READ: {
					currentUserData.rankRewardIndex = GruntStreams.readInt(iStream);
					break;
				}}
			}

			if (iStream.available() != 0) {
				tag = readTag(16, iStream);
				switch (tag) {
				case RETURN: {
					return;
				}
				case READ: {
					int int_type = GruntStreams.readInt(iStream);
					// An out-of-range ordinal again falls back to LOCKED.
					currentUserData.rankClaimState = int_type >= 0 && int_type < ClaimState.getCachedValues().length ? ClaimState.getCachedValues()[int_type] : ClaimState.LOCKED;
					break;
				}}
			}

			iStream.endGroup();
			break;

		}}
	}

	/**
	 * After the optional marker check, the whole QuestUserData is decoded by its own legacy
	 * reader.
	 */
	protected void readFieldsFromHeader(GruntInputStream iStream, boolean compact) throws IOException {
			if (compact || iStream.available() != 0 && GruntStreams.readInt(iStream) == 42) {
			currentUserData = new QuestUserData();
			currentUserData.readLegacyFields(iStream, false);
		}
	}

	/**
	 * Writes the quest data inside a group; the claim state map is written
	 * as its size, then its keys, then the ordinals of its values.
	 */
	@Override
	public void writeFields(GruntOutputStream oStream) throws IOException {
		oStream.write(16);
		oStream.beginGroup();
			oStream.write(16);
			GruntStreams.writeString(oStream, currentUserData.questId);
			oStream.write(16);
			GruntStreams.writeInt(oStream, currentUserData.questPoints);
				oStream.write(16);
				GruntStreams.writeInt(oStream, currentUserData.progressClaimState.size());
				// list0 records the keys in the order keySet yields them, so the value loop writes
				// each ordinal in the same order. If the keys come out as 3 then 7, the output is
				// count 2, 3, 7, then the ordinal for 3, then the ordinal for 7.
				Map<Object, List<Object>> controlMap0 = new HashMap<Object, List<Object>>();
					List<Object> list0 = new ArrayList<Object>();
					controlMap0.put(currentUserData.progressClaimState, list0);

					for (Object key : currentUserData.progressClaimState.keySet()) {
						Integer instance0 = (Integer) key;
						GruntStreams.writeInt(oStream, instance0);
						list0.add(instance0);
					}
				for (Object ob : controlMap0.get(currentUserData.progressClaimState)) {
						Integer instance0 = (Integer) ob;
						GruntStreams.writeInt(oStream, currentUserData.progressClaimState.get(instance0).ordinal());
				}
			oStream.write(16);
			GruntStreams.writeInt(oStream, currentUserData.rankRewardIndex);
			oStream.write(16);
			GruntStreams.writeInt(oStream, currentUserData.rankClaimState.ordinal());
		oStream.endGroup();
	}

	@Override
	public void writeTaggedFields(GruntOutputStream oStream) throws IOException {
			// This marker is what readFieldsFromHeader checks when compact is false.
			GruntStreams.writeInt(oStream, 42);
			currentUserData.writeLegacy(oStream);
	}

	/**
	 * Returns len when it lies between 0 and available(), otherwise throws. For example, with 4
	 * bytes left a length of 5 is rejected.
	 */
	private static int checkLength(int len, GruntInputStream iStream) throws IOException {
		if (len < 0 || len > iStream.available()) {
			throw new IOException("Invalid length " + len);
		}
		return len;
	}

	@Override
	public String toString() {
		String currentUserData = "currentUserData=" + this.currentUserData;
		return "UpdateQuestUserData [" + currentUserData + "]";
	}

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // tagRead is passed straight through as compact.
        this.readFieldsFromHeader(in, tagRead);
    }

    public void writeLegacy(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        this.writeTaggedFields(out);
    }
}
