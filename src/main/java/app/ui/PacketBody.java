package app.ui;

/** A body written for sending, read through a T. */
public class PacketBody<T> extends OutPacket {
}
