package com.dorvivio.android.font.glad.love.fontkeyboard;

/**
 * Made by KeyboardActivityTwo's constructor; it holds nothing.
 */
public class DuET {
}
