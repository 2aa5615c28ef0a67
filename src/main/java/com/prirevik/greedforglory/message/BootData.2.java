package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.StreamUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Boot data message: this part reads its fields from a stream.
 */
public class BootData extends GruntMessage {

    /**
     * Each field starts at a zero, empty or fresh default. A stream that ends early, or hits a
     * non-42 tag, leaves every field from that point on at whatever it held before this read.
     */
    public Long userId = Long.valueOf(0L);
    public Long accountId = Long.valueOf(0L);
    public UserData player = new UserData();
    public WorldData inventory = new WorldData();
    public UserExtra progress = new UserExtra();
    public Date lastAttack = new Date(0);
    public Long coins = Long.valueOf(0L);
    public Long gems = Long.valueOf(0L);
    public String email = "";
    public List<StoreItem> rewards = new ArrayList(0);
    public Long coins2 = Long.valueOf(0L);
    public Long level = Long.valueOf(0L);
    public Map<Long, Float> multipliers = new HashMap(0);
    public Long coins3 = Long.valueOf(0L);
    public Boolean tutorialDone = Boolean.valueOf(false);
    public Boolean firstRun = Boolean.valueOf(false);
    public TimedEventsData achievements = new TimedEventsData();
    public UserKingdomUpdate quests = new UserKingdomUpdate();
    public Map<String, Booster> boosters = new HashMap(0);
    public PrivateLoginInfo settings = new PrivateLoginInfo();
    public String locale = "";
    public KingdomQuests campaign = new KingdomQuests();
    /**
     * These three start as EnumMaps. Once their blocks below are read, they are replaced by
     * HashMaps, so their iteration order is no longer ordinal order.
     */
    public Map<GameConstant, String> labels = new EnumMap(GameConstant.class);
    public Map<GameConstant, Integer> constantsInt = new EnumMap(GameConstant.class);
    public Map<GameConstant, Float> ratios = new EnumMap(GameConstant.class);
    public Map<String, String> flags = new HashMap(0);
    public Integer version = Integer.valueOf(0);
    public Integer revision = Integer.valueOf(0);

    /**
     * Clamps a count read from the stream to the range 0..available() and uses it only as the
     * starting capacity. A count of 1,000,000 with 40 bytes left gives 40, and -5 gives 0. Without
     * the clamp, a negative count would make the ArrayList constructor throw. The loops still run
     * for the raw count, so a negative count reads no entries.
     */
    private static int initialCapacity(int count, GruntInputStream in) throws IOException {
        return Math.max(0, Math.min(count, in.available()));
    }

