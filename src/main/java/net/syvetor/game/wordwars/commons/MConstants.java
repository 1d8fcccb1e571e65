/*
 * Shared constants: job and country word counts, the ad unit IDs AdsManager loads, and the
 * language code Dictionary compares against.
 */
package net.syvetor.game.wordwars.commons;

public class MConstants {

    // game dictionaries
    public static final int JOB_WORD_COUNT = 3;
    public static final int COUNTRY_WORD_COUNT = 4;

    public static final String ADMOB_INTERSTITIAL_ID = "YOUR_ADMOB_INTERSTITIAL_ID";
    public static final String FB_AD_ID = "YOUR_FB_PLACEMENT_ID";
    public static final String TR = "tr";

}
