/*
 * Loads the word list for one word size from assets, picking the Turkish file when the device
 * language is "tr" and the English file otherwise. getWords returns the words upper-cased and
 * shuffled. It also adds them to wordSet, which getWordSet exposes for membership checks.
 */
package net.syvetor.game.wordwars.model;

import android.app.Activity;
import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import net.syvetor.game.wordwars.commons.MConstants;
import net.syvetor.game.wordwars.utils.Utils;

import org.apache.commons.lang.StringUtils;

public class Dictionary {

    private Context context;

    private int wordSize;

    /**
     * Grows with every getWords call and is never cleared here; as a set it holds each word once
     * even if the list repeats it.
     */
    private HashSet<String> wordSet = new HashSet<>();

    public Dictionary(Context context, int wordSize) {
        this.context = context;
        this.wordSize = wordSize;
    }

    public HashSet<String> getWordSet() {
        return wordSet;
    }

    /**
     * Sizes 3 to 10 pick the plain word files, 111 the job words and 222 the country words. For
     * example, size 5 on a device reporting "tr" gives five_words, and otherwise five_words_en.
     * Other sizes match no case.
     */
    private String getFileName() {
        String fileName = StringUtils.EMPTY;
        switch (wordSize) {
            case 3:
                fileName = "three_words_en";
                if (StringUtils.equals(Utils.getDeviceLanguage(context), MConstants.TR)) {
                    fileName = "three_words";
                }
                break;
            case 4:
                fileName = "four_words_en";
                if (StringUtils.equals(Utils.getDeviceLanguage(context), MConstants.TR)) {
                    fileName = "four_words";
                }
                break;
            case 5:
                fileName = "five_words_en";
                if (StringUtils.equals(Utils.getDeviceLanguage(context), MConstants.TR)) {
                    fileName = "five_words";
                }
                break;
            case 6:
                fileName = "six_words_en";
                if (StringUtils.equals(Utils.getDeviceLanguage(context), MConstants.TR)) {
                    fileName = "six_words";
                }
                break;
            case 7:
                fileName = "seven_words_en";
                if (StringUtils.equals(Utils.getDeviceLanguage(context), MConstants.TR)) {
                    fileName = "seven_words";
                }
                break;
            case 8:
                fileName = "eight_words_en";
                if (StringUtils.equals(Utils.getDeviceLanguage(context), MConstants.TR)) {
                    fileName = "eight_words";
                }
                break;
            case 9:
                fileName = "nine_words_en";
                if (StringUtils.equals(Utils.getDeviceLanguage(context), MConstants.TR)) {
                    fileName = "nine_words";
                }
                break;
            case 10:
                fileName = "ten_words_en";
                if (StringUtils.equals(Utils.getDeviceLanguage(context), MConstants.TR)) {
                    fileName = "ten_words";
                }
                break;
            case 111:
                fileName = "job_words_en";
                if (StringUtils.equals(Utils.getDeviceLanguage(context), MConstants.TR)) {
                    fileName = "job_words";
                }
                break;
            case 222:
                fileName = "country_words_en";
                if (StringUtils.equals(Utils.getDeviceLanguage(context), MConstants.TR)) {
                    fileName = "country_words";
                }
                break;
        }
        return fileName;
    }

    public List<String> getWords(Activity activity) throws IOException {
        List<String> words = new ArrayList<String>();
        // A missing asset makes open throw IOException, which getWords passes on to its caller.
        InputStream inputStream = activity.getAssets().open(getFileName() + ".txt");
        InputStreamReader inputreader = new InputStreamReader(inputStream);
        BufferedReader buffreader = new BufferedReader(inputreader);
        // The first line is read before the loop and is never added, so words start on the second
        // line; e.g. lines HEADER, CAT, DOG give CAT and DOG.
        String line = buffreader.readLine();
        // Reading stops at the first blank line or at end of file (null), so any words after a
        // blank line are dropped.
        while (StringUtils.isNotBlank(line)) {
            line = buffreader.readLine();
            if (StringUtils.isNotBlank(line)) {
                // toUpperCase uses the default locale, so under a Turkish locale i becomes İ; the
                // list and the set get the same form.
                words.add(line.toUpperCase());
                wordSet.add(line.toUpperCase());
            }
        }
        buffreader.close();
        // Shuffling gives a new order on each call.
        Collections.shuffle(words);
        return words;
    }
}
