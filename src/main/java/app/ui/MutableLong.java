/*
 * A long kept in an object, so holders share and change one value.
 */
package app.ui;

public final class MutableLong {
	public long value;
}
