/*
 * Holds a troop donation (the sender's name, a UnitSummaryMessage with unit type, count and level,
 * and a super-troop flag) and converts it to and from Grunt streams. The stream constructor picks
 * readFields or readFieldsWithTag from the leading byte, and writeFields and writeTaggedFields
 * produce the matching layouts. In the 16-marked layout the unit summary's three values are
 * written inline inside a block. The legacy layout hands the summary to UnitSummaryMessage's own
 * legacy methods.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntIO;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;

public class TroopsDonated extends GruntMessage
{
    public String              senderName   = "";

    public UnitSummaryMessage  unitSummary  = new UnitSummaryMessage();

    public Boolean             isSuperTroop = false;

    public TroopsDonated()
    {
        // The message name is "TroopsDonated1", built by concatenation.
        super("TroopsDonated" + 1);
    }

    public TroopsDonated(GruntInputStream p_in)
        throws java.io.IOException
    {
        super("TroopsDonated" + 1, p_in);
        // Empty input gives a V1 message with the default name, summary and flag.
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
                // If any of the three bytes is non-zero, nothing is read and the defaults stay.
                if(p_in.read() == 0 && p_in.read() == 0 && p_in.read() == 0)
                {
                    setVersion(GruntVersion.V1);
                    readFieldsWithTag(p_in, true);
                }
            }
            else if(version == 43)
            {
                readFields(p_in);
            }
            else
            {
                // An unknown leading byte throws RuntimeException, not IOException.
                throw new RuntimeException("Incompatable grunt version \'" + version + "\'");
            }
        }
    }

    /**
     * Reads the name, then the summary block, then the flag. Each is guarded by available() and
     * nextField(16, p_in), with RETURN ending the read early.
     */
    protected void readFields(GruntInputStream p_in)
        throws java.io.IOException
    {
        if(p_in.available() != 0)
        {
            switch(nextField(16, p_in))
            {
                case READ:
                    this.senderName = GruntIO.readString(p_in);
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
                    p_in.startBlock();
                    // A fresh summary replaces the old one as soon as the block starts, so type,
                    // count or level missing from the block keep a new UnitSummaryMessage's
                    // values.
                    this.unitSummary = new UnitSummaryMessage();
                    if(p_in.available() != 0)
                    {
                        switch(nextField(16, p_in))
                        {
                            case READ:
                            {
                                int typeIndex = GruntIO.readInt(p_in);
                                // An out-of-range type index, such as -1 or
                                // getCachedValues().length, decodes to UnitType.DEFAULT.
                                this.unitSummary.type = typeIndex >= 0 && typeIndex < UnitType.getCachedValues().length ? UnitType.getCachedValues()[typeIndex] : UnitType.DEFAULT;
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
                                this.unitSummary.count = GruntIO.readInt(p_in);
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
                                this.unitSummary.level = GruntIO.readInt(p_in);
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
                    // This is the last field, so there is no RETURN case.
                    this.isSuperTroop = GruntIO.readBoolean(p_in);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Legacy reader: the name, then a 42-guarded summary, then a 42-guarded flag. The first wrong
     * marker or exhausted input stops it.
     */
    protected void readFieldsWithTag(GruntInputStream p_in, boolean p_withTag)
        throws java.io.IOException
    {
        if(p_withTag || p_in.available() != 0 && GruntIO.readInt(p_in) == 42)
        {
            this.senderName = GruntIO.readString(p_in);
            if(p_in.available() != 0 && GruntIO.readInt(p_in) == 42)
            {
                this.unitSummary = new UnitSummaryMessage();
                // The summary parses its own legacy fields, mirroring unitSummary.writeLegacy in
                // writeTaggedFields.
                this.unitSummary.readLegacyFields(p_in, false);
                if(p_in.available() != 0 && GruntIO.readInt(p_in) == 42)
                {
                    this.isSuperTroop = GruntIO.readBoolean(p_in);
                }
            }
        }
    }

    /**
     * Writes the three summary values inside a block, each with its own 16 marker, in the order
     * readFields decodes them. The type goes out as its UnitType ordinal.
     */
    @Override
    public void writeFields(GruntOutputStream p_out)
        throws java.io.IOException
    {
        p_out.write(16);
        GruntIO.writeString(p_out, this.senderName);
        p_out.write(16);
        p_out.startBlock();
        p_out.write(16);
        GruntIO.writeInt(p_out, this.unitSummary.type.ordinal());
        p_out.write(16);
        GruntIO.writeInt(p_out, this.unitSummary.count.intValue());
        p_out.write(16);
        GruntIO.writeInt(p_out, this.unitSummary.level.intValue());
        p_out.endBlock();
        p_out.write(16);
        GruntIO.writeBoolean(p_out, this.isSuperTroop.booleanValue());
    }

    /**
     * Writes an int 42 before each of the three fields, matching the nested checks in
     * readFieldsWithTag.
     */
    @Override
    public void writeTaggedFields(GruntOutputStream p_out)
        throws java.io.IOException
    {
        GruntIO.writeInt(p_out, 42);
        GruntIO.writeString(p_out, this.senderName);
        GruntIO.writeInt(p_out, 42);
        this.unitSummary.writeLegacy(p_out);
        GruntIO.writeInt(p_out, 42);
        GruntIO.writeBoolean(p_out, this.isSuperTroop.booleanValue());
    }

    
    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        String senderPart = "senderName=" + this.senderName;
        // The summary prints through UnitSummaryMessage's toString.
        String summaryPart = ", unitSummary=" + this.unitSummary;
        String superTroopPart = ", isSuperTroop=" + this.isSuperTroop;
        return "TroopsDonated [" + senderPart + summaryPart + superTroopPart + "]";
    }

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // tagRead true skips the check for the leading 42 marker.
        this.readFieldsWithTag(in, tagRead);
    }

    public void writeTo(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        this.writeFields(out);
    }

    public void writeLegacy(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        this.writeTaggedFields(out);
    }
}
