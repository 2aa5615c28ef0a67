/*
 * Wraps a scene2d image button in a group that draws the button, its labels and the current
 * action's overlays in one pass, in this order: kingdom flag, labels, cost or timer, "new" badge,
 * bobbing arrow and notification badge. setAction (or bind) supplies the action, its target and
 * the player state that draw reads every frame. setResourceCost or setTimeCost prepares the icons,
 * colors and label text that drawCost and drawTimer later place. Children are drawn by hand rather
 * than through the group's own drawing. Each one is moved to this group's position, drawn, then
 * moved back to 0.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.greedforglory.game.ActionRecord;
import com.prirevik.greedforglory.game.actions.ResourceProduction;
import com.prirevik.greedforglory.game.entity.Battle;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.game.entity.Entity;
import com.prirevik.greedforglory.game.entity.MapEntity;
import com.prirevik.greedforglory.game.entity.PlayerState;
import com.prirevik.greedforglory.message.PlayerAction;
import com.prirevik.greedforglory.message.ResourceType;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.ServerClock;
import com.prirevik.greedforglory.terrain.UiUtils;

import java.text.DecimalFormat;

/**
 * Wraps an image button and draws labels, resource costs, timers and badges over it.
 */
public class LabeledImageButton extends WidgetGroup {
	/**
	 * Every instance shares this formatter, so count and cost text all use the default locale's
	 * grouping.
	 */
	private static final DecimalFormat	numberFormat		= new DecimalFormat();

	// The label text that identifies what the button does, drawn over the button
	private Label						primaryLabel;

	private Label						secondaryLabel;

	private ImageButton					button;

	private Skin						skin;

	private boolean						arrowVisible		= false;

	/**
	 * These styles are static and filled from the first skin passed to any instance. Later
	 * instances reuse them whatever skin they get.
	 */
	private static LabelStyle			costStyle;
	private static LabelStyle			smallCostStyle;

	private Label						costLabel;

	private IconTextLabel				timerLabel;
	private boolean						timerRunning		= false;
	private Image						strikethroughImage;
	private Image						saleBackground;
	private Image						timerIcon;

	private MapEntity					target;
	private Image						icon;
	private Image						resourceIcon;
	private IconTextLabel				capacityLabel;
	private IconTextLabel				countLabel;

	/**
	 * These hold the last number written into the cost labels, or -1 before the first write.
	 * drawCost only reformats text when a value changes.
	 */
	private int							lastCost			= -1;
	private int							lastCount			= -1;

	private ChangeListener				clickListener		= new PopupButtonListener(this);

	private BadgeIcon					newBadge;

	final private Vector2				tempPoint			= new Vector2();

	ResultCallback callback;
	private KingdomFlag					avatar;

	private PlayerState 		resources;

	private ActionRecord			action;

	/**
	 * This holds the time in ms when the arrow pulse started, or -1 until the arrow is first
	 * drawn. pulsePeriod is one bob cycle in ms.
	 */
	private long pulseStart = -1;
	private float pulsePeriod = 1000;
	private Battle playerData;

	private Drawable arrowDrawable;

	private static LabelStyle			shadowStyle;

	private BadgeIcon notificationBadge;

