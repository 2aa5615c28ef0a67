package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Message Skirmish.
 * Fields missing from a short body keep the defaults set here.
 */
public class Skirmish extends GruntMessage {
   public Long matchedAt = 0L;
   public Date startedAt = new Date(0L);
   public Long targetId = 0L;
   public Date endedAt = new Date(0L);
   public Integer damage = 0;
   public Boolean surrendered = false;
   public Integer stars = 0;
   public List<String> buildings = new ArrayList<String>();
   public List<BattleAction> actions = new ArrayList<BattleAction>();
   public Long actionHashes = 0L;
   public List<String> artifacts = new ArrayList<String>();
   public Map<String, Integer> unitLevels = new HashMap<String, Integer>();
   public List<String> unitDeaths = new ArrayList<String>();

   public Skirmish() {
      super("Skirmish1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public Skirmish(GruntInputStream in) throws IOException {
      super("Skirmish1", in);
      if (in.available() == 0) {
         setVersion(GruntVersion.V1);
      } else {
         int version = in.read();
         if (version == 42) {
            if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
               setVersion(GruntVersion.V1);
               readFieldsChecked(in, true);
            }
         } else {
            if (version != 43) {
               throw new RuntimeException("Incompatable grunt version '" + version + "'");
            }
            readFields(in);
         }
      }
   }

