/*
 * Tests AvatarScreen's static appearance state. setGender picks the per-gender slot map that
 * setSlotItem and getSlotItem use, so hair set for MALE survives a later FEMALE edit.
 * applyPlayerLook copies a player's slotMap into the appearance of the current gender. Both tests
 * share that static state, so each one sets the gender it needs first.
 */
package com.prirevik.greedforglory.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.message.Gender;
import com.prirevik.greedforglory.message.SlotType;

import org.junit.BeforeClass;
import org.junit.Test;

/** The avatar editor keeps one appearance per gender: body slots belong to the gender being edited. */
public class AvatarAppearanceTest {

    @BeforeClass
    public static void noNatives() {
        GdxNativesLoader.disableNativesLoading = true;
    }

    @Test
    public void bodySlotsChangeOnlyTheGenderBeingEdited() {
        AvatarScreen.setGender(Gender.MALE);
        // A different value for each gender shows which map a later read comes from.
        AvatarScreen.setSlotItem(SlotType.HAIR, "HAIR_MALE_TEST");
        AvatarScreen.setGender(Gender.FEMALE);
        AvatarScreen.setSlotItem(SlotType.HAIR, "HAIR_FEMALE_TEST");

        assertEquals("HAIR_FEMALE_TEST", AvatarScreen.getSlotItem(SlotType.HAIR));
        // Switching back to MALE must bring back the MALE value, not the last value written.
        AvatarScreen.setGender(Gender.MALE);
        assertEquals("HAIR_MALE_TEST", AvatarScreen.getSlotItem(SlotType.HAIR));
        assertNotEquals("HAIR_FEMALE_TEST", AvatarScreen.getSlotItem(SlotType.HAIR));
    }

    @Test
    public void playerLookOfDefaultGenderGoesToTheAppearanceShown() {
        PlayerState player = new PlayerState();
        player.getAppearance().slotMap.put(SlotType.HAIR, "HAIR_PLAYER_TEST");
        // DEFAULT is set before applying, so the player's look goes into the appearance that
        // getSlotItem then reads.
        AvatarScreen.setGender(Gender.DEFAULT);
        AvatarScreen.applyPlayerLook(player);
        assertEquals("HAIR_PLAYER_TEST", AvatarScreen.getSlotItem(SlotType.HAIR));
    }
}
