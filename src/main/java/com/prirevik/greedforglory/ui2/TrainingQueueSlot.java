/*
 * One slot of a unit training queue: a background with the unit image, an "Nx" count label, a
 * cancel icon and a cooldown bar. The bar's duration is the entry's count times the per-unit train
 * time from UnitTrainingQueue. setQueueEntry swaps in a new entry or hides the slot, and it also
 * resets and re-sizes the bar. startTimer and stopTimer show or hide the bar. Taps go to
 * TrainingSlotClickListener, which reads queueEntry and queueIndex.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.greedforglory.game.actions.UnitTrainingQueue;
import com.prirevik.greedforglory.game.entity.Building;
import com.prirevik.greedforglory.message.UnitSummaryMessage;
import com.prirevik.greedforglory.terrain.ArtPaths;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.PanelTab;
import com.prirevik.greedforglory.terrain.ServerClock;

public class TrainingQueueSlot extends Table {
    private Image unitImage;
    private Label countLabel;

    /**
     * Null means the slot is empty. TrainingSlotClickListener then does nothing but play the click
     * sound.
     */
    UnitSummaryMessage queueEntry;
    /**
     * Position passed to the queue source's canTrain call. It is set only through setSlot.
     */
    int queueIndex;
    TrainUnitsWindow queueSource;
    private CooldownMeter progressBar;
    /**
     * When true the slot stays invisible, even after setQueueEntry gives it an entry.
     */
    private boolean keepHidden;
    private Skin skin;

    // Constructs the queue slot
    public TrainingQueueSlot(Skin skin, UnitSummaryMessage queueEntry, TrainUnitsWindow queueSource,
            boolean keepHidden) {
        // An empty slot starts hidden, and so does one asked to stay hidden.
        if (queueEntry == null || keepHidden)
            setVisible(false);

        this.skin = skin;
        this.keepHidden = keepHidden;

        debug();
        setBackground(skin.getDrawable("popup/training_bg"));

        this.queueSource = queueSource;
        this.queueEntry = queueEntry;

        Stack stack = new Stack();
        add(stack).expand().fill();
        if (this.queueEntry == null) {
            unitImage = new Image();
        } else {
            unitImage = ArtPaths.unitImage(skin, null, PanelTab.QUEUE, queueEntry.type);
        }
        // The image, the stack and the cancel icon all ignore touch. This lets a tap fall through
        // to the slot table, where TrainingSlotClickListener is registered.
        unitImage.setTouchable(Touchable.disabled);
        stack.add(unitImage);
        stack.setTouchable(Touchable.disabled);

        Table over = new Table();
        if (this.queueEntry == null) {
            countLabel = new Label("", skin, "unit-amount");
        } else {
            countLabel = new Label(this.queueEntry.count + "x", skin, "unit-amount");
        }
        over.add(countLabel).top().left();

        Image cancel = new Image(skin.getDrawable("popup/icon_cancel"));
        over.add(cancel).top().right().expand();
        cancel.setTouchable(Touchable.disabled);

        setTouchable(Touchable.enabled);
        addListener(new TrainingSlotClickListener(this));

        // Total time is count times the per-unit time. For example, 3 units at 20 each give 60. An
        // empty slot starts at 0. The per-unit time is looked up for the current server time,
        // converted from the local clock.
        long initialTime = queueEntry != null ? queueEntry.count.intValue()
                * UnitTrainingQueue.getUnitTrainTime(this.queueSource.game.getCityState(), queueEntry.type, getClock(),
                        ServerClock.toServerTime(System.currentTimeMillis())) : 0L;
        progressBar = new CooldownMeter(skin, "popup/training_progress_bg", "popup/training_progress", initialTime);
        // The text to show when the bar has nothing to count down.
        progressBar.setEmptyText(Localizer.getGenericString("QUEUE_TIMER_FULL"));
        // Hidden until startTimer runs, so queued slots that are not training show no bar.
        progressBar.setVisible(false);

        over.row();
        over.add(progressBar).bottom().colspan(2);

        stack.add(over);
    }

    /**
     * Starts the training timer
     * 
     * @param elapsedTime The time already elapsed
     */
    public void startTimer(long elapsedTime) {
        progressBar.setVisible(true);
        // Sets the bar's progress to the time that has already passed, for example when the slot
        // is rebuilt while training is underway.
        progressBar.setElapsedTime(elapsedTime);
    }

    /**
     * Stops the training timer
     */
    public void stopTimer() {
        progressBar.setVisible(false);
        // Clears the bar's progress as it hides the bar.
        progressBar.reset();
    }

    /**
     * Returns the time remaining on this slot's training timer.
     */
    public long getRemainingTime() {
        return progressBar.getRemaining();
    }

    /**
     * Returns the building of the queue source.
     */
    public Building getClock() {
        // Returns the source window's building. That building is passed to the train-time lookup.
        return queueSource.getBuilding();
    }

    /**
     * Returns the troops queued in this slot
     */
    public UnitSummaryMessage getQueueEntry() {
        return queueEntry;
    }

    /**
     * Sets the training queue this represents
     * 
     * @param newEntry
     */
    public void setQueueEntry(UnitSummaryMessage newEntry) {
        // A null entry only hides the slot. The label and image keep the old entry's content until
        // the next non-null entry arrives.
        if (newEntry == null) {
            setVisible(false);
        } else {
            countLabel.setText(newEntry.count + "x");
            // Redraws the existing image in place for the new unit type rather than creating a new
            // actor.
            ArtPaths.unitImage(skin, unitImage, PanelTab.QUEUE, newEntry.type);
            progressBar.reset();
            // The duration is count times the per-unit time, as in the constructor. The count is
            // also passed as the second argument.
            progressBar.setDuration(newEntry.count.intValue() * UnitTrainingQueue.getUnitTrainTime(
                    this.queueSource.game.getCityState(), newEntry.type, getClock(),
                    ServerClock.toServerTime(System.currentTimeMillis())), newEntry.count.intValue());
            // keepHidden outranks a new entry, so a slot built as hidden never becomes visible
            // here.
            if (!keepHidden)
                setVisible(true);
        }

        // Stored last, so a null entry also empties the slot for the click listener.
        queueEntry = newEntry;
    }

    /**
     * Sets the index in the queue this slot represents
     * 
     * @param index
     */
    public void setSlot(int index) {
        queueIndex = index;
    }
}
