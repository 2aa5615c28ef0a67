/*
 * Carries an achievement update with four fields: an achievement type, a list of achievement ids,
 * an amount and a list of OfferItem updates. The stream constructor reads one leading byte to
 * choose between two encodings. In the tagged form, readFields reads and writeFields writes each
 * field after a 16 tag. In the legacy form, readFieldsFromHeader reads and writeTaggedFields
 * writes each field after an int 42 marker. Both readers take the fields in declaration order and
 * stop early when the stream runs out, which leaves later fields at their initial values.
 */
package com.prirevik.greedforglory.message;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.prirevik.common.grunt.GruntMessage;
import com.prirevik.common.grunt.GruntVersion;
import com.prirevik.grunt.core.ReadAction;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.common.grunt.io.GruntStreams;

public class UpdateGoogleAchievement extends GruntMessage {

	/**
	 * These initial values remain whenever a reader stops before reaching a field.
	 */
	public AchievementType type = AchievementType.DEFAULT;
	public List<String> achievementIds = new ArrayList<String>(0);
	public Integer amount = 0;
	public List<OfferItem> achievementsUpdates = new ArrayList<OfferItem>(0);
	public UpdateGoogleAchievement() {
		super("UpdateGoogleAchievement1");
	}
	
	/**
	 * An empty stream yields V1 with every field at its initial value. A first byte of 42 followed
	 * by three zero bytes selects the legacy reader, and 43 selects the tagged reader. If 42 is
	 * followed by anything other than three zeros, the constructor returns without reading fields.
	 */
	public UpdateGoogleAchievement(GruntInputStream iStream) throws IOException {
		super("UpdateGoogleAchievement1", iStream);
		if (iStream.available() == 0) {
			setVersion(GruntVersion.V1);
			return;
		}
		int grunt = iStream.read();
		if (grunt == 42) {
			// legacy header: 42 followed by three zero bytes
			if (iStream.read() == 0 && iStream.read() == 0 && iStream.read() == 0) {
				setVersion(GruntVersion.V1);
				// Passing true skips the leading 42 check, because the header bytes already took
				// its place, so the type is read at once.
				readFieldsFromHeader(iStream, true);
			}
			return;
		}
		if (grunt != 43) {
			// Any first byte other than 42 or 43 ends here, for example 7.
			throw new RuntimeException("Incompatable grunt version '" + grunt + "'");
		}
		readFields(iStream);
	}
	

