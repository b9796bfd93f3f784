/*
 * Checks MessageQueue against a GameConnection built as a dynamic proxy that records each message
 * passed to releaseMessage. One test walks two messages through peek and remove on a single
 * thread. The other fills the queue from a second thread while the test thread drains it, checking
 * order and that each removed message is released.
 */
package com.valtavik.app.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.valtavik.game.platform.GameConnection;
import com.valtavik.game.platform.QueuedMessage;

public class MessageQueueTest {

	private final List<QueuedMessage> released = new ArrayList<QueuedMessage>();

	/**
	 * Every interface call returns null and only releaseMessage is recorded, so released lists
	 * exactly what the queue handed back, in order.
	 */
	private final GameConnection connection = (GameConnection) Proxy.newProxyInstance(
			getClass().getClassLoader(), new Class<?>[] { GameConnection.class }, (proxy, method, args) -> {
				if (method.getName().equals("releaseMessage")) {
					released.add((QueuedMessage) args[0]);
				}
				return null;
			});

	private static QueuedMessage message(String type) {
		QueuedMessage message = new QueuedMessage();
		message.type = type;
		return message;
	}

	@Test
	public void screensTakeOneMessageAtATimeInArrivalOrderAndHandItBackToThePool() {
		MessageQueue queue = new MessageQueue(connection);
		QueuedMessage first = message("user_info");
		QueuedMessage second = message("game_view");
		queue.add(first);
		queue.add(second);

		// Peeking twice yields the same head, so peek leaves the message queued.
		assertSame(first, queue.peek());
		assertSame(first, queue.peek());
		queue.remove();
		assertEquals(1, released.size());
		assertSame(first, released.get(0));
		assertSame(second, queue.peek());
		queue.remove();
		assertFalse(queue.hasMessages());
		assertNull(queue.peek());
		// Removing from the empty queue releases nothing, so released stays at two.
		queue.remove();
		assertEquals(2, released.size());
	}

	@Test
	public void messagesAddedFromTheNetworkThreadAreAllDelivered() throws InterruptedException {
		final MessageQueue queue = new MessageQueue(connection);
		Thread producer = new Thread(() -> {
			for (int i = 0; i < 1000; i++) {
				queue.add(message("m" + i));
			}
		});
		producer.start();
		int handled = 0;
		// Busy-waits with no sleep; hasMessages guards peek, which answers null while the producer
		// has not yet added the next message.
		while (handled < 1000) {
			if (queue.hasMessages()) {
				assertEquals("m" + handled, queue.peek().type);
				queue.remove();
				handled++;
			}
		}
		producer.join();
		assertTrue(released.size() == 1000);
	}
}
