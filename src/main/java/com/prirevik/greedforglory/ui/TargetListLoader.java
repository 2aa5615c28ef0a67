/*
 * Text-submit callback that turns typed battle ids into a replay run. It parses ids either from a
 * file or from a comma list, requests battle info for the first id, prepares the main screen for
 * battle, and pushes a camera transition that leads into a ReplayVerifier holding the full list.
 * Bad input ends the submission without any message.
 */
package com.prirevik.greedforglory.ui;

import com.prirevik.greedforglory.message.BattleEvent;
import com.prirevik.greedforglory.message.BattleInfoRequest;
import com.prirevik.greedforglory.ui2.TextSubmitCallback;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

class TargetListLoader implements TextSubmitCallback {
    final GameplayScreen screen;

    TargetListLoader(GameplayScreen gameplayScreen) {
        this.screen = gameplayScreen;
    }

    @Override
    public void onSubmit(String text) {
        List<RequirementTracker> targets = new ArrayList<>();
        // "f=<path>" reads one id per line from a file; otherwise the text is a comma-separated id list
        if (text.contains("f=")) {
            // The path is the text between the first '=' and any second '='. For example,
            // f=ids.txt opens ids.txt.
            String[] fileParts = text.split("=");
            FileInputStream stream;
            try {
                stream = new FileInputStream(fileParts[1]);
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    // A non-numeric line throws NumberFormatException, which aborts the whole
                    // submission.
                    RequirementTracker tracker = new RequirementTracker(Long.parseLong(line));
                    targets.add(tracker);
                }
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NumberFormatException nfe) {
                return;
            }
        } else {
            try {
                // Example: 12,34 yields trackers 12 and 34, but "12, 34" fails parseLong on the
                // space and nothing is sent.
                String[] parts = text.split(",");
                for (String part : parts) {
                    RequirementTracker tracker = new RequirementTracker(Long.parseLong(part));
                    targets.add(tracker);
                }
            } catch (NumberFormatException nfe) {
                return;
            }
        }

        // An empty file or list gives no targets, so no request is sent.
        if (targets.isEmpty()) {
            return;
        }

        RequirementTracker first = targets.get(0);

        BattleInfoRequest request = new BattleInfoRequest();
        request.battleId = first.id;
        // The listener is attached before send so the battle event reaches ContentListener.
        request.addListener(BattleEvent.class, new ContentListener(this.screen.game, true));
        screen.game.getNetwork().send(request);

        screen.game.getMainScreen().prepareForBattle();

        // The verifier gets the whole list plus the first entry, whose battle info was already
        // requested above.
        ReplayVerifier verifier = new ReplayVerifier(screen.game, targets, first);
        screen.game.pushScreen(new CameraTransitionScreen(this.screen.game, (BaseScreen) this.screen.game.getScreen(), verifier, true), true);
    }
}
