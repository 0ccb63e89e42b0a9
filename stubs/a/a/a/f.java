// Stand-in for the obfuscated Autobahn-Android WebSocket client (a.a.a), which no registry
// serves: f is its WebSocketConnection, handing on to org.java-websocket's WebSocketClient and
// calling the handler on the main thread. As in Autobahn, a message sent while the connection
// is not open is dropped.
package a.a.a;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.net.URISyntaxException;

public class f implements d {

	private WebSocketClient client;

	@Override
	public void a(String wsUri, final j handler) throws k {
		if (b()) {
			throw new k("already connected");
		}
		final Handler main = new Handler(Looper.getMainLooper());
		try {
			client = new WebSocketClient(new URI(wsUri)) {
				private boolean opened;

				@Override
				public void onOpen(ServerHandshake handshake) {
					opened = true;
					main.post(handler::onOpen);
				}

				@Override
				public void onMessage(String message) {
					main.post(() -> handler.onTextMessage(message));
				}

				@Override
				public void onClose(int code, String reason, boolean remote) {
					int autobahnCode = !opened ? 2 : remote && code != 1000 ? 3 : 1;
					main.post(() -> handler.onClose(autobahnCode, reason));
				}

				@Override
				public void onError(Exception ex) {
					Log.w("WebSocket", ex);
				}
			};
		} catch (URISyntaxException e) {
			throw new k(e.getMessage());
		}
		client.connect();
	}

	@Override
	public void a(String payload) {
		if (b()) {
			client.send(payload);
		} else {
			Log.w("WebSocket", "not connected, message dropped: " + payload);
		}
	}

	@Override
	public void a() {
		if (client != null) {
			client.close();
		}
	}

	@Override
	public boolean b() {
		return client != null && client.isOpen();
	}
}
