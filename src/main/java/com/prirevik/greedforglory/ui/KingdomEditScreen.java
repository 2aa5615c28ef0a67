/*
 * Builds the form for creating or editing a kingdom, with flag, name, description, policy and
 * minimum glory, inside the first tab of a four-tab kingdom screen. The one-argument constructor
 * starts a new kingdom with a random flag. The two-argument one fills the fields from an existing
 * KingdomInfo and switches buildLayout to save mode. Policy, minimum glory and the placeholder
 * texts are static, so every instance shares them. The name and description labels are built once
 * and kept across layout rebuilds, and each arrow, flag, name and description control hands its
 * work to a small listener class that receives this screen.
 */
package com.prirevik.greedforglory.ui;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;

import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.message.KingdomFlag;
import com.prirevik.greedforglory.message.KingdomInfo;
import com.prirevik.greedforglory.message.KingdomPolicy;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

import java.util.Random;

public class KingdomEditScreen extends TabbedKingdomScreen {
    // Shared between instances of the screen
    static KingdomPolicy policy = KingdomPolicy.ANYONE;
    static int minGlory = 0;
    /**
     * Single-space text used for the name and description boxes when creating rather than editing.
     */
    static String placeholderName = " ";
    static String placeholderDescription = " ";
    Label nameLabel;
    Label descriptionLabel;
    Label policyLabel;
    Label gloryLabel;

    /**
     * Number of the flag drawable, read as "flags/flag" + flagIndex.
     */
    int flagIndex = 1;
    private Image flagImage = new Image();
    /**
     * True only when built from an existing KingdomInfo. It selects the save button and the stored
     * texts, and leaves the name without a click listener.
     */
    boolean isEdit = false;
    private String editName;
    private String editDescription;
    private KingdomFlag flagInfo;

    public KingdomEditScreen(MainGame game) {
        super(game, "editKingdom");
        // nextInt(30) gives 0 to 29, so the flag is 1 to 30.
        flagIndex = (new Random()).nextInt(30) + 1;
        // Four tabs with the edit form first, which selectedTab 0 picks.
        tabs = new MenuAction[]{MenuAction.EDIT_KINGDOM, MenuAction.KINGDOM_LEAGUES, MenuAction.GLORY_LEAGUES, MenuAction.SEARCH_KINGDOMS};
        selectedTab = 0;
    }

    public KingdomEditScreen(MainGame game, KingdomInfo thisKingdom) {
        // Runs the plain constructor first, so the random flag is overwritten below.
        this(game);
        isEdit = true;
        editName = thisKingdom.name;
        editDescription = thisKingdom.description;
        flagInfo = thisKingdom.flag;
        // Writes to the static fields, so these values carry over to screens made afterwards.
        minGlory = thisKingdom.minGlory;
        policy = thisKingdom.policy;
        // The flag name must be a decimal integer, such as "12" for flags/flag12, or parseInt
        // throws NumberFormatException.
        flagIndex = Integer.parseInt(flagInfo.name);
    }

    @Override
    public void initialize() {
        super.initialize();
    }

    @Override
    protected void buildLayout() {
        super.buildLayout();
        // Top padding 10 dp, sides 20 dp, bottom 0.
        final Table outerTable = new Table().pad(UiUtils.dpToPixels(10), UiUtils.dpToPixels(20), UiUtils.dpToPixels(0), UiUtils.dpToPixels(20));
        ScrollPane scroller = new ScrollPane(outerTable);
        // Horizontal scrolling off, vertical on.
        scroller.setScrollingDisabled(true, false);
        contentStack.add(scroller);

        Table leftTable = new Table();
        Table rightTable = new Table();
        Stack buttonStack = new Stack();

        // Three columns: the empty expanding side cells centre the form and the button stack, and
        // the last row is a 30 dp spacer across all three.
        outerTable.add().expandX();
        outerTable.add(rightTable).expandX().fillX();
        outerTable.add().expandX();
        outerTable.row();
        outerTable.add().expandX();
        outerTable.add(buttonStack).expand().fillX().colspan(1).padTop(UiUtils.dpToPixels(10)).top();
        outerTable.add().expandX();
        outerTable.row();
        outerTable.add().expandX().colspan(3).minHeight(UiUtils.dpToPixels(30));

        Label.LabelStyle buttonLabelStyle = new Label.LabelStyle(skin.getFont("pb-shadow-30"), skin.getColor("white"));
        Label.LabelStyle costLabelStyle = new Label.LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("white"));

