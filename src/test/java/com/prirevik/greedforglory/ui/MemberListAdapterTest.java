/*
 * Tests MemberListAdapter's row count and view types on a KingdomViewPopup in which only kingdom
 * is set. A nonzero warEndTime adds a view-type-1 row ahead of the members, which are view type 0.
 * With warEndTime 0 every row is a member, and a null kingdom gives no rows. noNatives also
 * installs a Graphics proxy that reports density 1 when none is set, because the adapter's padding
 * reads it.
 */
package com.prirevik.greedforglory.ui;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.prirevik.greedforglory.message.KingdomInfo2;
import com.prirevik.greedforglory.message.ListKingdomMembersResponse;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import org.junit.BeforeClass;
import org.junit.Test;

/** The member list of a kingdom at war starts with the war banner row; members follow it. */
public class MemberListAdapterTest {

    @BeforeClass
    public static void noNatives() {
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
        // Unsafe.allocateInstance creates the popup without running any constructor or field
        // initializer, so every field except kingdom stays null or zero.
        Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        f.setAccessible(true);
        sun.misc.Unsafe unsafe = (sun.misc.Unsafe) f.get(null);
        KingdomViewPopup popup = (KingdomViewPopup) unsafe.allocateInstance(KingdomViewPopup.class);
        popup.kingdom = kingdom;
        return popup;
    }

    /**
     * warEndTime is the only info field set; 77 counts as at war and 0 as not.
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
        // Three members at war give four rows: the banner at index 0 and the members at 1 to 3.
        MemberListAdapter adapter = new MemberListAdapter(popupWith(kingdomOf(3, 77L)));
        assertEquals(4, adapter.getItemCount());
        assertEquals(1, adapter.getViewType(0));
        assertEquals(0, adapter.getViewType(1));
    }

    @Test
    public void withoutAWarEveryRowIsAMember() throws Exception {
        MemberListAdapter adapter = new MemberListAdapter(popupWith(kingdomOf(3, 0L)));
        assertEquals(3, adapter.getItemCount());
        assertEquals(0, adapter.getViewType(0));
    }

    @Test
    public void nothingIsListedBeforeTheMembersArrive() throws Exception {
        // A null kingdom must give zero rows rather than throw.
        assertEquals(0, new MemberListAdapter(popupWith(null)).getItemCount());
    }
}
