/*
 * Actor group names; ACTORS_1 is the only member.
 */
package com.valtavik.client.game.component;

public enum ActorGroup {
	ACTORS_1
}
