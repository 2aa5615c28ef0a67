package com.prirevik.greedforglory.message;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Message MapBonus.
 * Fields missing from a short body keep the defaults set here.
 */
public class MapBonus extends GruntMessage {
   public Float lootMultiplier = 0.0f;
   public List<CombatBuildingExtra> buildings = new ArrayList<CombatBuildingExtra>();
   public Integer gold = 0;
   public Integer iron = 0;
   public Integer mithril = 0;
   public Long battleModifier = 0L;

   public MapBonus() {
      super("MapBonus1");
   }

   /**
    * An empty body keeps the defaults (V1); 42 then three zero bytes is the tagged format, 43 the
    * marker format; any other first byte is refused.
    */
   public MapBonus(GruntInputStream in) throws IOException {
      super("MapBonus1", in);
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
            this.lootMultiplier = StreamUtils.readFloat(in);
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
            this.buildings = new ArrayList<CombatBuildingExtra>(v1);
            for (int v2 = 0; v2 < v1; ++v2) {
               CombatBuildingExtra v3;
               in.enterNested();
               v3 = new CombatBuildingExtra();
               v3.readFields(in);
               in.exitNested();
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
            this.gold = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.iron = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.mithril = StreamUtils.readInt(in);
            break;
         case RETURN:
            return;
         }
      }
      if (in.available() != 0) {
         switch (readFieldAction(16, in)) {
         case READ:
            this.battleModifier = StreamUtils.readLong(in);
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
         this.lootMultiplier = StreamUtils.readFloat(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         int v4 = readCount(in);
         this.buildings = new ArrayList<CombatBuildingExtra>(v4);
         for (int v5 = 0; v5 < v4; ++v5) {
            CombatBuildingExtra v6;
            v6 = new CombatBuildingExtra();
            v6.readFieldsChecked(in, false);
            this.buildings.add(v6);
         }
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.gold = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.iron = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.mithril = StreamUtils.readInt(in);
      if (!(in.available() != 0 && StreamUtils.readInt(in) == 42)) {
         return;
      }
         this.battleModifier = StreamUtils.readLong(in);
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
      StreamUtils.writeFloat(out, this.lootMultiplier.floatValue());
      out.write(16);
      out.enterNested();
      StreamUtils.writeInt(out, this.buildings.size());
      for (CombatBuildingExtra v7 : this.buildings) {
         out.enterNested();
         v7.writeFields(out);
         out.exitNested();
      }
      out.exitNested();
      out.write(16);
      StreamUtils.writeInt(out, this.gold.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.iron.intValue());
      out.write(16);
      StreamUtils.writeInt(out, this.mithril.intValue());
      out.write(16);
      StreamUtils.writeLong(out, this.battleModifier.longValue());
   }

   @Override
   public void writeTaggedFields(GruntOutputStream out) throws IOException {
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeFloat(out, this.lootMultiplier.floatValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.buildings.size());
      for (CombatBuildingExtra v8 : this.buildings) {
         v8.writeTaggedFields(out);
      }
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.gold.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.iron.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeInt(out, this.mithril.intValue());
      StreamUtils.writeInt(out, 42);
      StreamUtils.writeLong(out, this.battleModifier.longValue());
   }

   @Override
   public String toString() {
      return "MapBonus [lootMultiplier=" + this.lootMultiplier + ", buildings=" + this.buildings + ", gold=" + this.gold + ", iron=" + this.iron + ", mithril=" + this.mithril + ", battleModifier=" + this.battleModifier + "]";
   }
}