	/**
	 * Each field is optional in turn. An exhausted stream or a RETURN tag ends the read and leaves
	 * the remaining fields unchanged.
	 */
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
			int int_type = GruntStreams.readInt(iStream);
			// Ordinals outside the enum range fall back to DEFAULT. For example, with three
			// constants, both 3 and -1 give DEFAULT.
			type = int_type >= 0 && int_type < AchievementType.getCachedValues().length ? AchievementType.getCachedValues()[int_type] : AchievementType.DEFAULT;
			break;
		}}
		if (iStream.available() == 0) {
			return;
		}
		tag = readTag(16, iStream);
		switch (tag) {
		case RETURN: {
			return;
		}
		case READ: {
			// checkLength rejects a negative count or one larger than the bytes left, which bounds
			// the list allocation by the stream size.
			int len0 = checkLength(GruntStreams.readInt(iStream), iStream);
			achievementIds = new ArrayList<String>(len0);
			for (int i0 = 0; i0 < len0; i0 ++) {
				String t0 = GruntStreams.readString(iStream);
				achievementIds.add(t0);
			}
			break;
		}}
		if (iStream.available() == 0) {
			return;
		}
		tag = readTag(16, iStream);
		switch (tag) {
		case RETURN: {
			return;
		}
		case READ: {
			amount = GruntStreams.readInt(iStream);
			break;
		}}
		if (iStream.available() == 0) {
			return;
		}
		tag = readTag(16, iStream);
		switch (tag) {
		case RETURN: {
			return;
		}
		case READ: {
			// The list is read inside a group, matching the beginGroup call in writeFields.
			iStream.beginGroup();
			int len0 = checkLength(GruntStreams.readInt(iStream), iStream);
			achievementsUpdates = new ArrayList<OfferItem>(len0);

			// All items are created first with their defaults so the columns below can fill them
			// in place. If a column is absent, every item keeps that field's default.
			for (int i0 = 0; i0 < len0; i0 ++) {
				OfferItem instance0 = new OfferItem();
				achievementsUpdates.add(instance0);
			}

			// the update list is stored column by column
			if (iStream.available() != 0) {
				tag = readTag(16, iStream);
				switch (tag) {
				case RETURN: {
					return;
				}
				case READ: {
					// Values are matched to items by position, so the i-th string read becomes the
					// i-th item's offerId.
					Iterator<OfferItem> it = achievementsUpdates.iterator();
					while (it.hasNext()) {
						OfferItem t = it.next();
						t.offerId = GruntStreams.readString(iStream);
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
					Iterator<OfferItem> it = achievementsUpdates.iterator();
					while (it.hasNext()) {
						OfferItem t = it.next();
						t.achievementValue = GruntStreams.readFloat(iStream);
					}
					break;
				}}
			}

			iStream.endGroup();
			break;

		}}
	}

	/**
	 * With compact false, the first int must be the 42 marker or nothing is read. After each field
	 * a further 42 must follow, otherwise reading stops and later fields keep their values.
	 */
	protected void readFieldsFromHeader(GruntInputStream iStream, boolean compact) throws IOException {
			if (compact || iStream.available() != 0 && GruntStreams.readInt(iStream) == 42) {
			int int_type = GruntStreams.readInt(iStream);
			type = int_type >= 0 && int_type < AchievementType.getCachedValues().length ? AchievementType.getCachedValues()[int_type] : AchievementType.DEFAULT;
			if (iStream.available() == 0 || GruntStreams.readInt(iStream) != 42) {
				return;
			}
			int len2 = checkLength(GruntStreams.readInt(iStream), iStream);
			achievementIds = new ArrayList<String>(len2);
			for (int i2 = 0; i2 < len2; i2 ++) {
				String t2 = GruntStreams.readString(iStream);
				achievementIds.add(t2);
			}
			if (iStream.available() == 0 || GruntStreams.readInt(iStream) != 42) {
				return;
			}
			amount = GruntStreams.readInt(iStream);
			if (iStream.available() == 0 || GruntStreams.readInt(iStream) != 42) {
				return;
			}
			int len4 = checkLength(GruntStreams.readInt(iStream), iStream);
			achievementsUpdates = new ArrayList<OfferItem>(len4);
			for (int i4 = 0; i4 < len4; i4 ++) {
				OfferItem t4 = new OfferItem();
				// Each item decodes its own legacy encoding, which pairs with the writeLegacy call
				// in writeTaggedFields.
				t4.readLegacyFields(iStream, false);
				achievementsUpdates.add(t4);
			}
		}
	}

	/**
	 * Writes each field after a 16 tag; the update list is written
	 * inside a group, one column per field.
	 */
	@Override
	public void writeFields(GruntOutputStream oStream) throws IOException {
		oStream.write(16);
		GruntStreams.writeInt(oStream, type.ordinal());
		oStream.write(16);
		GruntStreams.writeInt(oStream, achievementIds.size());
		for (String ob : achievementIds) {
			GruntStreams.writeString(oStream, ob);
		}
		oStream.write(16);
		GruntStreams.writeInt(oStream, amount);
		oStream.write(16);
		// The group brackets the count and both columns, as readFields expects.
		oStream.beginGroup();
		GruntStreams.writeInt(oStream, achievementsUpdates.size());
		oStream.write(16);
		// All offerIds are written first, then all values, each in list order, so the reader can
		// fill items column by column.
		for (OfferItem ob : achievementsUpdates) {
			GruntStreams.writeString(oStream, ob.offerId);
		}
		oStream.write(16);
		for (OfferItem ob : achievementsUpdates) {
			GruntStreams.writeFloat(oStream, ob.achievementValue);
		}
		oStream.endGroup();
	}

	@Override
	public void writeTaggedFields(GruntOutputStream oStream) throws IOException {
			// This first marker is the one readFieldsFromHeader checks when called with compact
			// false.
			GruntStreams.writeInt(oStream, 42);
			GruntStreams.writeInt(oStream, type.ordinal());
			GruntStreams.writeInt(oStream, 42);
			GruntStreams.writeInt(oStream, achievementIds.size());
			for (String ob : achievementIds) {
					GruntStreams.writeString(oStream, ob);
			}
			GruntStreams.writeInt(oStream, 42);
			GruntStreams.writeInt(oStream, amount);
			GruntStreams.writeInt(oStream, 42);
			GruntStreams.writeInt(oStream, achievementsUpdates.size());
			for (OfferItem ob : achievementsUpdates) {
				ob.writeLegacy(oStream);
			}
	}

	/**
	 * Returns len unchanged when it lies between 0 and available(), otherwise throws. For example,
	 * with 10 bytes left, both 11 and -1 are rejected.
	 */
	private static int checkLength(int len, GruntInputStream iStream) throws IOException {
		if (len < 0 || len > iStream.available()) {
			throw new IOException("Invalid length " + len);
		}
		return len;
	}

	@Override
	public String toString() {
		String type = "type=" + this.type;
		// The label spells the field as achievementIDs.
		String achievementIds = ", achievementIDs=" + this.achievementIds;
		String amount = ", amount=" + this.amount;
		String achievementsUpdates = ", achievementsUpdates=" + this.achievementsUpdates;
		return "UpdateGoogleAchievement [" + type + achievementIds + amount + achievementsUpdates + "]";
	}

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // tagRead is passed straight through as the compact flag.
        this.readFieldsFromHeader(in, tagRead);
    }

    public void writeLegacy(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        this.writeTaggedFields(out);
    }
}
