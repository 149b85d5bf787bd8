package com.vallarex.order.other.sure.state;

/**
 * State shared by the views of the opinion form: where the field being edited sits on screen.
 */
public class SuggestionStateHolder {
    private static final SuggestionStateHolder INSTANCE = new SuggestionStateHolder();
    private int locationY;

    public static SuggestionStateHolder getInstance() {
        return INSTANCE;
    }

    /** The screen y of the field being edited, so the form can scroll it into view. */
    public void setLocationY(int locationY) {
        this.locationY = locationY;
    }

    public int getLocationY() {
        return locationY;
    }
}
