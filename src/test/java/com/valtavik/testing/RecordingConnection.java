package com.valtavik.testing;

import java.util.ArrayList;
import java.util.List;

import com.fenvitia.baivip.SfsConnection;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.valtavik.core.CasinoGame;
import com.valtavik.game.platform.QueuedMessage;

/** The game's own connection, with the requests it sends kept instead of written to a socket. */
public class RecordingConnection extends SfsConnection {

	public final List<String> commands = new ArrayList<String>();
	public final List<ISFSObject> params = new ArrayList<ISFSObject>();
	public final List<String> chat = new ArrayList<String>();

	public RecordingConnection(CasinoGame game) {
		super(game);
	}

	@Override
	public synchronized void sendRequest(String cmd, Object request, boolean toZone) {
		commands.add(cmd);
		params.add((ISFSObject) request);
	}

	@Override
	public void sendExtension(String cmd, Object data, boolean toZone) {
		sendRequest(cmd, data, toZone);
	}

	@Override
	public void sendPublicMessage(String message, String displayName) {
		chat.add(message);
	}

	/** The params of the last request sent with that command, or null. */
	public ISFSObject last(String cmd) {
		int i = commands.lastIndexOf(cmd);
		return i < 0 ? null : params.get(i);
	}

	/** Hands a server message to the game as the connection does when one arrives. */
	public void receive(CasinoGame game, String type, SFSObject data) {
		QueuedMessage message = new QueuedMessage();
		message.type = type;
		message.data = data;
		game.getSceneManager().add(message);
	}
}
