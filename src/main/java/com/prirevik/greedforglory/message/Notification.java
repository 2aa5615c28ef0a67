/*
 * Carries a single display string and reads or writes it on a Grunt stream in either a tag-byte
 * layout or a 42-marker layout. The stream constructor picks the layout from the first bytes, in
 * the same way MiniQuestData does, and the writers produce the matching form.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtil;
import java.io.IOException;

/**
 * A notification with a display string
 */
public class Notification extends GruntMessage {

	public String displayString = "";

	public Notification() {
		super("Notification1");
	}

	public Notification(GruntInputStream in) throws IOException {
		super("Notification1", in);
		int currentVersion;
		// An empty stream gives version V1 and an empty displayString.
		if (in.available() == 0) {
			setVersion(GruntVersion.V1);
		} else {
			currentVersion = in.read();
			// 42 followed by three zero bytes marks the tagged layout, 43 the field layout
			if (currentVersion == 42) {
				// If any of the three bytes is nonzero, nothing is read and displayString stays
				// empty.
				if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
					setVersion(GruntVersion.V1);
					readTaggedFields(in, true);
				}
			} else {
				if (currentVersion != 43) {
					throw new RuntimeException("Incompatable grunt version '" + currentVersion + "'");
				}
				readFields(in);
			}
		}
	}

	/**
	 * With no input left, or with a tag result other than READ, displayString keeps its previous
	 * value.
	 */
	protected void readFields(GruntInputStream in) throws IOException {
		if (in.available() != 0) {
			switch (readTag(16, in)) {
			case READ:
				displayString = StreamUtil.readString(in); break;
			}

		}
	}

	/**
	 * When the caller has already used up the marker, true makes the string be read directly;
	 * otherwise an int 42 must come first.
	 */
	protected void readTaggedFields(GruntInputStream in, boolean readTagByte) throws IOException {
		if (readTagByte || in.available() != 0 && StreamUtil.readInt(in) == 42) {
			displayString = StreamUtil.readString(in);
		}
	}

	@Override
	public void writeFields(GruntOutputStream out) throws IOException {
		// The 16 byte must come before the string, or readFields will not take it.
		out.write(16);
		StreamUtil.write(out, displayString);
	}

	@Override
	public void writeTaggedFields(GruntOutputStream out) throws IOException {
		StreamUtil.write(out, 42);
		StreamUtil.write(out, displayString);
	}

	@Override
	public String toString() {
		String displayStringString = "displayString=" + this.displayString;
		return "Notification [" + displayStringString + "]";
	}

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        this.readTaggedFields(in, tagRead);
    }
}
