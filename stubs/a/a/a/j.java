// Stand-in for the obfuscated Autobahn-Android WebSocket client (a.a.a), which no registry
// serves: j is its WebSocketHandler, a connection handler whose callbacks do nothing until
// overridden. onClose gets Autobahn's codes: 1 normal, 2 cannot connect, 3 connection lost.
package a.a.a;

public class j {

	public void onOpen() {
	}

	public void onTextMessage(String payload) {
	}

	public void onClose(int code, String reason) {
	}
}
