package app.ui;

/** What a body is read through. */
public interface BodyBuffer {
}
