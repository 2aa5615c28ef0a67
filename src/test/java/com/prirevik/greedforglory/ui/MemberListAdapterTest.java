/*
 * Builds MemberListAdapter over a KingdomViewPopup made without its constructor, carrying a
 * ListKingdomMembersResponse. A kingdom with a nonzero info.warEndTime gets one extra row of view
 * type 1 ahead of its members, which are type 0; a null response gives no rows. The last test
 * fills in enough of the popup, its game and the main screen to build a row widget. It reuses that
 * widget for the second member and reads its private labels by reflection. Gdx.graphics is
 * replaced by proxies answering density or width, and the font comes from the assets over a
 * texture that never reaches GL.
 */
package com.prirevik.greedforglory.ui;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.MainGameNetworkTest;
import com.prirevik.greedforglory.game.entity.Battlefield;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.message.KingdomInfo2;
import com.prirevik.greedforglory.message.KingdomRole;
import com.prirevik.greedforglory.message.ListKingdomMembersResponse;
import com.prirevik.greedforglory.message.WarSkin;
import com.prirevik.greedforglory.ui2.KingdomListItem;
import com.prirevik.greedforglory.ui2.KingdomView;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.HashSet;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The member list of a kingdom at war starts with the war banner row; members follow it. A row
 * widget handed back for another member shows that member.
 */
public class MemberListAdapterTest {

    @BeforeClass
    public static void noNatives() {
        // A Graphics proxy is installed only if none is set yet.
        GdxNativesLoader.disableNativesLoading = true;
        // RecyclingAdapter scales its padding through UiUtils, which reads the screen density.
        if (Gdx.graphics == null) {
            Gdx.graphics = (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(),
                    new Class<?>[] {Graphics.class},
                    (proxy, method, args) -> method.getName().equals("getDensity") ? 1f : null);
        }
    }

    /** The popup without its constructor (which needs the running game): only its kingdom is read. */
    private static KingdomViewPopup popupWith(ListKingdomMembersResponse kingdom) throws Exception {
        return MainGameNetworkTest.unconstructed(KingdomViewPopup.class, "kingdom", kingdom);
    }

    /**
     * Opens a private field for reading, here the row widget's labels and icon.
     */
    private static Field field(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** The fake font's 256-pixel page, made without its constructor: it never reaches GL. */
    static class PageTexture extends Texture {
        PageTexture() {
            super((FileHandle) null);
        }

        @Override
        public int getWidth() {
            // TextureRegion(Texture) takes its size from these, so the font page is 256 square
            // without any image data.
            return 256;
        }

        @Override
        public int getHeight() {
            return 256;
        }
    }

    /** A skin without GL, made without its constructor: drawables blank, colours white, one font. */
    static class BlankSkin extends FallbackSkin {
        /**
         * Static so the test can set the font before the skin exists, since the skin is built
         * without a constructor.
         */
        static BitmapFont font;

        BlankSkin() {
            super(null);
        }

        @Override
        public Drawable getDrawable(String name) {
            // A new empty drawable for every name, so any style lookup finds one.
            return new BaseDrawable();
        }

        @Override
        public Color getColor(String name) {
            return Color.WHITE;
        }

        @Override
        public BitmapFont getFont(String name) {
            return font;
        }
    }

    /**
     * Members are empty KingdomInfo2 entries; in these tests a warEndTime of 0 means no war and 77
     * means at war.
     */
    private static ListKingdomMembersResponse kingdomOf(int members, long warEndTime) {
        ListKingdomMembersResponse kingdom = new ListKingdomMembersResponse();
        kingdom.info.warEndTime = warEndTime;
        for (int i = 0; i < members; i++) {
            kingdom.members.add(new KingdomInfo2());
        }
        return kingdom;
    }

    @Test
    public void aKingdomAtWarGetsTheBannerRowFirst() throws Exception {
        MemberListAdapter adapter = new MemberListAdapter(popupWith(kingdomOf(3, 77L)));
        // 3 members plus the banner row.
        assertEquals(4, adapter.getItemCount());
        // Row 0 is the banner (type 1), row 1 the first member (type 0).
        assertEquals(1, adapter.getViewType(0));
        assertEquals(0, adapter.getViewType(1));
    }

    @Test
    public void withoutAWarEveryRowIsAMember() throws Exception {
        MemberListAdapter adapter = new MemberListAdapter(popupWith(kingdomOf(3, 0L)));
        // With warEndTime 0 the count is just the 3 members, and row 0 is a member.
        assertEquals(3, adapter.getItemCount());
        assertEquals(0, adapter.getViewType(0));
    }

    @Test
    public void nothingIsListedBeforeTheMembersArrive() throws Exception {
        // A null response must not throw and gives no rows.
        assertEquals(0, new MemberListAdapter(popupWith(null)).getItemCount());
    }

    @Test
    public void aRecycledRowShowsItsOwnMembersNameRoleAndOnlineFlag() throws Exception {
        ListKingdomMembersResponse kingdom = kingdomOf(2, 0L);
        kingdom.members.get(0).name = "Cara";
        KingdomInfo2 dan = kingdom.members.get(1);
        dan.name = "Dan";
        dan.role = KingdomRole.NOBLE;
        dan.online = true;
        // The glyph data is read from the .fnt file in the assets; its page is a PageTexture, so
        // no GL is touched.
        BlankSkin.font = new BitmapFont(new BitmapFont.BitmapFontData(new FileHandle("assets/ui/Myriad_Pro_12px_Bold.fnt"), false),
                new TextureRegion(MainGameNetworkTest.unconstructed(PageTexture.class)), false);
        KingdomViewPopup popup = popupWith(kingdom);
        popup.skin = MainGameNetworkTest.unconstructed(BlankSkin.class);
        popup.kickedIds = new HashSet<Long>();
        popup.memberModel = MainGameNetworkTest.unconstructed(KingdomView.class, "statButtons", new ButtonGroup());
        GameplayScreen main = MainGameNetworkTest.unconstructed(GameplayScreen.class,
                "world", new Battlefield(null, null, null, null, null, true, WarSkin.DEFAULT));
        // A game holding only a fresh player state and a main screen over an empty village.
        popup.game = MainGameNetworkTest.unconstructed(MainGame.class, "cityState", new PlayerState(), "mainScreen", main);

        // The list fills Dan's row from Cara's widget (RecyclingScrollPane hands the widget back).
        // A row's name cell is a fifth of the screen's width.
        Graphics graphics = Gdx.graphics;
        // getWidth answers 800, so the name cell is 800 / 5 = 160 pixels; every other call,
        // density included, answers 1f.
        Gdx.graphics = (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(), new Class<?>[] {Graphics.class},
                (proxy, method, args) -> method.getName().equals("getWidth") ? (Object) 800 : (Object) 1f);
        MemberListAdapter adapter = new MemberListAdapter(popup);
        KingdomListItem row;
        try {
            // Row 0 is built from null, giving a new widget, and that widget is handed back to
            // fill row 1.
            row = (KingdomListItem) adapter.updateWidget(1, adapter.updateWidget(0, null));
        } finally {
            // The earlier Graphics is put back even if building the row throws.
            Gdx.graphics = graphics;
        }

        // Name, role label and online icon all show Dan's values, not Cara's.
        assertEquals("Dan", ((Label) field(KingdomListItem.class, "nameLabel").get(row)).getText().toString());
        // Dan is a NOBLE, so his role label is shown.
        assertEquals(true, ((Label) field(KingdomListItem.class, "roleLabel").get(row)).isVisible());
        assertEquals(true, ((Image) field(KingdomListItem.class, "onlineIcon").get(row)).isVisible());
    }
}
