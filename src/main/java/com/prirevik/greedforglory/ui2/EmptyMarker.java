/*
 * An interface with no methods, so implementing it only tags a type.
 */
package com.prirevik.greedforglory.ui2;

public interface EmptyMarker {
    
}
