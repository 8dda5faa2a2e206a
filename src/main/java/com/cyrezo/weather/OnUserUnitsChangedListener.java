package com.cyrezo.weather;

/**
 * Implemented by the screen that hosts the unit dialogs; a dialog calls it when the user picks a
 * unit other than the stored one.
 */
public interface OnUserUnitsChangedListener {

    void areUserUnitsChanged(boolean areSettingsChanged);
}
