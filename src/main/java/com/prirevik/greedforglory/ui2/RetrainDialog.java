/*
 * Drives unit retraining inside a PromptDialog. The constructor lists the lost units and shows an
 * iron-cost confirm button handled by RetrainConfirmListener. Once retraining starts, refresh
 * rebuilds the rows from the city's unit summaries, registers RetrainDataListener and switches the
 * button to a diamond finish-now price or to a plain Close. hide unregisters that handler, and
 * tick re-enables the finish-now button after a short delay. Several fields are package-visible
 * because the listener and runnable classes read or write them.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.prirevik.greedforglory.MainGame;
import com.prirevik.greedforglory.game.BonusTimers;
import com.prirevik.greedforglory.game.actions.UnitTrainingQueue;
import com.prirevik.greedforglory.game.events.EntityListEvent;
import com.prirevik.greedforglory.game.events.EventBus;
import com.prirevik.greedforglory.message.TimedEventType;
import com.prirevik.greedforglory.message.UnitSummaryMessage;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.UiUtils;

import java.text.DecimalFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class RetrainDialog extends PromptDialog {
    /**
     * The key is fixed per class, so the register in refresh and the unregister in hide address
     * the same handler.
     */
    private static final String listenerKey = RetrainDialog.class.getName() + ":" + EntityListEvent.class.getSimpleName();
    
    private Table rowsTable;
    /**
     * This is false until units are queued and then true; it selects the branch
     * RetrainConfirmListener takes.
     */
    boolean started;
    boolean confirmed;
    List<UnitTrainingTile> rows = new LinkedList<UnitTrainingTile>();
    Map<Long, Iterable<UnitSummaryMessage>> optionsByCost;
    List<UnitSummaryMessage> options;
    private Button confirmButton;
    private Label costLabel;
    private Image costIcon;
    private Table costGroup;
    /**
     * -1 means no countdown is running; otherwise it holds the seconds since the finish-now button
     * was disabled.
     */
    private float timer = -1;
    private boolean timerPending;
    private Label titleLabel;
    int ironCost;
    
    
    /**
     * Holds the iron-purchase popup while it is shown, so IronPurchaseListener can hide it.
     */
    PromptDialog pendingDialog;
    
    boolean needsIron = false;
    
    DecimalFormat numberFormat = new DecimalFormat("#,###");
    
    public RetrainDialog(MainGame game, String title, Skin skin, String style, List<UnitSummaryMessage> options, Map<Long, Iterable<UnitSummaryMessage>> optionsByCost) {
        super(game, title, skin, style);
        this.titleLabel = new Label(title, skin, "popup-title");
        
        contentTable.add(titleLabel);
        
        rowsTable = new Table();
        ScrollPane rowsScroll = new ScrollPane(rowsTable);
        rowsScroll.setScrollingDisabled(false, true);
        this.optionsByCost = optionsByCost;
        this.options = options;

        // The initial rows come from the options passed in; refresh later rebuilds them from city
        // data instead.
        for (UnitSummaryMessage unit : options) {
            UnitTrainingTile uiRow = new UnitTrainingTile(skin, unit.type, unit.level, unit.count);
            rows.add(uiRow);
            rowsTable.add(uiRow).padLeft(UiUtils.scale(2)).padRight(UiUtils.scale(2));
        }
        
        bodyTable.add(rowsScroll).width(getPrefWidth()*0.9f);
        bodyTable.row();
        Stack buttonStack = new Stack();
        
        
        ironCost = UnitTrainingQueue.getRetrainCost(options, game.getMainScreen().getCityData(), game.getCityState());
        if (game.getCityState().getIron() < ironCost) {
            needsIron = true;
        }
        confirmButton = new Button(skin.getDrawable("buttons/button_iron_w257"), skin.getDrawable("buttons/button_iron_w257_down"));
        
        costGroup = new Table();
        // The cost overlay ignores touches, so presses reach the confirm button beneath it in the
        // Stack.
        costGroup.setTouchable(Touchable.disabled);
        
        costIcon = new Image(skin.getDrawable("common/icon_iron_large"));
        String cost = numberFormat.format(ironCost);
        costLabel = new Label(cost, new LabelStyle(skin.getFont("pb-shadow-24"), skin.getColor("white")));
        costGroup.add(costIcon).padRight(UiUtils.scale(5));
        // A bottom pad of half the height difference lines the label up with the icon; a 40-high
        // icon and a 30-high label give a pad of 5.
        costGroup.add(costLabel).padBottom((costIcon.getPrefHeight() - costLabel.getPrefHeight())/2f);
        
        buttonStack.add(confirmButton);
        buttonStack.add(costGroup);
        
        if (BonusTimers.isActive(TimedEventType.REDUCED_RETRAIN, game.getCityState())) {
            Label discountLabel = new Label(Localizer.getGenericString("REDUCED_RETRAIN_LABEL"),
                    new LabelStyle(skin.getFont("myriad-20"), skin.getColor("black")));
            discountLabel.setWrap(true);
            discountLabel.setAlignment(Align.center, Align.center);
            bodyTable.add(discountLabel).fillX().expandX().padTop(UiUtils.scale(5));
            bodyTable.row();
        }
        
        bodyTable.add(buttonStack).padTop(UiUtils.scale(20));
        confirmButton.addListener(new RetrainConfirmListener(this, game));
    }
        
    void refresh(UnitSummaryMessage data) {
        // data is null when the confirm or purchase runnables call this, and one unit summary when
        // RetrainDataListener does.
        UnitTrainingQueue.updateRetrainQueue(game.getMainScreen().getCityData(), game.getCityState(), data);
        
        for (UnitTrainingTile uiRow : rows) {
            uiRow.remove();
        }
        
        rows.clear();
        rowsTable.clear();

        for (UnitSummaryMessage unit : game.getMainScreen().getCityData().getUnitSummaries()) {
            UnitTrainingTile uiRow = new UnitTrainingTile(skin, unit.type, unit.level, unit.count);
            rows.add(uiRow);
            rowsTable.add(uiRow).padLeft(UiUtils.scale(2)).padRight(UiUtils.scale(2));
        }
        
        // Refreshes that run after a confirm pass null, so the handler is registered then;
        // refreshes driven by the handler itself do not register again.
        if (data == null) {
            EventBus.register(listenerKey, EntityListEvent.class, new RetrainDataListener(this));
        }

        if (rows.isEmpty()) {
            confirmButton.getStyle().up = skin.getDrawable("buttons/button_orange_w257");
            confirmButton.getStyle().down = skin.getDrawable("buttons/button_orange_w257_down");
            costLabel.setText(Localizer.getGenericString("CLOSE"));
            if (costIcon.getParent() != null) {
                // Ignoring the icon's cell before removing it stops the table from reserving space
                // for it. The parent check skips this on later refreshes.
                costGroup.getCell(costIcon).ignore();
                costIcon.remove();
            }
            // Invalidating and then validating lays out the changed group right away.
            costGroup.invalidate();
            costGroup.validate();
        } else {
            // The value UnitTrainingQueue returns as retrain time is what the label shows next to
            // the diamond icon.
            int cost = UnitTrainingQueue.getRetrainTime(game.getMainScreen().getCityData(), game.getCityState());
            confirmButton.getStyle().up = skin.getDrawable("buttons/button_diamond_w257");
            confirmButton.getStyle().down = skin.getDrawable("buttons/button_diamond_w257_down");
            costLabel.setText(String.valueOf(cost));
            costIcon.setDrawable(skin.getDrawable("common/icon_diamond_large"));
            titleLabel.setText(Localizer.getGenericString("RETRAIN_FINISH_NOW"));
            // The button stays disabled until tick has counted past half a second.
            timerPending = true;
            confirmButton.setDisabled(true);
        }
    }
    
    @Override
    public void hide() {
        EventBus.unregister(listenerKey, EntityListEvent.class);
        super.hide();
    }
    
    // Re-enables the confirm button half a second after it was switched to the finish-now state.
    public void tick(float delta) {
        if (timerPending) {
            // The count starts from zero at the first tick after refresh. With 0.2-second ticks,
            // the timer reads 0.2, 0.4 and then 0.6, so the button re-enables on the third tick.
            timerPending = false;
            timer = 0;
        }
        
        if (timer != -1) {
            timer += delta;
            if (timer > 0.5f) {
                confirmButton.setDisabled(false);
                timer = -1;
            }
        }
    }
}