	public LabeledImageButton(Skin skin, ImageButton button, Label primaryLabel, Label secondaryLabel) {
		this.skin = skin;

		if (costStyle == null) {
			costStyle = skin.get("action-button-cost", Label.LabelStyle.class);
		}

		if (smallCostStyle == null) {
			smallCostStyle = skin.get("action-button-cost-small", Label.LabelStyle.class);
		}

		if (shadowStyle == null) {
			// Screens with a density above 1.5 use the 12-size shadow font, and all others use the
			// 10-size one.
			if (Gdx.graphics.getDensity() > 1.5) {
				shadowStyle = new LabelStyle(skin.getFont("pb-shadow-12"), skin.getColor("white"));
			} else {
				shadowStyle = new LabelStyle(skin.getFont("pb-shadow-10"), skin.getColor("white"));
			}
		}

		this.button = button;
		// The button is sized once to its preferred size. getPrefWidth, getPrefHeight and hit of
		// this group all report the button's preferred size.
		this.button.setWidth(button.getPrefWidth());
		this.button.setHeight(button.getPrefHeight());

		arrowDrawable = skin.getDrawable("tutorial/tutorial_arrow");

		addActor(button);

		this.primaryLabel = primaryLabel;
		this.secondaryLabel = secondaryLabel;

		this.button.addListener(clickListener);

		countLabel = new IconTextLabel(skin);
		countLabel.setFontFamily(FontFamily.PB_SHADOW);
		countLabel.setColor(skin.getColor("white"));

		capacityLabel = new IconTextLabel(skin);
		capacityLabel.setFontFamily(FontFamily.PB_SHADOW);
		capacityLabel.setColor(skin.getColor("white"));

		costLabel = new Label("", skin, "action-button-cost");
		timerLabel = new IconTextLabel(skin);
		timerLabel.setFontFamily(FontFamily.PB_SHADOW);
		timerLabel.setColor(skin.getColor("soft-red"));
		// The notification badge stays hidden until setNotificationVisible(true) is called.
		notificationBadge = new BadgeIcon(skin, new Label("!", new LabelStyle(skin.getFont("myriad-24"), skin.getColor("white"))), skin.getDrawable("play/notification_chat"));
		notificationBadge.setVisible(false);
		addActor(notificationBadge);
	}

	public void setCallback(ResultCallback cb){
		this.callback = cb;
	}

	public LabeledImageButton(Skin skin, ImageButton button, Label primaryLabel) {
		this(skin, button, primaryLabel, null);
	}

	@Override
	public void layout() {
		super.layout();
		notificationBadge.pack();
		notificationBadge.setPosition(getWidth(), getHeight());
	}

	/**
	 * owner is cast to PlayerState, so any other Entity type throws ClassCastException. This
	 * method must be called before draw shows any cost, flag or timer.
	 */
	public void setAction(ActionRecord action, MapEntity target, Battle playerData, Entity owner) {
		this.action = action;
		this.target = target;
		this.playerData = playerData;
		resources = (PlayerState) owner;
	}

	public ActionRecord getAction() {
		return action;
	}

	public MapEntity getTarget() {
		return target;
	}

	// Shows a duration as the cost, with a clock icon
	public void setTimeCost(long duration) {
		costLabel.setText(Localizer.formatDuration(duration, 2));
		costLabel.setColor(skin.getColor("white"));
		// Each call replaces the icon that drawCost and drawTimer draw next to the text.
		icon = new Image(skin.getDrawable("play/icon_time_xsmall"));
		icon.setScaling(Scaling.fit);
		costLabel.setStyle(skin.get("action-button-cost", Label.LabelStyle.class));
		// Switch to the small font when the text and icon would be too wide for the button
		if ((icon != null ? icon.getMinWidth() : 0) + costLabel.getPrefWidth() > button.getPrefWidth() * 0.8f) {
			costLabel.setStyle(skin.get("action-button-cost-small", Label.LabelStyle.class));
		}
		countLabel.setVisible(true);
	}

