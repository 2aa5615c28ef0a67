/*
 * Builds one row of a kingdom member list as a scene2d Stack. A full-size background button sits
 * underneath and a non-touchable content table sits on top, so clicks on the row reach the button
 * and KingdomListItemClickListener forwards them to the listener given to setListener. The
 * constructor lays out the level, rank indicator, avatar with flag, name, role, builder icons and
 * five stat tables, and leaves only the troops table in the layout; setSection swaps in another
 * one. Styles and drawables are loaded once into static fields and shared by every row, and the
 * setters change single labels or visibility without rebuilding the row.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.esotericsoftware.tablelayout.Cell;
import com.prirevik.common.scroll.FallbackSkin;
import com.prirevik.greedforglory.message.KingdomFlag;
import com.prirevik.greedforglory.message.KingdomInfo;
import com.prirevik.greedforglory.message.KingdomInfo2;
import com.prirevik.greedforglory.message.KingdomRole;
import com.prirevik.greedforglory.message.UserDisplay;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.terrain.UiUtils;
import com.prirevik.greedforglory.ui.ValueChangeListener;

import java.text.DecimalFormat;

public class KingdomListItem extends Stack {
    /**
     * Shared by all rows and filled by loadStyles on first use, so every row's info icon uses the
     * same drawable.
     */
    private static Drawable userInfoIcon;

    /**
     * Only the flag is read from info; every other displayed value comes from info2. The level is
     * shown as text and also picks the button style. ownerId is kept as viewerId and compared
     * against info2.ownerId to decide whether the builder icon shows.
     */
    public KingdomListItem(final FallbackSkin skin, KingdomInfo info, KingdomInfo2 info2, int level, boolean highlight, long ownerId) {
        this.skin = skin;
        this.info = info2;
        this.highlighted = highlight;
        this.viewerId = ownerId;
        // Must run before any widget below is built, because the labels and buttons read the
        // static styles it fills in; on the first row they are still null.
        loadStyles();

        // Loaded here rather than in loadStyles, but with the same rule: the first skin that
        // reaches this line supplies the divider for every later row.
        if (dividerIcon == null) {
            dividerIcon = skin.getDrawable("kingdom/kingdom_list_divider");
        }

        Label.LabelStyle nameStyle = KingdomListItem.nameLabelStyle;
        Label.LabelStyle levelStyle = KingdomListItem.levelLabelStyle;

        // Set up "prize" table
        this.prizeDiamondsLabel = new Label(" ", diamondLabelStyle);
        Table prizeBox = new Table();
        Stack diamondStack = new Stack();
        Table diamondTable = new Table();
        prizeBox.add(new Label(Localizer.getGenericString("PRIZE_HEADER_DIAMOND"), headerLabelStyle));
        prizeBox.row();
        prizeBox.add(diamondStack);
        Image diamondBoxImage = new Image(skin.getDrawable("kingdom/prize_diamond_bg"));
        diamondStack.add(diamondBoxImage);
        diamondStack.add(diamondTable);
        Drawable diamondIcon = skin.getDrawable("common/icon_diamond_small");
        // A negative left pad of half the icon's minimum width shifts the icon left by that much.
        // A 30-pixel icon gets -15, so it overhangs the start of the diamond box.
        diamondTable.add(new Image(diamondIcon)).padLeft(diamondIcon.getMinWidth() / -2f);
        // expand lets the label take the rest of the row, which centres the diamond count beside
        // the icon.
        diamondTable.add(prizeDiamondsLabel).expand();

        this.contentTable = new Table();
        this.levelLabel = new Label(Integer.toString(level), levelStyle);
        contentTable.add(levelLabel).padLeft(UiUtils.scale(10)).padRight(UiUtils.scale(10));


        this.rankStars = new RankTrendIndicator(skin, info2.rank);
        // A rank of 0 hides the indicator but keeps its cell, so the columns stay aligned with
        // rows that do show a rank; setRank applies the same rule later.
        if (info2.rank == 0) {
            this.rankStars.setVisible(false);
        }

        contentTable.add(this.rankStars).padRight(UiUtils.scale(5));
        Image divider = new Image(dividerIcon);
        // fillY gives the image the full row height, while Scaling.none still draws the drawable
        // at its own size inside it.
        divider.setScaling(Scaling.none);
        contentTable.add(divider).padRight(UiUtils.scale(5)).fillY();

        this.nameTable = new Table();

        this.avatar = new AvatarWidget(skin);
        // The flag is taken from the first info object, while the appearance underneath comes from
        // info2.
        avatar.setOverlay(new KingdomFlagImage(skin, info.flag, true));
        avatar.setAppearance(info2.userDisplay);
        avatar.setWidth(UiUtils.scale(40f));
        avatar.setHeight(UiUtils.scale(40f));
        contentTable.add(this.avatar);

        nameLabel = new Label(info2.name, nameStyle);
        // The name cell is capped at a fifth of the screen width, for example 256 pixels on a
        // 1280-pixel screen. setDisplayName reads this cap back to decide where to cut the name.
        nameTable.add(nameLabel).left().maxWidth(Gdx.graphics.getWidth() * .2f);
        this.userInfoImage = new Image(userInfoIcon);
        // The icon is nudged down by 20% of the name's height and fixed at its preferred size, so
        // it sits level with the text instead of stretching with the cell.
        nameTable.add(userInfoImage).padLeft(7).padTop(nameLabel.getPrefHeight() * .2f).fill().size(userInfoImage.getPrefWidth(), userInfoImage.getPrefHeight());

        userInfoImage.setVisible(!highlight);
        // Ignoring the cell when the icon is hidden also removes its space, so the online icon
        // moves up next to the name on a highlighted row.
        nameTable.getCell(userInfoImage).ignore(!userInfoImage.isVisible());

        this.onlineIcon = new Image(skin.getDrawable("kingdom/icon_online"), Scaling.fit);
        // expandX lets this cell take the leftover width of the name table, and left() keeps the
        // icon next to the name rather than at the far right.
        nameTable.add(onlineIcon).size(UiUtils.scale(10)).expandX().padLeft(UiUtils.scale(5)).left();

        // The role text is looked up by the role's enum name, such as KINDGOM_ROLE_MEMBER, but the
        // label is hidden for ordinary members, so only other roles show a caption.
        this.roleLabel = new Label(Localizer.getGenericString("KINGDOM_ROLE_" + info2.role.name()), roleLabelStyle);
        roleLabel.setVisible(info2.role != KingdomRole.MEMBER);
        Table nameColumn = new Table();
        nameColumn.add(nameTable).left().expandX().fillX();
        nameColumn.row();
        nameColumn.add(roleLabel).left();
        contentTable.add(nameColumn).expand().fillY().left();

        Stack builderImageStack = new Stack();
        this.builderImage = new Image(builderIcon);
        builderImage.setScaling(Scaling.fit);
        builderImageStack.add(builderImage);
        this.builderNeededImage = new Image(builderNeededIcon);
        builderImageStack.add(builderNeededImage);
        contentTable.add(builderImageStack).right().padRight(UiUtils.scale(10));
        // The builder icon shows only when the kingdom's owner id equals the id this row was built
        // with.
        builderImage.setVisible(info2.ownerId == ownerId);
        // The builder-needed marker needs both the kingdom's flag and a zero viewer id; both
        // images share one stack cell, so they are drawn on top of each other.
        builderNeededImage.setVisible(info2.builderNeeded && ownerId == 0);
        divider = new Image(dividerIcon);
        divider.setScaling(Scaling.none);
        contentTable.add(divider).padRight(UiUtils.scale(5)).fillY();
        this.troopsTable = new Table();

        // One table per stat section; only the troops table takes part in the layout at first
        this.prizesTable = new Table();
        this.warTable = new Table();
        this.runesTable = new Table();
        this.questPointsTable = new Table();
        contentTable.add(troopsTable);
        // Ignored cells give their tables no space in the layout; only the troops table is laid
        // out until setSection changes the choice.
        contentTable.add(prizesTable).ignore();
        contentTable.add(warTable).ignore();
        contentTable.add(runesTable).ignore();
        contentTable.add(questPointsTable).ignore();

        // Hiding them as well as ignoring their cells keeps the unplaced tables from being drawn,
        // since ignore affects only layout.
        prizesTable.setVisible(false);
        warTable.setVisible(false);
        runesTable.setVisible(false);
        questPointsTable.setVisible(false);

        prizesTable.add(prizeBox).expandX().padLeft(UiUtils.scale(10)).padRight(UiUtils.scale(10));

        // Set up "runes" table
        this.runesEarnedLabel = new Label(numberFormat.format(info2.runes), valueLabelStyle);
        Table runesTableY = new Table();
        Stack runesStack = new Stack();
        runesStack.add(new Image(skin.getDrawable("kingdom/kingdom_list_box_tan")));
        Table runesLabelTable = new Table();
        runesLabelTable.add(runesEarnedLabel).expand();
        runesStack.add(runesLabelTable);
        Table iconTable = new Table();
        // The rune icon lies in its own table on top of the tan box, pinned to the left edge and
        // pulled 5 scaled units past it, so it overlaps the box border while the number stays
        // centred.
        iconTable.add(new Image(skin.getDrawable("perks/icon_rune"), Scaling.fit)).size(UiUtils.scale(20f)).expand().left().padLeft(UiUtils.scale(-5f));
        runesStack.add(iconTable);
        runesTableY.add(new Label(Localizer.getGenericString("RUNES_EARNED"), headerLabelStyle));
        runesTableY.row();
        runesTableY.add(runesStack);
        runesTable.add(runesTableY).padRight(UiUtils.scale(10));

        // Set up "quest points" table
        this.questPointsLabel = new Label(numberFormat.format(info2.questPoints), valueLabelStyle);
        Table questPointsY = new Table();
        Stack questPointsStack = new Stack();
        questPointsStack.add(new Image(skin.getDrawable("kingdom/kingdom_list_box_tan")));
        Table questPointsLabelStack = new Table();
        questPointsLabelStack.add(questPointsLabel).expand();
        questPointsStack.add(questPointsLabelStack);
        questPointsY.add(new Label(Localizer.getGenericString("QUEST_POINTS_EARNED"), headerLabelStyle));
        questPointsY.row();
        questPointsY.add(questPointsStack);
        questPointsTable.add(questPointsY).padRight(UiUtils.scale(10));

        // Set up "war" table
        this.moraleLabel = new Label(" ", warValueLabelStyle);
        moraleLabel.setAlignment(Align.center);
        this.shieldLabel = new Label(" ", warValueLabelStyle);
        Stack moraleStack = new Stack();
        Drawable moraleBg = skin.getDrawable("war/war_horsesbg");
        moraleStack.add(new Image(moraleBg));
        // The morale number starts after the background's left border width plus 3 scaled units,
        // which keeps it off the drawn edge of the morale image.
        Table moraleLabelStack = new Table().padLeft(moraleBg.getLeftWidth() + UiUtils.scale(3));
        moraleLabelStack.add(moraleLabel);
        moraleStack.add(moraleLabelStack);
        Table moraleY = new Table();
        moraleY.add(new Label(Localizer.getGenericString("WAR_MORALE_HEADER"), headerLabelStyle)).colspan(2);
        moraleY.row();
        moraleY.add(moraleStack);
        Table shieldY = new Table();
        shieldY.add(new Label(Localizer.getGenericString("WAR_SHIELD_HEADER"), headerLabelStyle)).colspan(2);
        shieldY.row();
        // The shield icon is sized to the shield label's preferred height, so icon and time text
        // stay the same height whatever the font.
        shieldY.add(new Image(skin.getDrawable("war/war_icon_shield"))).size(shieldLabel.getPrefHeight()).padLeft(UiUtils.scale(10)).padTop(UiUtils.scale(3));
        shieldY.add(shieldLabel).padRight(UiUtils.scale(10));
        warTable.add(moraleY).padRight(UiUtils.scale(10)).padLeft(UiUtils.scale(10)).expandX();
        warTable.add(shieldY).padRight(UiUtils.scale(10)).padLeft(UiUtils.scale(10)).expandX();

        // Set up "donated" table
        this.troopsDonatedLabel = new Label(numberFormat.format(info2.troopsDonated), valueLabelStyle);
        Table donatedY = new Table();
        Stack donatedStack = new Stack();
        donatedStack.add(new Image(skin.getDrawable("kingdom/kingdom_list_box_tan")));
        Table donatedLabelStack = new Table();
        donatedLabelStack.add(troopsDonatedLabel).expand();
        donatedStack.add(donatedLabelStack);
        donatedY.add(new Label(Localizer.getGenericString("TROOPS_DONATED"), headerLabelStyle));
        donatedY.row();
        donatedY.add(donatedStack);
        troopsTable.add(donatedY).padRight(UiUtils.scale(5)).padBottom(UiUtils.scale(4));

        // Set up "received" table
        this.troopsReceivedLabel = new Label(numberFormat.format(info2.troopsReceived), valueLabelStyle);
        Table receivedY = new Table();
        Stack receivedStack = new Stack();
        receivedStack.add(new Image(skin.getDrawable("kingdom/kingdom_list_box_tan")));
        Table receivedLabelStack = new Table();
        receivedLabelStack.add(troopsReceivedLabel).expand();
        receivedStack.add(receivedLabelStack);
        receivedY.add(new Label(Localizer.getGenericString("TROOPS_RECEIVED"), headerLabelStyle));
        receivedY.row();
        receivedY.add(receivedStack);
        troopsTable.add(receivedY).padBottom(UiUtils.scale(4));

        divider = new Image(dividerIcon);
        divider.setScaling(Scaling.none);
        troopsTable.add(divider).padRight(UiUtils.scale(5)).padLeft(UiUtils.scale(5)).fillY();

        // Set up "glory" table
        this.gloryLabel = new Label(numberFormat.format((long) 599999), KingdomListItem.gloryLabelStyle);
        Table gloryY = new Table();
        Stack gloryStack = new Stack();
        Table stackTable = new Table();
        Image gloryBack = new Image(skin.getDrawable("kingdom/kingdom_list_box_glory"));
        gloryBack.setScaling(Scaling.fillX);
        // The box's minimum width is measured while the label still holds the sample number set
        // just above, plus 20 scaled units. Every row therefore gets the same glory box width,
        // however many digits its real value has.
        stackTable.add(gloryBack).minWidth(gloryLabel.getPrefWidth() + UiUtils.scale(20f));
        gloryStack.add(stackTable);
        Table labelTable = new Table();
        // The number is shifted right by 15% of the background's width, which keeps it clear of
        // the left part of the glory box.
        labelTable.add(gloryLabel).padLeft(gloryBack.getPrefWidth() * .15f).expand();
        gloryStack.add(labelTable);
        gloryY.add(new Label(Localizer.getGenericString("GLORY_UNIT"), headerLabelStyle));
        gloryY.row();
        gloryY.add(gloryStack);
        // The real glory replaces the sample only after the box width has been measured from the
        // sample.
        gloryLabel.setText(numberFormat.format(info2.glory));
        troopsTable.add(gloryY).padRight(UiUtils.scale(10)).padBottom(UiUtils.scale(4));

        // Each item has a background button that receives its clicks
        if (highlight) {
            // A highlighted row gets the green style and a disabled button.
            actionButton = new Button(KingdomListItem.greenButtonStyle);
            actionButton.setDisabled(true);
        }
        else {
            // Other rows alternate styles by level parity: level 4 gets brown2, level 3 gets
            // brown. setLevelAndSelected uses the same rule when levels change.
            if (level % 2 == 0) {
                actionButton = new Button(KingdomListItem.brown2ButtonStyle);
            } else {
                actionButton = new Button(KingdomListItem.brownButtonStyle);
            }
            actionButton.setDisabled(false);
        }

        // The click listener is attached in both branches, so highlighted rows still go through
        // KingdomListItemClickListener, which passes the highlighted flag along.
        actionButton.addListener(new KingdomListItemClickListener(this));

        // Stack order matters: the button is added first, so it is drawn underneath the content.
        add(actionButton);
        add(contentTable);
        // With the content table not touchable, hit detection falls through it to the button, so a
        // press anywhere on the row highlights and clicks the button.
        contentTable.setTouchable(Touchable.disabled);
    }

    /**
     * Each style or drawable is created only while its static field is null. The first skin passed
     * to any row supplies them all, and later rows reuse them even if they are given a different
     * skin.
     */
    private void loadStyles() {
        if (KingdomListItem.brownButtonStyle == null) {
            KingdomListItem.brownButtonStyle = new Button.ButtonStyle(skin.getDrawable("kingdom/button_brown"), skin.getDrawable("kingdom/button_brown_down"), null);
        }

        if (KingdomListItem.brown2ButtonStyle == null) {
            KingdomListItem.brown2ButtonStyle = new Button.ButtonStyle(skin.getDrawable("kingdom/button_brown2"), skin.getDrawable("kingdom/button_brown2_down"), null);
        }

        if (KingdomListItem.greenButtonStyle == null) {
            KingdomListItem.greenButtonStyle = new Button.ButtonStyle(skin.getDrawable("kingdom/button_green"), skin.getDrawable("kingdom/button_green_down"), null);
        }

        if (KingdomListItem.levelLabelStyle == null) {
            KingdomListItem.levelLabelStyle = new Label.LabelStyle(skin.getFont("pb-shadow-34"), skin.getColor("white"));
        }

        if (KingdomListItem.rankGreenLabelStyle == null) {
            KingdomListItem.rankGreenLabelStyle = new Label.LabelStyle(skin.getFont("pb-shadow-20"), skin.getColor("rank-green"));
        }

        if (KingdomListItem.rankRedLabelStyle == null) {
            KingdomListItem.rankRedLabelStyle = new Label.LabelStyle(skin.getFont("pb-shadow-20"), skin.getColor("rank-red"));
        }

        if (KingdomListItem.nameLabelStyle == null) {
            KingdomListItem.nameLabelStyle = new LabelStyle(skin.getFont("pb-shadow-30"), skin.getColor("white"));
        }

        if (KingdomListItem.roleLabelStyle == null) {
            KingdomListItem.roleLabelStyle = new LabelStyle(skin.getFont("myriad-20"), skin.getColor("info-dark-brown"));
        }

        if (KingdomListItem.headerLabelStyle == null) {
            KingdomListItem.headerLabelStyle = new LabelStyle(skin.getFont("myriad-20"), skin.getColor("info-dark-brown"));
        }

        if (KingdomListItem.valueLabelStyle == null) {
            KingdomListItem.valueLabelStyle = new LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("white"));
        }

        if (KingdomListItem.gloryLabelStyle == null) {
            KingdomListItem.gloryLabelStyle = new LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("chat-tan"));
        }

        // userInfoIcon is filled here, while dividerIcon is filled in the constructor.
        if (userInfoIcon == null)
            userInfoIcon = skin.getDrawable("chat/chat_user_info");

        if (builderIcon == null) {
            builderIcon = skin.getDrawable("kingdom/icon_kingdom_builder");
        }

        if (builderNeededIcon == null) {
            builderNeededIcon = skin.getDrawable("kingdom/icon_kingdom_builder_needed");
        }

        if (warValueLabelStyle == null)
            warValueLabelStyle = new LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("white"));

        if (KingdomListItem.diamondLabelStyle == null)
            KingdomListItem.diamondLabelStyle = new LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("diamond-blue"));

    }

    public KingdomInfo2 getInfo() {
        return info;
    }

    /** Gets the position in the stage that corresponds to the "i" icon for this item */
    public Vector2 getIconStagePosition() {
        // Takes the icon's right edge at its bottom in the name table's local space and converts
        // it to stage coordinates. This only gives a meaningful result after the row has been laid
        // out and added to a stage.
        return userInfoImage.getParent().localToStageCoordinates(new Vector2(userInfoImage.getX() + userInfoImage.getPrefWidth(), userInfoImage.getY()));
    }

    /** Sets the listener that should receive click events from this item */
    public void setListener(ValueChangeListener<KingdomListItem> listener) {
        this.listener = listener;
    }

    /** Sets the online icon to show if this user is online */
    public void setOnline(boolean online) {
        this.onlineIcon.setVisible(online);
    }

    /** Sets the level and whether this item is highlighted.*/
    public void setLevelAndSelected(int providedLevel, boolean selected) {
        this.highlighted = selected;
        // The value -2000 turns the row into an inert placeholder: the level shows "--", the whole
        // row stops taking touches, the info icon and its space are removed, and the listener is
        // cleared. The button style is left as it was.
        if (providedLevel == -2000) {
            levelLabel.setText("--");
            setTouchable(Touchable.disabled);
            userInfoImage.setVisible(false);
            nameTable.getCell(userInfoImage).ignore();
            listener = null;
        }
        else {
            // Otherwise this repeats the constructor's rules: selected rows hide the info icon and
            // get the disabled green style, and the rest alternate brown styles by level parity.
            userInfoImage.setVisible(!selected);
            nameTable.getCell(userInfoImage).ignore(!userInfoImage.isVisible());

            levelLabel.setText(Integer.toString(providedLevel));
            if (selected) {
                actionButton.setStyle(KingdomListItem.greenButtonStyle);
                actionButton.setDisabled(true);
            } else {
                if(providedLevel % 2 == 0)
                    actionButton.setStyle(KingdomListItem.brown2ButtonStyle);
                else
                    actionButton.setStyle(KingdomListItem.brownButtonStyle);

                actionButton.setDisabled(false);
            }
        }
    }

    /** Sets the glory this item should display */
    public void setGlory(int glory) {
        gloryLabel.setText(numberFormat.format((long) glory));
    }

    /** Sets the rank for this item */
    public void setRank(int rank) {
        // Rank 0 hides the indicator, matching the constructor, and the new rank is still passed
        // on while it is hidden.
        this.rankStars.setVisible(rank != 0);
        this.rankStars.setRank(rank);
    }

    /** Sets the name for this item, cutting it short with "..." when it is wider than its cell allows */
    public void setDisplayName(String name) {
        // The full name is set first so that its width is measured before any cutting.
        nameLabel.setText(name);
        // validate makes the label recompute its layout so getTextBounds reflects the text just
        // set; without it the loop would compare stale widths.
        nameLabel.validate();
        Cell<Label> labelCell = nameTable.getCell(nameLabel);
        // This is the cap set in the constructor, a fifth of the screen width.
        float width = labelCell.getMaxWidth();
        int chop = 1;
        boolean textChopped = false;
        // Drops one more trailing character from the original name on each pass until the rendered
        // width fits. For a name two characters too wide, the loop ends with chop at 3 and the
        // text cut by two characters.
        while (nameLabel.getTextBounds().width > width) {
            nameLabel.setText(name.subSequence(0, name.length() - chop));
            nameLabel.validate();
            chop++;
            textChopped = true;
        }
        if (textChopped) {
            // The ellipsis is added only once, after the loop has found a length that fits.
            nameLabel.setText(nameLabel.getText() + "...");
        }
    }

    /** Sets the unit to be displayed as the avatar for this item */
    public void setAvatarUnit(UserDisplay unit) {
        avatar.setAppearance(unit);
    }

    /** Sets the flag to be displayed over the avatar for this item */
    public void setAvatarProfile(KingdomFlag profile) {
        // A new flag image is built and handed to the avatar on every call.
        KingdomFlagImage flag = new KingdomFlagImage(skin, profile, true);
        avatar.setOverlay(flag);
    }

    /**
     * Replaces the stored info and redoes only the two builder icons with the constructor's rules
     * against the saved viewer id; labels and other widgets are not refreshed from the new object.
     */
    public void setInfo(KingdomInfo2 info) {
        this.info = info;
        builderImage.setVisible(this.info.ownerId == viewerId);
        builderNeededImage.setVisible(this.info.builderNeeded && this.viewerId == 0);
    }

    public UserDisplay getAvatarUnit() {
        return avatar.getAppearance();
    }

    public KingdomFlag getAvatarProfile() {
        return avatar.getOutfit();
    }

    public void setDiamonds(int diamonds) {
        // numberFormat groups digits, so in an English locale 1234567 shows as 1,234,567.
        prizeDiamondsLabel.setText(numberFormat.format(diamonds));
    }

    public void setRunes(int runes) { runesEarnedLabel.setText(numberFormat.format(runes)); }

    /**
     * Quest points are shown with String.valueOf, so they appear without the grouping the other
     * counts get.
     */
    public void setQuestPoints(int questPoints) { questPointsLabel.setText(String.valueOf(questPoints)); }

    /**
     * Morale is shown as a plain integer and centred by the alignment set in the constructor.
     */
    public void setMorale(int morale) { moraleLabel.setText(Integer.toString(morale)); }

    public void setRole(KingdomRole role) {
        roleLabel.setVisible(role != KingdomRole.MEMBER);
        roleLabel.setText(Localizer.getGenericString("KINGDOM_ROLE_" + role.name()));
    }

    public void setShieldTime(long endTime) {

        // The server-side end time is converted to client time and the current client time is
        // subtracted, giving the milliseconds left. For example, an end time 90,000 ms ahead
        // yields 90,000.
        long time = ServerClock.toClientTime(endTime) - System.currentTimeMillis();

        // Any remaining time above zero is formatted as a duration; zero or a time already past
        // shows the localized NONE text.
        if (time > 0) {
            shieldLabel.setText(Localizer.formatDuration(time, 2));
        } else {
            shieldLabel.setText(Localizer.getGenericString("NONE"));
        }
    }

    public void setTroops(int donated, int received) {
        troopsDonatedLabel.setText(numberFormat.format(donated));
        troopsReceivedLabel.setText(numberFormat.format(received));
    }

    /**
     * Each case leaves exactly one stat table in the layout and visible. Cell ignore keeps the
     * others from taking space, and setVisible keeps them from being drawn at stale positions, so
     * both calls are needed for each table.
     */
    public void setSection(KingdomStatTab section) {
        switch (section) {
            case PRIZES:
                contentTable.getCell(prizesTable).ignore(false);
                contentTable.getCell(troopsTable).ignore(true);
                contentTable.getCell(warTable).ignore(true);
                contentTable.getCell(runesTable).ignore(true);
                contentTable.getCell(questPointsTable).ignore(true);

                prizesTable.setVisible(true);
                troopsTable.setVisible(false);
                warTable.setVisible(false);
                runesTable.setVisible(false);
                questPointsTable.setVisible(false);
                break;
            case REGULAR:
                contentTable.getCell(prizesTable).ignore(true);
                contentTable.getCell(troopsTable).ignore(false);
                contentTable.getCell(warTable).ignore(true);
                contentTable.getCell(runesTable).ignore(true);
                contentTable.getCell(questPointsTable).ignore(true);

                prizesTable.setVisible(false);
                troopsTable.setVisible(true);
                warTable.setVisible(false);
                runesTable.setVisible(false);
                questPointsTable.setVisible(false);
                break;
            case WAR:
                contentTable.getCell(prizesTable).ignore(true);
                contentTable.getCell(troopsTable).ignore(true);
                contentTable.getCell(warTable).ignore(false);
                contentTable.getCell(runesTable).ignore(true);
                contentTable.getCell(questPointsTable).ignore(true);

                prizesTable.setVisible(false);
                troopsTable.setVisible(false);
                warTable.setVisible(true);
                runesTable.setVisible(false);
                questPointsTable.setVisible(false);
                break;
            case RUNES:
                contentTable.getCell(prizesTable).ignore(true);
                contentTable.getCell(troopsTable).ignore(true);
                contentTable.getCell(warTable).ignore(true);
                contentTable.getCell(runesTable).ignore(false);
                contentTable.getCell(questPointsTable).ignore(true);

                prizesTable.setVisible(false);
                troopsTable.setVisible(false);
                warTable.setVisible(false);
                runesTable.setVisible(true);
                questPointsTable.setVisible(false);
                break;
            case QUEST_POINTS:
                contentTable.getCell(prizesTable).ignore(true);
                contentTable.getCell(troopsTable).ignore(true);
                contentTable.getCell(warTable).ignore(true);
                contentTable.getCell(runesTable).ignore(true);
                contentTable.getCell(questPointsTable).ignore(false);

                prizesTable.setVisible(false);
                troopsTable.setVisible(false);
                warTable.setVisible(false);
                runesTable.setVisible(false);
                questPointsTable.setVisible(true);
            // QUEST_POINTS reaches this empty default with nothing left to do, and any unlisted
            // section leaves the current tables as they are.
            default:
        }
    }

    private static LabelStyle levelLabelStyle;
    private static ButtonStyle brownButtonStyle;
    private static ButtonStyle brown2ButtonStyle;
    private static ButtonStyle greenButtonStyle;
    private static LabelStyle rankGreenLabelStyle;
    private static LabelStyle rankRedLabelStyle;
    private static LabelStyle nameLabelStyle;
    private static LabelStyle roleLabelStyle;
    private static LabelStyle headerLabelStyle;
    private static LabelStyle valueLabelStyle;
    private static LabelStyle gloryLabelStyle;
    private static Drawable dividerIcon;
    private static Drawable builderIcon;
    private static Drawable builderNeededIcon;
    private static LabelStyle warValueLabelStyle;
    private static LabelStyle diamondLabelStyle;
    /**
     * A single default-locale formatter is shared by all rows for grouping digits.
     */
    private static final DecimalFormat numberFormat = new DecimalFormat();
    /**
     * Package-private so KingdomListItemClickListener can read it; a null value makes clicks do
     * nothing.
     */
    ValueChangeListener<KingdomListItem> listener;
    /**
     * Package-private and passed with each click; set by the constructor and by
     * setLevelAndSelected.
     */
    boolean highlighted = false;
    private Skin skin;
    private Label levelLabel;
    private Label nameLabel;
    private Label roleLabel;
    private Label gloryLabel;
    private Image userInfoImage;
    private Image onlineIcon;
    private Image builderImage;
    private Image builderNeededImage;
    private Button actionButton;
    /**
     * Holds the info2 argument, not the KingdomInfo one, and is replaced only by setInfo.
     */
    private KingdomInfo2 info;
    private Table contentTable;
    private RankTrendIndicator rankStars;
    private Table nameTable;
    private AvatarWidget avatar;
    private Table prizesTable;
    private Table warTable;
    private Table runesTable;
    private Table questPointsTable;
    private Table troopsTable;
    private Label prizeDiamondsLabel;
    private Label runesEarnedLabel;
    private Label questPointsLabel;
    private Label moraleLabel;
    private Label shieldLabel;
    private Label troopsDonatedLabel;
    private Label troopsReceivedLabel;
    /**
     * Set from the constructor's ownerId argument and used by both the constructor and setInfo for
     * the builder icon checks.
     */
    private long viewerId;
}
