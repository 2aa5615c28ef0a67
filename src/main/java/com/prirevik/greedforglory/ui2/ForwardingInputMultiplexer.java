/*
 * Extends libGDX's InputMultiplexer so that one fixed processor sees every key, touch, mouse-move
 * and scroll event, while only the ordinary processors decide whether the event counts as handled.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;

/**
 * This works just like an input multiplexer, except there is one primary
 * processor which always gets called first. The primary processor's return
 * value is ignored; the result of the sub processors is returned.
 */
public class ForwardingInputMultiplexer extends InputMultiplexer {
    /**
     * Must not be null, because every override calls it without a check.
     */
    private InputProcessor primaryProcessor;

    public ForwardingInputMultiplexer(InputProcessor primaryProcessor, InputProcessor ... processors) {
        // The varargs processors go into the superclass list, which tries them in order until one
        // returns true. The primary is not in that list, so it gets each event exactly once.
        super(processors);
        this.primaryProcessor = primaryProcessor;
    }

    @Override
    public boolean keyDown(int keycode) {
        // Because the primary runs before the multiplexer, it observes the event even when a sub
        // processor consumes it by returning true.
        primaryProcessor.keyDown(keycode);
        return super.keyDown(keycode);
    }

    @Override
    public boolean keyUp(int keycode) {
        primaryProcessor.keyUp(keycode);
        return super.keyUp(keycode);
    }

    @Override
    public boolean keyTyped(char character) {
        primaryProcessor.keyTyped(character);
        return super.keyTyped(character);
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        primaryProcessor.touchDown(screenX, screenY, pointer, button);
        return super.touchDown(screenX, screenY, pointer, button);
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        primaryProcessor.touchUp(screenX, screenY, pointer, button);
        return super.touchUp(screenX, screenY, pointer, button);
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        primaryProcessor.touchDragged(screenX, screenY, pointer);
        return super.touchDragged(screenX, screenY, pointer);
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        primaryProcessor.mouseMoved(screenX, screenY);
        return super.mouseMoved(screenX, screenY);
    }

    @Override
    public boolean scrolled(int amount) {
        primaryProcessor.scrolled(amount);
        return super.scrolled(amount);
    }
}
