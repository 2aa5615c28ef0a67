/*
 * Holds one player action (an id, a PlayerAction command, an element id, a two-float position, a
 * timestamp, a free-text string and two hash integers) and converts it to and from Grunt streams.
 * The stream constructor reads a leading byte and picks a reader. readFields handles the layout
 * where each field follows a byte 16 and the position sits in its own block. readFieldsWithTag
 * handles the legacy layout where each field follows an int 42. writeFields and writeTaggedFields
 * produce those same two layouts, so each writer and its reader must keep one field order.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntIO;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;

public class Action2 extends GruntMessage
{
    public Integer        actionId = 0;

    /**
     * Sent as its ordinal. A received ordinal outside PlayerAction's cached values decodes to
     * DEFAULT.
     */
    public PlayerAction command  = PlayerAction.DEFAULT;

    public Long           elmId    = 0L;

    public Position       position = new Position();

    /**
     * Defaults to 0 ms since the epoch and travels as the long from getTime().
     */
    public java.util.Date time     = new java.util.Date(0L);

    public String         extra    = "";

    public Integer        worldHash = 0;

    public Integer        userHash  = 0;

    public Action2()
    {
        // The message name is the concatenation "Action" + 1, that is "Action1", not the class
        // name.
        super("Action" + 1);
    }

    public Action2(GruntInputStream p_in)
        throws java.io.IOException
    {
        // The base constructor gets the stream first, so the version byte read below is whatever
        // comes after that call.
        super("Action" + 1, p_in);
        // With nothing left to decode, the message is marked V1 and every field keeps its default
        // value.
        if(p_in.available() == 0)
        {
            setVersion(GruntVersion.V1);
        }
        else
        {
            // 42 followed by three zero bytes: legacy layout; 43: marker-delimited layout
            int version = p_in.read();
            if(version == 42)
            {
                // The three reads stop at the first non-zero byte. If any of them is non-zero, no
                // field is read and no version is set, so all defaults remain.
                if(p_in.read() == 0 && p_in.read() == 0 && p_in.read() == 0)
                {
                    setVersion(GruntVersion.V1);
                    // Passing true makes the reader take actionId straight away, without looking
                    // for a further 42 marker.
                    readFieldsWithTag(p_in, true);
                }
            }
            else if(version == 43)
            {
                // This path does not call setVersion.
                readFields(p_in);
            }
            else
            {
                // Any other leading byte aborts construction with an unchecked RuntimeException,
                // so a caller catching only IOException will not catch it.
                throw new RuntimeException("Incompatable grunt version \'" + version + "\'");
            }
        }
    }

    /**
     * Reads in the same order as writeFields, and each field is guarded by available(), so input
     * that ends early leaves the later fields at their defaults. For each field, nextField(16,
     * p_in) returns READ (decode the value), RETURN (leave the method now) or another result (read
     * nothing for that field and go on to the next).
     */
    protected void readFields(GruntInputStream p_in)
        throws java.io.IOException
    {
        if(p_in.available() != 0)
        {
            switch(nextField(16, p_in))
            {
                case READ:
                    this.actionId = GruntIO.readInt(p_in);
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if(p_in.available() != 0)
        {
            switch(nextField(16, p_in))
            {
                case READ:
                {
                    int commandIndex = GruntIO.readInt(p_in);
                    // Example: with five cached values, index 4 picks the fifth constant, while 5
                    // or -1 give DEFAULT instead of an ArrayIndexOutOfBoundsException.
                    this.command = commandIndex >= 0 && commandIndex < PlayerAction.getCachedValues().length ? PlayerAction.getCachedValues()[commandIndex]
                        : PlayerAction.DEFAULT;
                    break;
                }
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if(p_in.available() != 0)
        {
            switch(nextField(16, p_in))
            {
                case READ:
                    this.elmId = Long.valueOf(GruntIO.readLong(p_in));
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if(p_in.available() != 0)
        {
            switch(nextField(16, p_in))
            {
                case READ:
                    // The position is framed by startBlock/endBlock, matching writeFields. A fresh
                    // Position replaces the old one even when x or y is absent from the block.
                    p_in.startBlock();
                    this.position = new Position();
                    if(p_in.available() != 0)
                    {
                        switch(nextField(16, p_in))
                        {
                            case READ:
                                this.position.x = GruntIO.readFloat(p_in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }

                    if(p_in.available() != 0)
                    {
                        switch(nextField(16, p_in))
                        {
                            case READ:
                                this.position.y = GruntIO.readFloat(p_in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }

                    p_in.endBlock();
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if(p_in.available() != 0)
        {
            switch(nextField(16, p_in))
            {
                case READ:
                    // The long is epoch milliseconds, the same unit writeFields takes from
                    // time.getTime().
                    this.time = new java.util.Date(GruntIO.readLong(p_in));
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if(p_in.available() != 0)
        {
            switch(nextField(16, p_in))
            {
                case READ:
                    this.extra = GruntIO.readString(p_in);
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if(p_in.available() != 0)
        {
            switch(nextField(16, p_in))
            {
                case READ:
                    this.worldHash = GruntIO.readInt(p_in);
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }

        if(p_in.available() != 0)
        {
            switch(nextField(16, p_in))
            {
                case READ:
                    // This is the last field, so no RETURN case is needed; the method ends either
                    // way.
                    this.userHash = GruntIO.readInt(p_in);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Each field after the first is read only if the next int equals 42. The nesting therefore
     * stops at the first exhausted input or wrong marker, and every later field keeps the value it
     * had before the call. With p_withTag true the first check is skipped; with false an int 42
     * must come first.
     */
    protected void readFieldsWithTag(GruntInputStream p_in, boolean p_withTag)
        throws java.io.IOException
    {
        if(p_withTag || p_in.available() != 0 && GruntIO.readInt(p_in) == 42)
        {
            this.actionId = GruntIO.readInt(p_in);
            // The marker int is consumed even when it is not 42, so a mismatch leaves the stream
            // past that int.
            if(p_in.available() != 0 && GruntIO.readInt(p_in) == 42)
            {
                // Same bounds check as readFields: an out-of-range command index gives DEFAULT.
                int commandIndex = GruntIO.readInt(p_in);
                this.command = commandIndex >= 0 && commandIndex < PlayerAction.getCachedValues().length ? PlayerAction.getCachedValues()[commandIndex]
                    : PlayerAction.DEFAULT;
                if(p_in.available() != 0 && GruntIO.readInt(p_in) == 42)
                {
                    this.elmId = Long.valueOf(GruntIO.readLong(p_in));
                    if(p_in.available() != 0 && GruntIO.readInt(p_in) == 42)
                    {
                        this.position = new Position();
                        // Position parses its own legacy fields, mirroring position.writeLegacy in
                        // writeTaggedFields.
                        this.position.readFieldsWithTag(p_in, false);
                        if(p_in.available() != 0 && GruntIO.readInt(p_in) == 42)
                        {
                            this.time = new java.util.Date(GruntIO.readLong(p_in));
                            if(p_in.available() != 0 && GruntIO.readInt(p_in) == 42)
                            {
                                this.extra = GruntIO.readString(p_in);
                                if(p_in.available() != 0 && GruntIO.readInt(p_in) == 42)
                                {
                                    this.worldHash = GruntIO.readInt(p_in);
                                    if(p_in.available() != 0 && GruntIO.readInt(p_in) == 42)
                                    {
                                        this.userHash = GruntIO.readInt(p_in);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Every field is preceded by byte 16, the marker readFields passes to nextField. Adding or
     * moving a field here needs the same change in readFields.
     */
    @Override
    public void writeFields(GruntOutputStream p_out)
        throws java.io.IOException
    {
        p_out.write(16);
        GruntIO.writeInt(p_out, this.actionId.intValue());
        p_out.write(16);
        // Writing the ordinal ties the wire value to PlayerAction's declaration order, so
        // reordering its constants changes what receivers decode.
        GruntIO.writeInt(p_out, this.command.ordinal());
        p_out.write(16);
        GruntIO.writeLong(p_out, this.elmId.longValue());
        p_out.write(16);
        // x and y get their own 16 markers inside the block, which is what the nested reads in
        // readFields expect.
        p_out.startBlock();
        p_out.write(16);
        GruntIO.writeFloat(p_out, this.position.x.floatValue());
        p_out.write(16);
        GruntIO.writeFloat(p_out, this.position.y.floatValue());
        p_out.endBlock();
        p_out.write(16);
        GruntIO.writeLong(p_out, this.time.getTime());
        p_out.write(16);
        GruntIO.writeString(p_out, this.extra);
        p_out.write(16);
        GruntIO.writeInt(p_out, this.worldHash.intValue());
        p_out.write(16);
        GruntIO.writeInt(p_out, this.userHash.intValue());
    }

    /**
     * Writes the legacy layout with an int 42 before every field, matching the nested checks in
     * readFieldsWithTag. The position goes through Position.writeLegacy instead of inline floats.
     */
    @Override
    public void writeTaggedFields(GruntOutputStream p_out)
        throws java.io.IOException
    {
        GruntIO.writeInt(p_out, 42);
        GruntIO.writeInt(p_out, this.actionId.intValue());
        GruntIO.writeInt(p_out, 42);
        GruntIO.writeInt(p_out, this.command.ordinal());
        GruntIO.writeInt(p_out, 42);
        GruntIO.writeLong(p_out, this.elmId.longValue());
        GruntIO.writeInt(p_out, 42);
        this.position.writeLegacy(p_out);
        GruntIO.writeInt(p_out, 42);
        GruntIO.writeLong(p_out, this.time.getTime());
        GruntIO.writeInt(p_out, 42);
        GruntIO.writeString(p_out, this.extra);
        GruntIO.writeInt(p_out, 42);
        GruntIO.writeInt(p_out, this.worldHash.intValue());
        GruntIO.writeInt(p_out, 42);
        GruntIO.writeInt(p_out, this.userHash.intValue());
    }

    
    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        // The labels iD and elmID differ from the field names, and the prefix is "Action [". The
        // position and Date print through their own toString.
        String idPart = "iD=" + this.actionId;
        String commandPart = ", command=" + this.command;
        String elmPart = ", elmID=" + this.elmId;
        String positionPart = ", position=" + this.position;
        String timePart = ", time=" + this.time;
        String extraPart = ", extra=" + this.extra;
        String worldHashPart = ", worldHash=" + this.worldHash;
        String userHashPart = ", userHash=" + this.userHash;
        return "Action [" + idPart + commandPart + elmPart + positionPart + timePart + extraPart + worldHashPart + userHashPart + "]";
    }

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // tagRead has the meaning of p_withTag: true skips the first 42 check.
        this.readFieldsWithTag(in, tagRead);
    }

    public void writeTo(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        this.writeFields(out);
    }

    public void writeLegacy(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        this.writeTaggedFields(out);
    }
}
