/*
 * Turns game enums, numeric IDs and string keys into localized text read from Java resource
 * bundles; every bundle lookup goes through lookupString, which returns a fallback the caller
 * supplies when a key is missing. Many getters come in pairs: a short form that reads the shared,
 * mutable defaultLocale and a form that takes an explicit Locale, so setDefaultLocale changes what
 * every short form returns from then on. Formatting helpers apply String.format to looked-up
 * patterns, and formatDuration builds day, hour, minute and second text from per-unit patterns. A
 * block of alias methods near the end only forwards to the main lookups.
 */
package com.prirevik.greedforglory.terrain;

import com.prirevik.greedforglory.errors.Language;
import com.prirevik.greedforglory.game.actions.DataRecord;
import com.prirevik.greedforglory.game.data.building.AttackShape;
import com.prirevik.greedforglory.game.data.unit.AttackType;
import com.prirevik.greedforglory.game.data.unit.TargetLayer;
import com.prirevik.greedforglory.message.AchievementType;
import com.prirevik.greedforglory.message.BuildingType;
import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.message.ObstacleType;
import com.prirevik.greedforglory.message.TrapType;
import com.prirevik.greedforglory.message.UnitCategory;
import com.prirevik.greedforglory.message.UnitType;

import java.util.Arrays;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Random;
import java.util.ResourceBundle;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Has only static members and one piece of shared state, defaultLocale, so callers use it without
 * creating instances.
 */
public class Localizer {
    private static final Logger log = Logger.getLogger(Localizer.class.getName());
    /**
     * Starts as English; each overload without a Locale argument reads this at call time, so a
     * change through setDefaultLocale reaches later calls across the whole program.
     */
    private static Locale defaultLocale = new Locale("en");

    public static String getTip(int tipID) {
        return getTip(tipID, defaultLocale);
    }

    public static String getTip(int tipID, Locale locale) {
        // The key is "tip" plus the number, e.g. tipID 7 looks up "tip7"; a missing key yields an
        // empty string rather than the key.
        return lookupString("com.prirevik.greedforglory.util.localization.tips", "tip" + tipID, locale, "");
    }

    public static String getPrefix(int prefixID) {
        return getPrefix(prefixID, defaultLocale);
    }

    public static String getPrefix(int prefixID, Locale locale) {
        // Prefixes and suffixes share the names bundle and differ only by key, "prefix"+ID or
        // "suffix"+ID; missing entries come back empty, which generateRandomName relies on to skip
        // gaps.
        return lookupString("com.prirevik.greedforglory.util.localization.names", "prefix" + prefixID, locale, "");
    }

    public static String getSuffix(int suffixID) {
        return getSuffix(suffixID, defaultLocale);
    }

    public static String getSuffix(int suffixID, Locale locale) {
        return lookupString("com.prirevik.greedforglory.util.localization.names", "suffix" + suffixID, locale, "");
    }

    public static String getBuildingName(BuildingType buildingType) {
        return getBuildingName(buildingType, defaultLocale);
    }

    /**
     * Picks the singular key or the key with "_PLURAL" appended, always in defaultLocale.
     */
    public static String getBuildingName(BuildingType buildingType, boolean plural) {
        return plural ? getBuildingPluralName(buildingType, defaultLocale) : getBuildingName(buildingType, defaultLocale);
    }

    public static String getBuildingName(BuildingType buildingType, Locale locale) {
        // The bundle key is the constant's name(), while the fallback is toString(); the two
        // differ if the enum overrides toString.
        return lookupString("com.prirevik.greedforglory.util.localization.buildings", buildingType.name(), locale, buildingType.toString());
    }

    public static String getBuildingPluralName(BuildingType buildingType) {
        return getBuildingPluralName(buildingType, defaultLocale);
    }

    public static String getBuildingPluralName(BuildingType buildingType, Locale locale) {
        // When the plural entry is missing, the fallback is the singular toString() text, not the
        // singular localized name.
        return lookupString("com.prirevik.greedforglory.util.localization.buildings", buildingType.name() + "_PLURAL", locale, buildingType.toString());
    }
    public static String getObstacleName(ObstacleType obstacleType) {
        return getObstacleName(obstacleType, defaultLocale);
    }

