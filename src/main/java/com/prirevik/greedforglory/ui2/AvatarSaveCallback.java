/*
 * Receives the prompt's outcome: true for save, false for discard.
 */
package com.prirevik.greedforglory.ui2;

public abstract interface AvatarSaveCallback
{
    public abstract void onResult(boolean save);
}
