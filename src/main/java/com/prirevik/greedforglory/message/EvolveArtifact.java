/*
 * Holds a request to evolve one artifact, given by id, artifact type and lucky stone size, and
 * converts it to and from two grunt wire layouts. The stream constructor chooses a decoder from
 * the first body byte. 0x2b leads to readFields, which reads fields behind 0x10 markers. 0x2a
 * followed by three zero bytes leads to readFieldsCompat, which reads fields behind int 0x2a tags.
 * writeFields and writeTaggedFields produce those two layouts in the same order: id, type, stone.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.MessageVersion;
import com.prirevik.grunt.core.io.GruntIO;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;

import java.io.IOException;

public class EvolveArtifact extends GruntMessage {

	/**
	 * These defaults remain when the stream is empty or stops before a field; NONE is also what
	 * out-of-range ordinals decode to.
	 */
	public Long artifactId = 0L;
	public ArtifactType artifactType = ArtifactType.NONE;
	public LuckyStoneSize luckyStoneUsed = LuckyStoneSize.NONE;

	public EvolveArtifact() {
		super("EvolveArtifact1");
	}

	public EvolveArtifact(GruntInputStream input) throws IOException {
		super("EvolveArtifact1", input);
		// An empty body keeps all three defaults and marks the message as V1.
		if (input.available() == 0) {
			setVersion(MessageVersion.V1);
		} else {
			int gruntVersion = input.read();
			if (gruntVersion == 0x2a) { // Version 1

				if (input.read() == 0x00 && input.read() == 0x00 && input.read() == 0x00) {

					setVersion(MessageVersion.V1);
					// Passing true tells readFieldsCompat that the first tag was already consumed
					// by the four byte reads above, so it reads the id at once.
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
			// 16 equals the 0x10 marker that writeFields puts before each field; RETURN stops
			// decoding and leaves later fields at their defaults.
			switch (nextFieldAction(16, input)) {
			case READ:

				this.artifactId = GruntIO.readLong(input);

				break;
			case RETURN: {
				return;
			}

			}
		}
		if (input.available() != 0) {
			switch (nextFieldAction(16, input)) {
			case READ:

				int role2Ordinal = GruntIO.readInt(input);
				// An ordinal outside the enum, such as -1 or one past the last constant, falls
				// back to NONE instead of throwing.
				this.artifactType = ((role2Ordinal >= 0 && role2Ordinal < ArtifactType.valuesArray().length) ? ArtifactType.valuesArray()[role2Ordinal]
						: ArtifactType.NONE);

				break;
			case RETURN: {
				return;
			}

			}
		}
		if (input.available() != 0) {
			switch (nextFieldAction(16, input)) {
			case READ:

				int role2Ordinal = GruntIO.readInt(input);
				this.luckyStoneUsed = ((role2Ordinal >= 0 && role2Ordinal < LuckyStoneSize.cachedValues().length) ? LuckyStoneSize.cachedValues()[role2Ordinal]
						: LuckyStoneSize.NONE);

				break;
			}
		}
	}

	protected void readFieldsCompat(GruntInputStream input, boolean sentinelCaptured) throws IOException {
		if (sentinelCaptured || (input.available() != 0 && GruntIO.readInt(input) == 0x2a)) {
			{

				this.artifactId = GruntIO.readLong(input);

			}

			// Each later field needs its own 0x2a int tag; a missing or different tag ends
			// decoding, and the int read for the check is consumed either way.
			if (input.available() != 0 && GruntIO.readInt(input) == 0x2a)

			{

				int role2Ordinal = GruntIO.readInt(input);
				this.artifactType = ((role2Ordinal >= 0 && role2Ordinal < ArtifactType.valuesArray().length) ? ArtifactType.valuesArray()[role2Ordinal]
						: ArtifactType.NONE);

			} else {
				return;
			}

			if (input.available() != 0 && GruntIO.readInt(input) == 0x2a)

			{

				int role2Ordinal = GruntIO.readInt(input);
				this.luckyStoneUsed = ((role2Ordinal >= 0 && role2Ordinal < LuckyStoneSize.cachedValues().length) ? LuckyStoneSize.cachedValues()[role2Ordinal]
						: LuckyStoneSize.NONE);

			} else {
				return;
			}

		}
	}

	@Override
	public void writeFields(GruntOutputStream output) throws IOException {

		output.write(0x10);

		GruntIO.writeLong(output, artifactId.longValue());

		output.write(0x10);

		// Enums travel as ordinals, so reordering constants changes what existing readers decode.
		GruntIO.writeInt(output, artifactType.ordinal());

		output.write(0x10);

		GruntIO.writeInt(output, luckyStoneUsed.ordinal());

	}

	@Override
	public void writeTaggedFields(GruntOutputStream output) throws IOException {

		GruntIO.writeInt(output, 0x2a);

		GruntIO.writeLong(output, artifactId.longValue());

		GruntIO.writeInt(output, 0x2a);

		GruntIO.writeInt(output, artifactType.ordinal());

		GruntIO.writeInt(output, 0x2a);

		GruntIO.writeInt(output, luckyStoneUsed.ordinal());

	}

	@Override
	public String toString() {
		String outstr = "";
		outstr += "id=" + artifactId;

		outstr += ", artifactType=" + artifactType;

		outstr += ", luckyStoneUsed=" + luckyStoneUsed;

		return "EvolveArtifact [" + outstr + "]";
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
