package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.StreamUtils;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;

/**
 * Message describing a single player action. It is registered under the name "Action" plus the
 * version, not under the class name.
 */
public class Action2 extends GruntMessage
{
    public Integer        actionId = 0;

    public PlayerAction command  = PlayerAction.DEFAULT;

    public Long           elmId    = 0L;

    public Position       position = new Position();

    public java.util.Date time     = new java.util.Date(0L);

    public String         extra    = "";

    public Integer        worldHash = 0;

    public Integer        userHash  = 0;

    public Action2()
    {
        super("Action" + 1);
    }

    public Action2(GruntInputStream p_in)
        throws java.io.IOException
    {
        // The name passed here must match the constructor without arguments, or the two would
        // describe different messages.
        super("Action" + 1, p_in);
        if(p_in.available() == 0)
        {
            setVersion(GruntVersion.V1);
        }
        else
        {
            // 42 followed by three zero bytes: legacy layout; 43: marker-delimited layout
            int version = p_in.read();
            // In the legacy header, a 42 must be followed by exactly three zero bytes. Any other
            // bytes leave all fields at their defaults.
            if(version == 42)
            {
                if(p_in.read() == 0 && p_in.read() == 0 && p_in.read() == 0)
                {
                    setVersion(GruntVersion.V1);
                    readFieldsChecked(p_in, true);
                }
            }
            else if(version == 43)
            {
                readFields(p_in);
            }
            else
            {
                throw new RuntimeException("Incompatable grunt version \'" + version + "\'");
            }
        }
    }

