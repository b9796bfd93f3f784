package com.valtavik.core;

/** ScreenLayout under the name some screens use. */
public class Layout extends ScreenLayout {
}