    // Each further field is read only while data remains and the next tag byte is 42.
    @Override
    protected void readFieldsChecked(GruntInputStream in, boolean readTag) throws IOException {
        // When readTag is true the leading tag check is skipped and userId is read straight away.
        // Otherwise an int tag is read first. Every tag in this method is read with readInt and is
        // consumed whether or not it equals 42. A tag that is not 42 ends parsing, and every later
        // field keeps its current value.
        if(readTag || in.available() != 0 && StreamUtils.readInt(in) == 42) {
            this.userId = StreamUtils.readLong(in);
            if(in.available() != 0 && StreamUtils.readInt(in) == 42) {
                this.accountId = StreamUtils.readLong(in);
                if(in.available() != 0 && StreamUtils.readInt(in) == 42) {
                    this.player = new UserData();
                    // A fresh instance is created before each nested read, so the nested object
                    // starts from its constructor defaults. It is not filled on top of whatever an
                    // earlier read left in it.
                    this.player.readFieldsChecked(in, false);
                    if(in.available() != 0 && StreamUtils.readInt(in) == 42) {
                        this.inventory = new WorldData();
                        this.inventory.readFieldsChecked(in, false);
                        if(in.available() != 0 && StreamUtils.readInt(in) == 42) {
                            this.progress = new UserExtra();
                            this.progress.readFieldsChecked(in, false);
                            if(in.available() != 0 && StreamUtils.readInt(in) == 42) {
                                // The long is taken as milliseconds since the epoch. The default
                                // Date(0) is the epoch itself.
                                this.lastAttack = new Date(StreamUtils.readLong(in).longValue());
                                if(in.available() != 0 && StreamUtils.readInt(in) == 42) {
                                    this.coins = StreamUtils.readLong(in);
                                    if(in.available() != 0 && StreamUtils.readInt(in) == 42) {
                                        this.gems = StreamUtils.readLong(in);
                                        if(in.available() != 0 && StreamUtils.readInt(in) == 42) {
                                            this.email = StreamUtils.readString(in);
                                            if(in.available() != 0 && StreamUtils.readInt(in) == 42) {
                                                int rewardCount = StreamUtils.readInt(in);
                                                this.rewards = new ArrayList(initialCapacity(rewardCount, in));

                                                // The loop runs for exactly rewardCount items,
                                                // whatever capacity was chosen. The capacity is only
                                                // a sizing hint and never limits how many entries
                                                // are read.
                                                for(int i = 0; i < rewardCount; ++i) {
                                                    StoreItem reward = new StoreItem();

                                                    reward.readFieldsChecked(in, false);
                                                    this.rewards.add(reward);
                                                }

                                                if(in.available() != 0 && StreamUtils.readInt(in) == 42) {
                                                    this.coins2 = StreamUtils.readLong(in);
                                                    if(in.available() != 0 && StreamUtils.readInt(in) == 42) {
                                                        this.level = StreamUtils.readLong(in);
                                                        if(in.available() != 0 && StreamUtils.readInt(in) == 42) {
                                                            int multiplierCount = StreamUtils.readInt(in);
                                                            this.multipliers = new HashMap(initialCapacity(multiplierCount, in));

                                                            for(int i = 0; i < multiplierCount; ++i) {
                                                                Long key = StreamUtils.readLong(in);
                                                                Float value = Float.valueOf(StreamUtils.readFloat(in));

                                                                // If a key is repeated in the stream, the later
                                                                // value replaces the earlier one, so the map can end
                                                                // up with fewer entries than multiplierCount.
                                                                this.multipliers.put(key, value);
                                                            }

                                                            if(in.available() != 0 && StreamUtils.readInt(in) == 42) {
                                                                this.coins3 = StreamUtils.readLong(in);
                                                                if(in.available() != 0 && StreamUtils.readInt(in) == 42) {
                                                                    this.tutorialDone = Boolean.valueOf(StreamUtils.readBoolean(in));
                                                                    if(in.available() != 0 && StreamUtils.readInt(in) == 42) {
                                                                        this.firstRun = Boolean.valueOf(StreamUtils.readBoolean(in));
                                                                        if(in.available() != 0 && StreamUtils.readInt(in) == 42) {
                                                                            this.achievements = new TimedEventsData();
                                                                            this.achievements.readFieldsChecked(in, false);
                                                                            if(in.available() != 0 && StreamUtils.readInt(in) == 42) {
                                                                                this.quests = new UserKingdomUpdate();
                                                                                this.quests.readFieldsChecked(in, false);
                                                                                if(in.available() != 0 && StreamUtils.readInt(in) == 42) {
                                                                                    int boosterCount = StreamUtils.readInt(in);
                                                                                    this.boosters = new HashMap(initialCapacity(boosterCount, in));

                                                                                    for(int i = 0; i < boosterCount; ++i) {
                                                                                        String key = StreamUtils.readString(in);
                                                                                        int ordinal = StreamUtils.readInt(in);
                                                                                        // An ordinal outside 0..length-1 becomes
                                                                                        // Booster.ACTIVE instead of indexing past the array.
                                                                                        // The enum order returned by getCachedValues must
                                                                                        // match the sender's order for ordinals to map to
                                                                                        // the right constant.
                                                                                        Booster booster = ordinal >= 0 && ordinal < Booster.cachedValues().length ? Booster.cachedValues()[ordinal] : Booster.ACTIVE;

                                                                                        this.boosters.put(key, booster);
                                                                                    }

                                                                                    if(in.available() != 0 && StreamUtils.readInt(in) == 42) {
                                                                                        this.settings = new PrivateLoginInfo();
                                                                                        this.settings.readFieldsChecked(in, false);
                                                                                        if(in.available() != 0 && StreamUtils.readInt(in) == 42) {
                                                                                            this.locale = StreamUtils.readString(in);
                                                                                            if(in.available() != 0 && StreamUtils.readInt(in) == 42) {
                                                                                                this.campaign = new KingdomQuests();
                                                                                                this.campaign.readFieldsChecked(in, false);
                                                                                                if(in.available() != 0 && StreamUtils.readInt(in) == 42) {
                                                                                                    int labelCount = StreamUtils.readInt(in);
                                                                                                    this.labels = new HashMap(initialCapacity(labelCount, in));

                                                                                                    for(int i = 0; i < labelCount; ++i) {
                                                                                                        int ordinal = StreamUtils.readInt(in);
                                                                                                        // Every out-of-range ordinal maps to BAD_CONSTANT.
                                                                                                        // Several unknown ordinals therefore share one key,
                                                                                                        // and only the last label read for them is kept. The
                                                                                                        // same holds in the two maps that follow.
                                                                                                        GameConstant constant = ordinal >= 0 && ordinal < GameConstant.getCachedValues().length ? GameConstant.getCachedValues()[ordinal] : GameConstant.BAD_CONSTANT;
                                                                                                        String label = StreamUtils.readString(in);

                                                                                                        this.labels.put(constant, label);
                                                                                                    }

                                                                                                    if(in.available() != 0 && StreamUtils.readInt(in) == 42) {
                                                                                                        int intCount = StreamUtils.readInt(in);
                                                                                                        this.constantsInt = new HashMap(initialCapacity(intCount, in));

                                                                                                        for(int i = 0; i < intCount; ++i) {
                                                                                                            int ordinal = StreamUtils.readInt(in);
                                                                                                            GameConstant constant = ordinal >= 0 && ordinal < GameConstant.getCachedValues().length ? GameConstant.getCachedValues()[ordinal] : GameConstant.BAD_CONSTANT;
                                                                                                            // The value is read after its ordinal. Swapping
                                                                                                            // these two reads would misalign every later entry
                                                                                                            // and field.
                                                                                                            Integer value = StreamUtils.readInt(in);

                                                                                                            this.constantsInt.put(constant, value);
                                                                                                        }

                                                                                                        if(in.available() != 0 && StreamUtils.readInt(in) == 42) {
                                                                                                            int ratioCount = StreamUtils.readInt(in);
                                                                                                            this.ratios = new HashMap(initialCapacity(ratioCount, in));

                                                                                                            for(int i = 0; i < ratioCount; ++i) {
                                                                                                                int ordinal = StreamUtils.readInt(in);
                                                                                                                GameConstant constant = ordinal >= 0 && ordinal < GameConstant.getCachedValues().length ? GameConstant.getCachedValues()[ordinal] : GameConstant.BAD_CONSTANT;
                                                                                                                Float ratio = Float.valueOf(StreamUtils.readFloat(in));

                                                                                                                this.ratios.put(constant, ratio);
                                                                                                            }

                                                                                                            if(in.available() != 0 && StreamUtils.readInt(in) == 42) {
                                                                                                                int flagCount = StreamUtils.readInt(in);
                                                                                                                this.flags = new HashMap(initialCapacity(flagCount, in));

                                                                                                                for(int i = 0; i < flagCount; ++i) {
                                                                                                                    String key = StreamUtils.readString(in);
                                                                                                                    String value = StreamUtils.readString(in);

                                                                                                                    this.flags.put(key, value);
                                                                                                                }

                                                                                                                if(in.available() != 0 && StreamUtils.readInt(in) == 42) {
                                                                                                                    // Because each field is gated by the one before it,
                                                                                                                    // the wire order must match this nesting exactly. A
                                                                                                                    // stream that stops before version or revision
                                                                                                                    // leaves them at 0. A field added only at the end of
                                                                                                                    // this chain leaves shorter streams readable with
                                                                                                                    // that field at its default.
                                                                                                                    this.version = Integer.valueOf(StreamUtils.readInt(in));
                                                                                                                    if(in.available() != 0 && StreamUtils.readInt(in) == 42) {
                                                                                                                        this.revision = Integer.valueOf(StreamUtils.readInt(in));
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

    }

}