    public static String getObstacleName(ObstacleType obstacleType, Locale locale) {
        return lookupString("com.prirevik.greedforglory.util.localization.obstacles", obstacleType.name(), locale, obstacleType.toString());
    }

    public static String getGenericString(String key) {
        return getGenericString(key, defaultLocale);
    }

    public static String getGenericString(String key, Locale locale) {
        // Falls back to the key itself, so an untranslated key shows up literally instead of
        // failing.
        return lookupString("com.prirevik.greedforglory.util.localization.generic", key, locale, key);
    }

    public static String getActionName(PlayerAction action) {
        return getActionName(action, defaultLocale);
    }

    public static String getActionName(PlayerAction action, Locale locale) {
        return lookupString("com.prirevik.greedforglory.util.localization.actions", action.name(), locale, action.toString());
    }

    public static String getBuildingElementInfo(BuildingType type) {
        // Building, unit and trap info share one bundle and use the bare constant name as key, so
        // same-named constants in different enums read the same entry; these always use
        // defaultLocale and fall back to name().
        return lookupString("com.prirevik.greedforglory.util.localization.elementInfo", type.name(), defaultLocale, type.name());
    }

    public static String getUnitElementInfo(UnitType type) {
        return lookupString("com.prirevik.greedforglory.util.localization.elementInfo", type.name(), defaultLocale, type.name());
    }

    public static String getTrapElementInfo(TrapType type) {
        return lookupString("com.prirevik.greedforglory.util.localization.elementInfo", type.name(), defaultLocale, type.name());
    }

    public static String getUnitSkillInfo(UnitType type) {
        // Same bundle as the element info, keyed by the unit name plus "_SKILL_INFO".
        return lookupString("com.prirevik.greedforglory.util.localization.elementInfo", type.name()+"_SKILL_INFO", defaultLocale, type.name());
    }

    public static String getUnitName(UnitType unitType) {
        return getUnitName(unitType, defaultLocale);
    }

    public static String getUnitName(UnitType unitType, boolean plural) {
        return plural ? getUnitPluralName(unitType, defaultLocale) : getUnitName(unitType, defaultLocale);
    }

    public static String getUnitName(UnitType unitType, Locale locale) {
        return lookupString("com.prirevik.greedforglory.util.localization.units", unitType.name(), locale, unitType.toString());
    }

    public static String getUnitPluralName(UnitType unitType, Locale locale) {
        return lookupString("com.prirevik.greedforglory.util.localization.units", unitType.name()+"_PLURAL", locale, unitType.toString());
    }

    public static String getCampaignString(String key) {
        return getCampaignString(key, defaultLocale);
    }

    public static String getCampaignString(String key, Locale locale) {
        return lookupString("com.prirevik.greedforglory.util.localization.campaign", key, locale, key);
    }

    public static String getTutorialString(String key) {
        return getTutorialString(key, defaultLocale);
    }

    public static String getTutorialString(String key, Locale locale) {
        return lookupString("com.prirevik.greedforglory.util.localization.tutorial", key, locale, key);
    }
    public static String getTutorialAltString(String key) {
        return getTutorialAltString(key, defaultLocale);
    }

    public static String getTutorialAltString(String key, Locale locale) {
        // Follows the same key-as-fallback rule as the other tutorial lookups but reads its own
        // bundle.
        return lookupString("com.prirevik.greedforglory.util.localization.tutorial9982", key, locale, key);
    }

    public static String getTutorialV2String(String key) {
        return getTutorialV2String(key, defaultLocale);
    }

    public static String getTutorialV2String(String key, Locale locale) {
        return lookupString("com.prirevik.greedforglory.util.localization.tutorial_v2", key, locale, key);
    }

    public static String getTrapName(TrapType trapType) {
        return getTrapName(trapType, defaultLocale);
    }

    public static String getTrapName(TrapType trapType, Locale locale) {
        return lookupString("com.prirevik.greedforglory.util.localization.traps", trapType.name(), locale, trapType.toString());
    }

    public static String getTrapPluralName(TrapType trapType) {
        return getTrapPluralName(trapType, defaultLocale);
    }

    public static String getTrapPluralName(TrapType trapType, Locale locale) {
        return lookupString("com.prirevik.greedforglory.util.localization.traps", trapType.name() + "_PLURAL", locale, trapType.toString());
    }

