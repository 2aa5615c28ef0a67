/*
 * Carries a tutorial step change made of a long timestamp and the new TutorialStep. The stream
 * constructor reads the first byte to pick the tagged reader, where each field follows a 16 tag,
 * or the legacy reader, where each field follows an int 42 marker. writeFields and
 * writeTaggedFields produce those two forms with the same field order, timestamp first.
 */
package com.prirevik.greedforglory.message;

import java.io.IOException;

import com.prirevik.common.grunt.GruntMessage;
import com.prirevik.common.grunt.GruntVersion;
import com.prirevik.grunt.core.ReadAction;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.common.grunt.io.GruntStreams;

public class UpdateTutorialState extends GruntMessage {

	public Long timestamp = 0L;
	public TutorialStep newStep = TutorialStep.START;
	public UpdateTutorialState() {
		super("UpdateTutorialState1");
	}
	
	/**
	 * An empty stream yields V1 with timestamp 0 and step START. The pair 42 then three zero bytes
	 * selects the legacy reader and 43 the tagged one. Any other first byte throws a
	 * RuntimeException.
	 */
	public UpdateTutorialState(GruntInputStream iStream) throws IOException {
		super("UpdateTutorialState1", iStream);
		if (iStream.available() == 0) {
			setVersion(GruntVersion.V1);
			return;
		}
		int grunt = iStream.read();
		if (grunt == 42) {
			// legacy header: 42 followed by three zero bytes
			if (iStream.read() == 0 && iStream.read() == 0 && iStream.read() == 0) {
				setVersion(GruntVersion.V1);
				// true skips the first 42 check, because the header bytes already took its place.
				readFieldsFromHeader(iStream, true);
			}
			return;
		}
		if (grunt != 43) {
			throw new RuntimeException("Incompatable grunt version '" + grunt + "'");
		}
		readFields(iStream);
	}
	

	/**
	 * Either field may be absent. An exhausted stream or a RETURN tag stops reading and keeps the
	 * current values.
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
			timestamp = GruntStreams.readLong(iStream);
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
			int int_type = GruntStreams.readInt(iStream);
			// Ordinals outside the TutorialStep range become START.
			newStep = int_type >= 0 && int_type < TutorialStep.getCachedValues().length ? TutorialStep.getCachedValues()[int_type] : TutorialStep.START;
			break;
		}}
	}

	protected void readFieldsFromHeader(GruntInputStream iStream, boolean compact) throws IOException {
			// With compact false, the leading int must equal 42 or both fields stay unchanged.
			if (compact || iStream.available() != 0 && GruntStreams.readInt(iStream) == 42) {
			timestamp = GruntStreams.readLong(iStream);
			// The step is read only if another 42 marker follows the timestamp.
			if (iStream.available() == 0 || GruntStreams.readInt(iStream) != 42) {
				return;
			}
			int int_type = GruntStreams.readInt(iStream);
			newStep = int_type >= 0 && int_type < TutorialStep.getCachedValues().length ? TutorialStep.getCachedValues()[int_type] : TutorialStep.START;
		}
	}

	@Override
	public void writeFields(GruntOutputStream oStream) throws IOException {
		oStream.write(16);
		GruntStreams.writeLong(oStream, timestamp);
		oStream.write(16);
		GruntStreams.writeInt(oStream, newStep.ordinal());
	}

	@Override
	public void writeTaggedFields(GruntOutputStream oStream) throws IOException {
			GruntStreams.writeInt(oStream, 42);
			GruntStreams.writeLong(oStream, timestamp);
			GruntStreams.writeInt(oStream, 42);
			GruntStreams.writeInt(oStream, newStep.ordinal());
	}

	@Override
	public String toString() {
		String timestamp = "timestamp=" + this.timestamp;
		String newStep = ", newStep=" + this.newStep;
		return "UpdateTutorialState [" + timestamp + newStep + "]";
	}

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // tagRead becomes the compact flag unchanged.
        this.readFieldsFromHeader(in, tagRead);
    }

    public void writeLegacy(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        this.writeTaggedFields(out);
    }
}
