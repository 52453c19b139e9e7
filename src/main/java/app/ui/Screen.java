package app.ui;

/**
 * A screen that a handler drives.
 */
public interface Screen {
}
