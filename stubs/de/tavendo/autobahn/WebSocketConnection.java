// Stand-in for the Autobahn-Android WebSocket client (de.tavendo.autobahn), which no registry
// serves: WebSocketConnection hands on to org.java-websocket's WebSocketClient and
// calls the handler on the main thread. As in Autobahn, a message sent while the connection
// is not open is dropped.
package de.tavendo.autobahn;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.net.URISyntaxException;

public class WebSocketConnection implements WebSocket {

	private WebSocketClient client;

	@Override
	public void connect(String wsUri, final WebSocketHandler handler) throws WebSocketException {
		if (isConnected()) {
			throw new WebSocketException("already connected");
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
					int autobahnCode = !opened ? 2 : remote && code != CloseFrame.NORMAL ? 3 : 1;
					main.post(() -> handler.onClose(autobahnCode, reason));
				}

				@Override
				public void onError(Exception ex) {
					Log.w("WebSocket", ex);
				}
			};
		} catch (URISyntaxException e) {
			throw new WebSocketException(e.getMessage());
		}
		client.connect();
	}

	@Override
	public void sendTextMessage(String payload) {
		if (isConnected()) {
			client.send(payload);
		} else {
			Log.w("WebSocket", "not connected, message dropped: " + payload);
		}
	}

	@Override
	public void disconnect() {
		if (client != null) {
			client.close();
		}
	}

	@Override
	public boolean isConnected() {
		return client != null && client.isOpen();
	}
}
