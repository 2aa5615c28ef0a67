/*
 * Holds one obstacle's id, map position, type, clear end time, timer total and starting yaw, and
 * reads or writes them on a Grunt stream in two positional layouts. The stream constructor checks
 * the first bytes and passes control to readFields or readTaggedFields, and the two write methods
 * produce those layouts. The position is a nested structure, and the type is sent as its enum
 * ordinal with an out-of-range fallback. Any field left unread keeps its default, such as BUSH or
 * a Date at epoch zero.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtil;
import java.io.IOException;
import java.util.Date;

/**
 * Data for one obstacle
 */
public class ObstacleData extends GruntMessage {

	public Long obstacleId = 0L;
	public Position position = new Position();
	public ObstacleType type = ObstacleType.BUSH;
	public Date clearEndTime = new Date(0L);
	public Long timerTotalTime = 0L;
	public Float startingYaw = 0.0F;

	public ObstacleData() {
		super("ObstacleData1");
	}

	public ObstacleData(GruntInputStream in) throws IOException {
		super("ObstacleData1", in);
		int currentVersion;
		if (in.available() == 0) {
			setVersion(GruntVersion.V1);
		} else {
			// A first byte of 42 needs three zero bytes after it; 43 selects readFields, and any
			// other value throws.
			currentVersion = in.read();
			// 42 followed by three zero bytes marks the tagged layout, 43 the field layout
			if (currentVersion == 42) {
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
	 * Fields are read in declaration order, each behind a 16 tag; a RETURN result stops the read
	 * and leaves the later fields at their defaults.
	 */
	protected void readFields(GruntInputStream in) throws IOException {
		if (in.available() != 0) {
			switch (readTag(16, in)) {
			case READ:
				this.obstacleId = StreamUtil.readLong(in); break;
			case RETURN:
				return;
			}

		}

		if (in.available() != 0) {
			switch (readTag(16, in)) {
			case READ:
				// The position is read between beginStruct and endStruct, with its own 16-tagged x
				// and y, as writeFields writes them.
				in.beginStruct();
				// A fresh Position is made before reading, so an x or y that is not read stays at
				// that new object's default.
				this.position = new Position();
				if (in.available() != 0) {
					switch (readTag(16, in)) {
					case READ:
						this.position.x = StreamUtil.readFloat(in); break;
					case RETURN:
						return;
					}

				}

				if (in.available() != 0) {
					switch (readTag(16, in)) {
					case READ:
						this.position.y = StreamUtil.readFloat(in); break;
					case RETURN:
						return;
					}
				}

				in.endStruct(); break;
			case RETURN:
				return;
			}
		}

		if (in.available() != 0) {
			switch (readTag(16, in)) {
			case READ:
				// The type comes as an ordinal into ObstacleType's array of 23 constants: 9 gives
				// FIRE_HOLE, while 23 or -1 falls back to BUSH. Reordering the constants changes
				// what a stored number means.
				int intCurrent = StreamUtil.readInt(in);
				this.type = (intCurrent >= 0 && intCurrent < ObstacleType.getCachedValues().length) ? 
						ObstacleType.getCachedValues()[intCurrent] : ObstacleType.BUSH;
				break;
			case RETURN:
				return;
			}
		}

		if (in.available() != 0) {
			switch (readTag(16, in)) {
			case READ:
				// The long is taken as epoch milliseconds, the value getTime writes.
				this.clearEndTime = new Date(StreamUtil.readLong(in)); break;
			case RETURN:
				return;
			}
		}

		if (in.available() != 0) {
			switch (readTag(16, in)) {
			case READ:
				this.timerTotalTime = StreamUtil.readLong(in); break;
			case RETURN:
				return;
			}
		}

		if (in.available() != 0) {
			switch (readTag(16, in)) {
			case READ:
				this.startingYaw = StreamUtil.readFloat(in); break;
			}
		}

	}

	/**
	 * Each later field needs an int 42 marker and the field before it; the first mismatch ends
	 * reading, and that int has already been consumed. True means the constructor has already used
	 * up the first marker.
	 */
	protected void readTaggedFields(GruntInputStream in, boolean readTagByte) throws IOException {
		if (readTagByte || in.available() != 0 && StreamUtil.readInt(in) == 42) {
			this.obstacleId = StreamUtil.readLong(in);
			if (in.available() != 0 && StreamUtil.readInt(in) == 42) {
				// The outer 42 before the position is checked here, and a new Position then reads
				// its own fields with false passed in.
				this.position = new Position();
				this.position.readTaggedFields(in, false);
				if (in.available() != 0 && StreamUtil.readInt(in) == 42) {
					int intCurrent = StreamUtil.readInt(in);
					this.type = (intCurrent >= 0 && intCurrent < ObstacleType.getCachedValues().length) ? 
							ObstacleType.getCachedValues()[intCurrent] : ObstacleType.BUSH;
					if (in.available() != 0 && StreamUtil.readInt(in) == 42) {
						this.clearEndTime = new Date(StreamUtil.readLong(in));
						if (in.available() != 0 && StreamUtil.readInt(in) == 42) {
							this.timerTotalTime = StreamUtil.readLong(in);
							if (in.available() != 0 && StreamUtil.readInt(in) == 42) {
								this.startingYaw = StreamUtil.readFloat(in);
							}
						}
					}

				}

			}

		}

	}

	@Override
	public void writeFields(GruntOutputStream out) throws IOException {
		out.write(16);
		StreamUtil.write(out, obstacleId.longValue());
		out.write(16);
		// The x and y values are wrapped in beginStruct and endStruct, each with its own 16 tag,
		// as the nested read in readFields expects.
		out.beginStruct();
		out.write(16);
		StreamUtil.write(out, position.x.floatValue());
		out.write(16);
		StreamUtil.write(out, position.y.floatValue());
		out.endStruct();
		out.write(16);
		// Only the ordinal is written, so the reader depends on the enum order staying the same.
		StreamUtil.write(out, type.ordinal());
		out.write(16);
		// The Date is written as epoch milliseconds, so the default Date(0) is written as 0.
		StreamUtil.write(out, this.clearEndTime.getTime());
		out.write(16);
		StreamUtil.write(out, this.timerTotalTime.longValue());
		out.write(16);
		StreamUtil.write(out, this.startingYaw.floatValue());
	}

	@Override
	public void writeTaggedFields(GruntOutputStream out) throws IOException {
		StreamUtil.write(out, 42);
		StreamUtil.write(out, this.obstacleId.longValue());
		StreamUtil.write(out, 42);
		// The position writes its own tagged fields after this ObstacleData marker.
		this.position.writeTaggedFields(out);
		StreamUtil.write(out, 42);
		StreamUtil.write(out, this.type.ordinal());
		StreamUtil.write(out, 42);
		StreamUtil.write(out, this.clearEndTime.getTime());
		StreamUtil.write(out, 42);
		StreamUtil.write(out, this.timerTotalTime.longValue());
		StreamUtil.write(out, 42);
		StreamUtil.write(out, this.startingYaw.floatValue());
	}

	@Override
	public String toString() {
		// obstacleId is labelled iD here, and position is printed through its own toString.
		String obstacleIdString = "iD=" + this.obstacleId;
		String positionString = ", position=" + this.position;
		String typeString = ", type=" + this.type;
		String clearEndTimeString = ", clearEndTime=" + this.clearEndTime;
		String timerTotalTimeString = ", timerTotalTime=" + this.timerTotalTime;
		String startingYawString = ", startingYaw=" + this.startingYaw;
		return "ObstacleData [" + obstacleIdString + positionString + typeString + clearEndTimeString +
				timerTotalTimeString + startingYawString + "]";
	}

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // Passes tagRead through, so true skips the first marker check.
        this.readTaggedFields(in, tagRead);
    }
}
