package app.ui;

/** The cards a player played: a CardCollection. */
public class PlayRecord extends CardHand {
}
