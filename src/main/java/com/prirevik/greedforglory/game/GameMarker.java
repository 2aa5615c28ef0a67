package com.prirevik.greedforglory.game;

/**
 * Marker type; carries no data.
 */
public class GameMarker {
    
}
