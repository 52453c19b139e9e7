/*
 * Horizontal text alignment choices: left-aligned or centred.
 */
package app.ui;

public enum TextAlign {
	LEFT, CENTER
}