    public static String getTrapXName(TrapType trapType) {
        // The X_ and Y_ variants put their tag before the name rather than after it, e.g. "X_" +
        // name(); both use defaultLocale only.
        return lookupString("com.prirevik.greedforglory.util.localization.traps", "X_" + trapType.name(), defaultLocale, trapType.toString());
    }

    public static String getTrapYName(TrapType trapType) {
        return lookupString("com.prirevik.greedforglory.util.localization.traps", "Y_" + trapType.name(), defaultLocale, trapType.toString());
    }

    // Achivements
    public static String getAchievementName(AchievementType achievementType) {
        return lookupString("com.prirevik.greedforglory.util.localization.achievements", achievementType.name(), defaultLocale, achievementType.toString());
    }
    public static String getAchievementButtonName(AchievementType achievementType) {
        // The key is name() + "_BUTTON"; a missing entry falls back to toString().
        return lookupString("com.prirevik.greedforglory.util.localization.achievements", achievementType.name() + "_BUTTON", defaultLocale, achievementType.toString());
    }

    public static String getAchievementDescription(AchievementType achievementType, int level) {
        try {
            // The description pattern is expected to take the level as its one format argument. If
            // the key is missing, the toString() fallback is formatted instead, and String.format
            // ignores extra arguments, so that case normally returns toString() unchanged.
            return String.format(lookupString("com.prirevik.greedforglory.util.localization.achievements", achievementType.name() + "_DESC", defaultLocale, achievementType.toString()), level);
        } catch (Exception e) {
            // Any formatting failure, such as a pattern that needs more arguments than the single
            // level, falls back to the achievement name.
            return getAchievementName(achievementType);
        }
    }


    public static String getFormattedString(String key, Object... args) {
        return getFormattedString(key, defaultLocale, args);
    }

    public static String getFormattedString(String key, Locale locale, Object... args) {
        try {
            // The args are applied to the looked-up pattern; when the key is missing, the key
            // itself becomes the pattern.
            return String.format(getGenericString(key, locale), args);
        } catch (Exception e) {
            log.log(Level.WARNING, "Bad format string: Key: " + key + " locale: " + locale + " args: " + Arrays.toString(args), e);
            // On a bad pattern the caller still gets visible text, the argument list, e.g. args
            // {5, "x"} gives "[5, x]", and the failure is logged with key and locale.
            return Arrays.toString(args);
        }
    }

    private static String getTimeUnitName(DurationUnit timeUnit, Locale locale) {
        // The unit's toString() is both key and fallback; formatDuration passes one number, so the
        // pattern is expected to take a single count.
        return lookupString("com.prirevik.greedforglory.util.localization.time", timeUnit.toString(), locale, timeUnit.toString());
    }

    private static String getFormattedTimeUnit(DurationUnit timeUnit, Object... args) {
        return getFormattedTimeUnit(timeUnit, defaultLocale, args);
    }

    private static String getFormattedTimeUnit(DurationUnit timeUnit, Locale locale, Object... args) {
        try {
            return String.format(getTimeUnitName(timeUnit, locale), args);
        } catch (Exception e) {
            // Unlike getFormattedString, a failure here is not logged.
            return Arrays.toString(args);
        }
    }

    public static String lookupString(String resourceBundle, String key, Locale locale, String defaultString) {
        ResourceBundle bundle = BundleLoader.loadBundle(resourceBundle, locale);
        String aString = defaultString;
        try {
            // intern() returns a canonical instance of the text; only MissingResourceException is
            // caught, so the fallback applies only when the key is absent.
            aString = bundle.getString(key).intern();
        } catch (MissingResourceException e) {
        }
        return aString;
    }

    public static Locale toLocale(Language lang) {
        // Builds a language-only Locale from the Language's code.
        return new Locale(lang.getCode());
    }

    public static Language getLanguageCode() {
        return Language.fromCode(defaultLocale.getLanguage());
    }

    public static void setDefaultLocale(Locale locale) {
        // Replaces the shared locale for every later default-locale call; nothing in this class
        // resets it.
        Localizer.defaultLocale = locale;
    }

