/*
 * Adds nothing to AnimLayer; GameEngine keeps its stack of layers as this type.
 */
package app.ui;

public class Layer extends AnimLayer {
}