   protected void readFields(GruntInputStream in) throws IOException {
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.matchedAt = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.startedAt = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.targetId = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.endedAt = new Date(StreamUtils.readLong(in));
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.damage = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.surrendered = StreamUtils.readBoolean(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.stars = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v1 = readCount(in);
            this.buildings = new ArrayList<String>(v1);
            for (int v2 = 0; v2 < v1; ++v2) {
               String v3;
               v3 = StreamUtils.readString(in);
               this.buildings.add(v3);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v4 = readCount(in);
            this.actions = new ArrayList<BattleAction>(v4);
            for (int v5 = 0; v5 < v4; ++v5) {
               BattleAction v6;
               in.enterNested();
               v6 = new BattleAction();
               v6.readFields(in);
               in.exitNested();
               this.actions.add(v6);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.actionHashes = StreamUtils.readLong(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v7 = readCount(in);
            this.artifacts = new ArrayList<String>(v7);
            for (int v8 = 0; v8 < v7; ++v8) {
               String v9;
               v9 = StreamUtils.readString(in);
               this.artifacts.add(v9);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v10 = readCount(in);
            this.unitLevels = new HashMap<String, Integer>();
            for (int v11 = 0; v11 < v10; ++v11) {
               String v12;
               Integer v13;
               v12 = StreamUtils.readString(in);
               v13 = StreamUtils.readInt(in);
               this.unitLevels.put(v12, v13);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            in.enterNested();
            int v14 = readCount(in);
            this.unitDeaths = new ArrayList<String>(v14);
            for (int v15 = 0; v15 < v14; ++v15) {
               String v16;
               v16 = StreamUtils.readString(in);
               this.unitDeaths.add(v16);
            }
            in.exitNested();
            break;
         case RETURN:
            return;
         }
      }
   }

   protected void readFieldsChecked(GruntInputStream in, boolean tagRead) throws IOException {
      if (!(tagRead || in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.matchedAt = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.startedAt = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.targetId = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.endedAt = new Date(StreamUtils.readLong(in));
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.damage = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.surrendered = StreamUtils.readBoolean(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.stars = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v17 = readCount(in);
         this.buildings = new ArrayList<String>(v17);
         for (int v18 = 0; v18 < v17; ++v18) {
            String v19;
            v19 = StreamUtils.readString(in);
            this.buildings.add(v19);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v20 = readCount(in);
         this.actions = new ArrayList<BattleAction>(v20);
         for (int v21 = 0; v21 < v20; ++v21) {
            BattleAction v22;
            v22 = new BattleAction();
            v22.readFieldsChecked(in, false);
            this.actions.add(v22);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.actionHashes = StreamUtils.readLong(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v23 = readCount(in);
         this.artifacts = new ArrayList<String>(v23);
         for (int v24 = 0; v24 < v23; ++v24) {
            String v25;
            v25 = StreamUtils.readString(in);
            this.artifacts.add(v25);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v26 = readCount(in);
         this.unitLevels = new HashMap<String, Integer>();
         for (int v27 = 0; v27 < v26; ++v27) {
            String v28;
            Integer v29;
            v28 = StreamUtils.readString(in);
            v29 = StreamUtils.readInt(in);
            this.unitLevels.put(v28, v29);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v30 = readCount(in);
         this.unitDeaths = new ArrayList<String>(v30);
         for (int v31 = 0; v31 < v30; ++v31) {
            String v32;
            v32 = StreamUtils.readString(in);
            this.unitDeaths.add(v32);
         }
   }

   private static int readCount(GruntInputStream in) throws IOException {
      int count = StreamUtils.readInt(in);
      if (count < 0 || count > in.available()) {
         throw new IOException("Invalid element count: " + count);
      }
      return count;
   }

   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      out.write(16);
      StreamUtils.writeLong(out, this.matchedAt.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.startedAt.getTime());
      out.write(16);
      StreamUtils.writeLong(out, this.targetId.longValue());
      out.write(16);
      StreamUtils.writeLong(out, this.endedAt.getTime());
      out.write(16);
      StreamUtils.writeInt(out, this.damage.intValue());
      out.write(16);
      StreamUtils.writeBoolean(out, this.surrendered.booleanValue());
      out.write(16);
      StreamUtils.writeInt(out, this.stars.intValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.buildings.size());
      for (String v33 : this.buildings) {
         StreamUtils.writeString(out, v33);
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.actions.size());
      for (BattleAction v34 : this.actions) {
         out.enterNested();
         v34.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeLong(out, this.actionHashes.longValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.artifacts.size());
      for (String v35 : this.artifacts) {
         StreamUtils.writeString(out, v35);
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.unitLevels.size());
      for (Map.Entry<String, Integer> v36 : this.unitLevels.entrySet()) {
         StreamUtils.writeString(out, v36.getKey());
         StreamUtils.writeInt(out, v36.getValue().intValue());
      }
      out.exitNested();
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.unitDeaths.size());
      for (String v37 : this.unitDeaths) {
         StreamUtils.writeString(out, v37);
      }
      out.exitNested();
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.matchedAt.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.startedAt.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.targetId.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.endedAt.getTime());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.damage.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeBoolean(out, this.surrendered.booleanValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.stars.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.buildings.size());
      for (String v38 : this.buildings) {
         StreamUtils.writeString(out, v38);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.actions.size());
      for (BattleAction v39 : this.actions) {
         v39.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.actionHashes.longValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.artifacts.size());
      for (String v40 : this.artifacts) {
         StreamUtils.writeString(out, v40);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unitLevels.size());
      for (Map.Entry<String, Integer> v41 : this.unitLevels.entrySet()) {
         StreamUtils.writeString(out, v41.getKey());
         StreamUtils.writeInt(out, v41.getValue().intValue());
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.unitDeaths.size());
      for (String v42 : this.unitDeaths) {
         StreamUtils.writeString(out, v42);
      }
   }

   @Override
   public String toString() {
      return "Skirmish [matchedAt=" + this.matchedAt + ", startedAt=" + this.startedAt + ", targetId=" + this.targetId + ", endedAt=" + this.endedAt + ", damage=" + this.damage + ", surrendered=" + this.surrendered + ", stars=" + this.stars + ", buildings=" + this.buildings + ", actions=" + this.actions + ", actionHashes=" + this.actionHashes + ", artifacts=" + this.artifacts + ", unitLevels=" + this.unitLevels + ", unitDeaths=" + this.unitDeaths + "]";
   }
}