	//set a resource cost to the button. count is the number to display.
	public void setResourceCost(ActionRecord record, ResourceType type, int count, Entity ent) {
		// A negative count returns at once and leaves the earlier labels and icons unchanged.
		if (count < 0) {
			return;
		}

		boolean canPerform = false;

		// getDuration is compared with the current time in ms. A value later than now means the
		// timer is running.
		timerRunning = record.getDuration() > System.currentTimeMillis();

		timerLabel.setText(Localizer.formatDuration(record.getDuration() - System.currentTimeMillis(), 2));

		String iconPath = "";
		
		// The cost is affordable when the entity's balance of that currency is at least count.
		// Types not listed here always count as affordable.
		switch (type) {
		case DIAMONDS:
			canPerform = count <= ent.getDiamonds();
			iconPath = "common/icon_diamond_small";
			break;
		case GOLD:
			canPerform = count <= ent.getGold();
			iconPath = "common/icon_coin_small";
			break;
		case IRON:
			canPerform = count <= ent.getIron();
			iconPath = "common/icon_iron_small";
			break;
		case MITHRIL:
			canPerform = count <= ent.getMithril();
			iconPath = "common/icon_mithril_small";
			break;
		default:
			canPerform = true;
			break;
		}

		if(canPerform){
			countLabel.setColor(skin.getColor("white"));
			capacityLabel.setColor(skin.getColor("white"));
		} else {
			countLabel.setColor(skin.getColor("soft-red"));
			capacityLabel.setColor(skin.getColor("soft-red"));
		}

		// While the timer runs, the count label shows the record's priority instead of count.
		if(timerRunning){
			countLabel.setText(new DecimalFormat().format(record.getPriority()));
		} else {
			countLabel.setText(new DecimalFormat().format(count));
		}

		capacityLabel.setText(new DecimalFormat().format(count));

		resourceIcon = new Image(skin.getDrawable(iconPath));
		resourceIcon.setScaling(Scaling.fit);

		icon = new Image(skin.getDrawable(iconPath));
		icon.setScaling(Scaling.fit);

		// drawCost draws these images only while a timer runs. setResourceCost has to run first,
		// or they are not there yet.
		strikethroughImage = new Image(skin.getDrawable("avatar/price_strikethrough"));
		saleBackground = new Image(skin.getDrawable("play/button_sale_bg"));
		timerIcon = new Image(skin.getDrawable("play/button_icon_timer_small"));

		// Finishing actions draw no icon, so their count label gets no currency icon. The capacity
		// label still uses resourceIcon.
		switch (record.getType()) {
		case FINISH_BUILD:
		case FINISH_UPGRADE:
		case FINISH_OVERTIME:
			icon = null;
			break;
		default:
			break;
		}

		countLabel.setVisible(true);
		capacityLabel.setVisible(true);
	}

	public void setButtonDisabled(boolean disabled) {
		button.setDisabled(disabled);
	}

	@Override
	public float getPrefWidth() {
		return button.getPrefWidth();
	}

	@Override
	public float getPrefHeight() {
		return button.getPrefHeight();
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// Points outside the button's preferred size hit nothing. Points inside are handed to the
		// button.
		if (x < 0 || x >= getPrefWidth() || y < 0 || y >= getPrefHeight()) {
			return null;
		}

		Actor target = button;

		target.parentToLocalCoordinates(tempPoint);
		return target.hit(tempPoint.x, tempPoint.y, touchable);
	}

