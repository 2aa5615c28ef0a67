/*
 * Sends whole messages through both wire formats and checks that fields land where game code reads
 * them. It covers BootData's tutorial step and user resources, and a campaign level's buildings in
 * GetLevelResponse. Each check runs once in the marker format and once with V1 set, so a field
 * decoded by only one of the two readers fails one case. The resource check also runs the decoded
 * data through ProtoConverters.convertCity.
 */
package com.prirevik.greedforglory.message;

import static org.junit.Assert.assertEquals;

import com.prirevik.greedforglory.game.ProtoConverters;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import org.junit.Test;

/**
 * A value the server writes into BootData reaches the field its readers read, in the marker
 * format (BootData's own inline decoder) and in the tagged format (the nested classes' readers).
 */
public class MessageFieldsWireTest {

    private static BootData send(BootData boot, boolean tagged) throws IOException {
        if (tagged) {
            // Setting the version on the outer BootData before writing switches it to the tagged
            // format; left unset, it writes the marker format.
            boot.setVersion(GruntVersion.V1);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        boot.write(new GruntOutputStream(bytes));
        return new BootData(new GruntInputStream(new ByteArrayInputStream(bytes.toByteArray())));
    }

    private static void checkTutorialStep(boolean tagged) throws IOException {
        BootData boot = new BootData();
        boot.userExtra.tutorialStep = TutorialStep.DEPLOY_WIZARDS;
        // Only the decoded copy's userExtra is kept, so the assertion sees what the reader
        // produced.
        UserExtra session = send(boot, tagged).userExtra;
        // AttackScreen.finishBattle refreshes the village when the session's step is DEPLOY_WIZARDS.
        assertEquals(TutorialStep.DEPLOY_WIZARDS, session.tutorialStep);
    }

    @Test
    public void tutorialStepReachesTheAttackScreensCheck() throws IOException {
        checkTutorialStep(false);
        checkTutorialStep(true);
    }

    private static void checkPlayerResources(boolean tagged) throws Exception {
        BootData boot = new BootData();
        boot.userData.diamonds = 250;
        boot.userData.experience = 1200;
        BootData read = send(boot, tagged);
        // convertCity is given only the user data; the other arguments are null and 0.
        PlayerState player = ProtoConverters.convertCity(read.userData, null, 0L, null);
        assertEquals(250, player.getDiamonds());
        // The private exp field is read by reflection, so renaming it breaks this test at
        // getDeclaredField.
        Field exp = PlayerState.class.getDeclaredField("exp");
        exp.setAccessible(true);
        assertEquals(1200, exp.getInt(player));
    }

    @Test
    public void diamondsAndExperienceReachConvertCity() throws Exception {
        checkPlayerResources(false);
        checkPlayerResources(true);
    }

    private static void checkLevelBuildings(boolean tagged) throws IOException {
        GetLevelResponse level = new GetLevelResponse();
        if (tagged) {
            // GetLevelResponse carries the version, and the building nested under level.world must
            // decode in both formats.
            level.setVersion(GruntVersion.V1);
        }
        // The entry added to world.buildings is a BattleHero holding only an id and a
        // BuildingType.
        BattleHero castle = new BattleHero();
        castle.id = 7L;
        castle.type = BuildingType.TOWN_CENTER;
        level.level.world.buildings.add(castle);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        level.write(new GruntOutputStream(bytes));
        WorldData world = new GetLevelResponse(new GruntInputStream(new ByteArrayInputStream(bytes.toByteArray()))).level.world;
        // BaseGameplayScreen.populateWorld places world.buildings.
        assertEquals(1, world.buildings.size());
        // id is boxed, so the expected value is boxed as well to select the Object overload.
        assertEquals(Long.valueOf(7L), world.buildings.get(0).id);
        assertEquals(BuildingType.TOWN_CENTER, world.buildings.get(0).type);
    }

    @Test
    public void campaignLevelBuildingsReachPopulateWorld() throws IOException {
        checkLevelBuildings(false);
        checkLevelBuildings(true);
    }
}
