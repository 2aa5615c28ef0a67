/*
 * Maps asset names to libGDX file handles, preferring a copy under an external asset directory for
 * a fixed list of known paths and falling back to bundled internal files for everything else. A
 * static initializer runs once and fills sets of model, UI and sound paths. It then derives from
 * them the per-platform sets that resolve consults and builds the placeholder tables. When a
 * listed asset exists neither externally nor internally, resolveWithFallback substitutes a
 * placeholder model chosen by directory and extension and raises a shared static flag, which
 * callers read through hasMissingAssets or forceUpdates and clear with clearMissingFlag or reset.
 */
package com.prirevik.greedforglory.terrain;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Implements libGDX's FileHandleResolver, so a loader configured with it passes each asset name
 * through resolve. All lookup state is static, so every instance shares the same path sets and the
 * same missing-asset flag.
 */
public class AssetResolver implements FileHandleResolver {

    /**
     * UI atlas descriptors and their .etc1 page textures. Besides feeding desktopAssets, it is
     * consulted on a miss so that absent UI files do not raise the missing-asset flag, and it
     * backs uiPathIterator, getKnownAtlases and isUiPath.
     */
    private final static HashSet<String> uiPaths = new HashSet<>();
    /**
     * Sound files that, like UI paths, never set the missing-asset flag when absent. They reach
     * desktopAssets only through the copy loop at the very end of the static block.
     */
    private final static HashSet<String> soundPaths = new HashSet<>();
    /**
     * Model, texture and ground-tile paths for buildings, units, traps and terrain. Within this
     * class it serves only as a source for desktopAssets, so a model added after the copy loop
     * would never be looked up externally.
     */
    private final static HashSet<String> modelPaths = new HashSet<>();
    /**
     * Paths that any non-iOS platform tries externally first: the union of modelPaths, uiPaths and
     * soundPaths as they stood when each copy loop ran. Any other name resolves to an internal
     * handle directly.
     */
    private static final HashSet<String> desktopAssets = new HashSet<>();
    /**
     * Paths that iOS tries externally first, written with the .pvr names that resolve produces
     * after its suffix swap. No models or sounds are listed, so on iOS those always resolve to
     * internal handles.
     */
    private static final HashSet<String> iosAssets = new HashSet<>();
    /**
     * Number of distinct .atlas entries in uiPaths, counted once in the static block. With the
     * entries listed there it ends at 5, because the second buildings_ext.atlas add does not grow
     * the set.
     */
    private static int atlasCount = 0;

    /**
     * Every path resolveWithFallback can substitute for a missing model, plus ground variants for
     * the 2x2, 4x4 and 5x5 sizes. isPlaceholderAsset checks against it, so callers can tell from a
     * returned path that a substitution took place.
     */
    public static final Set<String> placeholderAssets;
    /**
     * Extension-to-placeholder table for missing files whose immediate parent directory is named
     * units. Keys are matched as substrings of the requested path, not as strict suffixes.
     */
    private static final Map<String, String> unitPlaceholders;
    /**
     * Same kind of table for every other parent directory, including buildings, traps,
     * projectiles, obstacles, textures and ui. It differs from unitPlaceholders only in the .etcx
     * and .cim targets.
     */
    private static final Map<String, String> buildingPlaceholders;
    /**
     * Set by resolveWithFallback when a listed asset that is neither a UI nor a sound path is
     * found nowhere. It stays true across later lookups, including successful ones, until
     * clearMissingFlag or reset runs.
     */
    private static boolean missingAssetFlag = false;

    /**
     * Only clears the flag. Handles already returned keep pointing at whatever placeholder files
     * were chosen.
     */
    public static void clearMissingFlag() {
        missingAssetFlag = false;
    }


    /**
     * Normalizes the name, then picks the lookup set for the running platform. Listed names go
     * through the external-then-internal fallback, and all others become plain internal handles
     * with no existence check. A null name throws NullPointerException at the first startsWith
     * call. Example on desktop: models/units/Ninja.kan is in desktopAssets and takes the fallback
     * path, while an unlisted name is returned as Gdx.files.internal of itself even if no such
     * file exists.
     */
    @Override
    public FileHandle resolve(String newPath) {
        // Strips the external prefix so callers may pass either the full external form or the bare
        // relative name. 23 is the prefix's length, so the external form of models/units/Ninja.kan
        // becomes models/units/Ninja.kan. Without this step, prefixed names would match no lookup
        // set and would be resolved internally with the prefix still attached.
        if (newPath.startsWith("Greed for Glory/Assets/")) {
            newPath = newPath.substring(23);
        }
        // on iOS, ETC textures are replaced by PVR textures
        if (Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.iOS) {
            // Dropping the last four characters keeps the dot, so ui/avatar_items.etc1 becomes
            // ui/avatar_items. and then ui/avatar_items.pvr. The swap runs before the set lookup
            // below, which is why iosAssets is written with .pvr names.
            if (newPath.endsWith(".etc1") || newPath.endsWith(".etcx")) {
                newPath = newPath.substring(0, newPath.length() - 4) + "pvr";
            }
        }

        // Assigned exactly once on each branch below.
        FileHandle file;
        // The platform decides which set gates the external lookup. iOS uses iosAssets, and every
        // other application type, such as desktop or Android, uses desktopAssets.
        if (Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.iOS) {
            if (iosAssets.contains(newPath)) {
                file = resolveExternalFirst(newPath);
            } else {
                // Unlisted names skip the existence checks and the placeholder logic entirely. A
                // missing unlisted file therefore neither sets the flag nor gets a placeholder,
                // and any failure comes only when the handle is read.
                file = Gdx.files.internal(newPath);
            }
        } else {
            // A model such as models/buildings/Bat_Tower.sm is in this set on desktop or Android
            // but not in iosAssets, so the same name takes different routes on different
            // platforms.
            if (desktopAssets.contains(newPath)) {
                file = resolveExternalFirst(newPath);
            } else {
                file = Gdx.files.internal(newPath);
            }
        }

        return file;
    }

    /**
     * Thin wrapper that always requests the external copy first.
     */
    private static FileHandle resolveExternalFirst(String path) {
        return resolveWithFallback(path, true);
    }

    /**
     * True when the external asset root directory exists, whether or not it holds any listed file.
     * Gdx.files.external paths are relative to the platform's external storage root.
     */
    public static boolean hasExternalAssets() {
        return com.badlogic.gdx.Gdx.files.external("Greed for Glory/Assets/").exists();
    }

    /**
     * Tries three sources in order: the external copy under the asset prefix, the bundled internal
     * file, then a placeholder picked by parent directory and extension. The first two return as
     * soon as exists() is true, so an asset found in either place never touches the flag.
     */
    private static FileHandle resolveWithFallback(String pathString, boolean primaryExternal) {
        // The prefix is added back here because resolve removed it; pathString is always the bare
        // relative name by this point.
        String externalPath = "Greed for Glory/Assets/" + pathString;
        FileHandle fh = Gdx.files.external(externalPath);
        if (!fh.exists()) {
            // Falls back to the bundled file of the same relative name. On iOS this is the .pvr
            // name produced by resolve.
            fh = Gdx.files.internal(pathString);
            if (!fh.exists()) {
                // Membership is tested on the exact string, without slash normalization. On iOS a
                // missing ui/avatar_items.pvr is not in uiPaths, which lists .etc1 names, so it
                // does set the flag, while a missing ui/avatar_items.atlas does not.
                boolean isUi = uiPaths.contains(pathString);
                boolean isSound = soundPaths.contains(pathString);
                if (!isUi && !isSound) {
                    missingAssetFlag = true;
                }

                Map<String, String> assetMap;
                // Chooses the table by the name of the immediate parent directory. For example,
                // models/units/Ninja.etcx has parent units and maps to
                // models/units/Placeholder_Unit.cim. models/buildings/Bat_Tower.sm has parent
                // buildings and maps to Placeholder_Building.sm. models/1x1_Snow.cim has parent
                // models and maps to Placeholder_Ground_3x3.cim.
                if (fh.parent().file().getName().equals("units")) {
                    assetMap = unitPlaceholders;
                } else {
                    assetMap = buildingPlaceholders;
                }

                // Returns on the first key found anywhere inside the path, not only at its end.
                // HashMap gives no fixed iteration order, so a path containing two of the keys
                // .kan, .sm, .etcx and .cim could match either of them.
                for (String extension : assetMap.keySet()) {
                    if (pathString.contains(extension)) {
                        String placeholderPath = assetMap.get(extension);
                        // The placeholder always comes from internal storage, never from the
                        // external directory, so it is expected to ship with the application.
                        fh = Gdx.files.internal(placeholderPath);
                        return fh;
                    }
                }

                // No key matched, as for a missing .ogg, .atlas, .etc1 or .pvr file. The internal
                // handle of the missing name itself is returned, so the caller receives a handle
                // whose exists() is false.
                return Gdx.files.internal(pathString);
            }
        }
        // Reached when the external or the internal copy exists; the flag is left unchanged in
        // that case.
        return fh;
    }

