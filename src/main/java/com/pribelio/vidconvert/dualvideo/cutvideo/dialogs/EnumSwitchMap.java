package com.pribelio.vidconvert.dualvideo.cutvideo.dialogs;

// Switch tables for the Alignment and Sentiment enums.
class EnumSwitchMap {
  /**
   * Tables are indexed by ordinal(), and entries that are not set stay 0. Each entry has its own
   * try, so one NoSuchFieldError leaves only that slot at 0.
   */
  static final int[] $SwitchMap$com$videoeditor$vidconvert$dualvideo$cutvideo$dialogs$Alignment = new int[Alignment.values().length];
  static final int[] $SwitchMap$com$videoeditor$vidconvert$dualvideo$cutvideo$dialogs$Sentiment;

  static {
    try {
      $SwitchMap$com$videoeditor$vidconvert$dualvideo$cutvideo$dialogs$Alignment[Alignment.CENTER.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
      // constant missing at runtime
    }

    try {
      $SwitchMap$com$videoeditor$vidconvert$dualvideo$cutvideo$dialogs$Alignment[Alignment.END.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
      // constant missing at runtime
    }

    // Filled at class load from ordinal(), so the table follows any reordering of Sentiment.
    $SwitchMap$com$videoeditor$vidconvert$dualvideo$cutvideo$dialogs$Sentiment = new int[Sentiment.values().length];

    try {
      $SwitchMap$com$videoeditor$vidconvert$dualvideo$cutvideo$dialogs$Sentiment[Sentiment.NEUTRAL.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
      // constant missing at runtime
    }

    try {
      $SwitchMap$com$videoeditor$vidconvert$dualvideo$cutvideo$dialogs$Sentiment[Sentiment.NEGATIVE.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
      // constant missing at runtime
    }

  }
}
