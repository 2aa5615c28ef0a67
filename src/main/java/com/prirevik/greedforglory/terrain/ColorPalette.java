/*
 * Keeps one static name-to-Color table that is filled once when the class initializes and is then
 * read by name. Calling loadColors again rebuilds the table from scratch.
 */
package com.prirevik.greedforglory.terrain;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.ObjectMap;

public class ColorPalette {
    // Named colors, stored as RGBA8888
    private static final ObjectMap<String, Color> colors = new ObjectMap<String,Color> ();
    /**
     * Returns the stored Color instance itself, so any change a caller makes to it alters the
     * palette for everyone. An unknown name yields null.
     */
    public static Color getColor(String name) { return colors.get(name); }
    public static void loadColors() {

        // Clearing first means a reload leaves exactly the entries listed below and nothing added
        // since.
        colors.clear();
        // Each int is read as RGBA8888, one byte per channel scaled to 0..1. For example,
        // 0x00ff00ff gives r=0, g=1, b=0, a=1.
        colors.put("green", new Color(0x00ff00ff));
        colors.put("white", new Color(0xffffffff));
        colors.put("red", new Color(0xff0000ff));

        colors.put("black", new Color(0x000000ff));

        colors.put("coin_gold", new Color(0xffd232ff));
        colors.put("iron_red", new Color(0xef7a66ff));
        colors.put("info_dark_brown", new Color(0x261302ff));
        colors.put("info_light_brown", new Color(0x9b6f48ff));
        colors.put("poup_yellow", new Color(0xfbff34ff));
        colors.put("build_dark_grey", new Color(0x6e6e6eff));
        colors.put("build_dark_white", new Color(0xb5b5b5ff));
        colors.put("cost_red", new Color(0xe63e3eff));
        colors.put("soft_yellow", new Color(0xf4df69ff));
        colors.put("diamond_blue", new Color(0xa6f1ffff));
        colors.put("tan", new Color(0xfbe2a0ff));
        colors.put("campaign_yellow", new Color(0xfff480ff));
        colors.put("bronze", new Color(0xeb9661ff));
        colors.put("silver", new Color(0xbbbbbbff));
        colors.put("gold", new Color(0xf5f573ff));
        colors.put("light_orange", new Color(0xffbbbbff));
        colors.put("chat_tan", new Color(0xffbb00ff));
        colors.put("beige", new Color(0xa69174ff));
        colors.put("rank_green", new Color(0xc6fba3ff));
        colors.put("rank_red", new Color(0xffa8a6ff));
        colors.put("soft_red", new Color(0xff7777ff));
        colors.put("brown", new Color(0x2d2415ff));
        colors.put("dark_red", new Color(0x800a03ff));
        colors.put("resource_max_gold", new Color(0xfffdaaff));
        colors.put("resource_max_iron", new Color(0xffb0a6ff));
        colors.put("loot_tan", new Color(0xffe9c1ff));
        colors.put("mithril", new Color(0x8fafffff));
        colors.put("essence_pink", new Color(0xc55ec8ff));
        colors.put("purple", new Color(0x791972ff));
    }

    static {
        // Runs during class initialization, so the table is already filled before the first
        // getColor call.
        loadColors();
    }
}
