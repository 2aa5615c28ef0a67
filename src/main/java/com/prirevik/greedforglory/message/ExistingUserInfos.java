/*
 * Carries a list of user summaries together with a unique-user count and a flag for offering a new
 * account, and converts them to and from two grunt wire layouts. The first body byte chooses the
 * decoder: 0x2b selects the marker-based readFields, and 0x2a followed by three zero bytes selects
 * the tag-based readFieldsCompat. The marker layout is column-oriented, so one attribute is
 * written for every list entry before the next attribute. The list and each entry's display sit in
 * nested sections. The tagged layout instead hands each entry to UserInfoResponse's own tagged
 * writer and reader.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.MessageVersion;
import com.prirevik.grunt.core.io.GruntIO;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExistingUserInfos extends GruntMessage {

	/**
	 * These defaults remain when the stream is empty or ends early.
	 */
	public List<UserInfoResponse> userInfos = new ArrayList<UserInfoResponse>(0);
	public Integer uniqueUsers = 0;
	public Boolean showNewAccount = false;

	public ExistingUserInfos() {
		super("ExistingUserInfos1");
	}

	public ExistingUserInfos(GruntInputStream input) throws IOException {
		super("ExistingUserInfos1", input);
		if (input.available() == 0) {
			setVersion(MessageVersion.V1);
		} else {
			int gruntVersion = input.read();
			if (gruntVersion == 0x2a) { // Version 1

				if (input.read() == 0x00 && input.read() == 0x00 && input.read() == 0x00) {

					setVersion(MessageVersion.V1);
					readFieldsCompat(input, true);
				}
			} else if (gruntVersion == 0x2b) {

				readFields(input);
			} else {
				throw new RuntimeException("Incompatable grunt version '" + gruntVersion + "'");
			}
		}
	}

	protected void readFields(GruntInputStream input) throws IOException {
		if (input.available() != 0) {
			switch (nextFieldAction(16, input)) {
			case READ:

				// The user list and all of its columns sit in one nested section, which endNested
				// closes after the last column.
				input.beginNested();

				{
					// The count comes before any column and must be between 0 and
					// input.available(); a count of 5 with 3 bytes left throws IOException.
					int len = checkLength(GruntIO.readInt(input), input);
					this.userInfos = new ArrayList<UserInfoResponse>(len);
					for (int i = 0; i < len; i++) {
						UserInfoResponse element;
						{

							// Entries start empty here and are filled column by column below, so
							// each column loop walks the list in the order the writer used.
							UserInfoResponse temp = new UserInfoResponse();

							element = temp;
						}
						this.userInfos.add(element);
					}
				}

				if (input.available() != 0) {
					switch (nextFieldAction(16, input)) {
					case READ:

						{

							// Each column holds one value per entry in list order; three users
							// give three longs here.
							for (UserInfoResponse cell : this.userInfos) {

								cell.userId = GruntIO.readLong(input);

							}
						}

						break;
					case RETURN: {
						return;
					}

					}
				}
				if (input.available() != 0) {
					switch (nextFieldAction(16, input)) {
					case READ:

						{

							for (UserInfoResponse cell : this.userInfos) {

								cell.userName = GruntIO.readString(input);

							}
						}

						break;
					case RETURN: {
						return;
					}

					}
				}
				if (input.available() != 0) {
					switch (nextFieldAction(16, input)) {
					case READ:

						for (UserInfoResponse cell : this.userInfos) {

							int role2Ordinal = GruntIO.readInt(input);
							// An unknown auth type ordinal falls back to EMAIL.
							cell.authType = ((role2Ordinal >= 0
									&& role2Ordinal < AuthType.valuesArray().length) ? AuthType
									.valuesArray()[role2Ordinal] : AuthType.EMAIL);

						}

						break;
					case RETURN: {
						return;
					}

					}
				}
				if (input.available() != 0) {
					switch (nextFieldAction(16, input)) {
					case READ:

						{

							for (UserInfoResponse cell : this.userInfos) {

								cell.townCenterLevel = GruntIO.readInt(input);

							}
						}

						break;
					case RETURN: {
						return;
					}

					}
				}
				if (input.available() != 0) {
					switch (nextFieldAction(16, input)) {
					case READ:

						// Display attributes form a second nested section inside the list section,
						// and every entry gets a fresh UserDisplay before any display column is
						// read.
						input.beginNested();

						for (UserInfoResponse cell : this.userInfos) {
							cell.display = new UserDisplay();
						}

						if (input.available() != 0) {
							switch (nextFieldAction(16, input)) {
							case READ:

								for (UserInfoResponse cell : this.userInfos) {

									int role2Ordinal = GruntIO.readInt(input);
									cell.display.gender = ((role2Ordinal >= 0
											&& role2Ordinal < Gender.valuesArray().length) ? Gender
											.valuesArray()[role2Ordinal] : Gender.DEFAULT);

								}

								break;
							case RETURN: {
								return;
							}

							}
						}
						if (input.available() != 0) {
							switch (nextFieldAction(16, input)) {
							case READ:

								// Slot maps arrive in three passes: one size per entry, then all
								// keys entry by entry, then all values entry by entry. The last
								// block pairs keys and values by position. For two users with
								// sizes 2 and 1, the stream holds 2 and 1, then three key
								// ordinals, then three strings.
								List<Integer> slotMapLengths;
								{
									slotMapLengths = new ArrayList<Integer>();
									for (UserInfoResponse cell : this.userInfos) {

										cell.display.slotMap = new EnumMap<SlotType, String>(
												SlotType.class);

										slotMapLengths.add(GruntIO.readInt(input));

									}
								}
								List<List<SlotType>> slotMapKeys;
								{
									slotMapKeys = new ArrayList<List<SlotType>>();
									int lengthIndex = 0;
									for (UserInfoResponse cell : this.userInfos) {
										slotMapKeys.add(new ArrayList<SlotType>());

										for (int i = 0, len = slotMapLengths
												.get(lengthIndex); i < len; i++) {

											int role2Ordinal = GruntIO.readInt(input);
											// Unknown slot ordinals become NONE, so two
											// out-of-range keys in one entry end up as a single
											// map entry holding the later value.
											SlotType role2 = ((role2Ordinal >= 0
													&& role2Ordinal < SlotType
															.valuesArray().length) ? SlotType
													.valuesArray()[role2Ordinal]
													: SlotType.NONE);
											slotMapKeys.get(lengthIndex).add(
													role2);
										}
										lengthIndex++;
									}
								}
								List<List<String>> slotMapValues;
								{
									slotMapValues = new ArrayList<List<String>>();
									int lengthIndex = 0;
									for (UserInfoResponse cell : this.userInfos) {
										slotMapValues.add(new ArrayList<String>());

										for (int i = 0, len = slotMapLengths
												.get(lengthIndex); i < len; i++) {

											String role2 = GruntIO.readString(input);

											slotMapValues.get(lengthIndex).add(
													role2);
										}
										lengthIndex++;
									}
								}
								{
									int lengthIndex = 0;
									for (UserInfoResponse cell : this.userInfos) {
										List<SlotType> innerKeys = slotMapKeys
												.get(lengthIndex);
										List<String> innerValues = slotMapValues
												.get(lengthIndex);

										for (int i = 0, len = slotMapLengths
												.get(lengthIndex); i < len; i++) {
											cell.display.slotMap.put(
													innerKeys.get(i),
													innerValues.get(i));
										}
										lengthIndex++;
									}
								}

								break;
							case RETURN: {
								return;
							}

							}
						}
						if (input.available() != 0) {
							switch (nextFieldAction(16, input)) {
							case READ:

								for (UserInfoResponse cell : this.userInfos) {

									int role2Ordinal = GruntIO.readInt(input);
									// An unknown league ordinal falls back to COPPER.
									cell.display.ranking = ((role2Ordinal >= 0 && role2Ordinal < LeagueTier
											.valuesArray().length) ? LeagueTier
											.valuesArray()[role2Ordinal]
											: LeagueTier.COPPER);

								}

								break;
							case RETURN: {
								return;
							}

							}
						}
						input.endNested();
						break;
					case RETURN: {
						return;
					}

					}
				}

				input.endNested();
				break;
			case RETURN: {
				return;
			}

			}
		}
		// uniqueUsers and showNewAccount follow the list section at the top level.
		if (input.available() != 0) {
			switch (nextFieldAction(16, input)) {
			case READ:

				this.uniqueUsers = GruntIO.readInt(input);

				break;
			case RETURN: {
				return;
			}

			}
		}
		if (input.available() != 0) {
			switch (nextFieldAction(16, input)) {
			case READ:

				this.showNewAccount = GruntIO.readBoolean(input);

				break;
			}
		}
	}

	protected void readFieldsCompat(GruntInputStream input, boolean sentinelCaptured) throws IOException {
		if (sentinelCaptured || (input.available() != 0 && GruntIO.readInt(input) == 0x2a)) {
			{
				int len = checkLength(GruntIO.readInt(input), input);
				this.userInfos = new ArrayList<UserInfoResponse>(len);
				for (int i = 0; i < len; i++) {
					UserInfoResponse element;
					{

						// In the tagged layout each entry is decoded in full by
						// UserInfoResponse.readFieldsChecked, with false as its tag flag, before
						// the next entry starts.
						UserInfoResponse temp = new UserInfoResponse();

						temp.readFieldsChecked(input, false);

						element = temp;
					}
					this.userInfos.add(element);
				}
			}

			// A missing or different 0x2a tag stops decoding and leaves the remaining fields at
			// their defaults.
			if (input.available() != 0 && GruntIO.readInt(input) == 0x2a) {

				this.uniqueUsers = GruntIO.readInt(input);

			} else {
				return;
			}

			if (input.available() != 0 && GruntIO.readInt(input) == 0x2a)

			{

				this.showNewAccount = GruntIO.readBoolean(input);

			} else {
				return;
			}

		}
	}

	private static int checkLength(int len, GruntInputStream input) throws IOException {
		// Rejects counts below zero or above input.available(), so a bad count fails before any
		// list is built.
		if (len < 0 || len > input.available()) {
			throw new IOException("Invalid list length " + len);
		}
		return len;
	}

	@Override
	public void writeFields(GruntOutputStream output) throws IOException {

		output.write(0x10);

		// Opens the list section that readFields enters with beginNested; the size is written
		// before the next 0x10 marker because the reader takes it right after beginNested.
		output.beginNested();

		GruntIO.writeInt(output, userInfos.size());
		output.write(0x10);

		for (UserInfoResponse cell : this.userInfos) {
			GruntIO.writeLong(output, cell.userId.longValue());
		}
		output.write(0x10);

		for (UserInfoResponse cell : this.userInfos) {
			GruntIO.writeString(output, cell.userName);
		}
		output.write(0x10);

		for (UserInfoResponse cell : this.userInfos) {
			GruntIO.writeInt(output, cell.authType.ordinal());
		}
		output.write(0x10);

		for (UserInfoResponse cell : this.userInfos) {
			GruntIO.writeInt(output, cell.townCenterLevel.intValue());
		}
		output.write(0x10);

		// The display section nests inside the list section and is closed before it, mirroring the
		// reader.
		output.beginNested();

		output.write(0x10);

		for (UserInfoResponse cell : this.userInfos) {
			GruntIO.writeInt(output, cell.display.gender.ordinal());
		}
		output.write(0x10);

		for (UserInfoResponse cell : this.userInfos) {
			GruntIO.writeInt(output, cell.display.slotMap.size());
		}

		// Records the key order used for each map, so that the values pass writes strings in the
		// same order as the key ordinals written just before.
		final Map<Map<SlotType, String>, List<SlotType>> mapSlotTypeOrder = new HashMap<Map<SlotType, String>, List<SlotType>>();
		for (UserInfoResponse cell : this.userInfos) {
			mapSlotTypeOrder.put(cell.display.slotMap, new ArrayList<SlotType>());

			for (SlotType val : cell.display.slotMap.keySet()) {

				GruntIO.writeInt(output, val.ordinal());

				mapSlotTypeOrder.get(cell.display.slotMap).add(val);
			}
		}

		for (UserInfoResponse cell : this.userInfos) {
			for (SlotType val : mapSlotTypeOrder.get(cell.display.slotMap)) {
				GruntIO.writeString(output, cell.display.slotMap.get(val));
			}
		}
		output.write(0x10);

		for (UserInfoResponse cell : this.userInfos) {
			GruntIO.writeInt(output, cell.display.ranking.ordinal());
		}

		output.endNested();

		output.endNested();
		// Both sections are closed before the two top-level fields, matching the order the reader
		// expects.
		output.write(0x10);

		GruntIO.writeInt(output, uniqueUsers.intValue());
		output.write(0x10);

		GruntIO.writeBoolean(output, showNewAccount.booleanValue());

	}

	@Override
	public void writeTaggedFields(GruntOutputStream output) throws IOException {

		GruntIO.writeInt(output, 0x2a);

		GruntIO.writeInt(output, userInfos.size());
		for (UserInfoResponse cell : this.userInfos) {
			// Each entry writes its own complete tagged record right after the count, unlike the
			// column layout above.
			cell.writeFieldsWithHeader(output);
		}

		GruntIO.writeInt(output, 0x2a);

		GruntIO.writeInt(output, uniqueUsers.intValue());

		GruntIO.writeInt(output, 0x2a);

		GruntIO.writeBoolean(output, showNewAccount.booleanValue());

	}

	@Override
	public String toString() {
		String outstr = "";
		outstr += "userInfo=" + userInfos;

		outstr += ", uniqueUsers=" + uniqueUsers;

		outstr += ", showNewAccount=" + showNewAccount;

		return "ExistingUserInfos [" + outstr + "]";
	}

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // tagRead takes the place of sentinelCaptured, so true skips the check of the first 0x2a
        // tag.
        this.readFieldsCompat(in, tagRead);
    }

    public void writeFieldsWithHeader(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        this.writeTaggedFields(out);
    }
}
