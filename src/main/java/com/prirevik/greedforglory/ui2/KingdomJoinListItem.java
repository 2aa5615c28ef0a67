/*
 * Builds one row of the kingdom list from a KingdomRow: flag, name, friends who are members, then
 * required glory, member count and total glory, each a caption over a boxed value. Styles and the
 * divider are cached in static fields on the first construction and shared by every later item.
 * The name is cut from the end until it fits the width left over after the other columns. A Button
 * under the contents takes every click and hands it to KingdomClickListener, which is given this
 * item.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.greedforglory.GameBridge;
import com.prirevik.greedforglory.message.KingdomRow;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

import java.text.DecimalFormat;

/**
 * One row of the kingdom list: a button background with a touch-disabled content table layered
 * over it, so clicks reach the button.
 */
public class KingdomJoinListItem extends Stack {

	public KingdomJoinListItem(Skin skin, KingdomRow kingdom, int rowIndex, GameBridge bridge) {
		// skin must be assigned before initStyles, which reads this field rather than a parameter.
		this.skin = skin;
		this.kingdom = kingdom;

		// The styles and the divider are static and built from the first skin passed in; items
		// created later with another skin still use the first skin's assets.
		initStyles();

		if (dividerDrawable == null) {
			dividerDrawable = skin.getDrawable("kingdom/kingdom_list_divider");
		}

		Table contentsTable = new Table();

		// Build the flag/name column

		UnitIcon flagIcon = new UnitIcon(skin, kingdom.flag, true);

		// The name label sits in its own table; the loop below shortens the label's text in place.
		Table nameTable = new Table();
		Label nameLabel = new Label(kingdom.name, titleLabelStyle);
		nameTable.add(nameLabel);

		// And the other stuff

		Table minGloryTable = new Table();
		{
			// Each stat column is a caption over a stack: a box image with its value label
			// centered on top through an expanding cell.
			Stack gloryStack = new Stack();
			gloryStack.add(new Image(skin.getDrawable("kingdom/kingdom_list_box_black")));

			Table valueTable = new Table();
			valueTable.add(new Label(numberFormat.format(kingdom.minGlory), tanValueLabelStyle)).expand();
			gloryStack.add(valueTable);

			minGloryTable.add(new Label(Localizer.getGenericString("REQ_GLORY_TO_JOIN"), captionLabelStyle));
			minGloryTable.row();
			minGloryTable.add(gloryStack);
		}

		Table memberCountTable = new Table();
		{
			Stack memberCountBox = new Stack();
			memberCountBox.add(new Image(skin.getDrawable("kingdom/kingdom_list_box_tan")));

			Table valueTable = new Table();
			// The "/50" member limit is hard-coded in the text and is not read from the row data.
			valueTable.add(new Label(kingdom.memberCount + "/50", whiteValueLabelStyle)).expand();
			memberCountBox.add(valueTable);

			memberCountTable.add(new Label(Localizer.getGenericString("KINGDOM_VIEW_MEMBERS"), captionLabelStyle));
			memberCountTable.row();
			memberCountTable.add(memberCountBox);
		}

		Table gloryTable = new Table();
		{
			Stack gloryStack = new Stack();
			gloryStack.add(new Image(skin.getDrawable("kingdom/kingdom_list_box_glory")));

			Table valueTable = new Table();
			valueTable.add(new Label(numberFormat.format(kingdom.glory), tanValueLabelStyle)).expand();
			gloryStack.add(valueTable);

			gloryTable.add(new Label(Localizer.getGenericString("KINGDOM_VIEW_TOTAL_GLORY"), captionLabelStyle));
			gloryTable.row();
			gloryTable.add(gloryStack);
		}

		// If the kingdom's name is too long, shorten it
		float availName = Gdx.graphics.getWidth();
		// Example: a 1280-pixel screen, a 60-wide flag, three 150-wide stat columns, 4-wide
		// dividers and scale(100) giving 100 leave 1280 - 60 - 450 - 8 - 100 = 662 for the name.
		availName -= flagIcon.getPrefWidth();
		availName -= minGloryTable.getPrefWidth();
		availName -= dividerDrawable.getMinWidth() * 2;
		availName -= memberCountTable.getPrefWidth();
		availName -= gloryTable.getPrefWidth();
		availName -= UiUtils.scale(100);
		// Characters are dropped one at a time from the end until the name fits. A negative
		// availability can empty the name completely, since the loop runs at most once per
		// character.
		for (int i = 0; nameLabel.getPrefWidth() > availName && i < kingdom.name.length(); i++) {
			// Pass i sets the text to the first length - i characters of the full name, so a
			// 10-character name goes through 10, 9, 8 and so on characters until it fits or i
			// reaches 10.
			nameLabel.setText(nameLabel.getText().subSequence(0, kingdom.name.length() - i));
			nameLabel.invalidate();
		}

		Table facebookFriendsTable = new Table();
		{
			Table facebookFriendsLabelTable = new Table();
			// With no bridge the friends column stays empty but is still added to the layout.
			if (bridge != null) {
				facebookFriendsLabelTable.add().expandX();
				// Stays the plural key for two or more friends; only the single-friend case swaps
				// it.
				String prefix = "JOIN_KINGDOM_MULTIPLE";
				// One friend uses the singular caption, two are joined with "and", and three or
				// more show two names plus a count of the rest; for example, five friends show two
				// names and then a shortener with 3.
				switch (kingdom.facebookFriends.size()) {
				case 0:
					break;
				case 1:
					// Each friend ID, a Long, is turned into a decimal string and passed to
					// bridge.getDeviceId; the label shows what that call returns.
					facebookFriendsLabelTable.add(new Label(bridge.getDeviceId(Long.toString(kingdom.facebookFriends.get(0).longValue())),
							whiteSmallLabelStyle));
					prefix = "JOIN_KINGDOM_SINGLE";
					break;
				case 2:
					facebookFriendsLabelTable.add(new Label(bridge.getDeviceId(Long.toString(kingdom.facebookFriends.get(0).longValue())),
							whiteSmallLabelStyle));
					facebookFriendsLabelTable.add(new Label(Localizer.getGenericString("LIST_AND"), smallBrownLabelStyle));
					facebookFriendsLabelTable.add(new Label(bridge.getDeviceId(Long.toString(kingdom.facebookFriends.get(1).longValue())),
							whiteSmallLabelStyle));
					break;
				default:
					// Only the first two IDs are looked up; the rest are only counted, and both
					// shown names end with a comma and a space.
					facebookFriendsLabelTable.add(new Label(bridge.getDeviceId(Long.toString(kingdom.facebookFriends.get(0).longValue()))
							+ ", ", whiteSmallLabelStyle));
					facebookFriendsLabelTable.add(new Label(bridge.getDeviceId(Long.toString(kingdom.facebookFriends.get(1).longValue()))
							+ ", ", whiteSmallLabelStyle));
					facebookFriendsLabelTable.add(new Label(Localizer.getGenericString("LIST_AND"), smallBrownLabelStyle));
					facebookFriendsLabelTable.add(new Label(Localizer.getFormattedString("LIST_SHORTENER", kingdom.facebookFriends.size() - 2),
							whiteSmallLabelStyle));
					break;
				}
				// Zero friends adds nothing, so the expanded column is left as blank space.
				if (kingdom.facebookFriends.size() != 0) {
					// The names row is right-aligned, with the caption on the row below it.
					facebookFriendsTable.add(facebookFriendsLabelTable).expandX().right();
					facebookFriendsTable.row();
					facebookFriendsTable.add(new Label(Localizer.getGenericString(prefix), smallBrownLabelStyle));
				}
			}
		}

		// Finish the content table and layout
		contentsTable.add(flagIcon).padLeft(UiUtils.scale(7)).padRight(UiUtils.scale(7));
		contentsTable.add(nameTable);
		// The friends column is the only expanding cell, so it absorbs spare width and pushes the
		// three stat columns to the right edge.
		contentsTable.add(facebookFriendsTable).expandX().right().padRight(UiUtils.scale(7));

		contentsTable.add(minGloryTable).padRight(UiUtils.scale(5));
		// fillY stretches each divider to the row's height; both divider images share the one
		// static drawable that the width sum above counts twice.
		contentsTable.add(new Image(dividerDrawable)).padRight(UiUtils.scale(10)).padLeft(UiUtils.scale(10)).fillY();
		contentsTable.add(memberCountTable).padRight(UiUtils.scale(5));
		contentsTable.add(new Image(dividerDrawable)).padRight(UiUtils.scale(10)).padLeft(UiUtils.scale(10)).fillY();
		contentsTable.add(gloryTable).padRight(UiUtils.scale(5));

		Button clickTarget;
		// Even rows use the alternate brown style and odd rows the plain one, which gives striped
		// rows.
		if (rowIndex % 2 == 0) {
			clickTarget = new Button(altBrownButtonStyle);
		} else {
			clickTarget = new Button(brownButtonStyle);
		}
		// The click listener goes on the button, not on the stack, and KingdomClickListener is
		// given this item.
		clickTarget.addListener(new KingdomClickListener(this));

		// Add all the layers of the item
		add(clickTarget);
		// Stack draws and hit-tests children in add order, so the contents sit on top of the
		// button and must ignore touches for taps to reach it.
		add(contentsTable);

		// So the clicks go through to us
		contentsTable.setTouchable(Touchable.disabled);
	}

