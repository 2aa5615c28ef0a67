/*
 * An empty interface with no methods; BaseEditor.loadLevel takes one as a parameter.
 */
package com.prirevik.greedforglory.terrain;

public interface LoadCallback {
	
}
