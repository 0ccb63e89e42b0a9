// Stand-in for the Autobahn-Android WebSocket client (de.tavendo.autobahn), which no registry
// serves: WebSocketException is thrown by connect.
package de.tavendo.autobahn;

public class WebSocketException extends Exception {

	public WebSocketException(String message) {
		super(message);
	}
}
