package app.ui;

public class Layer extends Scene {
}
