/*
 * Lays out a ChatMessageList of rows with fixed preferred heights, then checks each row's y and
 * width and the list's height, once after adding rows and once after removing one.
 */
package com.prirevik.greedforglory.ui2;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import org.junit.Test;

/**
 * The chat list stacks its rows from the top: the last row added (the newest) sits on top and the
 * list is as tall as its rows.
 */
public class ChatMessageListTest {

    /**
     * A row of fixed preferred height: the expected y positions and list height below are sums of
     * these heights, so the list sizes each row from getPrefHeight.
     */
    private static Widget row(final float height) {
        return new Widget() {
            @Override
            public float getPrefHeight() {
                return height;
            }
        };
    }

    @Test
    public void newestRowOnTopAndHeightIsTheRowsTotal() {
        ChatMessageList list = new ChatMessageList(true);
        Widget oldest = row(10);
        Widget middle = row(20);
        Widget newest = row(30);
        list.addActor(oldest);
        list.addActor(middle);
        list.addActor(newest);
        // A fixed width lets the test check that rows are stretched to the list's width.
        list.setWidth(120);

        // The list's height is the content height of the previous pass, so layout settles on
        // the second pass (a scroll pane validates it again once its size changed).
        list.layout();
        list.layout();

        assertEquals(60f, list.getPrefHeight(), 0f);
        assertEquals(60f, list.getHeight(), 0f);
        // Trace: rows stack up from y 0 in adding order, oldest 0 to 10, middle 10 to 30, newest
        // 30 to 60; the heights sum to 10 + 20 + 30 = 60.
        assertEquals(30f, newest.getY(), 0f);
        assertEquals(10f, middle.getY(), 0f);
        assertEquals(0f, oldest.getY(), 0f);
        assertEquals(120f, oldest.getWidth(), 0f);
    }

    @Test
    public void removingARowShrinksTheList() {
        ChatMessageList list = new ChatMessageList(true);
        Widget first = row(15);
        Widget second = row(25);
        list.addActor(first);
        list.addActor(second);
        list.layout();
        // The row is removed only after one layout, so the shrink is checked on a list that was
        // already laid out with both rows.
        first.remove();

        list.layout();
        // Two passes again, for the settling described in the first test.
        list.layout();

        assertEquals(25f, list.getPrefHeight(), 0f);
        // With only the 25-tall row left, it drops to y 0 and the list is 25 tall.
        assertEquals(0f, second.getY(), 0f);
    }
}
