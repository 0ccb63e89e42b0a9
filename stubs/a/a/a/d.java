// Stand-in for the obfuscated Autobahn-Android WebSocket client (a.a.a), which no registry
// serves: d is its WebSocket interface (connect, sendTextMessage, disconnect, isConnected).
package a.a.a;

public interface d {

	/** connect: opens the connection; the handler is called on the main thread. */
	void a(String wsUri, j handler) throws k;

	/** sendTextMessage. */
	void a(String payload);

	/** disconnect. */
	void a();

	/** isConnected. */
	boolean b();
}
