/*
 * Implements libGDX's Graphics by forwarding each call to the same-named method of the delegate
 * field, returning its result unchanged. A subclass can set delegate and override only the calls
 * it wants to change. Two extra methods without @Override map onto existing delegate calls rather
 * than methods of their own.
 */
package com.prirevik.greedforglory.terrain;

import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Graphics.BufferFormat;
import com.badlogic.gdx.Graphics.DisplayMode;
import com.badlogic.gdx.Graphics.GraphicsType;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GL11;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GLCommon;

public class GraphicsDelegate implements Graphics {
    /**
     * Not assigned in this class. It must be set, by a subclass or other code in the package,
     * before any method runs, or each call throws NullPointerException.
     */
    protected Graphics delegate;

    @Override
    public boolean isGL11Available() {
        return this.delegate.isGL11Available();
    }

    @Override
    public boolean isGL20Available() {
        return this.delegate.isGL20Available();
    }

    @Override
    public GLCommon getGLCommon() {
        return this.delegate.getGLCommon();
    }

    /**
     * The delegate decides what the GL getters return when that GL version is absent; callers
     * check isGL11Available or isGL20Available first.
     */
    @Override
    public GL10 getGL10() {
        return this.delegate.getGL10();
    }

    @Override
    public GL11 getGL11() {
        return this.delegate.getGL11();
    }

    @Override
    public GL20 getGL20() {
        return this.delegate.getGL20();
    }

    @Override
    public int getWidth() {
        return this.delegate.getWidth();
    }

    @Override
    public int getHeight() {
        return this.delegate.getHeight();
    }

    /**
     * Not an interface override. It answers with the delegate's getHeight, not a separately
     * measured backbuffer size.
     */
    public int getBackbufferHeight() {
        return this.delegate.getHeight();
    }

    @Override
    public float getDeltaTime() {
        return this.delegate.getDeltaTime();
    }

    @Override
    public float getRawDeltaTime() {
        return this.delegate.getRawDeltaTime();
    }

    @Override
    public int getFramesPerSecond() {
        return this.delegate.getFramesPerSecond();
    }

    @Override
    public GraphicsType getType() {
        return this.delegate.getType();
    }

    /**
     * The ppi and ppc getters pass through the delegate's pixels-per-inch and
     * pixels-per-centimetre figures unchanged.
     */
    @Override
    public float getPpiX() {
        return this.delegate.getPpiX();
    }

    @Override
    public float getPpiY() {
        return this.delegate.getPpiY();
    }

    @Override
    public float getPpcX() {
        return this.delegate.getPpcX();
    }

    @Override
    public float getPpcY() {
        return this.delegate.getPpcY();
    }

    @Override
    public float getDensity() {
        return this.delegate.getDensity();
    }

    /**
     * Not an interface override. It answers with the delegate's getDensity, so target and actual
     * density always match here.
     */
    public float getTargetDensity() {
        return this.delegate.getDensity();
    }

    @Override
    public boolean supportsDisplayModeChange() {
        return this.delegate.supportsDisplayModeChange();
    }

    @Override
    public DisplayMode[] getDisplayModes() {
        return this.delegate.getDisplayModes();
    }

    @Override
    public DisplayMode getDesktopDisplayMode() {
        return this.delegate.getDesktopDisplayMode();
    }

    /**
     * Both setDisplayMode forms return the delegate's success flag, so a refused mode change
     * reports false to the caller.
     */
    @Override
    public boolean setDisplayMode(DisplayMode displayMode) {
        return this.delegate.setDisplayMode(displayMode);
    }

    @Override
    public boolean setDisplayMode(int width, int height, boolean fullscreen) {
        return this.delegate.setDisplayMode(width, height, fullscreen);
    }

    @Override
    public void setTitle(String title) {
        this.delegate.setTitle(title);
    }

    @Override
    public void setVSync(boolean vsync) {
        this.delegate.setVSync(vsync);
    }

    @Override
    public BufferFormat getBufferFormat() {
        return this.delegate.getBufferFormat();
    }

    @Override
    public boolean supportsExtension(String extension) {
        return this.delegate.supportsExtension(extension);
    }

    /**
     * Rendering mode calls go straight to the delegate; requestRendering only has an effect when
     * the delegate is not rendering continuously.
     */
    @Override
    public void setContinuousRendering(boolean isContinuous) {
        this.delegate.setContinuousRendering(isContinuous);
    }

    @Override
    public boolean isContinuousRendering() {
        return this.delegate.isContinuousRendering();
    }

    @Override
    public void requestRendering() {
        this.delegate.requestRendering();
    }

    @Override
    public boolean isFullscreen() {
        return this.delegate.isFullscreen();
    }
}
