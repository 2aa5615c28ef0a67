/*
 * Carries an artifact upgrade request made of an artifact id, an ArtifactType and a
 * LuckyStoneSize. The stream constructor reads one leading byte to choose the tagged reader, where
 * each field follows a 16 tag, or the legacy reader, where each field follows an int 42 marker.
 * The two writers produce those same layouts in the same field order, and both readers stop early
 * when the stream ends, keeping later fields at their initial values.
 */
package com.prirevik.greedforglory.message;

import java.io.IOException;

import com.prirevik.common.grunt.GruntMessage;
import com.prirevik.common.grunt.GruntVersion;
import com.prirevik.grunt.core.ReadAction;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.common.grunt.io.GruntStreams;

public class UpgradeArtifact extends GruntMessage {

	public Long artifactId = 0L;
	public ArtifactType artifactType = ArtifactType.NONE;
	public LuckyStoneSize luckyStoneUsed = LuckyStoneSize.NONE;
	public UpgradeArtifact() {
		super("UpgradeArtifact1");
	}
	
	/**
	 * An empty stream yields V1 with id 0 and both enums NONE. The pair 42 then three zero bytes
	 * selects the legacy reader and 43 the tagged one. Any other first byte throws.
	 */
	public UpgradeArtifact(GruntInputStream iStream) throws IOException {
		super("UpgradeArtifact1", iStream);
		if (iStream.available() == 0) {
			setVersion(GruntVersion.V1);
			return;
		}
		int grunt = iStream.read();
		if (grunt == 42) {
			// legacy header: 42 followed by three zero bytes
			if (iStream.read() == 0 && iStream.read() == 0 && iStream.read() == 0) {
				setVersion(GruntVersion.V1);
				// true means the header already stood in for the first 42 marker, so the id is
				// read at once.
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
	 * Each field is optional in order. A RETURN tag or an empty stream ends the read, leaving the
	 * rest unchanged.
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
			artifactId = GruntStreams.readLong(iStream);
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
			// Ordinals outside the ArtifactType range fall back to NONE. For example, with four
			// constants, both 4 and -1 give NONE.
			artifactType = int_type >= 0 && int_type < ArtifactType.getCachedValues().length ? ArtifactType.getCachedValues()[int_type] : ArtifactType.NONE;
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
			// Out-of-range ordinals fall back to LuckyStoneSize.NONE in the same way.
			luckyStoneUsed = int_type >= 0 && int_type < LuckyStoneSize.getCachedValues().length ? LuckyStoneSize.getCachedValues()[int_type] : LuckyStoneSize.NONE;
			break;
		}}
	}

	/**
	 * With compact false, the first int must be 42 or nothing is read. Each later field needs its
	 * own preceding 42 marker, otherwise reading stops.
	 */
	protected void readFieldsFromHeader(GruntInputStream iStream, boolean compact) throws IOException {
			if (compact || iStream.available() != 0 && GruntStreams.readInt(iStream) == 42) {
			artifactId = GruntStreams.readLong(iStream);
			if (iStream.available() == 0 || GruntStreams.readInt(iStream) != 42) {
				return;
			}
			int int_type = GruntStreams.readInt(iStream);
			artifactType = int_type >= 0 && int_type < ArtifactType.getCachedValues().length ? ArtifactType.getCachedValues()[int_type] : ArtifactType.NONE;
			if (iStream.available() == 0 || GruntStreams.readInt(iStream) != 42) {
				return;
			}
			// int_type is reused for the second enum, so the artifact type's value is no longer
			// needed here.
			int_type = GruntStreams.readInt(iStream);
			luckyStoneUsed = int_type >= 0 && int_type < LuckyStoneSize.getCachedValues().length ? LuckyStoneSize.getCachedValues()[int_type] : LuckyStoneSize.NONE;
		}
	}

	@Override
	public void writeFields(GruntOutputStream oStream) throws IOException {
		oStream.write(16);
		GruntStreams.writeLong(oStream, artifactId);
		oStream.write(16);
		GruntStreams.writeInt(oStream, artifactType.ordinal());
		oStream.write(16);
		GruntStreams.writeInt(oStream, luckyStoneUsed.ordinal());
	}

	@Override
	public void writeTaggedFields(GruntOutputStream oStream) throws IOException {
			// Markers precede every field, including the first, which is why the constructor's
			// header path passes compact true.
			GruntStreams.writeInt(oStream, 42);
			GruntStreams.writeLong(oStream, artifactId);
			GruntStreams.writeInt(oStream, 42);
			GruntStreams.writeInt(oStream, artifactType.ordinal());
			GruntStreams.writeInt(oStream, 42);
			GruntStreams.writeInt(oStream, luckyStoneUsed.ordinal());
	}

	@Override
	public String toString() {
		// The artifact id is labelled plainly as id.
		String id = "id=" + this.artifactId;
		String artifactType = ", artifactType=" + this.artifactType;
		String luckyStoneUsed = ", luckyStoneUsed=" + this.luckyStoneUsed;
		return "UpgradeArtifact [" + id + artifactType + luckyStoneUsed + "]";
	}

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // tagRead is handed on unchanged as compact.
        this.readFieldsFromHeader(in, tagRead);
    }

    public void writeLegacy(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        this.writeTaggedFields(out);
    }
}
