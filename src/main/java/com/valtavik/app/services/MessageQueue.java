package com.valtavik.app.services;

import com.valtavik.game.platform.GameConnection;
import com.valtavik.game.platform.QueuedMessage;

import java.util.LinkedList;

/**
 * First-in first-out queue of server messages between the connection's thread and the render
 * thread. The consumer reads the head with peek(), copies what it needs and then calls remove(),
 * which returns the message to the connection's pool.
 */
public class MessageQueue {
	private final GameConnection connection;
	private final LinkedList<QueuedMessage> messages = new LinkedList<QueuedMessage>();

	public MessageQueue(GameConnection connection) {
		this.connection = connection;
	}

	public synchronized void add(QueuedMessage message) {
		if (message != null) {
			messages.addLast(message);
		}
	}

	public synchronized boolean hasMessages() {
		return !messages.isEmpty();
	}

	/**
	 * The head of the queue, or null when it is empty. The message stays queued.
	 */
	public synchronized QueuedMessage peek() {
		return messages.peekFirst();
	}

	public synchronized void remove() {
		QueuedMessage message = messages.pollFirst();
		if (message != null && connection != null) {
			connection.releaseMessage(message);
		}
	}
}
