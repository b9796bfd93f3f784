package com.valtavik.core;

/** ActorFactory under the name some screens use. */
public class SpriteFactory extends ActorFactory {
}
