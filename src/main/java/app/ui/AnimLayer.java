package app.ui;

/** A layer that animations run on: every Layer. */
public class AnimLayer extends Scene {
}