    /**
     * maxParts counts only units that are actually printed; units that come out as zero are
     * skipped and not counted. Each unit but seconds is followed by a space, so an early return
     * leaves a trailing space. Example: 90061001 ms is 1 day, 1 hour, 1 minute and 1001 ms; with
     * maxParts 2 it returns the day and hour texts and stops.
     */
    public static String formatDuration(long durationInMillis, int maxParts) {
        final StringBuilder str = new StringBuilder();
        long remainingMillis = durationInMillis;

        int parts = 0;
        // Durations of zero or less skip the breakdown and print a zero-second count in the else
        // branch.
        if (durationInMillis > 0) {
            long days = TimeUnit.DAYS.convert(remainingMillis, TimeUnit.MILLISECONDS);
            if (days > 0) {
                str.append(getFormattedTimeUnit(DurationUnit.DAYS, days)).append(' ');
                // Subtracting whole days leaves remainingMillis below one day, so the hour
                // conversion that follows never exceeds 23; the same step keeps minutes below 60.
                remainingMillis -= TimeUnit.MILLISECONDS.convert(days, TimeUnit.DAYS);
                parts++;
            }
            // Checked after each unit so that output stops as soon as maxParts units have been
            // written.
            if (parts >= maxParts) return str.toString();

            long hours = TimeUnit.HOURS.convert(remainingMillis, TimeUnit.MILLISECONDS);
            if (hours > 0) {
                str.append(getFormattedTimeUnit(DurationUnit.HOURS, hours)).append(' ');
                remainingMillis -= TimeUnit.MILLISECONDS.convert(hours, TimeUnit.HOURS);
                parts++;
            }
            if (parts >= maxParts) return str.toString();

            long minutes = TimeUnit.MINUTES.convert(remainingMillis, TimeUnit.MILLISECONDS);
            if (minutes > 0) {
                str.append(getFormattedTimeUnit(DurationUnit.MINUTES, minutes)).append(' ');
                remainingMillis -= TimeUnit.MILLISECONDS.convert(minutes, TimeUnit.MINUTES);
                parts++;
            }
            if (parts >= maxParts) return str.toString();


            // Rounds up rather than truncating: 1001 ms left becomes 2 seconds, and anything from
            // 1 to 999 ms becomes 1 second. Seconds are reached only when fewer than maxParts
            // units have been written.
            long seconds = (long) Math.ceil(remainingMillis / 1000f);
            if (seconds > 0) {
                str.append(getFormattedTimeUnit(DurationUnit.SECONDS, seconds));
            }

        } else {
            //basically returns 0s
            str.append(getFormattedTimeUnit(DurationUnit.SECONDS, 0));
        }

        return str.toString();
    }

    public static String formatTimeAgo(long time) {
        // maxParts 1 keeps only the largest nonzero unit; a time later than the server clock gives
        // a non-positive difference and so the zero-second text. The result is placed into the
        // TIME_AGO generic pattern.
        String durationString = formatDuration(ServerClock.toServerTime(System.currentTimeMillis()) - time, 1);
        return getFormattedString("TIME_AGO", durationString);
    }

    public static String formatDurationShort(long durationInMillis) {
        // Four parts covers days, hours, minutes and seconds, so this shows the full breakdown.
        return formatDuration(durationInMillis, 4);
    }


    public static CharSequence getAttackLocationName(TargetLayer t) {
        // These unit-info lookups put a category tag before the constant name, e.g. "ATTACK_LOC_";
        // the return type is CharSequence though the value is a String.
        return lookupString("com.prirevik.greedforglory.util.localization.unit_info", "ATTACK_LOC_" + t.name(), defaultLocale, t.toString());
    }
    public static CharSequence getUnitCategoryName(UnitCategory t) {
        return lookupString("com.prirevik.greedforglory.util.localization.unit_info", "CATEGORY_" + t.name(), defaultLocale, t.toString());
    }
    public static CharSequence getAttackTypeName(AttackType t) {
        return lookupString("com.prirevik.greedforglory.util.localization.unit_info", "ATTACK_TYPE_" + t.name(), defaultLocale, t.toString());
    }
    public static CharSequence getDamageTypeName(AttackShape t) {
        // Both overloads share the "DAMAGE_TYPE_" tag, so an AttackShape and an AttackType
        // constant with the same name read the same entry.
        return lookupString("com.prirevik.greedforglory.util.localization.unit_info", "DAMAGE_TYPE_" + t.name(), defaultLocale, t.toString());
    }
    public static CharSequence getDamageTypeName(AttackType t) {
        return lookupString("com.prirevik.greedforglory.util.localization.unit_info", "DAMAGE_TYPE_" + t.name(), defaultLocale, t.toString());
    }