    /**
     * Fields are read in writeTo order, each one optional. If a field is absent, that field and
     * all later fields keep their defaults, and a RETURN ends the read.
     */
    protected void readFields(GruntInputStream p_in)
        throws java.io.IOException
    {
        if(p_in.available() != 0)
        {
            switch(readFieldAction(16, p_in))
            {
                case READ:
                    this.actionId = StreamUtils.readInt(p_in);
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if(p_in.available() != 0)
        {
            switch(readFieldAction(16, p_in))
            {
                case READ:
                {
                    int commandIndex = StreamUtils.readInt(p_in);
                    // The command is sent as a PlayerAction ordinal. An out-of-range index becomes
                    // DEFAULT, so an unknown command never throws here.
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
            switch(readFieldAction(16, p_in))
            {
                case READ:
                    this.elmId = Long.valueOf(StreamUtils.readLong(p_in));
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if(p_in.available() != 0)
        {
            switch(readFieldAction(16, p_in))
            {
                case READ:
                    // The position is a nested block holding x and then y. A fresh Position is
                    // made so that a missing y keeps its default rather than a value from earlier.
                    p_in.enterNested();
                    this.position = new Position();
                    if(p_in.available() != 0)
                    {
                        switch(readFieldAction(16, p_in))
                        {
                            case READ:
                                this.position.x = StreamUtils.readFloat(p_in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }

                    if(p_in.available() != 0)
                    {
                        switch(readFieldAction(16, p_in))
                        {
                            case READ:
                                this.position.y = StreamUtils.readFloat(p_in);
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }

                    // Skipped when a nested field returns early.
                    p_in.exitNested();
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if(p_in.available() != 0)
        {
            switch(readFieldAction(16, p_in))
            {
                case READ:
                    // The time is carried as epoch milliseconds, following java.util.Date.
                    this.time = new java.util.Date(StreamUtils.readLong(p_in));
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if(p_in.available() != 0)
        {
            switch(readFieldAction(16, p_in))
            {
                case READ:
                    this.extra = StreamUtils.readString(p_in);
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }
        if(p_in.available() != 0)
        {
            switch(readFieldAction(16, p_in))
            {
                case READ:
                    this.worldHash = StreamUtils.readInt(p_in);
                    break;
                case RETURN:
                    return;
                default:
                    break;
            }
        }

        if(p_in.available() != 0)
        {
            switch(readFieldAction(16, p_in))
            {
                case READ:
                    // userHash is the last field. Anything other than READ simply ends the method.
                    this.userHash = StreamUtils.readInt(p_in);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Legacy reader. Every field after the first depends on a preceding 42 marker, and the fields
     * are nested, so reading stops at the first marker that is missing.
     */
    protected void readFieldsChecked(GruntInputStream p_in, boolean p_withTag)
        throws java.io.IOException
    {
        if(p_withTag || p_in.available() != 0 && StreamUtils.readInt(p_in) == 42)
        {
            this.actionId = StreamUtils.readInt(p_in);
            if(p_in.available() != 0 && StreamUtils.readInt(p_in) == 42)
            {
                int commandIndex = StreamUtils.readInt(p_in);
                this.command = commandIndex >= 0 && commandIndex < PlayerAction.getCachedValues().length ? PlayerAction.getCachedValues()[commandIndex]
                    : PlayerAction.DEFAULT;
                if(p_in.available() != 0 && StreamUtils.readInt(p_in) == 42)
                {
                    this.elmId = Long.valueOf(StreamUtils.readLong(p_in));
                    if(p_in.available() != 0 && StreamUtils.readInt(p_in) == 42)
                    {
                        this.position = new Position();
                        // false means Position reads its own leading 42 marker.
                        this.position.readFieldsChecked(p_in, false);
                        if(p_in.available() != 0 && StreamUtils.readInt(p_in) == 42)
                        {
                            this.time = new java.util.Date(StreamUtils.readLong(p_in));
                            if(p_in.available() != 0 && StreamUtils.readInt(p_in) == 42)
                            {
                                this.extra = StreamUtils.readString(p_in);
                                if(p_in.available() != 0 && StreamUtils.readInt(p_in) == 42)
                                {
                                    this.worldHash = StreamUtils.readInt(p_in);
                                    if(p_in.available() != 0 && StreamUtils.readInt(p_in) == 42)
                                    {
                                        this.userHash = StreamUtils.readInt(p_in);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void writeFields(GruntOutputStream p_out)
        throws java.io.IOException
    {
        // The tag 16 goes before each field, including the two inside the position block. Adding
        // or reordering fields here requires the same change in readFields.
        p_out.write(16);
        StreamUtils.writeInt(p_out, this.actionId.intValue());
        p_out.write(16);
        // The ordinal is written, so PlayerAction constants must keep their order for old messages
        // to decode.
        StreamUtils.writeInt(p_out, this.command.ordinal());
        p_out.write(16);
        StreamUtils.writeLong(p_out, this.elmId.longValue());
        p_out.write(16);
        p_out.enterNested();
        p_out.write(16);
        StreamUtils.writeFloat(p_out, this.position.x.floatValue());
        p_out.write(16);
        StreamUtils.writeFloat(p_out, this.position.y.floatValue());
        p_out.exitNested();
        p_out.write(16);
        StreamUtils.writeLong(p_out, this.time.getTime());
        p_out.write(16);
        StreamUtils.writeString(p_out, this.extra);
        p_out.write(16);
        StreamUtils.writeInt(p_out, this.worldHash.intValue());
        p_out.write(16);
        StreamUtils.writeInt(p_out, this.userHash.intValue());
    }

    /**
     * Legacy form. It puts a 42 before each field, in the same order readFieldsWithTag checks
     * them.
     */
    @Override
    public void writeTaggedFields(GruntOutputStream p_out)
        throws java.io.IOException
    {
        StreamUtils.writeInt(p_out, 42);
        StreamUtils.writeInt(p_out, this.actionId.intValue());
        StreamUtils.writeInt(p_out, 42);
        StreamUtils.writeInt(p_out, this.command.ordinal());
        StreamUtils.writeInt(p_out, 42);
        StreamUtils.writeLong(p_out, this.elmId.longValue());
        StreamUtils.writeInt(p_out, 42);
        this.position.writeTaggedFields(p_out);
        StreamUtils.writeInt(p_out, 42);
        StreamUtils.writeLong(p_out, this.time.getTime());
        StreamUtils.writeInt(p_out, 42);
        StreamUtils.writeString(p_out, this.extra);
        StreamUtils.writeInt(p_out, 42);
        StreamUtils.writeInt(p_out, this.worldHash.intValue());
        StreamUtils.writeInt(p_out, 42);
        StreamUtils.writeInt(p_out, this.userHash.intValue());
    }

    
    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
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
}
