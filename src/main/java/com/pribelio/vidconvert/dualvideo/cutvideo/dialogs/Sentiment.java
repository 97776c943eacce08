/*
 * Three sentiment values, positive, neutral and negative, declared in that order.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.dialogs;

public enum  Sentiment {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
