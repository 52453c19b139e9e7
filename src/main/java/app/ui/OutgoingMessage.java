/*
 * An OutgoingPacket under another name that adds no fields or behaviour.
 */
package app.ui;

public class OutgoingMessage extends OutgoingPacket {
}
