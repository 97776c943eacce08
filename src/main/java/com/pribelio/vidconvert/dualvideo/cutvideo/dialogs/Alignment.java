/*
 * Lists three alignment positions, start, center and end, in that ordinal order.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.dialogs;

public enum Alignment {
  START,
  CENTER,
  END
}
