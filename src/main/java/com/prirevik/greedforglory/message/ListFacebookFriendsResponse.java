/*
 * Holds a list of FacebookRow entries and converts it to and from a byte stream in one of two
 * layouts. The stream constructor routes a leading 42 plus three zero bytes to readFriends, which
 * reads a count and lets each row parse itself. A leading 43 goes to readFields. That layout is
 * columnar: after one count, each column holds one value per row in list order, so row i receives
 * the i-th value of every column, and the flag and display sub-objects are bracketed by beginGroup
 * and endGroup. writeFields and readFields must walk the columns in the same order, and
 * writeTaggedFields must stay paired with readFriends.
 */
package com.prirevik.greedforglory.message;

import com.prirevik.grunt.protocol.FieldReadResult;
import com.prirevik.grunt.core.ReadAction;
import com.prirevik.grunt.protocol.GruntMessage;
import com.prirevik.grunt.protocol.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.protocol.io.GruntStreamUtil;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ListFacebookFriendsResponse extends GruntMessage {
   /**
    * Starts empty. Both readers replace it with a new list sized by a count that checkLength has
    * accepted.
    */
   public List<FacebookRow> friends = new ArrayList<FacebookRow>(0);

   public ListFacebookFriendsResponse() {
      super("ListFacebookFriendsResponse1");
   }

   public ListFacebookFriendsResponse(GruntInputStream stream) throws IOException {
      super("ListFacebookFriendsResponse1", stream);
      // An empty body sets V1 and leaves friends empty.
      if(stream.available() == 0) {
         this.setVersion(GruntVersion.V1);
      } else {
         // 42: fields in fixed order, 43: tagged fields
         int token = stream.read();
         switch(token) {
         case 42:
            // A nonzero byte among these three stops the check there, and then nothing is read and
            // the version is not set.
            if(stream.read() == 0 && stream.read() == 0 && stream.read() == 0) {
               this.setVersion(GruntVersion.V1);
               this.readFriends(stream, true);
            }
            break;
         case 43:
            this.readFields(stream);
            break;
         default:
            throw new RuntimeException("Incompatable grunt version \'" + token + "\'");
         }

      }
   }

   protected void readFields(GruntInputStream stream) throws IOException {
      if(stream.available() != 0) {
         // This first tag guards the whole table. If readTag does not return READ, nothing below
         // runs and friends keeps its previous contents.
         ReadAction rrs = this.readTag(16, stream);
         // a RETURN tag at any depth ends the whole read
         fields:
         switch(rrs) {
         case READ:
            // Opens the outer group that the endGroup after the userGlory column closes.
            // writeFields opens it at the same point, right after its first tag byte 16.
            stream.beginGroup();
            int len1 = checkLength(GruntStreamUtil.readInt(stream), stream);
            this.friends = new ArrayList(len1);

            // All rows exist before any column is read, so each column loop below walks the same
            // list and fills row i with its i-th value. With a count of 0, every column loop reads
            // no values, though the column tags are still read.
            for(int i1 = 0; i1 < len1; ++i1) {
               FacebookRow row = new FacebookRow();
               this.friends.add(row);
            }

            if(stream.available() != 0) {
               // Every column follows this pattern. While bytes remain, readTag(16, ...) decides
               // what happens: READ fills that field for every row, RETURN leaves the labeled
               // switch, and any other result skips the column and leaves the field as new
               // FacebookRow() set it.
               rrs = this.readTag(16, stream);
               switch(rrs) {
               case READ:
                  Iterator rowIterator = this.friends.iterator();

                  while(rowIterator.hasNext()) {
                     FacebookRow row = (FacebookRow)rowIterator.next();
                     row.userID = GruntStreamUtil.readLong(stream);
                  }
                  break;
               case RETURN:
                  break fields;
               default:
               }
            }

            if(stream.available() != 0) {
               rrs = this.readTag(16, stream);
               switch(rrs) {
               case READ:
                  Iterator rowIterator = this.friends.iterator();

                  while(rowIterator.hasNext()) {
                     FacebookRow row = (FacebookRow)rowIterator.next();
                     row.facebookID = GruntStreamUtil.readString(stream);
                  }
                  break;
               case RETURN:
                  break fields;
               default:
               }
            }

            if(stream.available() != 0) {
               rrs = this.readTag(16, stream);
               switch(rrs) {
               case READ:
                  Iterator rowIterator = this.friends.iterator();

                  while(rowIterator.hasNext()) {
                     FacebookRow row = (FacebookRow)rowIterator.next();
                     row.userName = GruntStreamUtil.readString(stream);
                  }
                  break;
               case RETURN:
                  break fields;
               default:
               }
            }

            if(stream.available() != 0) {
               rrs = this.readTag(16, stream);
               switch(rrs) {
               case READ:
                  Iterator rowIterator = this.friends.iterator();

                  while(rowIterator.hasNext()) {
                     FacebookRow row = (FacebookRow)rowIterator.next();
                     // The long is taken as milliseconds since the epoch, matching the
                     // lastActive.getTime() value that writeFields writes.
                     row.lastActive = new Date(GruntStreamUtil.readLong(stream));
                  }
                  break;
               case RETURN:
                  break fields;
               default:
               }
            }

            if(stream.available() != 0) {
               rrs = this.readTag(16, stream);
               switch(rrs) {
               case READ:
                  Iterator rowIterator = this.friends.iterator();

                  while(rowIterator.hasNext()) {
                     FacebookRow row = (FacebookRow)rowIterator.next();
                     row.kingdomID = GruntStreamUtil.readLong(stream);
                  }
                  break;
               case RETURN:
                  break fields;
               default:
               }
            }

            if(stream.available() != 0) {
               rrs = this.readTag(16, stream);
               switch(rrs) {
               case READ:
                  Iterator rowIterator = this.friends.iterator();

                  while(rowIterator.hasNext()) {
                     FacebookRow row = (FacebookRow)rowIterator.next();
                     row.kingdomName = GruntStreamUtil.readString(stream);
                  }
                  break;
               case RETURN:
                  break fields;
               default:
               }
            }

            if(stream.available() != 0) {
               rrs = this.readTag(16, stream);
               switch(rrs) {
               case READ:
                  // The flag group is nested inside the outer group. Once its tag is READ, every
                  // row gets a new KingdomFlag, even if the name column inside is then skipped.
                  stream.beginGroup();
                  Iterator rowIterator = this.friends.iterator();

                  while(rowIterator.hasNext()) {
                     FacebookRow row = (FacebookRow)rowIterator.next();
                     row.flag = new KingdomFlag();
                  }

                  if(stream.available() != 0) {
                     rrs = this.readTag(16, stream);
                     switch(rrs) {
                     case READ:
                        Iterator flagIterator = this.friends.iterator();

                        while(flagIterator.hasNext()) {
                           FacebookRow row = (FacebookRow)flagIterator.next();
                           row.flag.name = GruntStreamUtil.readString(stream);
                        }
                        break;
                     case RETURN:
                        break fields;
                     default:
                     }
                  }

                  // Closes the flag group before the display column's tag is read, mirroring the
                  // endGroup in writeFields.
                  stream.endGroup();
                  break;
               case RETURN:
                  break fields;
               default:
               }
            }

            if(stream.available() != 0) {
               rrs = this.readTag(16, stream);
               switch(rrs) {
               case READ:
                  // Opens the display group, which holds three inner columns: gender, slot map and
                  // ranking.
                  stream.beginGroup();
                  Iterator rowIterator = this.friends.iterator();

                  while(rowIterator.hasNext()) {
                     FacebookRow row = (FacebookRow)rowIterator.next();
                     // Each row gets a new UserDisplay here, so the inner columns can assign into
                     // row.display without a null check.
                     row.display = new UserDisplay();
                  }

                  if(stream.available() != 0) {
                     rrs = this.readTag(16, stream);
                     switch(rrs) {
                     case READ:
                        Iterator genderIterator = this.friends.iterator();

                        int ordinal;
                        while(genderIterator.hasNext()) {
                           FacebookRow row = (FacebookRow)genderIterator.next();
                           ordinal = GruntStreamUtil.readInt(stream);
                           // Any ordinal outside 0 to getGenders().length - 1 falls back to
                           // Gender.DEFAULT. For example, -1 and a value equal to the array length
                           // both give DEFAULT, so an unknown value on the wire does not throw.
                           row.display.gender = ordinal >= 0 && ordinal < Gender.getGenders().length?Gender.getGenders()[ordinal]:Gender.DEFAULT;
                        }
                        break;
                     case RETURN:
                        break fields;
                     default:
                     }
                  }

                  if(stream.available() != 0) {
                     rrs = this.readTag(16, stream);
                     switch(rrs) {
                     case READ:
                        // slot maps arrive as all counts, then all keys, then all values
                        ArrayList slotCounts = new ArrayList();
                        Iterator countIterator = this.friends.iterator();

                        int count;
                        while(countIterator.hasNext()) {
                           FacebookRow row = (FacebookRow)countIterator.next();
                           // Every row gets a fresh EnumMap keyed by SlotType, even a row whose
                           // count is 0, so slotMap is set for all rows once this column is READ.
                           row.display.slotMap = new EnumMap(SlotType.class);
                           count = GruntStreamUtil.readInt(stream);
                           slotCounts.add(Integer.valueOf(count));
                        }

                        ArrayList slotKeys = new ArrayList();
                        int rowIndex = 0;

                        // Reads all keys for row 0 first, then all for row 1, using the counts
                        // gathered above. For example, counts 2 and 1 mean the stream holds key0a,
                        // key0b, key1a here, and later value0a, value0b, value1a in the same row
                        // order.
                        for(Iterator keyIterator = this.friends.iterator(); keyIterator.hasNext(); ++rowIndex) {
                           FacebookRow row = (FacebookRow)keyIterator.next();
                           slotKeys.add(new ArrayList());
                           count = ((Integer)slotCounts.get(rowIndex)).intValue();

                           for(int i1 = 0; i1 < count; ++i1) {
                              int ordinal = GruntStreamUtil.readInt(stream);
                              // Unknown ordinals become SlotType.NONE. The map keeps one value per
                              // key, so a repeated key, including two ordinals that both become
                              // NONE, leaves only the later value.
                              SlotType slot = ordinal >= 0 && ordinal < SlotType.getSlotTypes().length?SlotType.getSlotTypes()[ordinal]:SlotType.NONE;
                              ((List)slotKeys.get(rowIndex)).add(slot);
                           }
                        }

                        ArrayList slotValues = new ArrayList();
                        rowIndex = 0;

                        for(Iterator valueIterator = this.friends.iterator(); valueIterator.hasNext(); ++rowIndex) {
                           FacebookRow row = (FacebookRow)valueIterator.next();
                           slotValues.add(new ArrayList());
                           count = ((Integer)slotCounts.get(rowIndex)).intValue();

                           for(int i1 = 0; i1 < count; ++i1) {
                              String value = GruntStreamUtil.readString(stream);
                              ((List)slotValues.get(rowIndex)).add(value);
                           }
                        }

                        rowIndex = 0;

                        // Pairs the i-th key with the i-th value for each row. The saved count
                        // bounds the loop, and both per-row lists were filled with exactly that
                        // many entries.
                        for(Iterator mapIterator = this.friends.iterator(); mapIterator.hasNext(); ++rowIndex) {
                           FacebookRow row = (FacebookRow)mapIterator.next();
                           List keys = (List)slotKeys.get(rowIndex);
                           List values = (List)slotValues.get(rowIndex);
                           count = ((Integer)slotCounts.get(rowIndex)).intValue();

                           for(int i1 = 0; i1 < count; ++i1) {
                              ((Map)row.display.slotMap).put(keys.get(i1), values.get(i1));
                           }
                        }
                        break;
                     case RETURN:
                        break fields;
                     default:
                     }
                  }

                  if(stream.available() != 0) {
                     rrs = this.readTag(16, stream);
                     switch(rrs) {
                     case READ:
                        Iterator rankingIterator = this.friends.iterator();

                        while(rankingIterator.hasNext()) {
                           FacebookRow row = (FacebookRow)rankingIterator.next();
                           int ordinal = GruntStreamUtil.readInt(stream);
                           // Out-of-range ranking ordinals fall back to LeagueTier.COPPER, the
                           // same guard used for gender.
                           row.display.ranking = ordinal >= 0 && ordinal < LeagueTier.getLeagueTiers().length?LeagueTier.getLeagueTiers()[ordinal]:LeagueTier.COPPER;
                        }
                        break;
                     case RETURN:
                        break fields;
                     default:
                     }
                  }

                  // Closes the display group. The two columns that follow belong to the outer
                  // group again.
                  stream.endGroup();
                  break;
               case RETURN:
                  break fields;
               default:
               }
            }

            if(stream.available() != 0) {
               rrs = this.readTag(16, stream);
               switch(rrs) {
               case READ:
                  Iterator rowIterator = this.friends.iterator();

                  while(rowIterator.hasNext()) {
                     FacebookRow row = (FacebookRow)rowIterator.next();
                     // Stored as a raw long, unlike lastActive, which is wrapped in a Date.
                     row.userLastActive = GruntStreamUtil.readLong(stream);
                  }
                  break;
               case RETURN:
                  break fields;
               default:
               }
            }

            if(stream.available() != 0) {
               rrs = this.readTag(16, stream);
               switch(rrs) {
               case READ:
                  Iterator rowIterator = this.friends.iterator();

                  while(rowIterator.hasNext()) {
                     FacebookRow row = (FacebookRow)rowIterator.next();
                     row.userGlory = GruntStreamUtil.readInt(stream);
                  }
                  break;
               case RETURN:
                  break fields;
               default:
               }
            }

            // Closes the outer group. The READ case then falls into the empty RETURN and default
            // cases.
            stream.endGroup();
         case RETURN:
         default:
         }
      }

   }

   protected void readFriends(GruntInputStream stream, boolean hasHeader) throws IOException {
      // With hasHeader false, an int is read and must equal 42. It is consumed even when it
      // differs, and friends is then left unchanged.
      if(hasHeader || stream.available() != 0 && GruntStreamUtil.readInt(stream) == 42) {
         int len1 = checkLength(GruntStreamUtil.readInt(stream), stream);
         this.friends = new ArrayList(len1);

         for(int i2 = 0; i2 < len1; ++i2) {
            FacebookRow row = new FacebookRow();
            // Each row parses its own fields from the current stream position. This pairs with
            // writeTaggedFields, which calls writeFieldsWithHeader on each row in the same order.
            row.readFieldsTagged(stream, false);
            this.friends.add(row);
         }
      }

   }

   /**
    * Rejects a negative count or one larger than stream.available(). For example, a count of 20
    * with 5 bytes left throws IOException before any row is built.
    */
   private static int checkLength(int len, GruntInputStream stream) throws IOException {
      if(len < 0 || len > stream.available()) {
         throw new IOException("Invalid list length " + len);
      }
      return len;
   }

   @Override
   public void writeFields(GruntOutputStream stream) throws IOException {
      // This layout must mirror readFields step for step: tag 16, open the outer group, the count,
      // then a tag 16 and one value per row for each column.
      stream.write(16);
      stream.beginGroup();
      GruntStreamUtil.writeInt(stream, this.friends.size());
      stream.write(16);
      Iterator rowIterator = this.friends.iterator();

      while(rowIterator.hasNext()) {
         FacebookRow row = (FacebookRow)rowIterator.next();
         // The fields userID, lastActive, kingdomID, flag, display (with its gender, slotMap and
         // ranking), userLastActive and userGlory are dereferenced without a check in this method,
         // so each must be non-null on every row.
         GruntStreamUtil.writeLong(stream, row.userID.longValue());
      }

      stream.write(16);
      rowIterator = this.friends.iterator();

      while(rowIterator.hasNext()) {
         FacebookRow row = (FacebookRow)rowIterator.next();
         GruntStreamUtil.writeString(stream, row.facebookID);
      }

      stream.write(16);
      rowIterator = this.friends.iterator();

      while(rowIterator.hasNext()) {
         FacebookRow row = (FacebookRow)rowIterator.next();
         GruntStreamUtil.writeString(stream, row.userName);
      }

      stream.write(16);
      rowIterator = this.friends.iterator();

      while(rowIterator.hasNext()) {
         FacebookRow row = (FacebookRow)rowIterator.next();
         // Written as epoch milliseconds and read back through new Date(long).
         GruntStreamUtil.writeLong(stream, row.lastActive.getTime());
      }

      stream.write(16);
      rowIterator = this.friends.iterator();

      while(rowIterator.hasNext()) {
         FacebookRow row = (FacebookRow)rowIterator.next();
         GruntStreamUtil.writeLong(stream, row.kingdomID.longValue());
      }

      stream.write(16);
      rowIterator = this.friends.iterator();

      while(rowIterator.hasNext()) {
         FacebookRow row = (FacebookRow)rowIterator.next();
         GruntStreamUtil.writeString(stream, row.kingdomName);
      }

      stream.write(16);
      // The order is the column tag, then opening the flag group, then the name column's own tag.
      // This matches the reader's nested readTag inside the group.
      stream.beginGroup();
      stream.write(16);
      rowIterator = this.friends.iterator();

      while(rowIterator.hasNext()) {
         FacebookRow row = (FacebookRow)rowIterator.next();
         GruntStreamUtil.writeString(stream, row.flag.name);
      }

      stream.endGroup();
      stream.write(16);
      stream.beginGroup();
      stream.write(16);
      rowIterator = this.friends.iterator();

      while(rowIterator.hasNext()) {
         FacebookRow row = (FacebookRow)rowIterator.next();
         // Ordinals are written as they are. The reader maps any ordinal it cannot index back to
         // Gender.DEFAULT.
         GruntStreamUtil.writeInt(stream, row.display.gender.ordinal());
      }

      // One tag covers the whole slot-map block: every row's count, then every row's keys, then
      // every row's values, which is the order the reader consumes them in.
      stream.write(16);
      rowIterator = this.friends.iterator();

      while(rowIterator.hasNext()) {
         FacebookRow row = (FacebookRow)rowIterator.next();
         GruntStreamUtil.writeInt(stream, row.display.slotMap.size());
      }

      // remembers each map's key order so the values are written in the same order
      HashMap slotOrder = new HashMap();
      rowIterator = this.friends.iterator();

      SlotType slot;
      while(rowIterator.hasNext()) {
         FacebookRow row = (FacebookRow)rowIterator.next();
         slotOrder.put(row.display.slotMap, new ArrayList());
         Iterator slotIterator = row.display.slotMap.keySet().iterator();

         while(slotIterator.hasNext()) {
            slot = (SlotType)slotIterator.next();
            // Writes each key as its ordinal. The reader turns an ordinal it cannot index into
            // SlotType.NONE.
            GruntStreamUtil.writeInt(stream, slot.ordinal());
            ((List)slotOrder.get(row.display.slotMap)).add(slot);
         }
      }

      rowIterator = this.friends.iterator();

      while(rowIterator.hasNext()) {
         FacebookRow row = (FacebookRow)rowIterator.next();
         Iterator slotIterator = ((List)slotOrder.get(row.display.slotMap)).iterator();

         while(slotIterator.hasNext()) {
            slot = (SlotType)slotIterator.next();
            // Values are written in the key order recorded above, so value i on the wire belongs
            // to key i.
            GruntStreamUtil.writeString(stream, row.display.slotMap.get(slot));
         }
      }

      stream.write(16);
      rowIterator = this.friends.iterator();

      while(rowIterator.hasNext()) {
         FacebookRow row = (FacebookRow)rowIterator.next();
         GruntStreamUtil.writeInt(stream, row.display.ranking.ordinal());
      }

      // Closes the display group before the last two outer columns.
      stream.endGroup();
      stream.write(16);
      rowIterator = this.friends.iterator();

      while(rowIterator.hasNext()) {
         FacebookRow row = (FacebookRow)rowIterator.next();
         GruntStreamUtil.writeLong(stream, row.userLastActive.longValue());
      }

      stream.write(16);
      rowIterator = this.friends.iterator();

      while(rowIterator.hasNext()) {
         FacebookRow row = (FacebookRow)rowIterator.next();
         GruntStreamUtil.writeInt(stream, row.userGlory.intValue());
      }

      // Closes the outer group opened just after the first tag byte.
      stream.endGroup();
   }

   @Override
   public void writeTaggedFields(GruntOutputStream stream) throws IOException {
      // This int 42 is the marker that readFriends checks when hasHeader is false. No tag byte
      // precedes the count here.
      GruntStreamUtil.writeInt(stream, 42);
      GruntStreamUtil.writeInt(stream, this.friends.size());
      Iterator rowIterator = this.friends.iterator();

      while(rowIterator.hasNext()) {
         FacebookRow row = (FacebookRow)rowIterator.next();
         // Each row writes its own encoding. readFriends reads the rows back one after another in
         // the same list order.
         row.writeFieldsWithHeader(stream);
      }

   }

   @Override
   public String toString() {
      String theString = "";
      // Relies on List.toString, so each row prints through FacebookRow's own toString.
      theString = theString + "friends=" + this.friends;
      return "ListFacebookFriendsResponse [" + theString + "]";
   }

    // Other spellings of the reader and writer hooks, called by other message classes.

    protected void readFieldsChecked(com.prirevik.grunt.core.io.GruntInputStream in, boolean tagRead) throws java.io.IOException {
        // Passes tagRead as hasHeader, so true means the 42 marker has already been consumed.
        this.readFriends(in, tagRead);
    }

    public void writeFieldsWithHeader(com.prirevik.grunt.core.io.GruntOutputStream out) throws java.io.IOException {
        // Writes the 42 marker, count and rows that readFieldsChecked expects when tagRead is
        // false.
        this.writeTaggedFields(out);
    }
}