	public void setArrowVisible(boolean visible) {
		arrowVisible = visible;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The button is drawn at the group's position and then reset to 0. This keeps its stored
		// position relative to this group for hit testing.
		button.setColor(getColor());
		button.setX(getX());
		button.setY(getY());
		button.draw(batch, parentAlpha);
		button.setX(0);
		button.setY(0);

		if (action != null){
			// The kingdom flag is drawn only for a KINGDOM action whose owner has a nonzero
			// kingdom id. It is built once and rebuilt when the flag's id changes.
			if(action.getType()==PlayerAction.KINGDOM && resources.getKingdomId() != 0){
				if(avatar==null){
					avatar = new KingdomFlag(skin, resources.getKingdomFlag(), true);
					avatar.setWidth(avatar.getPrefWidth());
					avatar.setHeight(avatar.getPrefHeight());
				} else {
					com.prirevik.greedforglory.message.KingdomFlag flag = resources.getKingdomFlag();
					if(flag==null || !avatar.getFlag().id.equals(flag.id)){
						avatar = new KingdomFlag(skin, flag, true);
						avatar.setWidth(avatar.getPrefWidth());
						avatar.setHeight(avatar.getPrefHeight());
					}
				}

				avatar.setColor(getColor());
				avatar.setPosition(getX() + (getPrefWidth() - avatar.getWidth()) / 2, getY() + (getPrefHeight()-avatar.getHeight())/2);
				avatar.draw(batch, parentAlpha);
			}
		}

		primaryLabel.setColor(getColor());
		primaryLabel.setX(getX() + (getPrefWidth() - primaryLabel.getPrefWidth()) / 2);
		// The primary label is centered and raised 10% of the button height from the bottom. The
		// secondary label sits directly above it.
		primaryLabel.setY(getY() + getPrefHeight()*0.10f);
		primaryLabel.draw(batch, parentAlpha);
		primaryLabel.setX(0);
		primaryLabel.setY(0);

		if (secondaryLabel != null) {
			secondaryLabel.setColor(getColor());
			secondaryLabel.setX(getX() + (getPrefWidth() - secondaryLabel.getPrefWidth()) / 2);
			secondaryLabel.setY(getY() + primaryLabel.getPrefHeight()+getPrefHeight()*0.10f);
			secondaryLabel.draw(batch, parentAlpha);
			secondaryLabel.setX(0);
			secondaryLabel.setY(0);
		}

		if(action!=null){
			PlayerAction actionType = action.getType();

			// Building end times are compared in server time, so the local clock is converted
			// first.
			long time = ServerClock.toServerTime(System.currentTimeMillis());

			Building targetBuilding = null;
			if (target instanceof Building) {
				targetBuilding = (Building) target;
			}

			if (actionType == PlayerAction.COLLECT_GOLD || actionType == PlayerAction.COLLECT_IRON) {
				if (targetBuilding != null && playerData != null && resources != null) {
					// Disable button if there is no gold/iron to collect
					button.setDisabled(!ResourceProduction.isCollectable(targetBuilding, playerData, resources, time));
				}
			} else if (actionType == PlayerAction.BOOST) {
				// While the target building's end time is still ahead, the button is disabled and
				// shows the remaining time. Otherwise the cost is drawn, but only when player
				// resources are known.
				if (targetBuilding.getEnd() > time) {
					button.setDisabled(true);
					drawTimer(batch, parentAlpha, time);
				} else if (resources != null){
					drawCost(batch, parentAlpha);
				}
			} else {
				drawCost(batch, parentAlpha);
			}
		}

		if (newBadge != null) {
			newBadge.setPosition(getX() + (getPrefWidth() - newBadge.getWidth()) / 2, getY() + getPrefHeight() - newBadge.getHeight() * .66f);
			newBadge.draw(batch, parentAlpha);
		}

		if (arrowVisible) {
			if(pulseStart < 0){
				pulseStart = System.currentTimeMillis();
			}

			// For example, with a period of 1000 ms, 250 ms in gives phase 0.25 and offset 5. 750
			// ms in gives offset 15, folded to 5. The arrow bobs from 0 up to 10 and back each
			// second.
			float phase = ((System.currentTimeMillis() - pulseStart) % pulsePeriod) / pulsePeriod;
			float offset = Interpolation.linear.apply(0, 20, phase);

			if(offset > 10){
				offset = 20 - offset;
			}

			arrowDrawable.draw(batch, getX() + (button.getPrefWidth() - arrowDrawable.getMinWidth()) / 2, getY() + button.getPrefHeight() * .9f + offset, arrowDrawable.getMinWidth(), arrowDrawable.getMinHeight());
		}

		if (notificationBadge.isVisible()) {
			// The badge's center sits on the button's top-right corner, so half of it extends past
			// the button.
			notificationBadge.setPosition(getX() + getWidth() - notificationBadge.getWidth() / 2, getY() + getHeight() - notificationBadge.getHeight() / 2);
			notificationBadge.draw(batch, parentAlpha);
		}
	}

