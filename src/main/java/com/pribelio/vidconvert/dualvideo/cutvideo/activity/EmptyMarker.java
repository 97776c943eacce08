/*
 * Declares an empty package-private class with no members.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.activity;

class EmptyMarker {}
