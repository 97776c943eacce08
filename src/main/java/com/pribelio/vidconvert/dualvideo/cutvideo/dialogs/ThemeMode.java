/*
 * Two theme modes, light and dark, declared as plain constants.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.dialogs;

public enum  ThemeMode {
    LIGHT,
    DARK
}
