package com.raldeto.maiysdk.widget.photopicker;

/**
 * How many pictures the picker lets the user choose; toString() is the mode as a number.
 */
public enum SelectModel {
    SINGLE(0), MULTI(1);

    private final int mode;

    SelectModel(int mode) {
        this.mode = mode;
    }

    @Override
    public String toString() {
        return String.valueOf(mode);
    }
}
