// Stand-in for the obfuscated Autobahn-Android WebSocket client (a.a.a), which no registry
// serves: k is its WebSocketException, thrown by connect.
package a.a.a;

public class k extends Exception {

	public k(String message) {
		super(message);
	}
}
