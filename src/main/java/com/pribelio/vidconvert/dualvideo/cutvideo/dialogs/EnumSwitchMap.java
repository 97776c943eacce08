package com.pribelio.vidconvert.dualvideo.cutvideo.dialogs;

// Switch tables for the Alignment and Sentiment enums.
class EnumSwitchMap {
  /**
   * Tables are indexed by ordinal(), and entries that are not set stay 0. Each entry has its own
   * try, so one NoSuchFieldError leaves only that slot at 0.
   */
  static final int[] ALIGNMENT_CASES = new int[Alignment.values().length];
  static final int[] SENTIMENT_CASES;

  static {
    try {
      ALIGNMENT_CASES[Alignment.CENTER.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
      // constant missing at runtime
    }

    try {
      ALIGNMENT_CASES[Alignment.END.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
      // constant missing at runtime
    }

    // Filled at class load from ordinal(), so the table follows any reordering of Sentiment.
    SENTIMENT_CASES = new int[Sentiment.values().length];

    try {
      SENTIMENT_CASES[Sentiment.NEUTRAL.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
      // constant missing at runtime
    }

    try {
      SENTIMENT_CASES[Sentiment.NEGATIVE.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
      // constant missing at runtime
    }

  }
}
