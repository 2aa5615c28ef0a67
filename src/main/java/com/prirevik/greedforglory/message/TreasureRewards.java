/*
 * Holds the result for one chest (its element id, a list of TreasureReward entries and two flags)
 * and converts it to and from Grunt streams in two layouts. In the 16-marked layout (readFields
 * and writeFields), the rewards sit in a block as a count followed by one column per property: all
 * types, then all levels, then all info lists, then all smashed flags. In the legacy layout
 * (readFieldsWithTag and writeTaggedFields), each field follows an int 42, and rewards are read
 * and written one whole entry at a time through TreasureReward's own methods. checkCount vets
 * every count taken from the stream before a list is sized from it.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntIO;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;

public class TreasureRewards extends GruntMessage
{
    public Long  chestElmId  = Long.valueOf(0L);

    /**
     * Both readers assign a new list instead of clearing this one, so a reference taken before a
     * read still holds the old entries.
     */
    public java.util.List<TreasureReward> rewards = new java.util.ArrayList(0);

    /**
     * A message-level flag, separate from the wasSmashed that each TreasureReward carries.
     */
    public Boolean wasSmashed = false;

    public Boolean wasBought  = false;

    public TreasureRewards()
    {
        // The message name is "TreasureRewards1", built by concatenation.
        super("TreasureRewards" + 1);
    }

    public TreasureRewards(GruntInputStream p_in)
        throws java.io.IOException
    {
        super("TreasureRewards" + 1, p_in);
        // Empty input gives a V1 message with an empty reward list and both flags false.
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
                // A non-zero byte among the three leaves every field at its default and sets no
                // version.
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
     * Same per-field pattern as Action2: stop when input runs out or nextField reports RETURN, and
     * skip a field on any other result.
     */
    protected void readFields(GruntInputStream p_in)
        throws java.io.IOException
    {
        if(p_in.available() != 0)
        {
            switch(nextField(16, p_in))
            {
                case READ:
                    this.chestElmId = Long.valueOf(GruntIO.readLong(p_in));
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
                    p_in.startBlock();
                    // The count follows startBlock with no 16 marker before it, as writeFields
                    // writes it, and is checked before it sizes the list.
                    int count = checkCount(GruntIO.readInt(p_in), p_in);
                    this.rewards = new java.util.ArrayList(count);
                    // The entries are created empty first so each column below can fill them in
                    // list order. A missing column leaves whatever a new TreasureReward holds for
                    // that property.
                    for(int i = 0; i < count; i++)
                    {
                        TreasureReward reward = new TreasureReward();
                        this.rewards.add(reward);
                    }

                    if(p_in.available() != 0)
                    {
                        switch(nextField(16, p_in))
                        {
                            case READ:
                                for(TreasureReward t_reward : this.rewards)
                                {
                                    int typeIndex = GruntIO.readInt(p_in);
                                    // Example: both -1 and getValues().length fall outside the
                                    // range and decode to TreasureRewardType.NONE.
                                    t_reward.type = typeIndex >= 0 && typeIndex < TreasureRewardType.getValues().length ? TreasureRewardType.getValues()[typeIndex]
                                        : TreasureRewardType.NONE;
                                }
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
                                for(TreasureReward t_reward : this.rewards)
                                {
                                    t_reward.level = (GruntIO.readInt(p_in));
                                }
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
                                for(TreasureReward t_reward : this.rewards)
                                {
                                    // Each reward carries its own string count, checked against
                                    // the remaining input. A count of 0 gives an empty list.
                                    int infoCount = checkCount(GruntIO.readInt(p_in), p_in);
                                    t_reward.additionalInfo = new java.util.ArrayList(infoCount);
                                    for(int i = 0; i < infoCount; i++)
                                    {
                                        String info = GruntIO.readString(p_in);
                                        t_reward.additionalInfo.add(info);
                                    }
                                }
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
                                for(TreasureReward t_reward : this.rewards)
                                {
                                    t_reward.wasSmashed = GruntIO.readBoolean(p_in);
                                }
                                break;
                            case RETURN:
                                return;
                            default:
                                break;
                        }
                    }

                    // This closes the block opened before the count. It is reached only when no
                    // nested field returned early.
                    p_in.endBlock();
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
                    this.wasSmashed = GruntIO.readBoolean(p_in);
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
                    this.wasBought = GruntIO.readBoolean(p_in);
                    break;
                default:
                    break;
            }
        }
    }

    protected void readFieldsWithTag(GruntInputStream p_in, boolean p_withTag)
        throws java.io.IOException
    {
        // Legacy reader with the same nested 42 checks as in Action2. A wrong marker or exhausted
        // input stops it, and later fields keep their prior values.
        if(p_withTag || p_in.available() != 0 && GruntIO.readInt(p_in) == 42)
        {
            this.chestElmId = Long.valueOf(GruntIO.readLong(p_in));
            if(p_in.available() != 0 && GruntIO.readInt(p_in) == 42)
            {
                // The legacy count is checked the same way. Each reward then parses its whole
                // entry with readFields(p_in, false) before the next one starts, with no marker
                // between rewards.
                int count = checkCount(GruntIO.readInt(p_in), p_in);
                this.rewards = new java.util.ArrayList(count);
                for(int i = 0; i < count; i++)
                {
                    TreasureReward reward = new TreasureReward();
                    reward.readFields(p_in, false);
                    this.rewards.add(reward);
                }

                if(p_in.available() != 0 && GruntIO.readInt(p_in) == 42)
                {
                    this.wasSmashed = GruntIO.readBoolean(p_in);
                    if(p_in.available() != 0 && GruntIO.readInt(p_in) == 42)
                    {
                        this.wasBought = GruntIO.readBoolean(p_in);
                    }
                }
            }
        }
    }

    /**
     * Example: a count of 3 with 10 bytes left passes, while 20 with 10 left, or any negative
     * count, throws IOException before a list is allocated. A corrupt count therefore cannot make
     * the reader reserve a huge ArrayList.
     */
    private static int checkCount(int p_count, GruntInputStream p_in)
        throws java.io.IOException
    {
        // every element occupies at least one byte of the remaining input
        if(p_count < 0 || p_count > p_in.available())
        {
            throw new java.io.IOException("Invalid element count \'" + p_count + "\'");
        }
        return p_count;
    }

    /**
     * Walks the reward list four times in the same iteration order, so the i-th value of each
     * column belongs to the i-th reward. readFields depends on this when it fills its pre-created
     * entries.
     */
    @Override
    public void writeFields(GruntOutputStream p_out)
        throws java.io.IOException
    {
        p_out.write(16);
        GruntIO.writeLong(p_out, this.chestElmId.longValue());
        p_out.write(16);
        p_out.startBlock();
        // The size goes out right after startBlock with no 16 before it, which is where readFields
        // expects it.
        GruntIO.writeInt(p_out, this.rewards.size());
        p_out.write(16);
        java.util.Iterator iterator = this.rewards.iterator();
        while(iterator.hasNext())
        {
            TreasureReward t_reward = (TreasureReward)iterator.next();
            GruntIO.writeInt(p_out, t_reward.type.ordinal());
        }

        p_out.write(16);
        iterator = this.rewards.iterator();
        while(iterator.hasNext())
        {
            TreasureReward t_reward = (TreasureReward)iterator.next();
            GruntIO.writeInt(p_out, t_reward.level.intValue());
        }

        p_out.write(16);
        iterator = this.rewards.iterator();
        while(iterator.hasNext())
        {
            TreasureReward t_reward = (TreasureReward)iterator.next();
            // Each info list is prefixed by its own size, the per-reward count that readFields
            // checks.
            GruntIO.writeInt(p_out, t_reward.additionalInfo.size());
            java.util.Iterator infoIterator = t_reward.additionalInfo.iterator();
            while(infoIterator.hasNext())
            {
                String info = (String)infoIterator.next();
                GruntIO.writeString(p_out, info);
            }
        }

        p_out.write(16);
        iterator = this.rewards.iterator();
        while(iterator.hasNext())
        {
            TreasureReward t_reward = (TreasureReward)iterator.next();
            GruntIO.writeBoolean(p_out, t_reward.wasSmashed.booleanValue());
        }

        p_out.endBlock();
        p_out.write(16);
        GruntIO.writeBoolean(p_out, this.wasSmashed.booleanValue());
        p_out.write(16);
        GruntIO.writeBoolean(p_out, this.wasBought.booleanValue());
    }

    /**
     * Legacy writer. Each reward writes its own legacy form with no marker in between, so the
     * reader knows how many follow only from the size written first.
     */
    @Override
    public void writeTaggedFields(GruntOutputStream p_out)
        throws java.io.IOException
    {
        GruntIO.writeInt(p_out, 42);
        GruntIO.writeLong(p_out, this.chestElmId.longValue());
        GruntIO.writeInt(p_out, 42);
        GruntIO.writeInt(p_out, this.rewards.size());
        java.util.Iterator iterator = this.rewards.iterator();
        while(iterator.hasNext())
        {
            TreasureReward t_reward = (TreasureReward)iterator.next();
            t_reward.writeLegacy(p_out);
        }

        GruntIO.writeInt(p_out, 42);
        GruntIO.writeBoolean(p_out, this.wasSmashed.booleanValue());
        GruntIO.writeInt(p_out, 42);
        GruntIO.writeBoolean(p_out, this.wasBought.booleanValue());
    }

    
    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        String chestPart = "chestElmID=" + this.chestElmId;
        // The list prints through List.toString, which uses each TreasureReward's toString.
        String rewardsPart = ", rewards=" + this.rewards;
        String smashedPart = ", wasSmashed=" + this.wasSmashed;
        String boughtPart = ", wasBought=" + this.wasBought;
        return "TreasureRewards [" + chestPart + rewardsPart + smashedPart + boughtPart + "]";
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