	/**
	 * Selection is ignored until a listener is set; see KingdomClickListener.
	 */
	public void setListener(KingdomListener listener) {
		this.listener = listener;
	}

	private void initStyles() {
		// ButtonStyle(up, down, checked) with a null checked drawable, so these buttons have no
		// checked look.
		if (brownButtonStyle == null) {
			brownButtonStyle = new ButtonStyle(
				skin.getDrawable("kingdom/button_brown"),
				skin.getDrawable("kingdom/button_brown_down"),
				null
			);
		}
		if (altBrownButtonStyle == null) {
			altBrownButtonStyle = new ButtonStyle(
				skin.getDrawable("kingdom/button_brown2"),
				skin.getDrawable("kingdom/button_brown2_down"),
				null
			);
		}
		if (titleLabelStyle == null) {
			titleLabelStyle = new LabelStyle(
				skin.getFont("myriad-24"),
				skin.getColor("info-dark-brown")
			);
		}
		if (memberLabelStyle == null) {
			memberLabelStyle = new LabelStyle(
				skin.getFont("myriad-16"),
				skin.getColor("info-dark-brown")
			);
		}
		// The caption and smallBrown styles hold the same font and color but are separate objects.
		if (captionLabelStyle == null) {
			captionLabelStyle = new LabelStyle(
				skin.getFont("myriad-16"),
				skin.getColor("info-dark-brown")
			);
		}
		if (whiteValueLabelStyle == null) {
			whiteValueLabelStyle = new LabelStyle(
				skin.getFont("pb-shadow-24"),
				skin.getColor("white")
			);
		}
		if (tanValueLabelStyle == null) {
			tanValueLabelStyle = new LabelStyle(
				skin.getFont("pb-shadow-24"),
				skin.getColor("chat-tan")
			);
		}
		if (whiteSmallLabelStyle == null) {
			whiteSmallLabelStyle = new LabelStyle(
				skin.getFont("myriad-16"),
				skin.getColor("white")
			);
		}
		if (smallBrownLabelStyle == null) {
			smallBrownLabelStyle = new LabelStyle(
				skin.getFont("myriad-16"),
				skin.getColor("info-dark-brown")
			);
		}
	}

	/**
	 * kingdom and listener are package-private, so KingdomClickListener and other code in this
	 * package can read them.
	 */
	KingdomRow kingdom;
	private Skin      skin;
	/**
	 * Stays null until setListener is called; the button is still clickable meanwhile.
	 */
	KingdomListener listener;

	private static ButtonStyle brownButtonStyle;
	private static ButtonStyle altBrownButtonStyle;
	private static LabelStyle  titleLabelStyle;
	private static LabelStyle  memberLabelStyle;
	private static LabelStyle  captionLabelStyle;
	private static LabelStyle  tanValueLabelStyle;
	private static LabelStyle  whiteValueLabelStyle;
	private static LabelStyle  whiteSmallLabelStyle;
	private static LabelStyle  smallBrownLabelStyle;
	private static Drawable    dividerDrawable;
	/**
	 * The shared format is not thread-safe, so it should only be used on the render thread.
	 */
	private final static DecimalFormat numberFormat;

	static {
		// new DecimalFormat() takes the default locale's pattern with digit grouping, so 12345 may
		// show as 12,345.
		numberFormat = new DecimalFormat();
	}
}
