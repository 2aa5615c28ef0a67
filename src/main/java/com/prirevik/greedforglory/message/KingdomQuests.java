/*
 * Holds a list of kingdom quests and converts it to and from two binary layouts. Each quest
 * carries tasks, reward types, progress rewards and rank rewards. The stream constructor reads a
 * first byte: 42 followed by three zero bytes selects the row layout read by readLegacy, 43
 * selects the column layout read by readFields, and an empty stream gives an empty list.
 * writeFields writes the column layout, and writeTaggedFields writes the row layout by calling
 * each quest's own writeLegacy. Reader and writer walk the columns in the same fixed order, so a
 * column added to one must be added to the other at the same place.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntIO;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class KingdomQuests extends GruntMessage {

	/**
	 * Starts as an empty list. Each reader replaces it with a new list rather than filling it in
	 * place, so a reference to the old list taken before reading does not see the decoded quests.
	 */
	public List<KingdomQuest> quests = new ArrayList<KingdomQuest>(0);

	public KingdomQuests() {
		super("KingdomQuests1");
	}

	/**
	 * The first byte chooses the decoder. Only the empty-stream and 42 paths set the version here.
	 * The 43 path leaves the version to whatever the superclass constructor set.
	 */
	public KingdomQuests(GruntInputStream in) throws IOException {
		super("KingdomQuests1", in);
		// With nothing left after the superclass header, the message is marked V1 and keeps its
		// empty quest list.
		if(in.available() == 0) {
			this.setVersion(GruntVersion.V1);
		} else {
			// If the stream is already at its end, read() returns -1, which matches neither case
			// and ends up in the exception below.
			int version = in.read();
			switch(version) {
			// The three checks short-circuit, so reading stops at the first non-zero byte. When
			// that happens the switch is left without setting a version or reading any quests.
			case 42:
				// legacy format: 42 followed by three zero bytes
				if((in.read() != 0 || in.read() != 0 || in.read() != 0)) {
					break;
				}

				this.setVersion(GruntVersion.V1);
				// The tag has already been consumed here, so headerRead is true and readLegacy
				// does not look for it again.
				this.readLegacy(in, true);
				break;
			case 43:
				this.readFields(in);
				break;
			// Any first byte other than 42 or 43 is rejected. The message includes the byte that
			// was read, or -1 at end of stream.
			default:
				throw new RuntimeException("Incompatable grunt version \'" + version + "\'");
			}

		}
	}

	// Fields are stored column by column; each column is preceded by a field marker.
	protected void readFields(GruntInputStream in) throws IOException {
		// Each column begins with the value 16, which readFieldAction checks. A READ result means
		// the column's values follow, one per quest or per child, in list order. RETURN stops
		// decoding, and every remaining column keeps the values set by the constructors. Any other
		// result reads nothing for that column. Every column check is also guarded by available(),
		// so a stream that ends early leaves the later fields unset instead of failing.
		if(in.available() != 0) {
			// The label lets a RETURN at any nesting depth leave the whole decoder with a single
			// break.
			fields:
			switch(this.readFieldAction(16, in)) {
			case READ:
				in.beginGroup();
				// The quest count may not exceed the bytes left in the group. A count of 5 with 3
				// bytes available is rejected before any list is allocated.
				int questCount = readCount(in, in.available());
				this.quests = new ArrayList<KingdomQuest>(questCount);

				// All quests are created first. Each later column then fills one field across
				// every quest in list order, so the counts set here fix how many values each
				// column is expected to hold.
				for(int i = 0; i < questCount; ++i) {
					KingdomQuest quest = new KingdomQuest();
					this.quests.add(quest);
				}

				if(in.available() != 0) {
					switch(this.readFieldAction(16, in)) {
					case READ:
						for(KingdomQuest quest : this.quests) {
							quest.id = GruntIO.readString(in);
						}
						break;
					case RETURN:
						break fields;
					default:
						break;
					}
				}

				if(in.available() != 0) {
					switch(this.readFieldAction(16, in)) {
					case READ:
						for(KingdomQuest quest : this.quests) {
							// Dates are stored as a long millisecond count and rebuilt with
							// Date(long). The writer stores getTime() in the same way.
							quest.startDate = new Date(GruntIO.readLong(in));
						}
						break;
					case RETURN:
						break fields;
					default:
						break;
					}
				}

				if(in.available() != 0) {
					switch(this.readFieldAction(16, in)) {
					case READ:
						for(KingdomQuest quest : this.quests) {
							quest.endDate = new Date(GruntIO.readLong(in));
						}
						break;
					case RETURN:
						break fields;
					default:
						break;
					}
				}

				if(in.available() != 0) {
					switch(this.readFieldAction(16, in)) {
					case READ:
						for(KingdomQuest quest : this.quests) {
							quest.expireTime = new Date(GruntIO.readLong(in));
						}
						break;
					case RETURN:
						break fields;
					default:
						break;
					}
				}

				if(in.available() != 0) {
					switch(this.readFieldAction(16, in)) {
					case READ:
						for(KingdomQuest quest : this.quests) {
							quest.title = GruntIO.readString(in);
						}
						break;
					case RETURN:
						break fields;
					default:
						break;
					}
				}

				if(in.available() != 0) {
					switch(this.readFieldAction(16, in)) {
					case READ:
						for(KingdomQuest quest : this.quests) {
							quest.description = GruntIO.readString(in);
						}
						break;
					case RETURN:
						break fields;
					default:
						break;
					}
				}

				if(in.available() != 0) {
					switch(this.readFieldAction(16, in)) {
					case READ:
						for(KingdomQuest quest : this.quests) {
							quest.iconName = GruntIO.readString(in);
						}
						break;
					case RETURN:
						break fields;
					default:
						break;
					}
				}

				if(in.available() != 0) {
					switch(this.readFieldAction(16, in)) {
					case READ:
						for(KingdomQuest quest : this.quests) {
							quest.rewardText = GruntIO.readString(in);
						}
						break;
					case RETURN:
						break fields;
					default:
						break;
					}
				}

				if(in.available() != 0) {
					switch(this.readFieldAction(16, in)) {
					case READ:
						// The task block opens its own group. The per-quest task counts come
						// first, then one column for each task field, which covers every task of
						// every quest in order.
						in.beginGroup();
						// The counts share one budget equal to the bytes available when the group
						// opens. With 10 bytes available, counts of 4 and then 7 fail, because
						// only 6 remain after the first quest.
						int taskLimit = in.available();
						for(KingdomQuest quest : this.quests) {
							int taskCount = readCount(in, taskLimit);
							taskLimit -= taskCount;
							quest.tasks = new ArrayList<KingdomQuestTask>(taskCount);

							for(int i = 0; i < taskCount; ++i) {
								KingdomQuestTask task = new KingdomQuestTask();
								quest.tasks.add(task);
							}
						}

						if(in.available() != 0) {
							switch(this.readFieldAction(16, in)) {
							case READ:
								for(KingdomQuest quest : this.quests) {
									for(KingdomQuestTask task : quest.tasks) {
										// An ordinal outside the enum's range falls back to
										// RankStat.DEFAULT instead of throwing. Both -1 and an
										// ordinal equal to the array length give DEFAULT.
										int ordinal = GruntIO.readInt(in);
										task.questType = ordinal >= 0 && ordinal < RankStat.valueArray().length ? RankStat.valueArray()[ordinal]
												: RankStat.DEFAULT;
									}
								}
								break;
							case RETURN:
								break fields;
							default:
								break;
							}
						}

						if(in.available() != 0) {
							switch(this.readFieldAction(16, in)) {
							case READ:
								for(KingdomQuest quest : this.quests) {
									for(KingdomQuestTask task : quest.tasks) {
										task.baseQP = GruntIO.readInt(in);
									}
								}
								break;
							case RETURN:
								break fields;
							default:
								break;
							}
						}

						if(in.available() != 0) {
							switch(this.readFieldAction(16, in)) {
							case READ: {
								// A map column is read in three passes: every map's size, then
								// every key, then every value. Each task's map is reset to empty
								// here, even one whose size is 0.
								List<Integer> sizes = new ArrayList<Integer>();
								for(KingdomQuest quest : this.quests) {
									for(KingdomQuestTask task : quest.tasks) {
										task.taskData = new HashMap<>(0);
										sizes.add(Integer.valueOf(GruntIO.readInt(in)));
									}
								}

								// The keys for each task are buffered in a separate list, with
								// positions matching the sizes list. The values cannot be paired
								// until all keys have been read, because they come after every key
								// in the stream.
								List<List<String>> keys = new ArrayList<List<String>>();
								int keyIndex = 0;
								for(KingdomQuest quest : this.quests) {
									for(KingdomQuestTask task : quest.tasks) {
										keys.add(new ArrayList<String>());
										int size = sizes.get(keyIndex);

										for(int j = 0; j < size; ++j) {
											String key = GruntIO.readString(in);
											keys.get(keyIndex).add(key);
										}

										++keyIndex;
									}
								}

								List<List<String>> values = new ArrayList<List<String>>();
								int valueIndex = 0;
								for(KingdomQuest quest : this.quests) {
									for(KingdomQuestTask task : quest.tasks) {
										values.add(new ArrayList<String>());
										int size = sizes.get(valueIndex);

										for(int j = 0; j < size; ++j) {
											String value = GruntIO.readString(in);
											values.get(valueIndex).add(value);
										}

										++valueIndex;
									}
								}

								// Keys and values are paired by position. With sizes [2, 1], keys
								// k1 k2 k3 and values v1 v2 v3, the first task gets {k1=v1, k2=v2}
								// and the second gets {k3=v3}. A repeated key within one map keeps
								// the later value.
								int entryIndex = 0;
								for(KingdomQuest quest : this.quests) {
									for(KingdomQuestTask task : quest.tasks) {
										List<String> taskKeys = keys.get(entryIndex);
										List<String> taskValues = values.get(entryIndex);
										int size = sizes.get(entryIndex);

										for(int j = 0; j < size; ++j) {
											task.taskData.put(taskKeys.get(j), taskValues.get(j));
										}

										++entryIndex;
									}
								}
								break;
							}
							case RETURN:
								break fields;
							default:
								break;
							}
						}

						if(in.available() != 0) {
							switch(this.readFieldAction(16, in)) {
							case READ:
								for(KingdomQuest quest : this.quests) {
									for(KingdomQuestTask task : quest.tasks) {
										task.taskCountForQP = GruntIO.readInt(in);
									}
								}
								break;
							case RETURN:
								break fields;
							default:
								break;
							}
						}

						in.endGroup();
						break;
					case RETURN:
						break fields;
					default:
						break;
					}
				}

				if(in.available() != 0) {
					switch(this.readFieldAction(16, in)) {
					case READ:
						for(KingdomQuest quest : this.quests) {
							// Unlike the grouped lists, reward types are not split into counts and
							// columns. Each quest's count is followed at once by its ordinals, and
							// each count is checked against the bytes currently available rather
							// than a shared budget.
							int typeCount = readCount(in, in.available());
							quest.rewardTypes = new ArrayList<RewardType>(typeCount);

							for(int i = 0; i < typeCount; ++i) {
								int ordinal = GruntIO.readInt(in);
								// Out-of-range ordinals become RewardType.NONE. Several bad
								// ordinals can therefore add NONE more than once to the same list.
								RewardType rewardType = ordinal >= 0 && ordinal < RewardType.valueArray().length ? RewardType.valueArray()[ordinal] : RewardType.NONE;
								quest.rewardTypes.add(rewardType);
							}
						}
						break;
					case RETURN:
						break fields;
					default:
						break;
					}
				}

				if(in.available() != 0) {
					switch(this.readFieldAction(16, in)) {
					case READ:
						in.beginGroup();
						// Progress rewards follow the same pattern as tasks: one shared byte
						// budget for the per-quest counts, then a column for each field.
						int progressLimit = in.available();
						for(KingdomQuest quest : this.quests) {
							int progressCount = readCount(in, progressLimit);
							progressLimit -= progressCount;
							quest.progressRewards = new ArrayList<ProgressData>(progressCount);

							for(int i = 0; i < progressCount; ++i) {
								ProgressData progress = new ProgressData();
								quest.progressRewards.add(progress);
							}
						}

						if(in.available() != 0) {
							switch(this.readFieldAction(16, in)) {
							case READ:
								for(KingdomQuest quest : this.quests) {
									for(ProgressData progress : quest.progressRewards) {
										progress.requiredQP = GruntIO.readInt(in);
									}
								}
								break;
							case RETURN:
								break fields;
							default:
								break;
							}
						}

						if(in.available() != 0) {
							switch(this.readFieldAction(16, in)) {
							case READ: {
								List<Integer> sizes = new ArrayList<Integer>();
								for(KingdomQuest quest : this.quests) {
									for(ProgressData progress : quest.progressRewards) {
										// Keys are RewardType values, so the EnumMap keeps them in
										// enum order no matter what order they were read in.
										// Several out-of-range ordinals all become NONE and
										// overwrite each other.
										progress.rewardAmounts = new EnumMap<>(RewardType.class);
										sizes.add(Integer.valueOf(GruntIO.readInt(in)));
									}
								}

								List<List<RewardType>> keys = new ArrayList<List<RewardType>>();
								int keyIndex = 0;
								for(KingdomQuest quest : this.quests) {
									for(ProgressData progress : quest.progressRewards) {
										keys.add(new ArrayList<RewardType>());
										int size = sizes.get(keyIndex);

										for(int j = 0; j < size; ++j) {
											int ordinal = GruntIO.readInt(in);
											RewardType rewardType = ordinal >= 0 && ordinal < RewardType.valueArray().length ? RewardType.valueArray()[ordinal]
													: RewardType.NONE;
											keys.get(keyIndex).add(rewardType);
										}

										++keyIndex;
									}
								}

								List<List<Integer>> values = new ArrayList<List<Integer>>();
								int valueIndex = 0;
								for(KingdomQuest quest : this.quests) {
									for(ProgressData progress : quest.progressRewards) {
										values.add(new ArrayList<Integer>());
										int size = sizes.get(valueIndex);

										for(int j = 0; j < size; ++j) {
											Integer value = GruntIO.readInt(in);
											values.get(valueIndex).add(value);
										}

										++valueIndex;
									}
								}

								int entryIndex = 0;
								for(KingdomQuest quest : this.quests) {
									for(ProgressData progress : quest.progressRewards) {
										List<RewardType> progressKeys = keys.get(entryIndex);
										List<Integer> progressValues = values.get(entryIndex);
										int size = sizes.get(entryIndex);

										for(int j = 0; j < size; ++j) {
											progress.rewardAmounts.put(progressKeys.get(j), progressValues.get(j));
										}

										++entryIndex;
									}
								}
								break;
							}
							case RETURN:
								break fields;
							default:
								break;
							}
						}

						if(in.available() != 0) {
							switch(this.readFieldAction(16, in)) {
							case READ:
								for(KingdomQuest quest : this.quests) {
									for(ProgressData progress : quest.progressRewards) {
										// One boolean per progress entry, read in the same
										// quest-then-entry order that the counts set up.
										progress.isMajor = GruntIO.readBoolean(in);
									}
								}
								break;
							case RETURN:
								break fields;
							default:
								break;
							}
						}

						if(in.available() != 0) {
							switch(this.readFieldAction(16, in)) {
							case READ: {
								List<Integer> sizes = new ArrayList<Integer>();
								for(KingdomQuest quest : this.quests) {
									for(ProgressData progress : quest.progressRewards) {
										// Same three-pass layout as rewardAmounts, but the values
										// are strings instead of ints.
										progress.rewardData = new EnumMap<>(RewardType.class);
										sizes.add(Integer.valueOf(GruntIO.readInt(in)));
									}
								}

								List<List<RewardType>> keys = new ArrayList<List<RewardType>>();
								int keyIndex = 0;
								for(KingdomQuest quest : this.quests) {
									for(ProgressData progress : quest.progressRewards) {
										keys.add(new ArrayList<RewardType>());
										int size = sizes.get(keyIndex);

										for(int j = 0; j < size; ++j) {
											int ordinal = GruntIO.readInt(in);
											RewardType rewardType = ordinal >= 0 && ordinal < RewardType.valueArray().length ? RewardType.valueArray()[ordinal]
													: RewardType.NONE;
											keys.get(keyIndex).add(rewardType);
										}

										++keyIndex;
									}
								}

								List<List<String>> values = new ArrayList<List<String>>();
								int valueIndex = 0;
								for(KingdomQuest quest : this.quests) {
									for(ProgressData progress : quest.progressRewards) {
										values.add(new ArrayList<String>());
										int size = sizes.get(valueIndex);

										for(int j = 0; j < size; ++j) {
											String value = GruntIO.readString(in);
											values.get(valueIndex).add(value);
										}

										++valueIndex;
									}
								}

								int entryIndex = 0;
								for(KingdomQuest quest : this.quests) {
									for(ProgressData progress : quest.progressRewards) {
										List<RewardType> progressKeys = keys.get(entryIndex);
										List<String> progressValues = values.get(entryIndex);
										int size = sizes.get(entryIndex);

										for(int j = 0; j < size; ++j) {
											progress.rewardData.put(progressKeys.get(j), progressValues.get(j));
										}

										++entryIndex;
									}
								}
								break;
							}
							case RETURN:
								break fields;
							default:
								break;
							}
						}

						in.endGroup();
						break;
					case RETURN:
						break fields;
					default:
						break;
					}
				}

				if(in.available() != 0) {
					switch(this.readFieldAction(16, in)) {
					case READ:
						in.beginGroup();
						// Rank rewards use the same grouped layout, with one shared byte budget
						// for all the per-quest counts.
						int rewardLimit = in.available();
						for(KingdomQuest quest : this.quests) {
							int rewardCount = readCount(in, rewardLimit);
							rewardLimit -= rewardCount;
							quest.rankRewards = new ArrayList<QuestReward>(rewardCount);

							for(int i = 0; i < rewardCount; ++i) {
								QuestReward reward = new QuestReward();
								quest.rankRewards.add(reward);
							}
						}

						if(in.available() != 0) {
							switch(this.readFieldAction(16, in)) {
							case READ:
								for(KingdomQuest quest : this.quests) {
									for(QuestReward reward : quest.rankRewards) {
										// One int per rank reward, read across all quests in
										// order.
										reward.maxRank = GruntIO.readInt(in);
									}
								}
								break;
							case RETURN:
								break fields;
							default:
								break;
							}
						}

						if(in.available() != 0) {
							switch(this.readFieldAction(16, in)) {
							case READ: {
								List<Integer> sizes = new ArrayList<Integer>();
								for(KingdomQuest quest : this.quests) {
									for(QuestReward reward : quest.rankRewards) {
										reward.rewardAmounts = new EnumMap<>(RewardType.class);
										sizes.add(Integer.valueOf(GruntIO.readInt(in)));
									}
								}

								List<List<RewardType>> keys = new ArrayList<List<RewardType>>();
								int keyIndex = 0;
								for(KingdomQuest quest : this.quests) {
									for(QuestReward reward : quest.rankRewards) {
										keys.add(new ArrayList<RewardType>());
										int size = sizes.get(keyIndex);

										for(int j = 0; j < size; ++j) {
											int ordinal = GruntIO.readInt(in);
											RewardType rewardType = ordinal >= 0 && ordinal < RewardType.valueArray().length ? RewardType.valueArray()[ordinal]
													: RewardType.NONE;
											keys.get(keyIndex).add(rewardType);
										}

										++keyIndex;
									}
								}

								List<List<Integer>> values = new ArrayList<List<Integer>>();
								int valueIndex = 0;
								for(KingdomQuest quest : this.quests) {
									for(QuestReward reward : quest.rankRewards) {
										values.add(new ArrayList<Integer>());
										int size = sizes.get(valueIndex);

										for(int j = 0; j < size; ++j) {
											Integer value = GruntIO.readInt(in);
											values.get(valueIndex).add(value);
										}

										++valueIndex;
									}
								}

								int entryIndex = 0;
								for(KingdomQuest quest : this.quests) {
									for(QuestReward reward : quest.rankRewards) {
										List<RewardType> rewardKeys = keys.get(entryIndex);
										List<Integer> rewardValues = values.get(entryIndex);
										int size = sizes.get(entryIndex);

										for(int j = 0; j < size; ++j) {
											reward.rewardAmounts.put(rewardKeys.get(j), rewardValues.get(j));
										}

										++entryIndex;
									}
								}
								break;
							}
							case RETURN:
								break fields;
							default:
								break;
							}
						}

						if(in.available() != 0) {
							switch(this.readFieldAction(16, in)) {
							case READ: {
								List<Integer> sizes = new ArrayList<Integer>();
								for(KingdomQuest quest : this.quests) {
									for(QuestReward reward : quest.rankRewards) {
										reward.rewardData = new EnumMap<>(RewardType.class);
										sizes.add(Integer.valueOf(GruntIO.readInt(in)));
									}
								}

								List<List<RewardType>> keys = new ArrayList<List<RewardType>>();
								int keyIndex = 0;
								for(KingdomQuest quest : this.quests) {
									for(QuestReward reward : quest.rankRewards) {
										keys.add(new ArrayList<RewardType>());
										int size = sizes.get(keyIndex);

										for(int j = 0; j < size; ++j) {
											int ordinal = GruntIO.readInt(in);
											RewardType rewardType = ordinal >= 0 && ordinal < RewardType.valueArray().length ? RewardType.valueArray()[ordinal]
													: RewardType.NONE;
											keys.get(keyIndex).add(rewardType);
										}

										++keyIndex;
									}
								}

								List<List<String>> values = new ArrayList<List<String>>();
								int valueIndex = 0;
								for(KingdomQuest quest : this.quests) {
									for(QuestReward reward : quest.rankRewards) {
										values.add(new ArrayList<String>());
										int size = sizes.get(valueIndex);

										for(int j = 0; j < size; ++j) {
											String value = GruntIO.readString(in);
											values.get(valueIndex).add(value);
										}

										++valueIndex;
									}
								}

								int entryIndex = 0;
								for(KingdomQuest quest : this.quests) {
									for(QuestReward reward : quest.rankRewards) {
										List<RewardType> rewardKeys = keys.get(entryIndex);
										List<String> rewardValues = values.get(entryIndex);
										int size = sizes.get(entryIndex);

										for(int j = 0; j < size; ++j) {
											reward.rewardData.put(rewardKeys.get(j), rewardValues.get(j));
										}

										++entryIndex;
									}
								}
								break;
							}
							case RETURN:
								break fields;
							default:
								break;
							}
						}

						in.endGroup();
						break;
					case RETURN:
						break fields;
					default:
						break;
					}
				}

				// Closes the group opened after the quest-level READ. This is reached only when no
				// RETURN ended decoding early.
				in.endGroup();
				break;
			default:
				break;
			}
		}
	}

	protected void readLegacy(GruntInputStream in, boolean headerRead) throws IOException {
		// When headerRead is false, the tag is read as an int and must equal 42. Otherwise nothing
		// is decoded and the current quest list stays as it is.
		if(headerRead || in.available() != 0 && GruntIO.readInt(in) == 42) {
			int questCount = readCount(in, in.available());
			this.quests = new ArrayList<KingdomQuest>(questCount);

			// Each quest is decoded with headerRead false, in stream order, and added after it is
			// read.
			for(int i = 0; i < questCount; ++i) {
				KingdomQuest quest = new KingdomQuest();
				quest.readLegacy(in, false);
				this.quests.add(quest);
			}

		}
	}

	/**
	 * A count is rejected when it is negative or larger than the limit. The caller picks the
	 * limit, either the bytes still available or a shared budget that shrinks as counts are used.
	 */
	private static int readCount(GruntInputStream in, int limit) throws IOException {
		int count = GruntIO.readInt(in);
		if(count < 0 || count > limit) {
			throw new IOException("Invalid element count " + count);
		}
		return count;
	}

	/**
	 * Writes the column layout that readFields expects: a 16 before every column, groups around
	 * the quest block and each nested list, per-parent counts before child columns, and maps as
	 * sizes, then keys, then values. Dates, boxed numbers and enum values are dereferenced
	 * directly, so every quest must have all of them set.
	 */
	@Override
	public void writeFields(GruntOutputStream out) throws IOException {
		out.write(16);
		out.beginGroup();
		// The quest count comes first, so the reader can create every quest before the per-field
		// columns arrive.
		GruntIO.writeInt(out, this.quests.size());
		out.write(16);
		for(KingdomQuest quest : this.quests) {
			GruntIO.writeString(out, quest.id);
		}

		out.write(16);
		for(KingdomQuest quest : this.quests) {
			GruntIO.writeLong(out, quest.startDate.getTime());
		}

		out.write(16);
		for(KingdomQuest quest : this.quests) {
			GruntIO.writeLong(out, quest.endDate.getTime());
		}

		out.write(16);
		for(KingdomQuest quest : this.quests) {
			GruntIO.writeLong(out, quest.expireTime.getTime());
		}

		out.write(16);
		for(KingdomQuest quest : this.quests) {
			GruntIO.writeString(out, quest.title);
		}

		out.write(16);
		for(KingdomQuest quest : this.quests) {
			GruntIO.writeString(out, quest.description);
		}

		out.write(16);
		for(KingdomQuest quest : this.quests) {
			GruntIO.writeString(out, quest.iconName);
		}

		out.write(16);
		for(KingdomQuest quest : this.quests) {
			GruntIO.writeString(out, quest.rewardText);
		}

		out.write(16);
		// The task group holds all per-quest task counts, then the task columns. It closes before
		// the reward types, matching the reader's group nesting.
		out.beginGroup();
		for(KingdomQuest quest : this.quests) {
			GruntIO.writeInt(out, quest.tasks.size());
		}

		out.write(16);
		for(KingdomQuest quest : this.quests) {
			for(KingdomQuestTask task : quest.tasks) {
				// Enum values are stored by ordinal. Reordering RankStat or RewardType changes
				// what stored data decodes to.
				GruntIO.writeInt(out, task.questType.ordinal());
			}
		}

		out.write(16);
		for(KingdomQuest quest : this.quests) {
			for(KingdomQuestTask task : quest.tasks) {
				GruntIO.writeInt(out, task.baseQP.intValue());
			}
		}

		// The sizes are written together, ahead of any key, matching the reader's three-pass map
		// layout.
		out.write(16);
		for(KingdomQuest quest : this.quests) {
			for(KingdomQuestTask task : quest.tasks) {
				GruntIO.writeInt(out, task.taskData.size());
			}
		}

		// remembers each map's key order so the values follow in the same order
		Map<Object, List<String>> taskDataKeys = new HashMap<Object, List<String>>();
		for(KingdomQuest quest : this.quests) {
			for(KingdomQuestTask task : quest.tasks) {
				taskDataKeys.put(task.taskData, new ArrayList<String>());
				for(String key : task.taskData.keySet()) {
					GruntIO.writeString(out, key);
					taskDataKeys.get(task.taskData).add(key);
				}
			}
		}

		// Values go out in the key order recorded during the key pass, so the value at each
		// position lines up with the key at the same position.
		for(KingdomQuest quest : this.quests) {
			for(KingdomQuestTask task : quest.tasks) {
				for(String key : taskDataKeys.get(task.taskData)) {
					GruntIO.writeString(out, task.taskData.get(key));
				}
			}
		}

		out.write(16);
		for(KingdomQuest quest : this.quests) {
			for(KingdomQuestTask task : quest.tasks) {
				GruntIO.writeInt(out, task.taskCountForQP.intValue());
			}
		}

		out.endGroup();
		// No group here: each quest writes its count followed by its ordinals inline, which is the
		// layout the reader's per-quest readCount loop expects.
		out.write(16);
		for(KingdomQuest quest : this.quests) {
			GruntIO.writeInt(out, quest.rewardTypes.size());
			for(RewardType rewardType : quest.rewardTypes) {
				GruntIO.writeInt(out, rewardType.ordinal());
			}
		}

		// Progress rewards get their own group, holding the counts for every quest first and then
		// each field's column.
		out.write(16);
		out.beginGroup();
		for(KingdomQuest quest : this.quests) {
			GruntIO.writeInt(out, quest.progressRewards.size());
		}

		out.write(16);
		for(KingdomQuest quest : this.quests) {
			for(ProgressData progress : quest.progressRewards) {
				GruntIO.writeInt(out, progress.requiredQP.intValue());
			}
		}

		out.write(16);
		for(KingdomQuest quest : this.quests) {
			for(ProgressData progress : quest.progressRewards) {
				GruntIO.writeInt(out, progress.rewardAmounts.size());
			}
		}

		// Keys are recorded in EnumMap iteration order, which is enum order, so the value pass
		// below writes amounts in that same order.
		Map<Object, List<RewardType>> progressAmountKeys = new HashMap<Object, List<RewardType>>();
		for(KingdomQuest quest : this.quests) {
			for(ProgressData progress : quest.progressRewards) {
				progressAmountKeys.put(progress.rewardAmounts, new ArrayList<RewardType>());
				for(RewardType rewardType : progress.rewardAmounts.keySet()) {
					GruntIO.writeInt(out, rewardType.ordinal());
					progressAmountKeys.get(progress.rewardAmounts).add(rewardType);
				}
			}
		}

		for(KingdomQuest quest : this.quests) {
			for(ProgressData progress : quest.progressRewards) {
				for(RewardType rewardType : progressAmountKeys.get(progress.rewardAmounts)) {
					GruntIO.writeInt(out, progress.rewardAmounts.get(rewardType).intValue());
				}
			}
		}

		out.write(16);
		for(KingdomQuest quest : this.quests) {
			for(ProgressData progress : quest.progressRewards) {
				// isMajor is unboxed, so every progress entry needs a non-null flag.
				GruntIO.writeBoolean(out, progress.isMajor.booleanValue());
			}
		}

		out.write(16);
		for(KingdomQuest quest : this.quests) {
			for(ProgressData progress : quest.progressRewards) {
				GruntIO.writeInt(out, progress.rewardData.size());
			}
		}

		Map<Object, List<RewardType>> progressDataKeys = new HashMap<Object, List<RewardType>>();
		for(KingdomQuest quest : this.quests) {
			for(ProgressData progress : quest.progressRewards) {
				progressDataKeys.put(progress.rewardData, new ArrayList<RewardType>());
				for(RewardType rewardType : progress.rewardData.keySet()) {
					GruntIO.writeInt(out, rewardType.ordinal());
					progressDataKeys.get(progress.rewardData).add(rewardType);
				}
			}
		}

		for(KingdomQuest quest : this.quests) {
			for(ProgressData progress : quest.progressRewards) {
				for(RewardType rewardType : progressDataKeys.get(progress.rewardData)) {
					GruntIO.writeString(out, progress.rewardData.get(rewardType));
				}
			}
		}

		out.endGroup();
		// The previous group is closed before the rank-reward group opens, so the three nested
		// blocks sit side by side inside the outer quest group.
		out.write(16);
		out.beginGroup();
		for(KingdomQuest quest : this.quests) {
			GruntIO.writeInt(out, quest.rankRewards.size());
		}

		out.write(16);
		for(KingdomQuest quest : this.quests) {
			for(QuestReward reward : quest.rankRewards) {
				GruntIO.writeInt(out, reward.maxRank.intValue());
			}
		}

		out.write(16);
		for(KingdomQuest quest : this.quests) {
			for(QuestReward reward : quest.rankRewards) {
				GruntIO.writeInt(out, reward.rewardAmounts.size());
			}
		}

		Map<Object, List<RewardType>> rewardAmountKeys = new HashMap<Object, List<RewardType>>();
		for(KingdomQuest quest : this.quests) {
			for(QuestReward reward : quest.rankRewards) {
				rewardAmountKeys.put(reward.rewardAmounts, new ArrayList<RewardType>());
				for(RewardType rewardType : reward.rewardAmounts.keySet()) {
					GruntIO.writeInt(out, rewardType.ordinal());
					rewardAmountKeys.get(reward.rewardAmounts).add(rewardType);
				}
			}
		}

		for(KingdomQuest quest : this.quests) {
			for(QuestReward reward : quest.rankRewards) {
				for(RewardType rewardType : rewardAmountKeys.get(reward.rewardAmounts)) {
					GruntIO.writeInt(out, reward.rewardAmounts.get(rewardType).intValue());
				}
			}
		}

		out.write(16);
		for(KingdomQuest quest : this.quests) {
			for(QuestReward reward : quest.rankRewards) {
				GruntIO.writeInt(out, reward.rewardData.size());
			}
		}

		Map<Object, List<RewardType>> rewardDataKeys = new HashMap<Object, List<RewardType>>();
		for(KingdomQuest quest : this.quests) {
			for(QuestReward reward : quest.rankRewards) {
				rewardDataKeys.put(reward.rewardData, new ArrayList<RewardType>());
				for(RewardType rewardType : reward.rewardData.keySet()) {
					GruntIO.writeInt(out, rewardType.ordinal());
					rewardDataKeys.get(reward.rewardData).add(rewardType);
				}
			}
		}

		for(KingdomQuest quest : this.quests) {
			for(QuestReward reward : quest.rankRewards) {
				for(RewardType rewardType : rewardDataKeys.get(reward.rewardData)) {
					GruntIO.writeString(out, reward.rewardData.get(rewardType));
				}
			}
		}

		// The first call closes the rank-reward group and the second closes the group opened at
		// the start, matching the reader's final endGroup.
		out.endGroup();
		out.endGroup();
	}

	/**
	 * Writes the row layout that readLegacy reads: an int 42 tag, the quest count, and then each
	 * quest encoded by its own writeLegacy, in list order.
	 */
	@Override
	public void writeTaggedFields(GruntOutputStream out) throws IOException {
		GruntIO.writeInt(out, 42);
		GruntIO.writeInt(out, this.quests.size());

		KingdomQuest quest;
		// The loop's update clause writes the quest that next() just assigned, so each quest is
		// written once, after it is fetched.
		for(Iterator<KingdomQuest> iterator = this.quests.iterator(); iterator.hasNext(); quest.writeLegacy(out)) {
			quest = iterator.next();
		}

	}

	@Override
	public String toString() {
		// Relies on the list's toString, which in turn calls each quest's own toString.
		String fields = "quests=" + this.quests;
		return "KingdomQuests [" + fields + "]";
	}

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // Passes tagRead straight through, so true skips the 42 check in readLegacy.
        this.readLegacy(in, tagRead);
    }

    /**
     * Produces exactly the bytes of writeTaggedFields, tag included.
     */
    public void writeLegacy(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        this.writeTaggedFields(out);
    }

    // Other spellings of the hooks, called by other message classes.

    protected void readFrom(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // Reaches readLegacy through readFieldsChecked with the same tagRead flag.
        this.readFieldsChecked(in, tagRead);
    }
}
