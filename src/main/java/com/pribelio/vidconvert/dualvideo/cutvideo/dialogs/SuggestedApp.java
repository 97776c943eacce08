package com.pribelio.vidconvert.dualvideo.cutvideo.dialogs;

/**
 * One app suggested on the exit dialog's pager.
 */
public class SuggestedApp {
    String title;
    String iconUrl;
    String description;
    String installs;
    String rating;
    String pictureUrl;
    String storeUrl;
    String packageName;
}