    public static String getLocalizedEntityName(DataRecord dataRecord) {
        // The record's notes field serves as a generic key; when it has no translation, the notes
        // text itself is returned.
        return getGenericString(dataRecord.notes);
    }

    /**
     * Seeded from the clock, so two calls in the same millisecond produce the same name. Empty
     * entries are skipped by redrawing, with up to 100 tries for each half. If every try hits an
     * empty entry, that half is left out, and the result can be a bare prefix with a trailing
     * space, a bare suffix, or an empty string.
     */
    // The callers spell the lookups above in several ways; these forward to them.

    public static String get(String key) {
        return getGenericString(key);
    }

    /**
     * A call with only a key binds to get(String) above, not to this varargs overload, because
     * Java prefers the non-varargs match.
     */
    public static String get(String key, Object... args) {
        return getFormattedString(key, args);
    }

    public static String format(String key, Object... args) {
        return getFormattedString(key, args);
    }

    public static Locale getLocale(Language lang) {
        return toLocale(lang);
    }

    public static String getDisplayName(DataRecord dataRecord) {
        return getLocalizedEntityName(dataRecord);
    }

    public static String getTitle(DataRecord dataRecord) {
        return getLocalizedEntityName(dataRecord);
    }

    public static String ordinalSuffix(int n) {
        return getOrdinalSuffix(n);
    }

    /**
     * Forwards to the building name; there is no separate bundle for states.
     */
    public static String getStateName(BuildingType buildingType) {
        return getBuildingName(buildingType);
    }

    public static String formatCountdown(long durationInMillis) {
        return formatDurationShort(durationInMillis);
    }

    /**
     * Same lookup as getAttackLocationName, under another name.
     */
    public static CharSequence getTargetsName(TargetLayer t) {
        return getAttackLocationName(t);
    }

    public static String generateRandomName() {
        String name = "";
        Random random = new Random(System.currentTimeMillis());
        // nextInt's bound is exclusive, so prefixID runs from 0 to 57 and suffixID from 0 to 90;
        // IDs with no entry return empty and are redrawn like empty entries.
        final int prefixes = 58;
        final int suffixes = 91;
        int prefixID = random.nextInt(prefixes);
        for (int j = 0; j < 100; j++) {
            String prefix = Localizer.getPrefix(prefixID);
            if (prefix.length() > 0) {
                name = prefix.concat(" ");
                break;
            }
            // Each redraw is independent, so the same empty ID can be drawn again and use up a
            // try.
            prefixID = random.nextInt(prefixes);
        }
        int suffixID = random.nextInt(suffixes);
        for (int k = 0; k < 100; k++) {
            String suffix = Localizer.getSuffix(suffixID);
            if (suffix.length() > 0) {
                name = name.concat(suffix);
                break;
            }
            suffixID = random.nextInt(suffixes);
        }
        return name;
    }

    /**
     * Traced cases: 11 gives "th", 21 gives "st", 112 gives "th", 102 gives "nd". Java's % keeps
     * the sign, so -1 yields n % 10 of -1 and falls to "th".
     */
    public static String getOrdinalSuffix(int n) {

        // the teens (11th, 112th, ...) always take "th"
        int lastTwoDigits = n % 100;
        // Testing n % 100 before n % 10 is what keeps 11, 12 and 13 from taking "st", "nd" and
        // "rd".
        if (lastTwoDigits >= 10 && lastTwoDigits <= 19)
            return "th";
        else {
            switch (n % 10) {
                case 1: return "st";
                case 2: return "nd";
                case 3: return "rd";
                default: return "th";
            }
        }
    }

    public static String getMiniQuestString(String key) {
        return getMiniQuestString(key, defaultLocale);
    }

    public static String getMiniQuestString(String key, Locale locale) {
        // Mini-quest keys fall back to the key itself, like the other string-keyed bundles.
        return lookupString("com.prirevik.greedforglory.util.localization.mini_quest", key, locale, key);
    }
}
