/*
 * Turns a click on a gem socket into an onAction call on the socket's callback, passing the socket
 * and its current gem type.
 */
package com.prirevik.greedforglory.ui2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class GemSocketClickListener extends ClickListener {
	final GemSocketWidget socket;

	GemSocketClickListener(GemSocketWidget socket) {
		this.socket = socket;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Sockets built with a null listener, as in the summary window, ignore clicks.
		if (socket.listener != null) {
			socket.listener.onAction(socket, socket.gemType);
		}
	}
}