	private void drawTimer(SpriteBatch batch, float parentAlpha, long now) {
		// Nothing is drawn for actions with a count of 0 or less. The remaining time goes near the
		// top edge, with the icon to its right.
		if(action.getCount() > 0){
			float costWidth = costLabel.getPrefWidth();
			float iconWidth = icon != null ? icon.getPrefWidth() : 0;

			if (target instanceof Building) {
				Building targetBuilding = (Building) target;
				costLabel.setText(Localizer.formatDuration(targetBuilding.getEnd() - now, 2));
			}

			costLabel.setColor(getColor());
			costLabel.setX(getX() + (getPrefWidth() - (costWidth + iconWidth)) / 2);
			costLabel.setY(getY() + getPrefHeight() - costLabel.getHeight() - getPrefHeight() * 0.1f);
			costLabel.draw(batch, parentAlpha);

			if (icon != null) {
				icon.getDrawable().draw(batch, costLabel.getX() + costWidth, costLabel.getY() - icon.getPrefHeight() * .4f, icon.getPrefWidth(), icon.getPrefHeight());
			}
		}
	}

	/**
	 * This runs every frame. It picks the color from affordability, updates text only when the
	 * value or timer state changes, and adds the sale overlay while the action's timer runs.
	 */
	private void drawCost(SpriteBatch batch, float parentAlpha) {

		if(action.getCount() > 0){

			boolean canPerform = false;
			// This keeps the previous frame's timer state, so a timer that starts or ends forces
			// the count label to be rewritten.
			boolean changed = timerRunning;

			timerRunning = action.getDuration() > System.currentTimeMillis();

			int c = action.getCount();		

			if(resources != null){
				// Without player resources, or for currencies other than diamonds, gold and iron,
				// the action counts as affordable.
				switch (action.getTarget()) {
				case DIAMONDS:
					canPerform = c <= resources.getDiamonds();
					break;
				case GOLD:
					canPerform = c <= resources.getGold();
					break;
				case IRON:
					canPerform = c <= resources.getIron();
					break;
				default:
					canPerform = true;
					break;
				}
			} else {
				canPerform = true;
			}
			if (timerRunning) {
				// lastCount holds either the priority or the count, depending on the timer state.
				// The changed check stops a value that is the same in both modes from leaving
				// stale text.
				if(changed != timerRunning || action.getPriority() != lastCount){
					countLabel.setText(numberFormat.format(action.getPriority()));
					lastCount = action.getPriority();
				}
			} else {
				if (changed != timerRunning || action.getCount() != lastCount) {
					countLabel.setText(numberFormat.format(action.getCount()));
					lastCount = action.getCount();
				}
			}

			countLabel.setWidth(getPrefWidth() - UiUtils.scale(10));
			countLabel.setHeight(getPrefHeight()*.3f);
			if(icon != null) {
				countLabel.setRightIcon(icon.getDrawable());
			}
			// Invalidating and then validating right away lays out the label's text and icon now,
			// so its sizes are correct for the placement below.
			countLabel.invalidate();
			countLabel.validate();

			if (lastCost != action.getCount()) {
				capacityLabel.setText(numberFormat.format(action.getCount()));
				lastCost = action.getCount();
			}

			capacityLabel.setWidth(getPrefWidth() - UiUtils.scale(4));
			capacityLabel.setHeight(getPrefHeight()*.3f);
			if(resourceIcon != null) {
				capacityLabel.setRightIcon(resourceIcon.getDrawable());
			}
			capacityLabel.invalidate();
			capacityLabel.validate();

			if(canPerform){
				countLabel.setColor(skin.getColor("white"));
				capacityLabel.setColor(skin.getColor("white"));
			} else {
				countLabel.setColor(skin.getColor("soft-red"));
				capacityLabel.setColor(skin.getColor("soft-red"));
			}

			// While the timer runs, the count label is drawn at 70% of the group's alpha.
			if (timerRunning) {
				countLabel.getColor().a = getColor().a * 0.7f;
			} else {
				countLabel.getColor().a = getColor().a;
			}

			capacityLabel.setX(getX() + UiUtils.scale(2.f));

			// The capacity label's bottom sits on the button's top edge, so it draws above the
			// button.
			capacityLabel.setY(getY() + getPrefHeight());

			countLabel.setX(getX() + UiUtils.scale(5.f));
			countLabel.setY(getY() + getPrefHeight() - countLabel.getHeight());

			countLabel.draw(batch, parentAlpha);

			// While the timer runs and the group is not fully transparent, a strikethrough is
			// drawn over the count. A sale background is also drawn above the button, holding the
			// capacity label and a timer row with the remaining time.
			if (timerRunning && getColor().a > 0) {
				if(icon != null){
					strikethroughImage.getDrawable().draw(batch,
							countLabel.getX() + countLabel.getTextLabel().getX(),
							countLabel.getY() + countLabel.getHeight() * .4f,
							countLabel.getTextLabel().getPrefWidth() + countLabel.getTextLabel().getPrefHeight() * .8f + UiUtils.scale(1), 
							strikethroughImage.getPrefHeight());
				} else {
					strikethroughImage.getDrawable().draw(batch,
							countLabel.getX() + countLabel.getTextLabel().getX() - UiUtils.scale(2), 
							countLabel.getY() + countLabel.getHeight() * .4f,
							countLabel.getPrefWidth() + UiUtils.scale(4), 
							strikethroughImage.getPrefHeight());
				}

				saleBackground.getDrawable().draw(batch, 
						getX(), 
						getY() + getPrefHeight(), 
						saleBackground.getPrefWidth(), 
						saleBackground.getPrefHeight());

				capacityLabel.draw(batch, parentAlpha);					

				timerLabel.setText(Localizer.formatDuration(action.getDuration()-System.currentTimeMillis(), 2));
				timerLabel.setLeftIcon(timerIcon.getDrawable());
				timerLabel.setIconScale(1.5f);
				timerLabel.setWidth(getPrefWidth() - UiUtils.scale(4));
				timerLabel.setHeight(saleBackground.getPrefHeight() - capacityLabel.getHeight());
				timerLabel.setX(getX() + UiUtils.scale(2));
				timerLabel.setY(getY() + getPrefHeight() + capacityLabel.getHeight());
				timerLabel.draw(batch, parentAlpha);
			}
		}
	}

