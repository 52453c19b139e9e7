package app.ui;

/** A card row's cards by value (CardRowLayout.setCards). */
public class CardCollection extends PlayRecord {
}