    /**
     * Iterates the static set itself in HashSet order. Calling remove on this iterator deletes
     * from uiPaths, which also changes later isUiPath answers and the flag rule in
     * resolveWithFallback.
     */
    public static Iterator<String> uiPathIterator() {
        return uiPaths.iterator();
    }

    /** The UI paths, among them every atlas the resolver knows. */
    public static Iterator<String> getKnownAtlases() {
        // Also yields .etc1 page names, so callers that want only atlases must filter by the
        // .atlas suffix themselves.
        return uiPathIterator();
    }

    /**
     * Exact string match. It recognizes the handle paths returned by resolveWithFallback because
     * those use the same literals, but a path carrying the external prefix or backslashes would
     * not match.
     */
    public static boolean isPlaceholderAsset(String path) {
        return placeholderAssets.contains(path);
    }

    /**
     * The empty body is enough to force class initialization, so calling it early makes the static
     * block fill every set before the first resolve.
     */
    public static void initialize() {}

    /**
     * Read-only view of the shared flag; missingAssetFlag describes when it turns true and how it
     * is cleared.
     */
    public static boolean hasMissingAssets() {
        return missingAssetFlag;
    }

    static {
        // Covers the range between the two shared ArtAssetSet constants for each building listed.
        // If maxLevel exceeds maxDefaultLevel, the loop adds nothing. %1$s formats the int in
        // decimal, so level 12 yields Archer_Tower_Level12.etcx.
        for (int i = com.prirevik.greedforglory.game.data.ArtAssetSet.maxLevel; i <= com.prirevik.greedforglory.game.data.ArtAssetSet.maxDefaultLevel; i++) {
            modelPaths.add(String.format("models/buildings/Archer_Tower_Level%1$s.etcx", i));
            modelPaths.add(String.format("models/buildings/Ballista_Level%1$s.etcx", i));
            modelPaths.add(String.format("models/buildings/Barracks_Level%1$s.etcx", i));
            modelPaths.add(String.format("models/buildings/City_Center_Level%1$s.etcx", i));
            modelPaths.add(String.format("models/buildings/Eye_Tower_Level%1$s.etcx", i));
            modelPaths.add(String.format("models/buildings/Lightning_Trebuchet_Level%1$s.etcx", i));
            modelPaths.add(String.format("models/buildings/Lunar_Tower_Level%1$s.etcx", i));
            modelPaths.add(String.format("models/buildings/Poison_Dart_Tower_Level%1$s.etcx", i));
            modelPaths.add(String.format("models/buildings/Reaper_Spire_Level%1$s.etcx", i));
            // Rockets_Ring is registered with .sm here. The Rockets loop further down adds the
            // same pattern again, and the set keeps one entry per path.
            modelPaths.add(String.format("models/buildings/Rockets_Ring_Level%1$s.sm", i));
            modelPaths.add(String.format("models/buildings/Silence_Tower_Level%1$s.etcx", i));
            modelPaths.add(String.format("models/buildings/Spiked_Vine_Tower_Level%1$s.etcx", i));
            modelPaths.add(String.format("models/buildings/Sniper_Ballista_Level%1$s.etcx", i));
            modelPaths.add(String.format("models/buildings/Training_Grounds_Level%1$s.etcx", i));
            modelPaths.add(String.format("models/buildings/Trebuchet_Level%1$s.etcx", i));
            modelPaths.add(String.format("models/buildings/Warcamp_Level%1$s.etcx", i));
            modelPaths.add(String.format("models/buildings/Wizard_Tower_Level%1$s.etcx", i));
            modelPaths.add(String.format("models/buildings/Dragon_Sentinel_Level%1$s.etcx", i));
            modelPaths.add(String.format("models/buildings/Golem_Sentinel_Level%1$s.etcx", i));
            modelPaths.add(String.format("models/buildings/Mind_Flayer_Tower_Level%1$s.etcx", i));
            // Both the plain and the _Active Mind_Flayer_Tower names are generated here and again
            // in the Mind Flayer block; duplicates collapse in the set.
            modelPaths.add(String.format("models/buildings/Mind_Flayer_Tower_Active_Level%1$s.etcx", i));
            modelPaths.add(String.format("models/buildings/Lightning_Coil_Level%1$s.etcx", i));
            modelPaths.add(String.format("models/buildings/Skeleton_Tower_Level%1$s.etcx", i));
            modelPaths.add(String.format("models/buildings/Bat_Tower_Level%1$s.etcx", i));
            modelPaths.add(String.format("models/buildings/Firestorm_Trebuchet_Level%1$s.etcx", i));

        }

        //Firestorm Trebuchet
        modelPaths.add("models/units/Conjured_Apparition.kan");
        modelPaths.add("models/units/Conjured_Apparition.cim");
        modelPaths.add("models/buildings/Firestorm_Trebuchet.kan");
        // This range may overlap paths already added by the first loop. HashSet.add ignores
        // duplicates, so overlapping ranges leave one entry per path and the order of the blocks
        // does not affect the result.
        for (int i = 1; i <= com.prirevik.greedforglory.game.data.ArtAssetSet.maxFirestormTrebuchetLevel; i++) {
            modelPaths.add(String.format("models/buildings/Firestorm_Trebuchet_Level%1$s.etcx", i));
        }

        //Orc Berserker
        modelPaths.add("models/units/Orc_Berserker.kan");
        modelPaths.add("models/units/Orc_Berserker.etcx");

        //Bat Tower
        modelPaths.add("models/buildings/Bat_Tower.sm");
        for (int i = 1; i <= com.prirevik.greedforglory.game.data.ArtAssetSet.maxBatTowerLevel; i++) {
            modelPaths.add(String.format("models/buildings/Bat_Tower_Level%1$s.etcx", i));
        }
        // Sound paths can be added anywhere in the block as long as this happens before the final
        // copy into desktopAssets. These four are copied together with the later list.
        soundPaths.add("sound/bat_tower_bell.ogg");
        soundPaths.add("sound/orc_berserker_attack.ogg");
        soundPaths.add("sound/orc_berserker_death.ogg");
        soundPaths.add("sound/orc_berserker_place.ogg");

        //Colossus
        modelPaths.add("models/units/Colossus.kan");
        modelPaths.add("models/units/Colossus.etcx");

        //Skeleton Tower
        modelPaths.add("models/buildings/Skeleton_Tower.sm");
        for (int i = 1; i <= com.prirevik.greedforglory.game.data.ArtAssetSet.maxSkeletonTowerLevel; i++) {
            modelPaths.add(String.format("models/buildings/Skeleton_Tower_Level%1$s.etcx", i));
        }

        //Cloud Monk
        modelPaths.add("models/units/Cloud_Monk.kan");
        modelPaths.add("models/units/Cloud_Monk.etcx");

        //Lightning Coil
        modelPaths.add("models/buildings/Lightning_Coil.sm");
        // Both ends come from ArtAssetSet, so the first level generated is whatever
        // startLightningCoilLevel holds rather than 1.
        for (int i = com.prirevik.greedforglory.game.data.ArtAssetSet.startLightningCoilLevel; i <= com.prirevik.greedforglory.game.data.ArtAssetSet.maxLightningCoilLevel; i++) {
            modelPaths.add(String.format("models/buildings/Lightning_Coil_Level%1$s.etcx", i));
        }


        //World Worm
        modelPaths.add("models/units/World_Worm.kan");
        modelPaths.add("models/units/World_Worm.etcx");
        modelPaths.add("models/units/World_Worm_Rocks.sm");
        modelPaths.add("models/units/World_Worm_Rocks.etcx");
        modelPaths.add("models/traps/Lightwall.sm");
        modelPaths.add("models/traps/Lightwall.etcx");

        //Mind Flayer Tower
        modelPaths.add("models/buildings/Mind_Flayer_Tower.kan");
        // Besides this cooldown file, the loop adds two files per level, the plain and _Active
        // variants, for example Mind_Flayer_Tower_Level3.etcx and
        // Mind_Flayer_Tower_Active_Level3.etcx.
        modelPaths.add("models/buildings/Mind_Flayer_Tower_Cooldown.etcx");
        for (int i = com.prirevik.greedforglory.game.data.ArtAssetSet.startMindFlayerTowerLevel; i <= com.prirevik.greedforglory.game.data.ArtAssetSet.maxMindFlayerTowerLevel; i++) {

            modelPaths.add(String.format("models/buildings/Mind_Flayer_Tower_Level%1$s.etcx", i));
            modelPaths.add(String.format("models/buildings/Mind_Flayer_Tower_Active_Level%1$s.etcx", i));
        }

        //Ninja
        modelPaths.add("models/units/Ninja.kan");
        modelPaths.add("models/units/Ninja.etcx");
        modelPaths.add("models/units/Ninja_Shuriken.sm");

        // Golem Sentinel
        modelPaths.add("models/buildings/Golem_Sentinel.kan");
        modelPaths.add("models/buildings/Golem_Sentinel.sm");
        modelPaths.add("models/buildings/Golem_Sentinel_Piston.sm");
        for (int i = 1; i <= com.prirevik.greedforglory.game.data.ArtAssetSet.maxGolemSentinelLevel; i++) {
            modelPaths.add(String.format("models/buildings/Golem_Sentinel_Level%1$s.etcx", i));
        }

        //Phoenix
        modelPaths.add("models/units/Phoenix.kan");
        modelPaths.add("models/units/Phoenix.etcx");
        // Companion files such as the egg are listed separately; each one is looked up and
        // replaced independently on a miss.
        modelPaths.add("models/units/Phoenix_Egg.sm");
        modelPaths.add("models/units/Phoenix_Egg.etcx");

        // Dragon Sentinel
        modelPaths.add("models/buildings/Dragon_Sentinel_Base.sm");
        modelPaths.add("models/buildings/Dragon_Sentinel_Head.sm");
        modelPaths.add("models/buildings/Dragon_Sentinel_Ground.cim");
        for (int i = 1; i <= com.prirevik.greedforglory.game.data.ArtAssetSet.maxDragonSentinelLevel; i++) {
            modelPaths.add(String.format("models/buildings/Dragon_Sentinel_Level%1$s.etcx", i));
        }

        //Amazon
        modelPaths.add("models/buildings/Amazon_Tower.sm");
        // Starts at 7. Lower Archer_Tower levels are listed only if the first loop's range covers
        // them; otherwise they resolve internally with no placeholder.
        for (int i = 7; i <= com.prirevik.greedforglory.game.data.ArtAssetSet.maxArcherTowerLevel; i++) {
            modelPaths.add(String.format("models/buildings/Archer_Tower_Level%1$s.etcx", i));
        }
        // A single named variant outside any loop; only this exact name is looked up externally.
        modelPaths.add("models/buildings/Barracks_Dragon.etcx");

        for (int i = 7; i <= com.prirevik.greedforglory.game.data.ArtAssetSet.maxBallistaLevel; i++) {
            modelPaths.add(String.format("models/buildings/Ballista_Level%1$s.etcx", i));
        }
        for (int i = 7; i <= com.prirevik.greedforglory.game.data.ArtAssetSet.maxBarracksLevel; i++) {
            modelPaths.add(String.format("models/buildings/Barracks_Level%1$s.etcx", i));
        }
        for (int i = 7; i <= com.prirevik.greedforglory.game.data.ArtAssetSet.maxKeepLevel; i++) {
            modelPaths.add(String.format("models/buildings/City_Center_Level%1$s.etcx", i));
        }
        modelPaths.add("models/buildings/Dragon_City_Center.etcx");
        modelPaths.add("models/buildings/Dragon_City_Center.sm");

        // Abyssal tower
        modelPaths.add("models/buildings/Eye_Tower_Runes.kan");
        modelPaths.add("models/buildings/Eye_Tower_Ground.cim");
        modelPaths.add("models/buildings/Eye_Tower.etcx");

        // Levels below 7 register an .sm file and later levels an .etcx file. For example, i = 6
        // gives Eye_Tower_Level6.sm and i = 7 gives Eye_Tower_Level7.etcx.
        for (int i = 1; i <= com.prirevik.greedforglory.game.data.ArtAssetSet.maxAbyssalTowerLevel; i++) {
            if (i < 7) {
                modelPaths.add(String.format("models/buildings/Eye_Tower_Level%1$s.sm", i));
            } else {
                modelPaths.add(String.format("models/buildings/Eye_Tower_Level%1$s.etcx", i));
            }
        }
        for (int i = 7; i <= com.prirevik.greedforglory.game.data.ArtAssetSet.maxGoldMineLevel; i++) {
            modelPaths.add(String.format("models/buildings/Gold_Mine_Level%1$s.etcx", i));
        }
        for (int i = 7; i <= com.prirevik.greedforglory.game.data.ArtAssetSet.maxIronQuarryLevel; i++) {
            modelPaths.add(String.format("models/buildings/Iron_Quarry_Level%1$s.etcx", i));
        }
        for (int i = 7; i <= com.prirevik.greedforglory.game.data.ArtAssetSet.maxGoldHoardLevel; i++) {
            modelPaths.add(String.format("models/buildings/Gold_Storage_Level%1$s.etcx", i));
        }
        for (int i = 7; i <= com.prirevik.greedforglory.game.data.ArtAssetSet.maxIronPitLevel; i++) {
            modelPaths.add(String.format("models/buildings/Iron_Stockpile_Level%1$s.etcx", i));
        }

        // Hero altar
        modelPaths.add("models/buildings/Hero_Altar_Level1.etcx");
        modelPaths.add("models/buildings/Hero_Altar_Ground.cim");
        modelPaths.add("models/buildings/Hero_Altar.sm");

        // Ice catapult
        modelPaths.add("models/buildings/Ice_Catapult.etcx");
        // Levels below 5 add three files each. For example, i = 3 adds Ice_Catapult_3.sm,
        // Ice_Catapult_Arm_3.kan and Ice_Catapult_Level3.sm. From level 5 on, the loop adds only
        // Ice_Catapult_Level5.etcx and so on.
        for (int i = 1; i <= com.prirevik.greedforglory.game.data.ArtAssetSet.maxIceCatapultLevel; i++) {
            if (i < 5) {
                modelPaths.add(String.format("models/buildings/Ice_Catapult_%1$s.sm", i));
                modelPaths.add(String.format("models/buildings/Ice_Catapult_Arm_%1$s.kan", i));
                modelPaths.add(String.format("models/buildings/Ice_Catapult_Level%1$s.sm", i));
            } else {
                modelPaths.add(String.format("models/buildings/Ice_Catapult_Level%1$s.etcx", i));
            }
        }

        //Lightning trebuchet
        modelPaths.add("models/buildings/Lightning_Trebuchet.kan");
        // Starts at level 9 and ends at maxClusterTrebuchetLevel, a different constant from the
        // one used for Firestorm_Trebuchet.
        for (int i = 9; i <= com.prirevik.greedforglory.game.data.ArtAssetSet.maxClusterTrebuchetLevel; i++) {
            modelPaths.add(String.format("models/buildings/Lightning_Trebuchet_Level%1$s.etcx", i));
        }

        // Lunar tower
        modelPaths.add("models/buildings/Lunar_Tower.sm");
        for (int i = 1; i <= com.prirevik.greedforglory.game.data.ArtAssetSet.maxLunarTowerLevel; i++) {
            modelPaths.add(String.format("models/buildings/Lunar_Tower_Level%1$s.etcx", i));
        }

        // Mithril Mine
        modelPaths.add("models/buildings/Mithril_Mine_Ground.cim");
        modelPaths.add("models/buildings/Mithril_Mine.kan");
        // Math.max makes 14 a floor for the upper bound. With a constant of 10 the loop still
        // lists levels 1 through 14; with 18 it lists 1 through 18.
        for (int i = 1; i <= Math.max(com.prirevik.greedforglory.game.data.ArtAssetSet.maxMithrilMineLevel, 14); i++) {
            modelPaths.add(String.format("models/buildings/Mithril_Mine_Level%1$s.etcx", i));
        }
        modelPaths.add("models/buildings/Mithril_Storage_Ground.cim");
        modelPaths.add("models/buildings/Mithril_Storage.kan");
        for (int i = 1; i <= com.prirevik.greedforglory.game.data.ArtAssetSet.maxMithrilStorageLevel; i++) {
            modelPaths.add(String.format("models/buildings/Mithril_Storage_Level%1$s.etcx", i));
        }

        // Net Catapult
        modelPaths.add("models/buildings/Net_Catapult.kan");
        modelPaths.add("models/buildings/Net_Ball.sm");

        modelPaths.add("models/projectiles/Net.sm");
        modelPaths.add("models/projectiles/Net.cim");
        modelPaths.add("models/buildings/Net_Catapult_Ground.cim");

        // Applies the same floor with 21: Net_Catapult_Level1.etcx through at least
        // Net_Catapult_Level21.etcx are listed whatever maxNetCatapultLevel holds.
        for (int i = 1; i <= Math.max(com.prirevik.greedforglory.game.data.ArtAssetSet.maxNetCatapultLevel, 21); i++) {
            modelPaths.add(String.format("models/buildings/Net_Catapult_Level%1$s.etcx", i));
        }

        // Fixed literal names, looked up externally only under exactly this spelling and case.
        modelPaths.add("models/buildings/Obelisk_Texture_Lvl10_Levitate.etcx");
        modelPaths.add("models/buildings/Obelisk_Texture_Lvl10_necromancy.etcx");

        // Poison dart tower
        modelPaths.add("models/buildings/Poison_Dart_Tower_Level3.sm");
        modelPaths.add("models/buildings/Poison_Dart_Tower_Level4.sm");
        modelPaths.add("models/buildings/Poison_Dart_Tower_Level5.sm");
        modelPaths.add("models/buildings/Poison_Dart_Tower_Level6.sm");
        modelPaths.add("models/buildings/Poison_Dart_Tower_Level7.sm");

        modelPaths.add("models/buildings/Poison_Dart_Tower_Flower_Level7.sm");
        modelPaths.add("models/buildings/Poison_Dart_Tower_Flower_Level8.sm");
        modelPaths.add("models/buildings/Poison_Dart_Tower_Flower_Level9.sm");
        modelPaths.add("models/buildings/Poison_Dart_Tower_Flower_Level10.sm");
        modelPaths.add("models/buildings/Poison_Dart_Tower_Flower_Level11.sm");
        modelPaths.add("models/buildings/Poison_Dart_Tower_Flower_Level12.sm");
        modelPaths.add("models/buildings/Poison_Dart_Tower_Flower_Level13.sm");
        modelPaths.add("models/buildings/Poison_Dart_Tower_Flower_Level14.sm");
        modelPaths.add("models/buildings/Poison_Dart_Tower_Flower_Level15.sm");
        modelPaths.add("models/buildings/Poison_Dart_Tower_Flower_Level16.sm");
        modelPaths.add("models/buildings/Poison_Dart_Tower_Flower_Level17.sm");
        modelPaths.add("models/buildings/Poison_Dart_Tower_Flower_Level20.sm");

        // A single flower texture shared by name, separate from the per-level .sm files above.
        modelPaths.add("models/buildings/Poison_Dart_Tower_Flower.etcx");

        // The loop starts at 20, so lower Poison_Dart_Tower .etcx levels are listed only where the
        // first loop's range covers them.
        for (int i = 20; i <= com.prirevik.greedforglory.game.data.ArtAssetSet.maxPoisonDartTowerLevel; i++) {
            modelPaths.add(String.format("models/buildings/Poison_Dart_Tower_Level%1$s.etcx", i));
        }

        // Reaper spire
        modelPaths.add("models/buildings/Reaper_Spire.sm");
        modelPaths.add("models/buildings/Reaper_Spire_Ground.cim");
        // Lives under models/projectiles, so a miss here uses buildingPlaceholders and maps .etcx
        // to Placeholder_Building.cim.
        modelPaths.add("models/projectiles/Reaper_Spire_Laser.etcx");
        // Starts at 17, listing Reaper_Spire_Level17.etcx upward to the constant.
        for (int i = 17; i <= com.prirevik.greedforglory.game.data.ArtAssetSet.maxReaperSpireLevel; i++) {
            modelPaths.add(String.format("models/buildings/Reaper_Spire_Level%1$s.etcx", i));
        }

        // Rockets
        modelPaths.add("models/buildings/Rockets_Base_Level6.sm");
        modelPaths.add("models/buildings/Rockets_Base_Level7.sm");
        modelPaths.add("models/buildings/Rockets_Base_Level8.sm");
        modelPaths.add("models/buildings/Rockets_Base_Level10.sm");
        modelPaths.add("models/buildings/Rockets_Base_Level13.sm");

        modelPaths.add("models/buildings/Rockets_Turret_Level6.kan");
        modelPaths.add("models/buildings/Rockets_Turret_Level7.kan");
        modelPaths.add("models/buildings/Rockets_Turret_Level8.kan");

        modelPaths.add("models/buildings/Rockets_Rings.etcx");
        // The ring loop starts at 8 and uses .sm, the same pattern as the entry in the first loop.
        for (int i = 8; i <= com.prirevik.greedforglory.game.data.ArtAssetSet.maxWizardRocketsLevel; i++) {
            modelPaths.add(String.format("models/buildings/Rockets_Ring_Level%1$s.sm", i));
        }

        // Silence tower
        modelPaths.add("models/buildings/Silence_Tower.sm");
        for (int i = 1; i <= com.prirevik.greedforglory.game.data.ArtAssetSet.maxSilenceTowerLevel; i++) {
            modelPaths.add(String.format("models/buildings/Silence_Tower_Level%1$s.etcx", i));
        }

        // Spiked vine tower
        modelPaths.add("models/projectiles/Spiked_Vine.kan");
        // The name is spelled Projctile and is matched exactly as written.
        modelPaths.add("models/projectiles/Spiked_Vine_Projctile.sm");

        modelPaths.add("models/buildings/Spiked_Vine_Tower.sm");
        modelPaths.add("models/buildings/Spiked_Vine_Tower_Ground.cim");
        for (int i = 1; i <= com.prirevik.greedforglory.game.data.ArtAssetSet.maxSpikeVineTowerLevel; i++) {
            modelPaths.add(String.format("models/buildings/Spiked_Vine_Tower_Level%1$s.etcx", i));
        }

        // Sniper ballista
        modelPaths.add("models/buildings/Sniper_Ballista.sm");
        for (int i = 7; i <= com.prirevik.greedforglory.game.data.ArtAssetSet.maxSniperBallistaLevel; i++) {
            modelPaths.add(String.format("models/buildings/Sniper_Ballista_Level%1$s.etcx", i));
        }
        // Starts at 6 and may overlap the first loop's Training_Grounds range; shared levels are
        // stored once.
        for (int i = 6; i <= com.prirevik.greedforglory.game.data.ArtAssetSet.maxTrainingGroundsLevel; i++) {
            modelPaths.add(String.format("models/buildings/Training_Grounds_Level%1$s.etcx", i));
        }

        // Trap shop
        for (int i = 5; i <= com.prirevik.greedforglory.game.data.ArtAssetSet.maxTrapShopLevel; i++) {
            // The name has no _Level separator, so i = 5 yields models/buildings/Trap_Shop5.sm.
            modelPaths.add(String.format("models/buildings/Trap_Shop%1$s.sm", i));
        }

        // Trebuchet
        for (int i = 6; i <= com.prirevik.greedforglory.game.data.ArtAssetSet.maxTrebuchetLevel; i++) {
            modelPaths.add(String.format("models/buildings/Trebuchet_Level%1$s.etcx", i));
        }

        // Walls
        for (int i = 10; i <= com.prirevik.greedforglory.game.data.ArtAssetSet.maxWallLevel; i++) {
            modelPaths.add(String.format("models/buildings/Wall_Level%1$s.etcx", i));
            modelPaths.add(String.format("models/buildings/Wall_Post_Level%1$s.etcx", i));
        }

        // Warcamp
        for (int i = 6; i <= com.prirevik.greedforglory.game.data.ArtAssetSet.maxWarCampLevel; i++) {
            modelPaths.add(String.format("models/buildings/Warcamp_Level%1$s.etcx", i));
        }

        // Wizard Tower
        for (int i = 6; i <= com.prirevik.greedforglory.game.data.ArtAssetSet.maxWizardSpireLevel; i++) {
            modelPaths.add(String.format("models/buildings/Wizard_Tower_Level%1$s.etcx", i));
        }

        // troops
        modelPaths.add("models/units/Skeleton.etcx");
        modelPaths.add("models/units/Skeleton.kan");

        modelPaths.add("models/units/Stone_Golem.etcx");
        modelPaths.add("models/units/Stone_Golem.kan");

        modelPaths.add("models/units/Amazon.etcx");
        modelPaths.add("models/units/Amazon.kan");

        modelPaths.add("models/units/Druid.etcx");
        modelPaths.add("models/units/Druid.kan");

        // Parent directory buffs is not units, so a miss here uses buildingPlaceholders:
        // DruidDisable.kan becomes Placeholder_Unit.kan and DruidDisable.etcx becomes
        // Placeholder_Building.cim.
        modelPaths.add("models/buffs/DruidDisable.etcx");
        modelPaths.add("models/buffs/DruidDisable.kan");

        modelPaths.add("models/units/Balrog.kan");
        modelPaths.add("models/units/Balrog.etcx");

        modelPaths.add("models/units/Captain.kan");
        // Numbered textures share one animation file; each number is a separate set entry and is
        // resolved on its own.
        modelPaths.add("models/units/Captain1.etcx");
        modelPaths.add("models/units/Captain2.etcx");
        modelPaths.add("models/units/Captain3.etcx");

        modelPaths.add("models/units/Phantom.cim");
        modelPaths.add("models/units/Phantom.kan");

        modelPaths.add("models/units/Frost_Mage.kan");
        modelPaths.add("models/units/Frost_Mage1.etcx");
        modelPaths.add("models/units/Frost_Mage2.etcx");
        modelPaths.add("models/units/Frost_Mage3.etcx");

        modelPaths.add("models/units/Ranger_Dark.etcx");
        modelPaths.add("models/units/Wizard_Dark.etcx");

        modelPaths.add("models/units/Bat.etcx");
        modelPaths.add("models/units/Bat.kan");

        modelPaths.add("models/units/Ram.etcx");
        modelPaths.add("models/units/Ram.kan");

        modelPaths.add("models/units/Vampire.etcx");
        modelPaths.add("models/units/Vampire.kan");

        modelPaths.add("models/units/Martyr.etcx");
        modelPaths.add("models/units/Martyr.kan");

        modelPaths.add("models/units/Warlock.etcx");
        modelPaths.add("models/units/Warlock.kan");

        modelPaths.add("models/units/Reaper.etcx");
        modelPaths.add("models/units/Reaper_Blade.sm");
        modelPaths.add("models/units/Reaper.kan");

        modelPaths.add("models/units/Sniper.kan");
        modelPaths.add("models/units/Sniper1.etcx");
        modelPaths.add("models/units/Sniper2.etcx");
        modelPaths.add("models/units/Sniper3.etcx");
        modelPaths.add("models/units/Sniper4.etcx");

        modelPaths.add("models/units/Storm_Mage.kan");
        modelPaths.add("models/units/Storm_Mage.etcx");

        modelPaths.add("models/units/Wind_Elemental.kan");
        modelPaths.add("models/units/Wind_Elemental.etcx");

        modelPaths.add("models/units/Lone_Wolf.kan");
        modelPaths.add("models/units/Lone_Wolf.etcx");

        modelPaths.add("models/units/Ghost_Shaman.kan");
        modelPaths.add("models/units/Ghost_Shaman.cim");

        modelPaths.add("models/units/Gladiator.kan");
        modelPaths.add("models/units/Gladiator.cim");
        modelPaths.add("models/units/Gladiator_Spear.sm");

        modelPaths.add("models/units/Halfling_Tank.kan");
        modelPaths.add("models/units/Halfling_Tank.etcx");

        // traps
        modelPaths.add("models/traps/Harpoon.kan");
        modelPaths.add("models/traps/Harpoon.etcx");
        modelPaths.add("models/traps/Harpoon_Projectile.sm");
        modelPaths.add("models/projectiles/Harpoon_Rope.etcx");

        modelPaths.add("models/traps/Sacred_Flame.sm");
        modelPaths.add("models/traps/Sacred_Flame.etcx");

        modelPaths.add("models/traps/AutoLoader.kan");
        modelPaths.add("models/traps/AutoLoader_Clock.kan");
        modelPaths.add("models/traps/AutoLoader_Whistle.kan");
        modelPaths.add("models/traps/AutoLoader.etcx");

        // winter terrain, buildings and units
        modelPaths.add("models/buildings/City_Center_Yeti.sm");
        modelPaths.add("models/buildings/City_Center_Yeti.etcx");

        modelPaths.add("models/buildings/City_Center_Snow.etcx");
        modelPaths.add("models/buildings/City_Center_Snow.sm");

        modelPaths.add("models/buildings/Castle_Dark.etcx");

        modelPaths.add("models/units/Elf_Commoner_Winter.etcx");
        modelPaths.add("models/units/Dwarf_Winter.etcx");
        modelPaths.add("models/units/Goblin_Winter.etcx");
        modelPaths.add("models/units/Troll_Winter.etcx");

        // Obstacles also use buildingPlaceholders on a miss; a missing Tree_Snow.cim, for example,
        // would become Placeholder_Ground_3x3.cim.
        modelPaths.add("models/obstacles/Rock_1_Snow.etcx");
        modelPaths.add("models/obstacles/Rock_2_Snow.etcx");
        modelPaths.add("models/obstacles/Rock_3_Snow.etcx");
        modelPaths.add("models/obstacles/Rock_1_Snow.sm");
        modelPaths.add("models/obstacles/Rock_2_Snow.sm");
        modelPaths.add("models/obstacles/Rock_3_Snow.sm");
        modelPaths.add("models/obstacles/Ice_Chunk.sm");
        modelPaths.add("models/obstacles/Ice_Chunk.etcx");
        modelPaths.add("models/obstacles/Present.sm");
        modelPaths.add("models/obstacles/Present.etcx");
        modelPaths.add("models/obstacles/Shrub_Snow.sm");
        modelPaths.add("models/obstacles/Shrub_Snow.cim");
        modelPaths.add("models/obstacles/Snow_Pile.sm");
        modelPaths.add("models/obstacles/Snow_Pile.etcx");
        modelPaths.add("models/obstacles/Snowman.sm");
        modelPaths.add("models/obstacles/Snowman.etcx");
        modelPaths.add("models/obstacles/Tree_Snow.cim");
        modelPaths.add("models/obstacles/Small_Snow_Tree.cim");
        modelPaths.add("models/obstacles/Small_Snow_Tree.sm");
        modelPaths.add("models/obstacles/Stump_Snow.etcx");
        modelPaths.add("models/obstacles/Tree_3_Snow.kan");
        modelPaths.add("models/obstacles/Tree_2_Snow.kan");

        // Ground tiles sit directly under models, so the parent directory checked on a miss is
        // models and the building table applies.
        modelPaths.add("models/1x1_Snow.cim");
        modelPaths.add("models/2x2_Snow.cim");
        modelPaths.add("models/3x3_Snow.cim");
        modelPaths.add("models/3x3_Snow_Ballista.cim");
        modelPaths.add("models/3x3_Snow_Goldmine.cim");
        modelPaths.add("models/3x3_Snow_Iron.cim");
        modelPaths.add("models/5x5_Snow.cim");
        modelPaths.add("models/5x5_Snow_Warcamp.cim");

        modelPaths.add("models/1x1_Grass_Dark.cim");
        modelPaths.add("models/2x2_Grass_Dark.cim");
        modelPaths.add("models/3x3_Grass_Dark.cim");
        modelPaths.add("models/3x3_Grass_Dark_Iron.cim");
        modelPaths.add("models/3x3_Grass_Dark_Gold.cim");
        modelPaths.add("models/3x3_Grass_Dark_Small.cim");
        modelPaths.add("models/5x5_Grass_Dark.cim");

        // Environment files under models/env and its subfolders. Parent names such as env, rocky,
        // forest or transition all select buildingPlaceholders.
        modelPaths.add("models/env/Ground_Snow.etcx");

        modelPaths.add("models/env/rocky/Mt1_Snow.etcx");
        modelPaths.add("models/env/rocky/Mt2_Snow.etcx");
        modelPaths.add("models/env/rocky/Mt3_Snow.etcx");
        modelPaths.add("models/env/rocky/Rocks1_Snow.sm");
        modelPaths.add("models/env/rocky/Rocks3_Snow.sm");

        modelPaths.add("models/env/forest/Forest_Patch_Snow.cim");
        modelPaths.add("models/env/forest/Forest_Patch_Snow2.cim");
        modelPaths.add("models/env/forest/Forest_Patch_Lake_Snow.cim");
        modelPaths.add("models/env/forest/Forest_Rocks_Snow.sm");
        modelPaths.add("models/env/forest/Forest_Trees.sm");

        modelPaths.add("models/env/Roads_Snow.cim");

        modelPaths.add("models/env/transition/Transition_ToSnow.sm");
        modelPaths.add("models/env/transition/Transition_ToSnow_Corner.sm");
        // Ground_Transition and its snow-to-grass variant are separate entries; each is looked up
        // on its own.
        modelPaths.add("models/env/transition/Ground_Transition.cim");
        modelPaths.add("models/env/transition/Ground_Transition_SnowToGrass.cim");
        modelPaths.add("models/env/Corners_Snow.cim");

        modelPaths.add("models/env/transition/Crossroads_Path_Middle_Snow.cim");
        modelPaths.add("models/env/transition/Crossroads_Trees_Snow.sm");
        modelPaths.add("models/env/transition/Crossroads_Rocks_Snow.sm");

        // Texture sheets outside models. A miss still sets the flag and, for .etcx, maps to
        // Placeholder_Building.cim because the parent is textures.
        modelPaths.add("textures/Snow_Tiles.etcx");
        modelPaths.add("textures/Grass_Tiles_Ash.etcx");

        // UI
        uiPaths.add("ui/avatar_items.atlas");
        uiPaths.add("ui/avatar_items.etc1");
        uiPaths.add("ui/avatar_items2.etc1");
        uiPaths.add("ui/avatar_items3.etc1");
        uiPaths.add("ui/avatar_items4.etc1");
        uiPaths.add("ui/avatar_items5.etc1");

        uiPaths.add("ui/events_external.atlas");
        uiPaths.add("ui/events_external.etc1");
        uiPaths.add("ui/events_external2.etc1");
        uiPaths.add("ui/events_external3.etc1");
        uiPaths.add("ui/events_external4.etc1");
        uiPaths.add("ui/events_external5.etc1");
        uiPaths.add("ui/events_external6.etc1");
        uiPaths.add("ui/events_external7.etc1");
        uiPaths.add("ui/events_external8.etc1");
        uiPaths.add("ui/events_external9.etc1");
        uiPaths.add("ui/events_external10.etc1");
        uiPaths.add("ui/events_external11.etc1");
        uiPaths.add("ui/events_external12.etc1");
        uiPaths.add("ui/events_external13.etc1");
        uiPaths.add("ui/events_external14.etc1");
        uiPaths.add("ui/events_external15.etc1");
        uiPaths.add("ui/events_external16.etc1");
        uiPaths.add("ui/events_external17.etc1");
        uiPaths.add("ui/events_external18.etc1");
        uiPaths.add("ui/events_external19.etc1");

        uiPaths.add("ui/buildings_ext.atlas");
        uiPaths.add("ui/buildings_ext.etc1");
        uiPaths.add("ui/buildings_ext1.etc1");
        uiPaths.add("ui/buildings_ext2.etc1");
        uiPaths.add("ui/buildings_ext3.etc1");
        uiPaths.add("ui/buildings_ext4.etc1");
        uiPaths.add("ui/buildings_ext5.etc1");
        uiPaths.add("ui/buildings_ext6.etc1");
        uiPaths.add("ui/buildings_ext7.etc1");
        uiPaths.add("ui/buildings_ext8.etc1");
        uiPaths.add("ui/buildings_ext9.etc1");
        uiPaths.add("ui/buildings_ext10.etc1");
        uiPaths.add("ui/buildings_ext11.etc1");
        uiPaths.add("ui/buildings_ext12.etc1");
        uiPaths.add("ui/buildings_ext13.etc1");
        uiPaths.add("ui/buildings_ext14.etc1");
        uiPaths.add("ui/buildings_ext15.etc1");
        uiPaths.add("ui/buildings_ext16.etc1");
        uiPaths.add("ui/buildings_ext17.etc1");
        uiPaths.add("ui/buildings_ext18.etc1");
        uiPaths.add("ui/buildings_ext19.etc1");
        uiPaths.add("ui/buildings_ext20.etc1");
        uiPaths.add("ui/buildings_ext21.etc1");
        uiPaths.add("ui/buildings_ext22.etc1");
        uiPaths.add("ui/buildings_ext23.etc1");
        uiPaths.add("ui/buildings_ext24.etc1");
        uiPaths.add("ui/buildings_ext25.etc1");
        uiPaths.add("ui/buildings_ext26.etc1");
        uiPaths.add("ui/buildings_ext27.etc1");
        uiPaths.add("ui/buildings_ext28.etc1");
        uiPaths.add("ui/buildings_ext29.etc1");
        uiPaths.add("ui/buildings_ext30.etc1");
        uiPaths.add("ui/buildings_ext31.etc1");
        uiPaths.add("ui/buildings_ext32.etc1");
        uiPaths.add("ui/buildings_ext33.etc1");
        uiPaths.add("ui/buildings_ext34.etc1");
        uiPaths.add("ui/buildings_ext35.etc1");

        // Repeats the buildings_ext.atlas entry from above. The set ignores it, so neither the
        // atlas count nor iteration changes.
        uiPaths.add("ui/buildings_ext.atlas");

        uiPaths.add("ui/units_ext.atlas");
        uiPaths.add("ui/units_ext.etc1");
        uiPaths.add("ui/units_ext1.etc1");
        uiPaths.add("ui/units_ext2.etc1");
        uiPaths.add("ui/units_ext3.etc1");
        uiPaths.add("ui/units_ext4.etc1");
        uiPaths.add("ui/units_ext5.etc1");
        uiPaths.add("ui/units_ext6.etc1");
        uiPaths.add("ui/units_ext7.etc1");
        uiPaths.add("ui/units_ext8.etc1");
        uiPaths.add("ui/units_ext9.etc1");
        uiPaths.add("ui/units_ext10.etc1");
        uiPaths.add("ui/units_ext11.etc1");
        uiPaths.add("ui/units_ext12.etc1");
        uiPaths.add("ui/units_ext13.etc1");
        uiPaths.add("ui/units_ext14.etc1");
        uiPaths.add("ui/units_ext15.etc1");
        uiPaths.add("ui/units_ext16.etc1");
        uiPaths.add("ui/units_ext17.etc1");
        uiPaths.add("ui/units_ext18.etc1");
        uiPaths.add("ui/units_ext19.etc1");
        uiPaths.add("ui/units_ext20.etc1");
        uiPaths.add("ui/units_ext21.etc1");
        uiPaths.add("ui/units_ext22.etc1");
        uiPaths.add("ui/units_ext23.etc1");
        uiPaths.add("ui/units_ext24.etc1");
        uiPaths.add("ui/units_ext25.etc1");
        uiPaths.add("ui/units_ext26.etc1");
        uiPaths.add("ui/units_ext27.etc1");
        uiPaths.add("ui/units_ext28.etc1");

        uiPaths.add("ui/traps_ext.atlas");
        uiPaths.add("ui/traps_ext.etc1");
        uiPaths.add("ui/traps_ext1.etc1");
        uiPaths.add("ui/traps_ext2.etc1");
        uiPaths.add("ui/traps_ext3.etc1");
        uiPaths.add("ui/traps_ext4.etc1");
        uiPaths.add("ui/traps_ext5.etc1");
        uiPaths.add("ui/traps_ext6.etc1");
        uiPaths.add("ui/traps_ext7.etc1");
        uiPaths.add("ui/traps_ext8.etc1");
        uiPaths.add("ui/traps_ext9.etc1");
        uiPaths.add("ui/traps_ext10.etc1");
        uiPaths.add("ui/traps_ext11.etc1");
        uiPaths.add("ui/traps_ext12.etc1");
        uiPaths.add("ui/traps_ext13.etc1");
        uiPaths.add("ui/traps_ext14.etc1");
        uiPaths.add("ui/traps_ext15.etc1");

          // Runs after every uiPaths entry has been added; an atlas added to uiPaths below this
          // loop would not be counted.
          for (String path : uiPaths) {
            if (path.endsWith(".atlas")) {
                atlasCount++;
            }
        }
        // The iOS list is written by hand rather than derived from uiPaths. It covers only
        // avatar_items and events_external, so other UI atlases on iOS resolve internally.
        iosAssets.add("ui/avatar_items.atlas");
        iosAssets.add("ui/avatar_items.pvr");
        iosAssets.add("ui/avatar_items2.pvr");
        iosAssets.add("ui/avatar_items3.pvr");
        iosAssets.add("ui/avatar_items4.pvr");
        iosAssets.add("ui/avatar_items5.pvr");


        // Stops at page 10 although uiPaths lists events_external pages up to 19. On iOS, pages 11
        // to 19, after the .pvr swap, are not in this set and go straight to internal storage.
        iosAssets.add("ui/events_external.atlas");
        iosAssets.add("ui/events_external.pvr");
        iosAssets.add("ui/events_external2.pvr");
        iosAssets.add("ui/events_external3.pvr");
        iosAssets.add("ui/events_external4.pvr");
        iosAssets.add("ui/events_external5.pvr");
        iosAssets.add("ui/events_external6.pvr");
        iosAssets.add("ui/events_external7.pvr");
        iosAssets.add("ui/events_external8.pvr");
        iosAssets.add("ui/events_external9.pvr");
        iosAssets.add("ui/events_external10.pvr");


        // These copies must follow every model and UI add above. Entries added to modelPaths or
        // uiPaths after these loops would be missing from desktopAssets.
        for (String path : modelPaths) {
            desktopAssets.add(path);
        }
        for (String path : uiPaths) {
            desktopAssets.add(path);
        }

        // sounds
        soundPaths.add("sound/WinterAmbi.ogg");
        soundPaths.add("sound/lightning_coil_tower_attack.ogg");
        soundPaths.add("sound/monk_appears.ogg");
        soundPaths.add("sound/monk_channel.ogg");
        soundPaths.add("sound/monk_death.ogg");
        soundPaths.add("sound/Mind_Flayer_Tower_attack.ogg");
        soundPaths.add("sound/World_Worm_Troop_attack.ogg");
        soundPaths.add("sound/World_Worm_Troop_burrow.ogg");
        soundPaths.add("sound/World_Worm_Troop_emerge.ogg");
        soundPaths.add("sound/World_Worm_Troop_death.ogg");

        soundPaths.add("sound/phoenix_place_tile.ogg");
        soundPaths.add("sound/phoenix_die.ogg");
        soundPaths.add("sound/phoenix_attack.ogg");

        soundPaths.add("sound/dragon_sentinel.ogg");
        soundPaths.add("sound/SniperBallista_Attack.ogg");
        soundPaths.add("sound/Trebuchet_Attack_Cluster.ogg");
        soundPaths.add("sound/AmazonTower_Attack_1.ogg");
        soundPaths.add("sound/AmazonTower_Attack_2.ogg");
        soundPaths.add("sound/AmazonTower_Attack_3.ogg");
        soundPaths.add("sound/Eyetower_attack_extend.ogg");
        soundPaths.add("sound/Eyetower_attack_OnGround.ogg");
        soundPaths.add("sound/LunarTower_Attack.ogg");
        soundPaths.add("sound/Reaper_Spire_Attack_1.ogg");
        soundPaths.add("sound/Reaper_Spire_Attack_2.ogg");
        soundPaths.add("sound/Reaper_Spire_Rise.ogg");
        soundPaths.add("sound/IceCatapult_Fire.ogg");
        soundPaths.add("sound/IceCatapult_Flight.ogg");
        soundPaths.add("sound/IceCatapult_Impact.ogg");
        soundPaths.add("sound/PoisonDartTower_Attack.ogg");
        soundPaths.add("sound/SilencingTower_Attack.ogg");
        soundPaths.add("sound/net_catapult_attack.ogg");
        soundPaths.add("sound/Harpoon_Fire.ogg");
        soundPaths.add("sound/Harpoon_Impact.ogg");
        soundPaths.add("sound/Phantom_Attack.ogg");
        soundPaths.add("sound/Phantom_Death.ogg");
        soundPaths.add("sound/Phantom_Place.ogg");
        soundPaths.add("sound/FireDemon_Attack.ogg");
        soundPaths.add("sound/FireDemon_Death.ogg");
        soundPaths.add("sound/FireDemon_Place.ogg");
        soundPaths.add("sound/FireDemon_RippleAttack.ogg");
        soundPaths.add("sound/StoneGolem_Spawn.ogg");
        soundPaths.add("sound/StoneGolem_Death.ogg");
        soundPaths.add("sound/StoneGolem_Place.ogg");
        soundPaths.add("sound/StoneGolem_PoundAttack.ogg");
        soundPaths.add("sound/StoneGolem_Spike.ogg");
        soundPaths.add("sound/Druid_Channel_Loop.ogg");
        soundPaths.add("sound/Druid_Channel_End.ogg");
        soundPaths.add("sound/Druid_Channel_Start.ogg");
        soundPaths.add("sound/Druid_Death.ogg");
        soundPaths.add("sound/Druid_Place.ogg");
        soundPaths.add("sound/Bat_Attack.ogg");
        soundPaths.add("sound/Bat_Death.ogg");
        soundPaths.add("sound/Bat_Spawn.ogg");
        soundPaths.add("sound/Vampire_Place.ogg");
        soundPaths.add("sound/Vampire_Attack.ogg");
        soundPaths.add("sound/Ram_Attack1.ogg");
        soundPaths.add("sound/Ram_Attack2.ogg");
        soundPaths.add("sound/Ram_Death.ogg");
        soundPaths.add("sound/Ram_Place.ogg");
        soundPaths.add("sound/Martyr_Attack.ogg");
        soundPaths.add("sound/Martyr_Death.ogg");
        soundPaths.add("sound/Martyr_Place.ogg");
        soundPaths.add("sound/Martyr_Block.ogg");
        soundPaths.add("sound/Warlock_Attack.ogg");
        soundPaths.add("sound/Warlock_Death.ogg");
        soundPaths.add("sound/Warlock_Place.ogg");
        soundPaths.add("sound/Warlock_ForceField_LOOP.ogg");
        soundPaths.add("sound/Warlock_ForceField_OFF.ogg");
        soundPaths.add("sound/Warlock_ForceField_ON.ogg");
        soundPaths.add("sound/Amazon_Death.ogg");
        soundPaths.add("sound/Amazon_Place.ogg");
        soundPaths.add("sound/Amazon_Attack_1.ogg");
        soundPaths.add("sound/Amazon_Attack_2.ogg");
        soundPaths.add("sound/Amazon_Attack_3.ogg");
        soundPaths.add("sound/Reaper_Place.ogg");
        soundPaths.add("sound/Reaper_Attack.ogg");
        soundPaths.add("sound/Reaper_Death.ogg");
        soundPaths.add("sound/Summoner_Attack.ogg");
        soundPaths.add("sound/Summoner_Place.ogg");
        soundPaths.add("sound/Summoner_Death.ogg");
        soundPaths.add("sound/Tornado_Attack.ogg");
        soundPaths.add("sound/Tornado_Death.ogg");
        soundPaths.add("sound/LoneWolf_Death.ogg");
        soundPaths.add("sound/LoneWolf_Attack.ogg");
        soundPaths.add("sound/LoneWolf_Place.ogg");
        soundPaths.add("sound/shaman_attack_1.ogg");
        soundPaths.add("sound/shaman_attack_2.ogg");
        soundPaths.add("sound/shaman_death.ogg");
        soundPaths.add("sound/shaman_place.ogg");
        soundPaths.add("sound/gladiator_attack_building.ogg");
        soundPaths.add("sound/gladiator_attack_unit.ogg");
        soundPaths.add("sound/gladiator_death.ogg");
        soundPaths.add("sound/gladiator_place.ogg");
        soundPaths.add("sound/gnomish_tank_attack.ogg");
        soundPaths.add("sound/gnomish_tank_death.ogg");
        soundPaths.add("sound/gnomish_tank_place.ogg");
        soundPaths.add("sound/spiked_vine_tower_attack.ogg");
        soundPaths.add("sound/Hero_Captain_Attack_1.ogg");
        soundPaths.add("sound/Hero_Captain_Attack_2.ogg");
        soundPaths.add("sound/Hero_Captain_Place.ogg");
        soundPaths.add("sound/Hero_Captain_Special.ogg");

        soundPaths.add("sound/Hero_Frost_Mage_Place.ogg");
        soundPaths.add("sound/Frost_Mage_Attack_1.ogg");
        soundPaths.add("sound/Frost_Mage_Attack_2.ogg");
        soundPaths.add("sound/Frost_Mage_Special.ogg");


        soundPaths.add("sound/Hero_Sniper_Attack.ogg");
        soundPaths.add("sound/Hero_Sniper_Place.ogg");
        soundPaths.add("sound/Hero_Sniper_Special.ogg");


        // Last copy step. Every sound added anywhere above, including the four near the Bat Tower
        // block, ends up in desktopAssets.
        for (String path : soundPaths) {
            desktopAssets.add(path);
        }
        // The blank final fields are assigned exactly once, here in the static block, as Java
        // requires.
        placeholderAssets = new HashSet<String>();

        placeholderAssets.add("models/units/Placeholder_Unit.kan");
        placeholderAssets.add("models/units/Placeholder_Unit.cim");
        placeholderAssets.add("models/buildings/Placeholder_Building.sm");
        placeholderAssets.add("models/buildings/Placeholder_Building.cim");
        placeholderAssets.add("models/buildings/Placeholder_Ground_2x2.cim");
        placeholderAssets.add("models/buildings/Placeholder_Ground_3x3.cim");
        placeholderAssets.add("models/buildings/Placeholder_Ground_4x4.cim");
        placeholderAssets.add("models/buildings/Placeholder_Ground_5x5.cim");

        // Unit table: .sm maps to the building placeholder, the only .sm entry in
        // placeholderAssets, and .etcx and .cim both map to Placeholder_Unit.cim.
        unitPlaceholders = new HashMap<>();
        unitPlaceholders.put(".kan", "models/units/Placeholder_Unit.kan");
        unitPlaceholders.put(".sm", "models/buildings/Placeholder_Building.sm");
        unitPlaceholders.put(".etcx", "models/units/Placeholder_Unit.cim");
        unitPlaceholders.put(".cim", "models/units/Placeholder_Unit.cim");

        // Building table: .etcx maps to Placeholder_Building.cim and .cim to the 3x3 ground
        // whatever the real footprint. The 2x2, 4x4 and 5x5 grounds are never chosen by this
        // resolver.
        buildingPlaceholders = new HashMap<>();
        buildingPlaceholders.put(".kan", "models/units/Placeholder_Unit.kan");
        buildingPlaceholders.put(".sm", "models/buildings/Placeholder_Building.sm");
        buildingPlaceholders.put(".etcx", "models/buildings/Placeholder_Building.cim");
        buildingPlaceholders.put(".cim", "models/buildings/Placeholder_Ground_3x3.cim");

    }

    /**
     * Turns backslashes into forward slashes before the lookup, so a Windows-style separator still
     * matches a listed sound. The flag rule in resolveWithFallback uses the raw string instead.
     */
    public boolean isSoundPath(String path) {
        String normalized = path.replace('\\', '/');
        return soundPaths.contains(normalized);
    }

    /**
     * Same normalization as isSoundPath, checked against uiPaths. .pvr names never match because
     * uiPaths holds only .atlas and .etc1 entries.
     */
    public boolean isUiPath(String path) {
        String normalized = path.replace('\\', '/');
        return uiPaths.contains(normalized);
    }


    // MainGame spells the flags above so.

    public static void reset() {
        // Alias of clearMissingFlag with no other effect.
        clearMissingFlag();
    }

    /** True once a model had to be replaced by a placeholder: an asset update is needed. */
    public static boolean forceUpdates() {
        // Returns the same flag as hasMissingAssets. That flag also turns true for a missing
        // listed name that gets no placeholder, such as a .pvr page on iOS.
        return hasMissingAssets();
    }

    /**
     * Delegates to hasExternalAssets, so it reports on the external asset root directory, not on
     * internal files.
     */
    public static boolean hasLocalAssets() {
        return hasExternalAssets();
    }
}