        Button createButton = new Button(skin.getDrawable("kingdom/button_brown"), skin.getDrawable("kingdom/button_brown_down"));
        buttonStack.add(createButton);

        Table buttonTable = new Table();
        // Saving an edit shows a single label; creating shows the label over a 40000 cost with a
        // small coin.
        if (isEdit) {
            buttonTable.add(new Label(Localizer.getGenericString("EDIT_KINGDOM_SAVE"), buttonLabelStyle)).colspan(2);
        } else {
            buttonTable.add(new Label(Localizer.getGenericString("CREATE_KINGDOM"), buttonLabelStyle)).colspan(2);
            buttonTable.row();
            buttonTable.add(new Label(numberFormat.format(40000), costLabelStyle)).right();
            buttonTable.add(new Image(skin.getDrawable("common/icon_coin_small"))).left();
        }
        // Touches are disabled on the label table, letting presses reach the button below.
        buttonTable.setTouchable(Touchable.disabled);

        buttonStack.add(buttonTable);

        // The same button and listener serve both create and save.
        createButton.addListener(new KingdomNameConfirmListener(this));

        Label.LabelStyle labelStyleUnderline = new Label.LabelStyle(skin.getFont("myriad-30"), skin.getColor("info-dark-brown"));
        Label.LabelStyle labelStyleBottom = new Label.LabelStyle(skin.getFont("myriad-30"), skin.getColor("white"));
        labelStyleBottom.background = skin.getDrawable("kingdom/kingdom_typebox");
        Label.LabelStyle labelStyleDescrBottom = new Label.LabelStyle(skin.getFont("myriad-24"), skin.getColor("white"));
        labelStyleDescrBottom.background = skin.getDrawable("kingdom/kingdom_typebox");
        // Labels are created only when null, so a later buildLayout reuses them with their current
        // text.
        if (nameLabel == null) {
            String actualName = isEdit ? editName : placeholderName;
            nameLabel = new Label(actualName, labelStyleBottom);
            // In edit mode the name has no click listener and cannot be changed here; the
            // description stays clickable in both modes.
            if (!isEdit) {
                nameLabel.addListener(new KingdomNameClickListener(this));
            }
        }
        if (descriptionLabel == null) {
            String actualDescription = isEdit ? editDescription : placeholderDescription;
            descriptionLabel = new Label(actualDescription, labelStyleDescrBottom);
            descriptionLabel.setWrap(true);
            // left-aligned label and lines
            descriptionLabel.setAlignment(Align.left, Align.left);
            descriptionLabel.addListener(new KingdomDescriptionClickListener(this));
        }
        // Arguments are up, down, checked, imageUp, imageDown and imageChecked, and only the
        // background and arrow image are given. Both styles are shared by the policy and glory
        // arrows.
        ImageButton.ImageButtonStyle leftArrowStyle = new ImageButton.ImageButtonStyle(
                skin.getDrawable("kingdom/button_brown2"),
                skin.getDrawable("kingdom/button_brown2_down"),
                null,
                skin.getDrawable("kingdom/arrow_left"),
                null,
                null
        );
        ImageButton.ImageButtonStyle rightArrowStyle = new ImageButton.ImageButtonStyle(
                skin.getDrawable("kingdom/button_brown2"),
                skin.getDrawable("kingdom/button_brown2_down"),
                null,
                skin.getDrawable("kingdom/arrow_right"),
                null,
                null
        );
        ImageButton policyPrevButton = new ImageButton(leftArrowStyle);
        ImageButton policyNextButton = new ImageButton(rightArrowStyle);

        Label.LabelStyle dropdownLabelStyle = new Label.LabelStyle(skin.getFont("myriad-30"), skin.getColor("info-dark-brown"));
        policyLabel = new Label("", dropdownLabelStyle);
        Table policyInner = new Table();
        policyPrevButton.addListener(new PolicyPreviousListener(this));
        policyNextButton.addListener(new PolicyNextListener(this));

        policyInner.add(policyLabel);
        // The text is looked up by the policy's enum name, so ANYONE reads
        // KINGDOM_POLICY_HEADER_ANYONE.
        String displayPolicy = Localizer.getGenericString("KINGDOM_POLICY_HEADER_" + policy.name());
        policyLabel.setText(displayPolicy);

        Table policyHeirarchy = new Table();
        policyHeirarchy.add(policyPrevButton);
        policyHeirarchy.add(policyInner).expandX();
        policyHeirarchy.add(policyNextButton);

