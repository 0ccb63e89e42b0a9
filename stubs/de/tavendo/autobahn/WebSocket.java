// Stand-in for the Autobahn-Android WebSocket client (de.tavendo.autobahn), which no registry
// serves: WebSocket is its connection interface.
package de.tavendo.autobahn;

public interface WebSocket {

	/** Opens the connection; the handler is called on the main thread. */
	void connect(String wsUri, WebSocketHandler handler) throws WebSocketException;

	void sendTextMessage(String payload);

	void disconnect();

	boolean isConnected();
}