	/**
	 * The "new" badge is created only when it is first shown and dropped when hidden, so showing
	 * it again builds a fresh one.
	 */
	public void setNewBadgeVisible(boolean visible) {
		if (visible && newBadge == null) {
			Label newLabel = new Label(Localizer.getGenericString("UPGRADE_NEW"), skin);
			newBadge = new BadgeIcon(skin, newLabel, skin.getDrawable("common/new_bg"));
			newBadge.setSize(newBadge.getPrefWidth(), newBadge.getPrefHeight());
		} else if (!visible && newBadge != null) {
			newBadge = null;
		}
	}

	public void setNotificationVisible(boolean visible) {
		notificationBadge.setVisible(visible);
	}

	public void setPrimaryText(String text){
		if(primaryLabel != null){
			primaryLabel.setText(text);
		}
	}

	public void setSecondaryText(String text){
		// The text is set only when it differs from the current text.
		if(secondaryLabel !=null && !secondaryLabel.getText().equals(text)){
			secondaryLabel.setText(text);
		}
	}

	// The names VisitVillageScreen uses: disabling the button, a boost's remaining time shown as
	// its cost, and the highlight arrow.
	public void setDisabled(boolean disabled) {
		setButtonDisabled(disabled);
	}

	public void setCountdown(long remaining) {
		setTimeCost(remaining);
	}

	public void setGlowing(boolean glowing) {
		setArrowVisible(glowing);
	}

	/**
	 * The arguments are reordered to match setResourceCost, which takes the currency before the
	 * amount.
	 */
	public void setCost(ActionRecord record, int cost, ResourceType currency, Entity ent) {
		setResourceCost(record, currency, cost, ent);
	}

	public void bind(ActionRecord action, MapEntity target, Battle playerData, Entity owner) {
		setAction(action, target, playerData, owner);
	}
}
