// Stand-in for the Autobahn-Android WebSocket client (de.tavendo.autobahn), which no registry
// serves: WebSocketHandler is a connection handler whose callbacks do nothing until overridden.
// onClose gets Autobahn's codes: 1 normal, 2 cannot connect, 3 connection lost.
package de.tavendo.autobahn;

public class WebSocketHandler {

	public void onOpen() {
	}

	public void onTextMessage(String payload) {
	}

	public void onClose(int code, String reason) {
	}
}
