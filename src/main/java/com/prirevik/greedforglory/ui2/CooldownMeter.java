/*
 * Draws a horizontal progress bar with a countdown label centred on it, using the server clock to
 * measure time. Callers set the total and item count with setDuration, start timing with
 * setElapsedTime and stop it with reset. Each draw reads the clock afresh to compute the fill
 * fraction and the time left. Both are based on the per-item interval duration / maxCount, so
 * until setDuration supplies a positive maxCount the fraction stays 0 (1 when reversed).
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.greedforglory.terrain.Localizer;
import com.prirevik.greedforglory.terrain.ServerClock;

public class CooldownMeter extends Widget {
    private Drawable background;
    private Drawable fill;
    private Label timeLabel;

    private long duration;
    private int maxCount;
    /**
     * -1 marks the meter as stopped; otherwise this is a start instant in server-clock
     * milliseconds.
     */
    private long startTime = -1;
    private boolean reversed = false;
    private int precision = 2;

    private String emptyText;

    public CooldownMeter(Skin skin, String backgroundName, String fillName, long duration) {
    	background = skin.getDrawable(backgroundName);
        fill = skin.getDrawable(fillName);
        this.duration = duration;
        timeLabel = new Label(Localizer.formatDuration(duration, precision), skin, "train-meter-time");
    }

    @Override
    public float getPrefWidth() {
        return background != null ? background.getMinWidth() : 0;
    }

    @Override
    public float getPrefHeight() {
        return background != null ? background.getMinHeight() : 0;
    }

    /**
     * Back-dates the start by the time already elapsed and converts it to server time. For
     * example, elapsed 3000 at local time 10000 stores the server equivalent of local 7000.
     */
    public void setElapsedTime(long elapsed) {
        startTime = ServerClock.toServerTime(System.currentTimeMillis() - elapsed);
    }

    public void reset() {
        startTime = -1;
    }

    /**
     * A start of exactly 0 counts as not running here, although draw treats any start of 0 or more
     * as started.
     */
    public boolean isRunning() {
        return startTime > 0;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        validate();
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        float x = getX();
        float y = getY();
        long now = ServerClock.toServerTime(System.currentTimeMillis());
        float percent = 0;
        if (maxCount > 0 && duration > 0 && startTime >= 0) {
            // The interval is a long division, so the result is clamped to 0..1. Example: duration
            // 60000 and maxCount 3 give 20000; 5000 ms after the start the fraction is 0.25.
            percent = Math.min(1, Math.max(0, (float) (now - startTime) / (duration / maxCount)));
        }
        if (reversed) {
            percent = 1 - percent;
        }
        if (background != null) {
            background.draw(batch, x, y, background.getMinWidth(), background.getMinHeight());
            if (fill != null) {
                // The fill is inset 2 px on each side of the background. Once there is any
                // progress, it is at least the fill's minimum width so the drawable does not
                // collapse; with no progress it is drawn with zero width.
                fill.draw(batch, x + 2, y+ (background.getMinHeight() - fill.getMinHeight()) / 2f,
                		percent > 0 ? Math.max(fill.getMinWidth(), (getWidth() - 4) * percent) : 0, fill.getMinHeight());
            }
            long elapsed = 0;
            if (maxCount > 0) {
                // Despite its name, this holds the time left in the interval: interval - (now -
                // startTime). When stopped (startTime -1) it equals interval + now - 1, which is
                // positive.
                elapsed =  (duration / maxCount) - now + startTime;
            }
            if (elapsed > 0) {
            	// When stopped, the label shows the full interval instead of the large value
            	// computed above.
            	if (startTime < 0) {
            		timeLabel.setText(Localizer.formatDuration(duration / maxCount, precision));
            	} else {
            		timeLabel.setText(Localizer.formatDuration(elapsed, precision));
            	}
            } else if (emptyText != null) {
            	timeLabel.setText(emptyText);
            }
            timeLabel.setPosition(x + background.getMinWidth() / 2 - timeLabel.getPrefWidth() / 2, y
                    + (background.getMinHeight() - timeLabel.getHeight()) / 2);
            timeLabel.draw(batch, parentAlpha);
        }
    }

    public long getRemaining() {
        // Unlike draw, this measures against the whole duration, not the per-item interval.
        return startTime == -1 ? duration : duration - (ServerClock.toServerTime(System.currentTimeMillis()) - startTime);
    }

    public void setDuration(long duration, int maxCount) {
        this.duration = duration;
        this.maxCount = maxCount;
    }

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

    public void setReversed(boolean reversed) {
        this.reversed = reversed;
    }
}
