/*
 * Gives a player's display data (gender, a map from equipment slot to string, and league ranking)
 * its wire form in two layouts. The stream constructor inspects the first byte and sends the
 * tagged layout to readFields and the marker-prefixed layout to readFieldsChecked; writeFields and
 * writeTaggedFields produce those two layouts. Both readers check the stream field by field and
 * stop as soon as it runs out. Any field not reached keeps its default. Every enum travels as its
 * ordinal, and an ordinal outside the enum's range decodes to a fixed fallback constant instead of
 * failing.
 */
package com.prirevik.greedforglory.message;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserDisplay extends com.prirevik.grunt.core.GruntMessage {

	/**
	 * The defaults here are what a reader leaves in place when the stream ends before a field or
	 * when readFieldAction skips it.
	 */
	public Gender gender = Gender.DEFAULT;
	public Map<SlotType, String> slotMap = new EnumMap<SlotType, String>(SlotType.class);
	public LeagueTier ranking = LeagueTier.COPPER;

	public UserDisplay() {
		super("UserDisplay1");
	}

	/**
	 * An empty stream yields a message with every field at its default and version V1.
	 */
	public UserDisplay(com.prirevik.grunt.core.io.GruntInputStream in) throws java.io.IOException {
		super("UserDisplay1", in);
		if (in.available() == 0) {
			setVersion(com.prirevik.grunt.core.MessageVersion.V1);
			return;
		}

		// Any first byte other than 42 or 43 throws; for example, 7 gives the message
		// "Incompatable grunt version '7'".
		int firstByte = in.read();

		// 42 followed by three zero bytes selects the marker-prefixed layout, 43 the tagged layout
		if (firstByte == 42) {
			int secondByte = in.read();
			// If any of the three following bytes is nonzero, the constructor returns with
			// defaults and without setting a version.
			if (secondByte != 0 || in.read() != 0 || in.read() != 0) {
				return;
			}
			setVersion(com.prirevik.grunt.core.MessageVersion.V1);
			// The true flag tells readFieldsChecked that the leading marker is already consumed,
			// so it starts directly at gender.
			readFieldsChecked(in, true);
		} else if (firstByte == 43)
			readFields(in);
		else
			throw new RuntimeException("Incompatable grunt version '" + firstByte + "'");
	}

	/**
	 * Each field is guarded by an available() check and by readFieldAction with tag 16, matching
	 * the 16 byte that writeFields puts before every field. A RETURN action abandons the rest,
	 * leaving later fields at their defaults.
	 */
	protected void readFields(com.prirevik.grunt.core.io.GruntInputStream in) throws java.io.IOException {
		if (in.available() != 0) {
			switch (readFieldAction(16, in)) {
			case READ:
				int genderVal = com.prirevik.grunt.core.io.GruntIO.readInt(in);
				// With three Gender constants, for example, the values 0 to 2 map to a constant,
				// while -1 or 3 give Gender.DEFAULT.
				this.gender = (genderVal >= 0 && genderVal < Gender.cachedValues().length ? Gender.cachedValues()[genderVal] : Gender.DEFAULT);
				break;
			case RETURN:
				return;
			}
		}

		if (in.available() != 0) {
			switch (readFieldAction(16, in)) {
			case READ:
				int count = 0;
				List<Object> countHolder = new ArrayList<Object>();
				// The map is replaced rather than cleared, so no slots from an earlier read
				// survive.
				this.slotMap = new EnumMap<SlotType, String>(SlotType.class);
				count = com.prirevik.grunt.core.io.GruntIO.readInt(in);
				countHolder.add(count);
				// all keys are sent first, then all values in the same order
				List<Object> slots = new ArrayList<Object>();
				slots.add(new ArrayList<SlotType>());
				// A count of zero or less runs no iterations and leaves the map empty.
				for (int i = 0, n = count; i < n; ++i) {
					int slotIndex = com.prirevik.grunt.core.io.GruntIO.readInt(in);
					((List) slots.get(0)).add(slotIndex >= 0 && slotIndex < SlotType.cachedValues().length ? SlotType.cachedValues()[slotIndex] : SlotType.NONE);
				}
				List<Object> values = new ArrayList<Object>();
				values.add(new ArrayList<String>());
				for (int i = 0, n = count; i < n; ++i) {
					String value = com.prirevik.grunt.core.io.GruntIO.readString(in);
					((List) values.get(0)).add(value);
				}
				slots = (List<Object>) slots.get(0);
				values = (List<Object>) values.get(0);
				// Key i pairs with value i because writeFields emits the values in the same order
				// as the keys. A repeated slot, or several out-of-range indexes that all become
				// NONE, keep only the last value read.
				for (int i = 0, n = count; i < n; ++i)
					((Map) this.slotMap).put(slots.get(i), values.get(i));
				break;
			case RETURN:
				return;
			}
		}

		if (in.available() != 0) {
			switch (readFieldAction(16, in)) {
			case READ:
				int rankingVal = com.prirevik.grunt.core.io.GruntIO.readInt(in);
				this.ranking = (rankingVal >= 0 && rankingVal < LeagueTier.cachedValues().length ? LeagueTier.cachedValues()[rankingVal]
						: LeagueTier.COPPER);
				break;
			}
		}
	}

	/**
	 * With _skipHeader false, the first marker must read as 42 or nothing is read. Every later
	 * field is also preceded by a 42 marker, and a missing or different marker stops decoding at
	 * that point.
	 */
	protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean _skipHeader) throws java.io.IOException {
		if (!_skipHeader && (in.available() == 0 || com.prirevik.grunt.core.io.GruntIO.readInt(in) != 42))
			return;
		int genderVal = com.prirevik.grunt.core.io.GruntIO.readInt(in);
		this.gender = (genderVal >= 0 && genderVal < Gender.cachedValues().length ? Gender.cachedValues()[genderVal] : Gender.DEFAULT);
		if (in.available() == 0 || com.prirevik.grunt.core.io.GruntIO.readInt(in) != 42)
			return;
		int count = 0;
		count = com.prirevik.grunt.core.io.GruntIO.readInt(in);
		// The initial capacity is clamped to between 0 and the number of slot types; for example,
		// a count of -3 gives 0 and the loop below does not run.
		this.slotMap = new HashMap<SlotType, String>(Math.max(0, Math.min(count, SlotType.cachedValues().length)));
		for (int i = 0; i < count; ++i) {
			int slotIndex = com.prirevik.grunt.core.io.GruntIO.readInt(in);
			SlotType slot = slotIndex >= 0 && slotIndex < SlotType.cachedValues().length ? SlotType.cachedValues()[slotIndex] : SlotType.NONE;
			String value = com.prirevik.grunt.core.io.GruntIO.readString(in);
			// Keys and values arrive interleaved here, unlike the keys-then-values layout that
			// readFields handles.
			this.slotMap.put(slot, value);
		}

		if (in.available() == 0 || com.prirevik.grunt.core.io.GruntIO.readInt(in) != 42)
			return;

		int rankingVal = com.prirevik.grunt.core.io.GruntIO.readInt(in);
		this.ranking = (rankingVal >= 0 && rankingVal < LeagueTier.cachedValues().length ? LeagueTier.cachedValues()[rankingVal]
				: LeagueTier.COPPER);
	}

	/**
	 * gender, slotMap and ranking must be non-null, because their ordinal() and size() calls would
	 * otherwise throw.
	 */
	@Override
	public void writeFields(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
		out.write(16);
		com.prirevik.grunt.core.io.GruntIO.writeInt(out, this.gender.ordinal());

		out.write(16);
		int size = 0;
		size = this.slotMap.size();
		com.prirevik.grunt.core.io.GruntIO.writeInt(out, size);
		int ordinal = 0;
		// remembers the key order so the values can be written in the same order
		Map<Map<SlotType, String>, List<SlotType>> keyOrder = new HashMap<Map<SlotType, String>, List<SlotType>>();
		keyOrder.put(this.slotMap, new ArrayList<SlotType>());
		// Key order follows the map's own iteration. That is ordinal order for an EnumMap, but
		// hash order after readFieldsChecked has installed a HashMap.
		for (SlotType slot : this.slotMap.keySet()) {
			ordinal = slot.ordinal();
			com.prirevik.grunt.core.io.GruntIO.writeInt(out, ordinal);
			keyOrder.get(this.slotMap).add(slot);
		}

		// Writing values in the recorded key order keeps each value at the same index as its key,
		// which the pairing loop in readFields depends on.
		for (SlotType slot : keyOrder.get(this.slotMap))
			com.prirevik.grunt.core.io.GruntIO.writeString(out, this.slotMap.get(slot));

		out.write(16);
		com.prirevik.grunt.core.io.GruntIO.writeInt(out, this.ranking.ordinal());
	}

	/**
	 * Output is marker 42, gender, marker 42, count followed by ordinal/string pairs, then marker
	 * 42 and ranking. This is the sequence readFieldsChecked expects.
	 */
	@Override
	public void writeTaggedFields(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
		com.prirevik.grunt.core.io.GruntIO.writeInt(out, 42);
		com.prirevik.grunt.core.io.GruntIO.writeInt(out, this.gender.ordinal());
		com.prirevik.grunt.core.io.GruntIO.writeInt(out, 42);
		com.prirevik.grunt.core.io.GruntIO.writeInt(out, this.slotMap.size());
		for (Map.Entry<SlotType, String> entry : this.slotMap.entrySet()) {
			com.prirevik.grunt.core.io.GruntIO.writeInt(out, entry.getKey().ordinal());
			com.prirevik.grunt.core.io.GruntIO.writeString(out, entry.getValue());
		}

		com.prirevik.grunt.core.io.GruntIO.writeInt(out, 42);
		com.prirevik.grunt.core.io.GruntIO.writeInt(out, this.ranking.ordinal());
	}

	/**
	 * Produces, for example, "UserDisplay [gender=DEFAULT, slotMap={}, ranking=COPPER]".
	 */
	public String toString() {
		String s = "";
		String sep = "";
		s = s + sep + "gender=" + this.gender;
		sep = ", ";
		s = s + sep + "slotMap=" + this.slotMap;
		sep = ", ";
		s = s + sep + "ranking=" + this.ranking;
		return "UserDisplay [" + s + "]";
	}

    // Other spellings of the reader and writer hooks, called by other message classes.

    public void writeFieldsWithHeader(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        // Delegates, so the output begins with the 42 marker that readFieldsChecked checks when
        // its flag is false.
        this.writeTaggedFields(out);
    }

    // Other spellings of the hooks, called by other message classes.

    protected void readFieldsTagged(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // tagRead is passed through as _skipHeader, so true means the caller has already read the
        // leading marker.
        this.readFieldsChecked(in, tagRead);
    }

    public void writeFieldsTagged(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        this.writeTaggedFields(out);
    }
}