        ImageButton costDecreaseButton = new ImageButton(leftArrowStyle);
        ImageButton costIncreaseButton = new ImageButton(rightArrowStyle);

        Label.LabelStyle costLabelStyleLarge = new Label.LabelStyle(skin.getFont("pb-shadow-34"), skin.getColor("white"));
        // Shows minGlory as it stands when the layout is built.
        gloryLabel = new Label(numberFormat.format(minGlory), costLabelStyleLarge);

        Table costHeirarchy = new Table();
        costHeirarchy.add(costDecreaseButton);
        costHeirarchy.add(gloryLabel).expandX();
        costHeirarchy.add(costIncreaseButton);

        costDecreaseButton.addListener(new CostDecreaseListener(this));
        costIncreaseButton.addListener(new CostIncreaseListener(this));


        Button addFlagButton = new Button(skin.getDrawable("kingdom/button_brown2"),
                skin.getDrawable("kingdom/button_brown2_down"));
        Stack flagStack = new Stack();
        flagStack.add(addFlagButton);

        flagImage.setDrawable(skin.getDrawable("flags/flag" + flagIndex));
        // The flag image sits above the button in the stack; without disabling its touches it
        // would catch presses meant for the button.
        flagImage.setTouchable(Touchable.disabled);
        Table flagCutout = new Table().pad(UiUtils.dpToPixels(15));

        flagCutout.add(flagImage);
        flagStack.add(flagCutout);

        addFlagButton.addListener(new OpenPanelListener(this));

        // leftTable holds only the flag and becomes the first column of rightTable.
        leftTable.add(flagStack).expandY().fill();

        Table dataTable = new Table();
        dataTable.add(new Label(Localizer.getGenericString("KINGDOM_CREATE_NAME_LABEL"), labelStyleUnderline)).right();
        dataTable.add(nameLabel).expand().fillX().left().padLeft(UiUtils.dpToPixels(7));
        dataTable.row();
        dataTable.add(new Label(Localizer.getGenericString("KINGDOM_CREATE_DESCRIPTION_LABEL"), labelStyleUnderline)).right().padTop(UiUtils.dpToPixels(7));
        dataTable.add(descriptionLabel).expand().fill().minHeight(UiUtils.dpToPixels(50)).left().padLeft(UiUtils.dpToPixels(7)).padTop(UiUtils.dpToPixels(7));

        // rightTable rows: the flag with name and description, a divider, the policy, a divider,
        // the minimum glory, and a divider.
        rightTable.add(leftTable).padRight(UiUtils.dpToPixels(10)).bottom();
        rightTable.add(dataTable).expandX().fill().bottom();
        rightTable.row();
        rightTable.add(new Image(skin.getDrawable("kingdom/kingdom_banner_divider"))).colspan(2).expandX().fillX().padBottom(UiUtils.dpToPixels(7)).padTop(UiUtils.dpToPixels(7));
        rightTable.row();
        rightTable.add(new Label(Localizer.getGenericString("KINGDOM_CREATE_TYPE_LABEL"), labelStyleUnderline)).right();
        rightTable.add(policyHeirarchy).expandX().fillX().padLeft(UiUtils.dpToPixels(7));
        rightTable.row();
        rightTable.add(new Image(skin.getDrawable("kingdom/kingdom_banner_divider"))).colspan(2).expandX().fillX().padBottom(UiUtils.dpToPixels(7)).padTop(UiUtils.dpToPixels(7));
        rightTable.row();
        rightTable.add(new Label(Localizer.getGenericString("KINGDOM_CREATE_MIN_GLORY_LABEL"), labelStyleUnderline)).right();
        rightTable.add(costHeirarchy).fillX().padLeft(UiUtils.dpToPixels(7)).expandX();
        rightTable.row();
        rightTable.add(new Image(skin.getDrawable("kingdom/kingdom_banner_divider"))).colspan(2).expandX().fillX().padBottom(UiUtils.dpToPixels(7)).padTop(UiUtils.dpToPixels(7));
    }

    @Override
    public boolean onBackPressed() {
        // pop self
        game.popScreen();
        return true;
    }


    /**
     * Sets the index and swaps the drawable at once; i must name an existing flags/flag drawable
     * in the skin.
     */
    public void setFlag(int i) {
        this.flagIndex = i;
        flagImage.setDrawable(skin.getDrawable("flags/flag" + this.flagIndex));
    }
}
