/*
 * Popup that builds one quest-slot artifact from a short text spec and shows it, framed and
 * centred, inside a scroll pane. The constructor sizes the window from the current screen size and
 * parses the spec with parseArtifact. It then hands the result to an ArtifactDetailTable and adds
 * a title label. parseArtifact reads only its argument, never the popup's fields.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.common.util.Pair;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.common.util.EnumLookup;
import com.prirevik.common.util.ParseUtil;
import com.prirevik.greedforglory.game.artifacts.Artifact;
import com.prirevik.greedforglory.game.artifacts.ArtifactHelper;
import com.prirevik.greedforglory.game.artifacts.ArtifactInstance;
import com.prirevik.greedforglory.message.ArtifactType;
import com.prirevik.greedforglory.message.KingdomBonusType;
import com.prirevik.greedforglory.message.KingdomQuest;
import com.prirevik.greedforglory.message.Rarity;

import java.util.ArrayList;
import java.util.List;

/**
 * Informational popup showing one demo artifact built from a text description.
 */
public class ArtifactDemoPopup extends PopupWindow {

    private final static Pair<KingdomBonusType, Integer> EMPTY_SLOT = new Pair<>(KingdomBonusType.NONE, 0);
    
    public ArtifactDemoPopup(FallbackSkin assets, KingdomQuest quest, String demoArtifact) {
        // Sizes are read in pixels at construction; on a 1920 by 1080 screen the window is 960 by
        // 864.
        super(assets, Gdx.graphics.getWidth() * .5f, Gdx.graphics.getHeight() * .8f, "aboutArtifacts");
        
        TextButtonStyle style = new TextButtonStyle(assets.getDrawable("chat/action_button_short"),
                                                assets.getDrawable("chat/action_button_short_down"),
                                                null,
                                                assets.getFont("pb-shadow-20"));
        final TextActionButton gotItButton = new TextActionButton(UiText.gotIt, style);
        // The listener holds this popup.
        gotItButton.addListener(new AboutArtifactsButtonListener(this));
        
        ArtifactDetailTable artifactDetailTable = new ArtifactDetailTable(assets);
        // init runs before setArtifact.
        artifactDetailTable.init();
        artifactDetailTable.setArtifact(this.parseArtifact(demoArtifact));
        
        Table artifactBorder = new Table();
        Drawable drawable = assets.getDrawable("artifacts/demo_artifact_border");
        artifactBorder.setBackground(drawable);
        artifactBorder.add(artifactDetailTable);
        
        Table centerTable = new Table();
        centerTable.add(artifactBorder);
        
        Table scrollContent = new Table();
        scrollContent.add(centerTable);
        
        // The scroll pane lets the framed artifact scroll when it is taller than the content area.
        ScrollPane scrollPane = new ScrollPane(scrollContent);
        this.contentArea.add(scrollPane).expand().fill();
        
        
        // The title goes into innerTable, not into the contentArea that holds the scroll pane.
        innerTable.add((new Label(UiText.kingdomQuestArtifact, assets, "popup-title")));
    }
    
    /**
     * Reads text like "RARE +3 {bonuses}": rarity word, optional level after '+', and an optional
     * braced bonus list. Null input gives a common level-0 artifact with no bonuses.
     */
    private Artifact parseArtifact(String demoArtifact) {
        Rarity rarity = Rarity.COMMON;
        int level = 0;
        // Holds the parsed bonus list; it stays null when the spec has no usable braces.
        List<Pair<KingdomBonusType, Integer>> empty = null;
        
        if (demoArtifact != null) {

            // Example: for "RARE +3 {x}", open is 8, so head is "RARE +3 " and trims to "RARE +3".
            int open = demoArtifact.indexOf('{');
            // With no '{', the whole string is the header.
            String head = demoArtifact.substring(0, open < 0 ? demoArtifact.length() : open);

            head = head.trim();
            // The split is on single spaces, so "RARE  +3" gives an empty second token, and the
            // level becomes 0.
            String[] parts = head.split(" ");
            // An unknown rarity word keeps COMMON.
            rarity = parts.length > 0 ? EnumLookup.lookup(Rarity.class, parts[0].trim(), rarity) : rarity;
            level = 0;
            if (parts.length > 1) {
                String levelStr = parts[1].trim();
                // With no '+', indexOf gives -1, so start is 0 and the whole token is parsed.
                int start = parts[1].indexOf('+') + 1;
                levelStr = levelStr.substring(start);
                // Non-numeric levels become 0, and levels are clamped to 0..10.
                level = MathUtils.clamp(ParseUtil.parseIntOr(levelStr, 0), 0, 10);
            }

            // Get the contents of the brackets
            int opening = demoArtifact.indexOf('{');
            // With no '{', opening is -1 and the check below fails whatever closing is.
            int closing = demoArtifact.indexOf('}', opening);
            // Requires opening > 0, so a string that begins with '{' is treated as having no bonus
            // list.
            if (opening > 0 && closing > 0) {
                // For "RARE +3 {x}", the text between the braces is "x".
                String bonusList = demoArtifact.substring(opening + 1, closing);
                empty = ArtifactHelper.parseBonusList(bonusList);
            }
        }
            
        ArtifactInstance demoInst = new ArtifactInstance();
        demoInst.setRarity(rarity);
        demoInst.setLevel(level);
        // The slot is always QUEST, whatever the spec says.
        demoInst.setSlot(ArtifactType.QUEST);

        List<Pair<KingdomBonusType, Integer>> slots = new ArrayList<>(5);
        // Always fills five bonus slots: parsed bonuses first, NONE with 0 for the rest, and extra
        // parsed entries ignored.
        for (int i=0; i < 5; i++) {
            if (empty == null || i >= empty.size()) {
                demoInst.setBonus(i, KingdomBonusType.NONE, 0);
            } else {
                Pair<KingdomBonusType,Integer> bonus = empty.get(i);
                demoInst.setBonus(i, bonus.getFirst(), bonus.getSecond());
            }
        }
        
        return demoInst;
    }
    
}
