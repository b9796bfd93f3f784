package com.valtavik.core;

/** Tweens under the name some screens use. */
public class EffectTweens extends Tweens {
}
