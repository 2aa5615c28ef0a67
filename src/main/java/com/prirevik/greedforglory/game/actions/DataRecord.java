package com.prirevik.greedforglory.game.actions;

import com.prirevik.greedforglory.message.AchievementType;
import com.prirevik.greedforglory.message.Faction;
import com.prirevik.greedforglory.ui2.InfoPopupFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Static description record; only label can be changed after construction.
 */
public class DataRecord {
    public final String id;
    public final String title;
    public final String description;
    public final int priority;
    public final Faction faction;
    public String label;
    public final AchievementType primaryUpdate;
    public final AchievementType secondaryUpdate;
    public final AchievementType tertiaryUpdate;
    public final InfoPopupFactory popupFactory;
    /** The names MainGame reads: the app package is the title, the achievements the updates. */
    public final String packageName;
    public final InfoPopupFactory popup;
    public final AchievementType primaryAchievement;
    public final AchievementType secondaryAchievement;
    /** The achievements for installing the app, rating it and its stars (getWorldByProduct). */
    public final AchievementType appItem;
    public final AchievementType rateItem;
    public final AchievementType starItem;
    // Stays null when no date string is given or it cannot be parsed.
    public final Date date;
    public final String notes;
    /** The booster's store page is found by its package name; the campaign unlock by the world id. */
    public final String url;
    public final String unlockKey;

    public DataRecord(String id, String title, String description, int priority, Faction faction, String label, AchievementType primaryUpdate, AchievementType secondaryUpdate, AchievementType tertiaryUpdate, InfoPopupFactory factory, String d, String notes) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.priority = priority;
        this.faction = faction;
        this.label = label;
        this.primaryUpdate = primaryUpdate;
        this.secondaryUpdate = secondaryUpdate;
        this.tertiaryUpdate = tertiaryUpdate;
        this.popupFactory = factory;
        this.packageName = title;
        this.popup = factory;
        this.primaryAchievement = primaryUpdate;
        this.secondaryAchievement = secondaryUpdate;
        this.appItem = primaryUpdate;
        this.rateItem = secondaryUpdate;
        this.starItem = tertiaryUpdate;
        this.url = title;
        this.unlockKey = id;
        // A null date string skips parsing and leaves date null.
        if (d == null) {
            date = null;
        } else {
            Date tmp = null;
            try {
                // The expected format is "yyyy-MM-dd HH:mm:ss"; a new formatter is created per
                // call.
                tmp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(d);
            } catch (ParseException e) {
                // A parse failure is printed and swallowed, so construction still succeeds with a
                // null date.
                e.printStackTrace();
            }
            date = tmp;
        }
        this.notes = notes;
    }

    public DataRecord() {
        // The no-argument form fills strings with "" and leaves every reference, including the
        // date, null.
        this("", "", "", 0, null, "", null, null, null, null, null, null);
    }
}
