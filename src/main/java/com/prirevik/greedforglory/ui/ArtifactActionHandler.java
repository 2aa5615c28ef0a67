/*
 * Maps an ArtifactAction result from the artifact tab to a pushed screen for that tab's artifact:
 * upgrade opens ArtifactUpgradeScreen2, evolve opens ArtifactUpgradeScreen, and any other action
 * is ignored.
 */
package com.prirevik.greedforglory.ui;

class ArtifactActionHandler implements ResultListener {
    final ArtifactTabScreen screen;


    ArtifactActionHandler( ArtifactTabScreen screen ) {
        this.screen = screen;
    }


    public void onResult(ArtifactAction result) {
        switch (result) {
            case UPGRADE_ARTIFACT:
                // Both pushes pass false as the second pushScreen argument.
                screen.game.pushScreen(new ArtifactUpgradeScreen2(screen.game, screen.artifact), false);
                break;
            case EVOLVE_ARTIFACT:
                screen.game.pushScreen(new ArtifactUpgradeScreen(screen.game, screen.artifact), false);
                break;
            default:
                break;
        }

    }
}
