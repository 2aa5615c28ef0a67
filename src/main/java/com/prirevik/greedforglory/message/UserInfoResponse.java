/*
 * Carries a user's id, name, authentication type, town center level and a nested UserDisplay, with
 * the same two wire layouts as UserDisplay. The stream constructor picks a layout from the first
 * byte. In the tagged layout, readFields and writeFields handle the nested display themselves,
 * reproducing UserDisplay's field logic inline between beginNested and endNested. The
 * marker-prefixed layout instead hands the display to UserDisplay.readFieldsChecked and
 * UserDisplay.writeFieldsWithHeader. Fields the stream does not reach keep their defaults.
 */
package com.prirevik.greedforglory.message;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserInfoResponse extends com.prirevik.grunt.core.GruntMessage {

	public Long userId = 0L;
	public String userName = "";
	public AuthType authType = AuthType.EMAIL;
	public Integer townCenterLevel = 0;
	/**
	 * A fresh UserDisplay, so a response that never decodes a display still holds one with default
	 * gender, empty slots and COPPER ranking.
	 */
	public UserDisplay display = new UserDisplay();

	public UserInfoResponse() {
		super("UserInfoResponse1");
	}

	public UserInfoResponse(com.prirevik.grunt.core.io.GruntInputStream in) throws java.io.IOException {
		super("UserInfoResponse1", in);
		if (in.available() == 0) {
			setVersion(com.prirevik.grunt.core.MessageVersion.V1);
			return;
		}

		// Any first byte other than 42 or 43 throws a RuntimeException that names that byte.
		int firstByte = in.read();

		// 42 followed by three zero bytes selects the marker-prefixed layout, 43 the tagged layout
		if (firstByte == 42) {
			int secondByte = in.read();
			// A nonzero byte after the 42 leaves all fields at their defaults and the version
			// unset.
			if (secondByte != 0 || in.read() != 0 || in.read() != 0) {
				return;
			}
			setVersion(com.prirevik.grunt.core.MessageVersion.V1);
			readFieldsChecked(in, true);
		} else if (firstByte == 43)
			readFields(in);
		else
			throw new RuntimeException("Incompatable grunt version '" + firstByte + "'");
	}

	/**
	 * Fields are read in the order userId, userName, authType, townCenterLevel, display. The
	 * available() check before each one lets a shorter stream stop early while the remaining
	 * fields keep their defaults.
	 */
	protected void readFields(com.prirevik.grunt.core.io.GruntInputStream in) throws java.io.IOException {
		if (in.available() != 0) {
			switch (readFieldAction(16, in)) {
			case READ:
				this.userId = com.prirevik.grunt.core.io.GruntIO.readLong(in);
				break;
			case RETURN:
				return;
			}
		}

		if (in.available() != 0) {
			switch (readFieldAction(16, in)) {
			case READ:
				this.userName = com.prirevik.grunt.core.io.GruntIO.readString(in);
				break;
			case RETURN:
				return;
			}
		}

		if (in.available() != 0) {
			switch (readFieldAction(16, in)) {
			case READ:
				int val = com.prirevik.grunt.core.io.GruntIO.readInt(in);
				// An out-of-range ordinal, such as -1, decodes to AuthType.EMAIL.
				this.authType = (val >= 0 && val < AuthType.cachedValues().length ? AuthType.cachedValues()[val] : AuthType.EMAIL);
				break;
			case RETURN:
				return;
			}
		}

		if (in.available() != 0) {
			switch (readFieldAction(16, in)) {
			case READ:
				this.townCenterLevel = com.prirevik.grunt.core.io.GruntIO.readInt(in);
				break;
			case RETURN:
				return;
			}
		}

		if (in.available() != 0) {
			// The label lets a RETURN inside the nested display fields leave this whole switch,
			// skipping the display fields that would have followed.
			displayFields: switch (readFieldAction(16, in)) {
			case READ:
				// The display's three fields are read inside a nested section that opens here and
				// is closed by endNested after ranking.
				in.beginNested();
				// A new display replaces the default one before its fields are read, so values
				// from the previous display never carry over.
				this.display = new UserDisplay();

				if (in.available() != 0) {
					switch (readFieldAction(16, in)) {
					case READ:
						int genderVal = com.prirevik.grunt.core.io.GruntIO.readInt(in);
						this.display.gender = (genderVal >= 0 && genderVal < Gender.cachedValues().length ? Gender.cachedValues()[genderVal]
								: Gender.DEFAULT);
						break;
					case RETURN:
						break displayFields;
					}
				}

				if (in.available() != 0) {
					switch (readFieldAction(16, in)) {
					case READ:
						int count = 0;
						List<Object> countHolder = new ArrayList<Object>();

						this.display.slotMap = new EnumMap<SlotType, String>(SlotType.class);
						count = com.prirevik.grunt.core.io.GruntIO.readInt(in);
						countHolder.add(count);
						// all keys are sent first, then all values in the same order
						List<Object> slots = new ArrayList<Object>();
						slots.add(new ArrayList<SlotType>());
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
						// Value i goes with slot i, and a repeated slot keeps the last value read.
						for (int i = 0, n = count; i < n; ++i)
							((Map) this.display.slotMap).put(slots.get(i), values.get(i));
						break;
					case RETURN:
						break displayFields;
					}
				}

				if (in.available() != 0) {
					switch (readFieldAction(16, in)) {
					case READ:
						int rankingVal = com.prirevik.grunt.core.io.GruntIO.readInt(in);
						this.display.ranking = (rankingVal >= 0 && rankingVal < LeagueTier.cachedValues().length
								? LeagueTier.cachedValues()[rankingVal]
								: LeagueTier.COPPER);
						break;
					case RETURN:
						break displayFields;
					}
				}

				in.endNested();
				break;
			case RETURN:
				return;
			}
		}
	}

	/**
	 * Each field after userId needs a 42 marker before it, and a missing marker ends decoding
	 * there. Before display, two markers appear: the one checked here, and the one
	 * UserDisplay.readFieldsChecked reads itself because it is called with false.
	 */
	protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean _skipHeader) throws java.io.IOException {
		if (!_skipHeader && (in.available() == 0 || com.prirevik.grunt.core.io.GruntIO.readInt(in) != 42))
			return;
		this.userId = com.prirevik.grunt.core.io.GruntIO.readLong(in);
		if (in.available() == 0 || com.prirevik.grunt.core.io.GruntIO.readInt(in) != 42)
			return;
		this.userName = com.prirevik.grunt.core.io.GruntIO.readString(in);
		if (in.available() == 0 || com.prirevik.grunt.core.io.GruntIO.readInt(in) != 42)
			return;

		int val = com.prirevik.grunt.core.io.GruntIO.readInt(in);
		this.authType = (val >= 0 && val < AuthType.cachedValues().length ? AuthType.cachedValues()[val] : AuthType.EMAIL);
		if (in.available() == 0 || com.prirevik.grunt.core.io.GruntIO.readInt(in) != 42)
			return;
		this.townCenterLevel = com.prirevik.grunt.core.io.GruntIO.readInt(in);
		if (in.available() == 0 || com.prirevik.grunt.core.io.GruntIO.readInt(in) != 42)
			return;
		this.display = new UserDisplay();
		// The false flag makes the display check its own leading marker, which writeTaggedFields
		// supplies through writeFieldsWithHeader.
		this.display.readFieldsChecked(in, false);
	}

	/**
	 * Nothing may be null here: userId and townCenterLevel are unboxed, and display and its fields
	 * are dereferenced.
	 */
	@Override
	public void writeFields(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
		out.write(16);
		com.prirevik.grunt.core.io.GruntIO.writeLong(out, this.userId);

		out.write(16);
		com.prirevik.grunt.core.io.GruntIO.writeString(out, this.userName);

		out.write(16);
		com.prirevik.grunt.core.io.GruntIO.writeInt(out, this.authType.ordinal());

		out.write(16);
		com.prirevik.grunt.core.io.GruntIO.writeInt(out, this.townCenterLevel.intValue());

		out.write(16);
		// The display's fields are written inside a nested section, the same one readFields opens
		// with beginNested.
		out.beginNested();

		out.write(16);
		com.prirevik.grunt.core.io.GruntIO.writeInt(out, this.display.gender.ordinal());

		out.write(16);
		int size = 0;
		size = this.display.slotMap.size();
		com.prirevik.grunt.core.io.GruntIO.writeInt(out, size);
		int ordinal = 0;
		// remembers the key order so the values can be written in the same order
		Map<Map<SlotType, String>, List<SlotType>> keyOrder = new HashMap<Map<SlotType, String>, List<SlotType>>();

		keyOrder.put(this.display.slotMap, new ArrayList<SlotType>());
		// The key order is recorded so that the values written next line up index for index with
		// their keys.
		for (SlotType slot : this.display.slotMap.keySet()) {
			ordinal = slot.ordinal();
			com.prirevik.grunt.core.io.GruntIO.writeInt(out, ordinal);
			keyOrder.get(this.display.slotMap).add(slot);
		}

		for (SlotType slot : keyOrder.get(this.display.slotMap))
			com.prirevik.grunt.core.io.GruntIO.writeString(out, this.display.slotMap.get(slot));

		out.write(16);
		com.prirevik.grunt.core.io.GruntIO.writeInt(out, this.display.ranking.ordinal());

		// Closes the nested section opened before the display fields.
		out.endNested();
	}

	/**
	 * The sequence is a marker and a value for each of the four scalar fields, then a marker
	 * followed by the display's own marker-prefixed fields. This gives two consecutive 42s before
	 * gender.
	 */
	@Override
	public void writeTaggedFields(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
		com.prirevik.grunt.core.io.GruntIO.writeInt(out, 42);
		com.prirevik.grunt.core.io.GruntIO.writeLong(out, this.userId.longValue());
		com.prirevik.grunt.core.io.GruntIO.writeInt(out, 42);
		com.prirevik.grunt.core.io.GruntIO.writeString(out, this.userName);
		com.prirevik.grunt.core.io.GruntIO.writeInt(out, 42);
		com.prirevik.grunt.core.io.GruntIO.writeInt(out, this.authType.ordinal());
		com.prirevik.grunt.core.io.GruntIO.writeInt(out, 42);
		com.prirevik.grunt.core.io.GruntIO.writeInt(out, this.townCenterLevel);
		com.prirevik.grunt.core.io.GruntIO.writeInt(out, 42);
		this.display.writeFieldsWithHeader(out);
	}

	/**
	 * The label reads "userID" even though the field is userId, so anything parsing this string
	 * sees that spelling.
	 */
	public String toString() {
		String s = "";
		String sep = "";
		s = s + sep + "userID=" + this.userId;
		sep = ", ";
		s = s + sep + "userName=" + this.userName;
		sep = ", ";
		s = s + sep + "authType=" + this.authType;
		sep = ", ";
		s = s + sep + "townCenterLevel=" + this.townCenterLevel;
		sep = ", ";
		s = s + sep + "display=" + this.display;
		return "UserInfoResponse [" + s + "]";
	}

    // Other spellings of the reader and writer hooks, called by other message classes.

    public void writeFieldsWithHeader(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        // Writes the leading 42 marker first, the same as UserDisplay's method of the same name.
        this.writeTaggedFields(out);
    }
}
