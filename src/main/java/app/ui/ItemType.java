/*
 * The two kinds an item can be: an avatar or a wand.
 */
package app.ui;

public enum ItemType {
	Avatar, Wand
}
