/*
 * Holds one mini quest's id, start time, parameter, progress and claim flag, and reads or writes
 * them on a Grunt stream in two layouts. The stream constructor picks the layout from the first
 * bytes and passes control to readFields or readTaggedFields; writeFields and writeTaggedFields
 * produce those layouts. Both layouts are positional, so fields go in declaration order and each
 * reader must change together with its writer.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtil;
import java.io.IOException;

/**
 * Data for a mini quest
 */
public class MiniQuestData extends GruntMessage {

	public Integer questId = 0;
	public Long startTime = 0L;
	public String parameter = "";
	public Integer progress = 0;
	public Boolean forceClaimable = false;

	public MiniQuestData() {
		super("MiniQuestData1");
	}

	public MiniQuestData(GruntInputStream in) throws IOException {
		super("MiniQuestData1", in);
		int currentVersion;
		// An empty stream is accepted as version V1, with every field left at its default.
		if (in.available() == 0) {
			setVersion(GruntVersion.V1);
		} else {
			currentVersion = in.read();
			// 42 followed by three zero bytes marks the tagged layout, 43 the field layout
			if (currentVersion == 42) {
				// The zero bytes are checked one at a time, so the first nonzero byte ends the
				// check and nothing further is read. The leading marker is already used up here,
				// which is why true is passed on.
				if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
					setVersion(GruntVersion.V1);
					readTaggedFields(in, true);
				}
			} else {
				// Any other first byte, such as 7, throws before a field is read.
				if (currentVersion != 43) {
					throw new RuntimeException("Incompatable grunt version '" + currentVersion + "'");
				}
				readFields(in);
			}
		}
	}

	/**
	 * Each field is read only while input remains and its 16 tag is read; a RETURN result ends the
	 * read, so later fields keep their defaults.
	 */
	protected void readFields(GruntInputStream in) throws IOException {
		if (in.available() != 0) {
			switch (readTag(16, in)) {
			case READ:
				questId = StreamUtil.readInt(in); break;
			case RETURN:
				return;
			}

		}

		if (in.available() != 0) {
			switch (readTag(16, in)) {
			case READ:
				startTime = StreamUtil.readLong(in); break;
			case RETURN:
				return;
			}

		}

		if (in.available() != 0) {
			switch (readTag(16, in)) {
			case READ:
				parameter = StreamUtil.readString(in); break;
			case RETURN:
				return;
			}

		}

		if (in.available() != 0) {
			switch (readTag(16, in)) {
			case READ:
				progress = StreamUtil.readInt(in); break;
			case RETURN:
				return;
			}

		}

		if (in.available() != 0) {
			switch (readTag(16, in)) {
			case READ:
				forceClaimable = StreamUtil.readBoolean(in); break;
			}

		}

	}

	/**
	 * Each field is read only after the one before it and its own 42 int marker; a missing or
	 * different marker stops reading, and that int has already been consumed. True skips the first
	 * marker check without reading an int.
	 */
	protected void readTaggedFields(GruntInputStream in, boolean readTagByte) throws IOException {
		if (readTagByte || in.available() != 0 && StreamUtil.readInt(in) == 42) {
			questId = StreamUtil.readInt(in);
			if (in.available() != 0 && StreamUtil.readInt(in) == 42) {
				startTime = StreamUtil.readLong(in);
				if (in.available() != 0 && StreamUtil.readInt(in) == 42) {
					parameter = StreamUtil.readString(in);
					if (in.available() != 0 && StreamUtil.readInt(in) == 42) {
						progress = StreamUtil.readInt(in);
						if (in.available() != 0 && StreamUtil.readInt(in) == 42) {
							forceClaimable = StreamUtil.readBoolean(in);
						}

					}

				}

			}

		}

	}

	@Override
	public void writeFields(GruntOutputStream out) throws IOException {
		// A 16 byte goes before each value, the tag readFields expects.
		out.write(16);
		StreamUtil.write(out, questId.intValue());
		out.write(16);
		StreamUtil.write(out, startTime.longValue());
		out.write(16);
		StreamUtil.write(out, parameter);
		out.write(16);
		StreamUtil.write(out, progress.intValue());
		out.write(16);
		StreamUtil.write(out, forceClaimable.booleanValue());
	}

	@Override
	public void writeTaggedFields(GruntOutputStream out) throws IOException {
		// An int 42 goes before every value, including the first.
		StreamUtil.write(out, 42);
		StreamUtil.write(out, questId.intValue());
		StreamUtil.write(out, 42);
		StreamUtil.write(out, startTime.longValue());
		StreamUtil.write(out, 42);
		StreamUtil.write(out, parameter);
		StreamUtil.write(out, 42);
		StreamUtil.write(out, progress.intValue());
		StreamUtil.write(out, 42);
		StreamUtil.write(out, forceClaimable.booleanValue());
	}

	@Override
	public String toString() {
		String s = "id=" + this.questId;
		String startTimeString = ", startTime=" + this.startTime;
		String parameterString = ", parameter=" + this.parameter;
		String progressString = ", progress=" + this.progress;
		String forceClaimableString = ", forceClaimable=" + this.forceClaimable;
		return "MiniQuestData [" + s + startTimeString + parameterString + progressString + forceClaimableString + "]";
	}

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // Passes tagRead through unchanged, so true skips the first marker check.
        this.readTaggedFields(in, tagRead);
    }
}
