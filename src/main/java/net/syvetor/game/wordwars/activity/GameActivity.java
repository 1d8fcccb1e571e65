/*
 * Runs one screen of a word puzzle. A word of the chosen size is loaded from a Dictionary, its
 * letters are shuffled onto buttons, and the player taps them into numbered slots against a
 * countdown of 31000 ms. Either fillViews or onGoogleConnected starts the first round, and
 * fillPlayAgain starts each later one by re-inflating both letter panels. prepareGameComponents
 * then wires the tap listeners, starts the timer and counts the round toward interstitial ads.
 * Filling the last slot runs checkWordIsCorrect, which scores the answer, updates shared
 * preferences, Firebase and achievements, and opens a result dialog that leads back into playAgain
 * or finishes the activity. All dialogs share the single alertDialog field, and the
 * exitFromDialog, forAds and timeIsUp flags keep those dialogs in step with onPause, onResume and
 * the timer's onFinish.
 */
package net.syvetor.game.wordwars.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.syvetor.game.wordwars.R;
import net.syvetor.game.wordwars.commons.MApplication;
import net.syvetor.game.wordwars.commons.MConstants;
import net.syvetor.game.wordwars.helper.EventsHelper;
import net.syvetor.game.wordwars.helper.SecondCountDownTimerHelper;
import net.syvetor.game.wordwars.helper.SharedKeys;
import net.syvetor.game.wordwars.helper.SharedPrefHelper;
import net.syvetor.game.wordwars.helper.ViewHelper;
import net.syvetor.game.wordwars.model.Dictionary;
import net.syvetor.game.wordwars.utils.Utils;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

public class GameActivity extends BaseActivity {

    /**
     * Analytics action names. Each is sent with RATE_CLICKED as its category when the player
     * answers the rate prompt.
     */
    private static final String RATE_NOW_CLICKED = "rate_now_clicked";
    private static final String RATE_LATER_CLICKED = "rate_later_clicked";
    /**
     * Used both as the analytics category and as the shared-preferences key. Once this key is
     * true, playAgain never offers the rate prompt again.
     */
    private static final String RATE_CLICKED = "rate_clicked";
    /**
     * Store URI prefix. The rate button appends the package name to it to open this app's store
     * page.
     */
    private static final String MARKET_LINK = "market://details?id=";
    @Bind(R.id.bottomLettersPanel)
    LinearLayout bottomLettersPanel;
    @Bind(R.id.topLettersPanel)
    LinearLayout topLettersPanel;
    /**
     * Rows of letter buttons in the bottom panel. prepareGameComponents sets which of the last
     * three are visible from the word length; the rest keep the visibility of the freshly inflated
     * layout.
     */
    LinearLayout firstWordsLL, secondWordsLL, thirdWordsLL, fourthWordsLL;
    /**
     * Answer slots in word order. A filled card's tag holds the Button whose letter it shows, so
     * tapping the card can give that letter back.
     */
    CardView wordCV1, wordCV2, wordCV3, wordCV4, wordCV5, wordCV6, wordCV7, wordCV8, wordCV9, wordCV10;
    /**
     * Text inside each slot card. Empty text marks a free slot, and the letter listener fills the
     * first free one in order.
     */
    TextView wordTV1, wordTV2, wordTV3, wordTV4, wordTV5, wordTV6, wordTV7, wordTV8,
            wordTV9, wordTV10;
    /**
     * One hint label per slot. showHint fills it with the letter that randomWord has at that
     * position.
     */
    private TextView hintTV1, hintTV2, hintTV3, hintTV4, hintTV5, hintTV6, hintTV7, hintTV8,
            hintTV9, hintTV10;
    /**
     * Letter buttons. Each button's tag is its single letter, and the button is INVISIBLE while
     * that letter sits in a slot.
     */
    private Button btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btn10;
    @Bind(R.id.secondTV)
    TextView secondTV;
    /**
     * Replaced by prepareTimer every round and started at the end of prepareGameComponents.
     * checkWordIsCorrect cancels it as soon as all slots are filled.
     */
    private SecondCountDownTimerHelper secondCountDownTimerHelper;
    /**
     * Word of the current round. The layout branch, hints, scoring and the answer shown in the
     * time-up and wrong dialogs all read it.
     */
    private String randomWord;
    private Dictionary dictionary;
    /**
     * Candidate words for the current size. Each round shuffles the list and takes its first
     * entry, and a solved word is removed from it.
     */
    private List<String> words = null;
    /**
     * Size taken from the launching intent. A new level adds one to it, while 111 and 222 keep the
     * bonus modes.
     */
    private int wordSize;
    /**
     * Makes onGoogleConnected start the game only on its first call.
     */
    private boolean isConnected = false;
    /**
     * Whole seconds left as of the last timer tick. Scoring derives the elapsed time from it, and
     * onPause sets it to zero when the round ends.
     */
    private long seconds;
    /**
     * Set by fillViews for the two bonus sizes. It selects the bonus counters, the bonus scoring
     * path and the inverted found-count visibility.
     */
    private boolean isBonus = false;
    /**
     * Hints spent in the current round. calculatePoint lowers the points by this count, and
     * fillPlayAgain resets it to 0.
     */
    private int usedHintCount;
    /**
     * True once a dialog choice finishes the activity or leaves for the store. While it is set,
     * the onFinish that onPause triggers does not open the time-up dialog. onResume clears it.
     */
    private boolean exitFromDialog = false;
    /**
     * True once this round's timer has finished, by time or by a pause; prepareTimer clears it.
     */
    private boolean timeIsUp = false;
    /**
     * Marks that the player left for the store from the rate prompt without starting a round.
     * onResume then starts that round.
     */
    private boolean isRate = false;
    @Bind(R.id.gameHintLL)
    LinearLayout gameHintLL;
    @Bind(R.id.barTimer)
    ProgressBar barTimer;
    /**
     * One dialog slot shared by every dialog. Each dialog method opens only when this is non-null
     * and not showing, and then replaces it with its own dialog.
     */
    private AlertDialog alertDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.game_activity;
    }

    @Override
    protected void onGoogleConnected() {
        // Connection callbacks after the first one skip fillViews, so reconnecting does not
        // restart the round.
        if (!isConnected) {
            isConnected = true;
            fillViews();
        }
    }

    @Override
    protected void onFireBaseConnected() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Builds a blank placeholder dialog that is never shown here. It makes alertDialog
        // non-null, because every dialog method refuses to open while alertDialog is null.
        View dialogView = ViewHelper.getDialogView(this,
                R.drawable.bg_orange,
                "",
                "",
                "",
                -1,
                "");

        alertDialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .setCancelable(false)
                .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        // Click sounds are turned off on the hint button, the slot cards and later the letter
        // buttons. The game plays its own sounds through playSound.
        disableSoundEffects(gameHintLL);

        // Both panels are inflated here so the slot and button fields exist before the first round
        // lays them out.
        prepareTopLettersLL();

        prepareBottomLettersLL();

        // Must follow prepareTopLettersLL, because that method assigns these card fields.
        disableSoundEffects(wordCV1);
        disableSoundEffects(wordCV2);
        disableSoundEffects(wordCV3);
        disableSoundEffects(wordCV4);
        disableSoundEffects(wordCV5);
        disableSoundEffects(wordCV6);
        disableSoundEffects(wordCV7);
        disableSoundEffects(wordCV8);
        disableSoundEffects(wordCV9);
        disableSoundEffects(wordCV10);


        // Without auto-login the round starts now; with it, onGoogleConnected starts the round
        // once the connection is made.
        if (!isAutoLogin()) {
            fillViews();
        }
        // Starts copying the user's Firebase record into shared preferences and the header.
        listenValue();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from an ad or the store page, both flags are cleared, so onPause and
        // onFinish act normally again.
        forAds = false;
        exitFromDialog = false;

        // Listeners are attached again on every resume, so the ad callbacks always update this
        // activity's flags.
        setFbAdListener();

        setAdMobListener();

        // The rate button left for the store without starting a round. The next round starts here
        // with the same word size.
        if (isRate) {
            isRate = false;
            fillPlayAgain(false);
        }
    }

    private void setFbAdListener() {
        // While a Facebook interstitial is displayed, forAds stays true, so the pause it causes
        // leaves the round timer running.
        adsManager.getFbInterstitialAd().setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                forAds = true;
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // After dismissal the flag is cleared and adClickedControl runs. A new
                // interstitial is requested so one is loaded for the next time.
                forAds = false;
                adClickedControl();
                adsManager.requestFbInterstitial();
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Recorded for adClickedControl, which runs when this ad is dismissed.
                isAdClicked = true;
            }
        });
    }

    private void setAdMobListener() {
        // The AdMob listener mirrors the Facebook one. Closing clears forAds, runs
        // adClickedControl and requests a new interstitial, and leaving the app through the ad
        // counts as a click.
        adsManager.getInterstitialAd().setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                forAds = false;
                adClickedControl();
                adsManager.requestAdMobInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                isAdClicked = true;
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
    }

    private void prepareTopLettersLL() {
        // Clearing and re-inflating gives fresh slot cards with empty text, no tags and hidden
        // hint letters. fillPlayAgain relies on this to reset the board.
        topLettersPanel.removeAllViews();
        View topLettersView = View.inflate(this, R.layout.game_top_letters_layout, null);
        wordCV1 = ButterKnife.findById(topLettersView, R.id.wordCV1);
        wordCV2 = ButterKnife.findById(topLettersView, R.id.wordCV2);
        wordCV3 = ButterKnife.findById(topLettersView, R.id.wordCV3);
        wordCV4 = ButterKnife.findById(topLettersView, R.id.wordCV4);
        wordCV5 = ButterKnife.findById(topLettersView, R.id.wordCV5);
        wordCV6 = ButterKnife.findById(topLettersView, R.id.wordCV6);
        wordCV7 = ButterKnife.findById(topLettersView, R.id.wordCV7);
        wordCV8 = ButterKnife.findById(topLettersView, R.id.wordCV8);
        wordCV9 = ButterKnife.findById(topLettersView, R.id.wordCV9);
        wordCV10 = ButterKnife.findById(topLettersView, R.id.wordCV10);
        wordTV1 = ButterKnife.findById(topLettersView, R.id.wordTV1);
        wordTV2 = ButterKnife.findById(topLettersView, R.id.wordTV2);
        wordTV3 = ButterKnife.findById(topLettersView, R.id.wordTV3);
        wordTV4 = ButterKnife.findById(topLettersView, R.id.wordTV4);
        wordTV5 = ButterKnife.findById(topLettersView, R.id.wordTV5);
        wordTV6 = ButterKnife.findById(topLettersView, R.id.wordTV6);
        wordTV7 = ButterKnife.findById(topLettersView, R.id.wordTV7);
        wordTV8 = ButterKnife.findById(topLettersView, R.id.wordTV8);
        wordTV9 = ButterKnife.findById(topLettersView, R.id.wordTV9);
        wordTV10 = ButterKnife.findById(topLettersView, R.id.wordTV10);
        hintTV1 = ButterKnife.findById(topLettersView, R.id.hintTV1);
        hintTV2 = ButterKnife.findById(topLettersView, R.id.hintTV2);
        hintTV3 = ButterKnife.findById(topLettersView, R.id.hintTV3);
        hintTV4 = ButterKnife.findById(topLettersView, R.id.hintTV4);
        hintTV5 = ButterKnife.findById(topLettersView, R.id.hintTV5);
        hintTV6 = ButterKnife.findById(topLettersView, R.id.hintTV6);
        hintTV7 = ButterKnife.findById(topLettersView, R.id.hintTV7);
        hintTV8 = ButterKnife.findById(topLettersView, R.id.hintTV8);
        hintTV9 = ButterKnife.findById(topLettersView, R.id.hintTV9);
        hintTV10 = ButterKnife.findById(topLettersView, R.id.hintTV10);

        topLettersPanel.addView(topLettersView);
    }

    private void prepareBottomLettersLL() {
        // Re-inflation returns every letter button and row to the layout's defaults before
        // prepareGameComponents chooses the visible ones.
        bottomLettersPanel.removeAllViews();

        View bottomLettersView = View.inflate(this, R.layout.game_bottom_letters_layout, null);

        firstWordsLL = ButterKnife.findById(bottomLettersView, R.id.firstWordsLL);
        secondWordsLL = ButterKnife.findById(bottomLettersView, R.id.secondWordsLL);
        thirdWordsLL = ButterKnife.findById(bottomLettersView, R.id.thirdWordsLL);
        fourthWordsLL = ButterKnife.findById(bottomLettersView, R.id.fourthWordsLL);

        btn1 = ButterKnife.findById(bottomLettersView, R.id.btn1);
        btn2 = ButterKnife.findById(bottomLettersView, R.id.btn2);
        btn3 = ButterKnife.findById(bottomLettersView, R.id.btn3);
        btn4 = ButterKnife.findById(bottomLettersView, R.id.btn4);
        btn5 = ButterKnife.findById(bottomLettersView, R.id.btn5);
        btn6 = ButterKnife.findById(bottomLettersView, R.id.btn6);
        btn7 = ButterKnife.findById(bottomLettersView, R.id.btn7);
        btn8 = ButterKnife.findById(bottomLettersView, R.id.btn8);
        btn9 = ButterKnife.findById(bottomLettersView, R.id.btn9);
        btn10 = ButterKnife.findById(bottomLettersView, R.id.btn10);

        bottomLettersPanel.addView(bottomLettersView);
    }

    private void disableSoundEffects(View view) {
        view.setSoundEffectsEnabled(false);
    }

    @Override
    public void onBackPressed() {
        // Back never exits directly; it asks first through the exit dialog.
        showExitDialog();
    }

    private void showExitDialog() {
        // Skipped while another dialog, such as a result dialog, is showing.
        if (alertDialog != null && !alertDialog.isShowing()) {
            View dialogView = ViewHelper.getDialogView(this,
                    R.drawable.bg_orange,
                    getResources().getString(R.string.attention),
                    "",
                    getResources().getString(R.string.exit_game),
                    -1,
                    "");

            alertDialog = new AlertDialog.Builder(this)
                    .setView(dialogView)
                    .setCancelable(false)
                    .setPositiveButton(R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // A round that ended while this dialog was open shows its dialog now.
                            if (timeIsUp) {
                                secondCountDownTimerHelper.onFinish();
                            }
                        }
                    })
                    .setNegativeButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Set before finish, so the onFinish run by onPause does not open a
                            // time-up dialog over the closing screen.
                            exitFromDialog = true;
                            finish();
                        }
                    })
                    .create();

            alertDialog.show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mark the timer paused first, so showTimerDialog, run through onFinish below, shows the
        // exited-game text instead of time-is-up. A pause for an ad leaves the round running, so
        // it is not marked.
        if (secondCountDownTimerHelper != null) {
            secondCountDownTimerHelper.setPaused(!forAds);
        }

        // Leaving the app for anything but an ad ends the round. cancel stops the ticks, and
        // onFinish shows the exited-game dialog unless exitFromDialog is set. seconds is zeroed
        // because no time remains in this round.
        if (!forAds) {
            if (secondCountDownTimerHelper != null) {
                secondCountDownTimerHelper.cancel();
                secondCountDownTimerHelper.onFinish();
                seconds = 0L;
            }
        }
    }

    private void fillViews() {
        // The timer must exist before prepareGameComponents starts it at the end of the setup.
        prepareTimer();

        // Falls back to 3 when the intent carries no size.
        wordSize = getIntent().getIntExtra("wordSize", 3);

        // 111 and 222 stand for the bonus word categories
        if (wordSize == 111 || wordSize == 222) {
            isBonus = true;
        }

        dictionary = new Dictionary(this, wordSize);

        randomWord = "";
        // An IOException leaves randomWord empty, and the check below then ends the activity with
        // a retry toast.
        try {
            words = dictionary.getWords(this);
            randomWord = words.get(0);
            MApplication.infoLog("randomWord", randomWord);

        } catch (IOException e) {
            e.printStackTrace();
        }

        if (StringUtils.isNotBlank(randomWord)) {
            prepareGameComponents();
        } else {
            printToastMessage(R.string.try_again);
            finish();
        }
    }

    private void playAgain(boolean isNewLevel) {
        // showAds increments PLAYED_COUNT each round and resets it at 30, so this reads exactly 20
        // for one round in each cycle of 30. The prompt shows then, for a level of 4 or more,
        // while RATE_CLICKED is still false.
        int playedCount = SharedPrefHelper.getIntegerFromShared(this, SharedKeys.PLAYED_COUNT);
        boolean isRateClicked = SharedPrefHelper.getBoolFromShared(this, RATE_CLICKED, false);
        if (!isRateClicked && getCurrentLevel() >= 4 && playedCount == 20) {
            View dialogView = View.inflate(GameActivity.this, R.layout.dialog_rate, null);

            alertDialog = new AlertDialog.Builder(GameActivity.this)
                    .setView(dialogView)
                    .setCancelable(false)
                    .setPositiveButton(R.string.rate, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // With these flags set, onPause neither marks the timer paused nor
                            // runs onFinish while the store opens, and onResume starts the next
                            // round on return.
                            exitFromDialog = true;
                            forAds = true;
                            isRate = true;
                            EventsHelper.sendEventToAnalytics(RATE_CLICKED, RATE_NOW_CLICKED);
                            SharedPrefHelper.putBoolToShared(GameActivity.this, RATE_CLICKED, true);
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(MARKET_LINK + getPackageName())));
                            } catch (ActivityNotFoundException e) {
                                // No store app: the screen stays, so the next round starts now.
                                exitFromDialog = false;
                                forAds = false;
                                isRate = false;
                                fillPlayAgain(isNewLevel);
                            }

                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.later, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Later records the choice but leaves RATE_CLICKED false, so the
                            // prompt returns the next time the count reads 20.
                            EventsHelper.sendEventToAnalytics(RATE_CLICKED, RATE_LATER_CLICKED);
                            fillPlayAgain(isNewLevel);
                        }
                    })
                    .create();

            alertDialog.show();
        } else {
            // No prompt is due, so the next round starts at once.
            fillPlayAgain(isNewLevel);
        }
    }

    private void fillPlayAgain(boolean isNewLevel) {

        // A new timer comes first, so onPause and the result checks refer to this round's timer.
        prepareTimer();
        usedHintCount = 0;

        String firstWord = "";
        if (isNewLevel) {
            // A new level means words one letter longer: wordSize goes up by one and the
            // dictionary is reloaded for that size.
            wordSize++;
            dictionary = new Dictionary(this, wordSize);
            randomWord = "";

            words.clear();
            try {
                words = dictionary.getWords(this);
                firstWord = words.get(0).toUpperCase();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // A failed load or a blank first word ends the activity instead of starting a round.
            if (StringUtils.isBlank(firstWord)) {
                printToastMessage(R.string.try_again);
                finish();
                return;
            }
        }

        // Shuffling and then taking the first entry picks a random word. At the same size, this is
        // the list left after solved words were removed.
        Collections.shuffle(words);

        randomWord = words.get(0).toUpperCase();
        MApplication.infoLog("randomWord", randomWord);


        // Fresh panels clear the previous round's letters, tags and hints.
        prepareTopLettersLL();

        prepareBottomLettersLL();

        prepareGameComponents();
    }

    private void prepareTimer() {
        timeIsUp = false;
        // Counts 31000 ms down in ticks of 1000 ms.
        secondCountDownTimerHelper = new SecondCountDownTimerHelper(31000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the remainder: with 30999 ms left, seconds reads 30.
                seconds = millisUntilFinished / 1000;
                int textColor = Color.parseColor("#7D7C7C");
                // At 10 seconds or fewer the number is drawn in another color.
                if (seconds <= 10) {

                    textColor = Color.parseColor("#b50428");

                }
                secondTV.setTextColor(textColor);
                secondTV.setText(String.valueOf(seconds));

                // The bar's maximum matches the 31-second span, and its progress follows the
                // seconds shown.
                barTimer.setMax(31);
                barTimer.setProgress((int) seconds);
            }

            @Override
            public void onFinish() {
                // Set even when no dialog follows, so a dialog that blocked this one can call
                // onFinish again later.
                timeIsUp = true;
                // A round left through a dialog choice ends silently.
                if (!exitFromDialog) {
                    secondTV.setText("0");
                    showTimerDialog();
                }
            }

            private void showTimerDialog() {
                // Skipped while another dialog is showing.
                if (alertDialog != null && !alertDialog.isShowing()) {
                    String title = getResources().getString(R.string.time_is_up);
                    String desc2 = getResources().getString(R.string.be_quick);

                    if (isPaused()) {
                        title = getResources().getString(R.string.exited_game);
                        desc2 = getResources().getString(R.string.exited_game_desc);
                    }

                    // randomWord goes in the last argument, which the dialogs that reveal no word
                    // leave empty.
                    View dialogView = ViewHelper.getDialogView(GameActivity.this,
                            R.drawable.bg_orange,
                            title,
                            "",
                            desc2,
                            -1,
                            randomWord);

                    alertDialog = new AlertDialog.Builder(GameActivity.this)
                            .setView(dialogView)
                            .setCancelable(false)
                            .setPositiveButton(R.string.play_again, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Play again keeps the same word size.
                                    playAgain(false);

                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton(R.string.exit, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    exitFromDialog = true;
                                    finish();
                                }
                            })
                            .create();

                    alertDialog.show();
                }
            }
        };

    }

    private void prepareGameComponents() {
        // Normal rounds show FOUND_COUNT only when wordSize equals the stored LEVEL. Bonus rounds
        // show their own counter only until that bonus's done flag is set, which is why the test
        // below is inverted for them.
        int foundCount = SharedPrefHelper.getIntegerFromShared(this, SharedKeys.FOUND_COUNT, 0);
        boolean foundCountVisibility = false;
        if (isBonus) {
            if (wordSize == 111) {
                foundCount = SharedPrefHelper.getIntegerFromShared(this, SharedKeys.FOUND_BONUS_111_COUNT, 0);
                foundCountVisibility = SharedPrefHelper.getBoolFromShared(this, SharedKeys.BONUS_111_DONE, false);
            } else if (wordSize == 222) {
                foundCount = SharedPrefHelper.getIntegerFromShared(this, SharedKeys.FOUND_BONUS_222_COUNT, 0);
                foundCountVisibility = SharedPrefHelper.getBoolFromShared(this, SharedKeys.BONUS_222_DONE, false);
            }
        } else {
            long currentLevel = SharedPrefHelper.getLongFromShared(this, SharedKeys.LEVEL);
            if (wordSize == currentLevel) {
                foundCountVisibility = true;
            }
        }
        TextView foundTV = ButterKnife.findById(this, R.id.countTV);
        foundTV.setText(getResources().getString(R.string.dialog_count, foundCount));
        if (isBonus) {
            foundTV.setVisibility(!foundCountVisibility ? View.VISIBLE : View.GONE);
        } else {
            foundTV.setVisibility(foundCountVisibility ? View.VISIBLE : View.GONE);
        }


        // ArrayUtils.toObject boxes the chars because Arrays.asList needs objects. The list is
        // backed by that array, and shuffle reorders it in place.
        char[] charArray = randomWord.toCharArray();
        Character[] charObjectArray = ArrayUtils.toObject(charArray);
        List<Character> charList = Arrays.asList(charObjectArray);

        Collections.shuffle(charList);

        disableSoundEffects(btn1);
        disableSoundEffects(btn2);
        disableSoundEffects(btn3);
        disableSoundEffects(btn4);
        disableSoundEffects(btn5);
        disableSoundEffects(btn6);
        disableSoundEffects(btn7);
        disableSoundEffects(btn8);
        disableSoundEffects(btn9);
        disableSoundEffects(btn10);

        // The first three shuffled letters are read for every length, since the shortest branch
        // below uses three.
        String text1 = charList.get(0).toString();
        String text2 = charList.get(1).toString();
        String text3 = charList.get(2).toString();

        // The first row holds letters for every length.
        firstWordsLL.setVisibility(View.VISIBLE);

        // Each branch handles one length from 3 to 10. It writes the shuffled letters as text and
        // tag onto a fixed set of buttons and makes the rest INVISIBLE, so they keep their place
        // in the rows. It then resets that many slot cards to the empty color and shows them, and
        // hides the other cards with GONE.
        if (randomWord.length() == 3) {
            btn1.setText(text1);
            btn1.setTag(text1);
            btn3.setText(text2);
            btn3.setTag(text2);
            btn5.setText(text3);
            btn5.setTag(text3);

            btn1.setVisibility(View.VISIBLE);
            btn2.setVisibility(View.INVISIBLE);
            btn3.setVisibility(View.VISIBLE);
            btn4.setVisibility(View.INVISIBLE);
            btn5.setVisibility(View.VISIBLE);
            btn6.setVisibility(View.INVISIBLE);
            btn7.setVisibility(View.INVISIBLE);
            btn8.setVisibility(View.INVISIBLE);
            btn9.setVisibility(View.INVISIBLE);
            btn10.setVisibility(View.INVISIBLE);


            setCardViewEmptyBG(wordCV1);
            setCardViewEmptyBG(wordCV2);
            setCardViewEmptyBG(wordCV3);

            wordCV1.setVisibility(View.VISIBLE);
            wordCV2.setVisibility(View.VISIBLE);
            wordCV3.setVisibility(View.VISIBLE);
            wordCV4.setVisibility(View.GONE);
            wordCV5.setVisibility(View.GONE);
            wordCV6.setVisibility(View.GONE);
            wordCV7.setVisibility(View.GONE);
            wordCV8.setVisibility(View.GONE);
            wordCV9.setVisibility(View.GONE);
            wordCV10.setVisibility(View.GONE);

            secondWordsLL.setVisibility(View.VISIBLE);
        } else if (randomWord.length() == 4) {
            String text4 = charList.get(3).toString();
            btn1.setText(text1);
            btn1.setTag(text1);
            btn3.setText(text2);
            btn3.setTag(text2);
            btn4.setText(text3);
            btn4.setTag(text3);
            btn6.setText(text4);
            btn6.setTag(text4);

            btn1.setVisibility(View.VISIBLE);
            btn2.setVisibility(View.INVISIBLE);
            btn3.setVisibility(View.VISIBLE);
            btn4.setVisibility(View.VISIBLE);
            btn5.setVisibility(View.INVISIBLE);
            btn6.setVisibility(View.VISIBLE);
            btn7.setVisibility(View.INVISIBLE);
            btn8.setVisibility(View.INVISIBLE);
            btn9.setVisibility(View.INVISIBLE);
            btn10.setVisibility(View.INVISIBLE);

            setCardViewEmptyBG(wordCV1);
            setCardViewEmptyBG(wordCV2);
            setCardViewEmptyBG(wordCV3);
            setCardViewEmptyBG(wordCV4);


            wordCV1.setVisibility(View.VISIBLE);
            wordCV2.setVisibility(View.VISIBLE);
            wordCV3.setVisibility(View.VISIBLE);
            wordCV4.setVisibility(View.VISIBLE);
            wordCV5.setVisibility(View.GONE);
            wordCV6.setVisibility(View.GONE);
            wordCV7.setVisibility(View.GONE);
            wordCV8.setVisibility(View.GONE);
            wordCV9.setVisibility(View.GONE);
            wordCV10.setVisibility(View.GONE);
            firstWordsLL.setVisibility(View.VISIBLE);
            secondWordsLL.setVisibility(View.VISIBLE);
        } else if (randomWord.length() == 5) {
            String text4 = charList.get(3).toString();
            String text5 = charList.get(4).toString();
            btn1.setText(text1);
            btn1.setTag(text1);
            btn3.setText(text2);
            btn3.setTag(text2);
            btn5.setText(text3);
            btn5.setTag(text3);
            btn7.setText(text4);
            btn7.setTag(text4);
            btn9.setText(text5);
            btn9.setTag(text5);

            btn1.setVisibility(View.VISIBLE);
            btn2.setVisibility(View.INVISIBLE);
            btn3.setVisibility(View.VISIBLE);
            btn4.setVisibility(View.INVISIBLE);
            btn5.setVisibility(View.VISIBLE);
            btn6.setVisibility(View.INVISIBLE);
            btn7.setVisibility(View.VISIBLE);
            btn8.setVisibility(View.INVISIBLE);
            btn9.setVisibility(View.VISIBLE);
            btn10.setVisibility(View.INVISIBLE);

            setCardViewEmptyBG(wordCV1);
            setCardViewEmptyBG(wordCV2);
            setCardViewEmptyBG(wordCV3);
            setCardViewEmptyBG(wordCV4);
            setCardViewEmptyBG(wordCV5);

            wordCV1.setVisibility(View.VISIBLE);
            wordCV2.setVisibility(View.VISIBLE);
            wordCV3.setVisibility(View.VISIBLE);
            wordCV4.setVisibility(View.VISIBLE);
            wordCV5.setVisibility(View.VISIBLE);
            wordCV6.setVisibility(View.GONE);
            wordCV7.setVisibility(View.GONE);
            wordCV8.setVisibility(View.GONE);
            wordCV9.setVisibility(View.GONE);
            wordCV10.setVisibility(View.GONE);
            secondWordsLL.setVisibility(View.VISIBLE);
            thirdWordsLL.setVisibility(View.VISIBLE);
        } else if (randomWord.length() == 6) {
            String text4 = charList.get(3).toString();
            String text5 = charList.get(4).toString();
            String text6 = charList.get(5).toString();
            btn1.setText(text1);
            btn1.setTag(text1);
            btn3.setText(text2);
            btn3.setTag(text2);
            btn5.setText(text3);
            btn5.setTag(text3);
            btn7.setText(text4);
            btn7.setTag(text4);
            btn9.setText(text5);
            btn9.setTag(text5);
            btn10.setText(text6);
            btn10.setTag(text6);

            btn1.setVisibility(View.VISIBLE);
            btn2.setVisibility(View.INVISIBLE);
            btn3.setVisibility(View.VISIBLE);
            btn4.setVisibility(View.INVISIBLE);
            btn5.setVisibility(View.VISIBLE);
            btn6.setVisibility(View.INVISIBLE);
            btn7.setVisibility(View.VISIBLE);
            btn8.setVisibility(View.INVISIBLE);
            btn9.setVisibility(View.VISIBLE);
            btn10.setVisibility(View.VISIBLE);

            setCardViewEmptyBG(wordCV1);
            setCardViewEmptyBG(wordCV2);
            setCardViewEmptyBG(wordCV3);
            setCardViewEmptyBG(wordCV4);
            setCardViewEmptyBG(wordCV5);
            setCardViewEmptyBG(wordCV6);

            wordCV1.setVisibility(View.VISIBLE);
            wordCV2.setVisibility(View.VISIBLE);
            wordCV3.setVisibility(View.VISIBLE);
            wordCV4.setVisibility(View.VISIBLE);
            wordCV5.setVisibility(View.VISIBLE);
            wordCV6.setVisibility(View.VISIBLE);
            wordCV7.setVisibility(View.GONE);
            wordCV8.setVisibility(View.GONE);
            wordCV9.setVisibility(View.GONE);
            wordCV10.setVisibility(View.GONE);
            secondWordsLL.setVisibility(View.VISIBLE);
            thirdWordsLL.setVisibility(View.VISIBLE);
            fourthWordsLL.setVisibility(View.VISIBLE);

        } else if (randomWord.length() == 7) {
            String text4 = charList.get(3).toString();
            String text5 = charList.get(4).toString();
            String text6 = charList.get(5).toString();
            String text7 = charList.get(6).toString();

            btn1.setText(text1);
            btn1.setTag(text1);
            btn2.setText(text2);
            btn2.setTag(text2);
            btn5.setText(text3);
            btn5.setTag(text3);
            btn6.setText(text4);
            btn6.setTag(text4);
            btn7.setText(text5);
            btn7.setTag(text5);
            btn8.setText(text6);
            btn8.setTag(text6);
            btn9.setText(text7);
            btn9.setTag(text7);

            btn1.setVisibility(View.VISIBLE);
            btn2.setVisibility(View.VISIBLE);
            btn3.setVisibility(View.INVISIBLE);
            btn4.setVisibility(View.INVISIBLE);
            btn5.setVisibility(View.VISIBLE);
            btn6.setVisibility(View.VISIBLE);
            btn7.setVisibility(View.VISIBLE);
            btn8.setVisibility(View.VISIBLE);
            btn9.setVisibility(View.VISIBLE);
            btn10.setVisibility(View.INVISIBLE);

            setCardViewEmptyBG(wordCV1);
            setCardViewEmptyBG(wordCV2);
            setCardViewEmptyBG(wordCV3);
            setCardViewEmptyBG(wordCV4);
            setCardViewEmptyBG(wordCV5);
            setCardViewEmptyBG(wordCV6);
            setCardViewEmptyBG(wordCV7);

            wordCV1.setVisibility(View.VISIBLE);
            wordCV2.setVisibility(View.VISIBLE);
            wordCV3.setVisibility(View.VISIBLE);
            wordCV4.setVisibility(View.VISIBLE);
            wordCV5.setVisibility(View.VISIBLE);
            wordCV6.setVisibility(View.VISIBLE);
            wordCV7.setVisibility(View.VISIBLE);
            wordCV8.setVisibility(View.GONE);
            wordCV9.setVisibility(View.GONE);
            wordCV10.setVisibility(View.GONE);
            secondWordsLL.setVisibility(View.VISIBLE);
            thirdWordsLL.setVisibility(View.VISIBLE);
        } else if (randomWord.length() == 8) {
            String text4 = charList.get(3).toString();
            String text5 = charList.get(4).toString();
            String text6 = charList.get(5).toString();
            String text7 = charList.get(6).toString();
            String text8 = charList.get(7).toString();

            btn2.setText(text1);
            btn2.setTag(text1);
            btn3.setText(text2);
            btn3.setTag(text2);
            btn4.setText(text3);
            btn4.setTag(text3);
            btn5.setText(text4);
            btn5.setTag(text4);
            btn7.setText(text5);
            btn7.setTag(text5);
            btn8.setText(text6);
            btn8.setTag(text6);
            btn9.setText(text7);
            btn9.setTag(text7);
            btn10.setText(text8);
            btn10.setTag(text8);


            btn1.setVisibility(View.INVISIBLE);
            btn2.setVisibility(View.VISIBLE);
            btn3.setVisibility(View.VISIBLE);
            btn4.setVisibility(View.VISIBLE);
            btn5.setVisibility(View.VISIBLE);
            btn6.setVisibility(View.INVISIBLE);
            btn7.setVisibility(View.VISIBLE);
            btn8.setVisibility(View.VISIBLE);
            btn9.setVisibility(View.VISIBLE);
            btn10.setVisibility(View.VISIBLE);

            setCardViewEmptyBG(wordCV1);
            setCardViewEmptyBG(wordCV2);
            setCardViewEmptyBG(wordCV3);
            setCardViewEmptyBG(wordCV4);
            setCardViewEmptyBG(wordCV5);
            setCardViewEmptyBG(wordCV6);
            setCardViewEmptyBG(wordCV7);
            setCardViewEmptyBG(wordCV8);

            wordCV1.setVisibility(View.VISIBLE);
            wordCV2.setVisibility(View.VISIBLE);
            wordCV3.setVisibility(View.VISIBLE);
            wordCV4.setVisibility(View.VISIBLE);
            wordCV5.setVisibility(View.VISIBLE);
            wordCV6.setVisibility(View.VISIBLE);
            wordCV7.setVisibility(View.VISIBLE);
            wordCV8.setVisibility(View.VISIBLE);
            wordCV9.setVisibility(View.GONE);
            wordCV10.setVisibility(View.GONE);
            secondWordsLL.setVisibility(View.VISIBLE);
            thirdWordsLL.setVisibility(View.VISIBLE);
            fourthWordsLL.setVisibility(View.VISIBLE);
        } else if (randomWord.length() == 9) {
            String text4 = charList.get(3).toString();
            String text5 = charList.get(4).toString();
            String text6 = charList.get(5).toString();
            String text7 = charList.get(6).toString();
            String text8 = charList.get(7).toString();
            String text9 = charList.get(8).toString();

            btn1.setText(text1);
            btn1.setTag(text1);
            btn2.setText(text2);
            btn2.setTag(text2);
            btn3.setText(text3);
            btn3.setTag(text3);
            btn4.setText(text4);
            btn4.setTag(text4);
            btn5.setText(text5);
            btn5.setTag(text5);
            btn6.setText(text6);
            btn6.setTag(text6);
            btn7.setText(text7);
            btn7.setTag(text7);
            btn9.setText(text8);
            btn9.setTag(text8);
            btn10.setText(text9);
            btn10.setTag(text9);


            btn1.setVisibility(View.VISIBLE);
            btn2.setVisibility(View.VISIBLE);
            btn3.setVisibility(View.VISIBLE);
            btn4.setVisibility(View.VISIBLE);
            btn5.setVisibility(View.VISIBLE);
            btn6.setVisibility(View.VISIBLE);
            btn7.setVisibility(View.VISIBLE);
            btn8.setVisibility(View.INVISIBLE);
            btn9.setVisibility(View.VISIBLE);
            btn10.setVisibility(View.VISIBLE);

            setCardViewEmptyBG(wordCV1);
            setCardViewEmptyBG(wordCV2);
            setCardViewEmptyBG(wordCV3);
            setCardViewEmptyBG(wordCV4);
            setCardViewEmptyBG(wordCV5);
            setCardViewEmptyBG(wordCV6);
            setCardViewEmptyBG(wordCV7);
            setCardViewEmptyBG(wordCV8);
            setCardViewEmptyBG(wordCV9);

            wordCV1.setVisibility(View.VISIBLE);
            wordCV2.setVisibility(View.VISIBLE);
            wordCV3.setVisibility(View.VISIBLE);
            wordCV4.setVisibility(View.VISIBLE);
            wordCV5.setVisibility(View.VISIBLE);
            wordCV6.setVisibility(View.VISIBLE);
            wordCV7.setVisibility(View.VISIBLE);
            wordCV8.setVisibility(View.VISIBLE);
            wordCV9.setVisibility(View.VISIBLE);
            wordCV10.setVisibility(View.GONE);
            secondWordsLL.setVisibility(View.VISIBLE);
            thirdWordsLL.setVisibility(View.VISIBLE);
            fourthWordsLL.setVisibility(View.VISIBLE);
        } else if (randomWord.length() == 10) {
            String text4 = charList.get(3).toString();
            String text5 = charList.get(4).toString();
            String text6 = charList.get(5).toString();
            String text7 = charList.get(6).toString();
            String text8 = charList.get(7).toString();
            String text9 = charList.get(8).toString();
            String text10 = charList.get(9).toString();

            btn1.setText(text1);
            btn1.setTag(text1);
            btn2.setText(text2);
            btn2.setTag(text2);
            btn3.setText(text3);
            btn3.setTag(text3);
            btn4.setText(text4);
            btn4.setTag(text4);
            btn5.setText(text5);
            btn5.setTag(text5);
            btn6.setText(text6);
            btn6.setTag(text6);
            btn7.setText(text7);
            btn7.setTag(text7);
            btn8.setText(text8);
            btn8.setTag(text8);
            btn9.setText(text9);
            btn9.setTag(text9);
            btn10.setText(text10);
            btn10.setTag(text10);


            btn1.setVisibility(View.VISIBLE);
            btn2.setVisibility(View.VISIBLE);
            btn3.setVisibility(View.VISIBLE);
            btn4.setVisibility(View.VISIBLE);
            btn5.setVisibility(View.VISIBLE);
            btn6.setVisibility(View.VISIBLE);
            btn7.setVisibility(View.VISIBLE);
            btn8.setVisibility(View.VISIBLE);
            btn9.setVisibility(View.VISIBLE);
            btn10.setVisibility(View.VISIBLE);

            setCardViewEmptyBG(wordCV1);
            setCardViewEmptyBG(wordCV2);
            setCardViewEmptyBG(wordCV3);
            setCardViewEmptyBG(wordCV4);
            setCardViewEmptyBG(wordCV5);
            setCardViewEmptyBG(wordCV6);
            setCardViewEmptyBG(wordCV7);
            setCardViewEmptyBG(wordCV8);
            setCardViewEmptyBG(wordCV9);
            setCardViewEmptyBG(wordCV10);

            wordCV1.setVisibility(View.VISIBLE);
            wordCV2.setVisibility(View.VISIBLE);
            wordCV3.setVisibility(View.VISIBLE);
            wordCV4.setVisibility(View.VISIBLE);
            wordCV5.setVisibility(View.VISIBLE);
            wordCV6.setVisibility(View.VISIBLE);
            wordCV7.setVisibility(View.VISIBLE);
            wordCV8.setVisibility(View.VISIBLE);
            wordCV9.setVisibility(View.VISIBLE);
            wordCV10.setVisibility(View.VISIBLE);
            secondWordsLL.setVisibility(View.VISIBLE);
            thirdWordsLL.setVisibility(View.VISIBLE);
            fourthWordsLL.setVisibility(View.VISIBLE);
        }

        // Tapping a filled slot hands its letter back to its button.
        View.OnClickListener cardClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a filled card carries a Button tag; an empty card's tag is null, so the tap
                // does nothing.
                Button letterButton = (Button) v.getTag();

                if (letterButton != null) {
                    setCardViewEmptyBG((CardView) v);
                    ((TextView) ((CardView) v).getChildAt(0)).setText("");
                    letterButton.setVisibility(View.VISIBLE);
                    // The emptied card no longer holds the button, so a second tap does nothing.
                    v.setTag(null);

                }
            }
        };

        wordCV1.setOnClickListener(cardClickListener);
        wordCV2.setOnClickListener(cardClickListener);
        wordCV3.setOnClickListener(cardClickListener);
        wordCV4.setOnClickListener(cardClickListener);
        wordCV5.setOnClickListener(cardClickListener);
        wordCV6.setOnClickListener(cardClickListener);
        wordCV7.setOnClickListener(cardClickListener);
        wordCV8.setOnClickListener(cardClickListener);
        wordCV9.setOnClickListener(cardClickListener);
        wordCV10.setOnClickListener(cardClickListener);
        // Tapping a letter moves it into the next free slot.
        View.OnClickListener letterClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each placed letter enables the hint button again when hints remain, undoing the
                // disable done by onHintClick. As a result, at most one hint can be taken between
                // letter placements.
                if (SharedPrefHelper.getLongFromShared(GameActivity.this, SharedKeys.HINT) == 0) {
                    setHintViews(false,
                            R.drawable.ic_wood_circle_disable,
                            Color.parseColor("#7d7d7d"));
                } else {
                    setHintViews(true,
                            R.drawable.ic_wood_circle,
                            Color.parseColor("#ffffff"));
                }


                // The button's tag is its letter.
                String tag = (String) v.getTag();

                // INVISIBLE rather than GONE, so the other buttons do not shift.
                v.setVisibility(View.INVISIBLE);

                // Letters go to the first empty slot in order, so a gap left by a returned letter
                // is filled before any later slot. Filling the slot at position
                // randomWord.length() therefore means every earlier slot is full, and only then is
                // the word checked.
                if (StringUtils.isBlank(wordTV1.getText().toString())) {
                    wordTV1.setText(tag);
                    wordCV1.setCardBackgroundColor(Color.parseColor("#daf2f7"));
                    wordCV1.setTag(v);
                    wordCV1.setVisibility(View.VISIBLE);
                } else if (StringUtils.isBlank(wordTV2.getText().toString())) {
                    wordTV2.setText(tag);
                    wordCV2.setCardBackgroundColor(Color.parseColor("#daf2f7"));
                    wordCV2.setTag(v);
                    wordCV2.setVisibility(View.VISIBLE);

                } else if (StringUtils.isBlank(wordTV3.getText().toString())) {
                    wordTV3.setText(tag);
                    wordCV3.setCardBackgroundColor(Color.parseColor("#daf2f7"));
                    wordCV3.setTag(v);
                    wordCV3.setVisibility(View.VISIBLE);

                    if (randomWord.length() == 3) {
                        checkWordIsCorrect();
                    }
                } else if (StringUtils.isBlank(wordTV4.getText().toString())) {
                    wordTV4.setText(tag);
                    wordCV4.setCardBackgroundColor(Color.parseColor("#daf2f7"));
                    wordCV4.setTag(v);
                    wordCV4.setVisibility(View.VISIBLE);

                    if (randomWord.length() == 4) {
                        checkWordIsCorrect();
                    }
                } else if (StringUtils.isBlank(wordTV5.getText().toString())) {
                    wordTV5.setText(tag);
                    wordCV5.setCardBackgroundColor(Color.parseColor("#daf2f7"));
                    wordCV5.setTag(v);
                    wordCV5.setVisibility(View.VISIBLE);

                    if (randomWord.length() == 5) {
                        checkWordIsCorrect();
                    }
                } else if (StringUtils.isBlank(wordTV6.getText().toString())) {
                    wordTV6.setText(tag);
                    wordCV6.setCardBackgroundColor(Color.parseColor("#daf2f7"));
                    wordCV6.setTag(v);
                    wordCV6.setVisibility(View.VISIBLE);

                    if (randomWord.length() == 6) {
                        checkWordIsCorrect();
                    }
                } else if (StringUtils.isBlank(wordTV7.getText().toString())) {
                    wordTV7.setText(tag);
                    wordCV7.setCardBackgroundColor(Color.parseColor("#daf2f7"));
                    wordCV7.setTag(v);
                    wordCV7.setVisibility(View.VISIBLE);

                    if (randomWord.length() == 7) {
                        checkWordIsCorrect();
                    }

                } else if (StringUtils.isBlank(wordTV8.getText().toString())) {
                    wordTV8.setText(tag);
                    wordCV8.setCardBackgroundColor(Color.parseColor("#daf2f7"));
                    wordCV8.setTag(v);
                    wordCV8.setVisibility(View.VISIBLE);

                    if (randomWord.length() == 8) {
                        checkWordIsCorrect();
                    }

                } else if (StringUtils.isBlank(wordTV9.getText().toString())) {
                    wordTV9.setText(tag);
                    wordCV9.setCardBackgroundColor(Color.parseColor("#daf2f7"));
                    wordCV9.setTag(v);
                    wordCV9.setVisibility(View.VISIBLE);

                    if (randomWord.length() == 9) {
                        checkWordIsCorrect();
                    }

                } else if (StringUtils.isBlank(wordTV10.getText().toString())) {
                    wordTV10.setText(tag);
                    wordCV10.setCardBackgroundColor(Color.parseColor("#daf2f7"));
                    wordCV10.setTag(v);
                    wordCV10.setVisibility(View.VISIBLE);

                    if (randomWord.length() == 10) {
                        checkWordIsCorrect();
                    }
                }
            }
        };
        btn1.setOnClickListener(letterClickListener);
        btn2.setOnClickListener(letterClickListener);
        btn3.setOnClickListener(letterClickListener);
        btn4.setOnClickListener(letterClickListener);
        btn5.setOnClickListener(letterClickListener);
        btn6.setOnClickListener(letterClickListener);
        btn7.setOnClickListener(letterClickListener);
        btn8.setOnClickListener(letterClickListener);
        btn9.setOnClickListener(letterClickListener);
        btn10.setOnClickListener(letterClickListener);

        // Sets the hint button from the stored hint count before play starts.
        prepareHint();

        ButterKnife.findById(this, R.id.secondRL).setVisibility(View.VISIBLE);

        // The countdown starts only after the board and every listener are in place.
        secondCountDownTimerHelper.start();

        // Every round counts toward the ad cycle.
        showAds();
    }

    private void setCardViewEmptyBG(CardView cardView) {
        // Color that marks a slot as empty; filled slots get a different color when a letter lands
        // in them.
        cardView.setCardBackgroundColor(Color.parseColor("#303E3F"));
    }

    private void prepareHint() {
        // The hint button is enabled only when the stored hint count is non-zero.
        if (SharedPrefHelper.getLongFromShared(this, SharedKeys.HINT) == 0) {
            setHintViews(false,
                    R.drawable.ic_wood_circle_disable,
                    Color.parseColor("#7d7d7d"));
        } else {
            setHintViews(true,
                    R.drawable.ic_wood_circle,
                    Color.parseColor("#ffffff"));
        }
        gameHintLL.setVisibility(View.VISIBLE);
    }


    /**
     * Shows the letter that randomWord has at index above that slot. The slot itself stays empty,
     * so the player still has to tap the letter in.
     */
    private void showHint(TextView hintTV, int index) {
        hintTV.setVisibility(View.VISIBLE);
        hintTV.setText(String.valueOf(randomWord.charAt(index)));
    }

    /**
     * Scores a solved bonus word and picks its dialog. The bonus's done flag and found counter
     * live in shared preferences under the given keys.
     */
    private void controlBonusDone(String bonusDoneKey, String bonusFoundCountKey, int bonusWordCount, int achievementId) {
        // Once a bonus is done, further bonus words give no points and no count.
        boolean isBonusDone = SharedPrefHelper.getBoolFromShared(this, bonusDoneKey, false);
        if (isBonusDone) {
            bonusAlsoDoneDialog();
        } else {
            int bonusFoundCount = SharedPrefHelper.getIntegerFromShared(this, bonusFoundCountKey, 0);
            bonusFoundCount++;
            // Elapsed seconds out of 30: with 22 seconds left, foundSecond is 8.
            int foundSecond = 30 - (int) seconds;
            // Bonus scoring uses the fixed bonusWordCount (JOB_WORD_COUNT or COUNTRY_WORD_COUNT) as
            // the word size, not the actual word length.
            int point = calculatePoint(usedHintCount, 30, foundSecond, bonusWordCount, 3);

            // The achievement and updateScore run only when signed in.
            if (isSignedIn()) {
                incrementAchievement(achievementId);
                updateScore(point);
            }
            // The Firebase score is updated whether signed in or not.
            updateFireBaseScore(point);
            // The 30th bonus word sets the done flag and leads to a dialog whose only button
            // finishes the activity.
            if (bonusFoundCount == 30) {
                SharedPrefHelper.putBoolToShared(this, bonusDoneKey, true);
                bonusDoneDialog(point, bonusFoundCount);
            } else {
                SharedPrefHelper.putIntegerToShared(this, bonusFoundCountKey, bonusFoundCount);
                congratsDialog(point, bonusFoundCount);
            }
        }
    }

    /**
     * Called only once every slot up to randomWord's length holds a letter, so each charAt(0)
     * below has a character to read.
     */
    private void checkWordIsCorrect() {
        // The first three slots are used for every length; each branch below adds the rest for
        // longer words.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(wordTV1.getText().charAt(0))
                .append(wordTV2.getText().charAt(0))
                .append(wordTV3.getText().charAt(0));
        if (randomWord.length() == 4) {
            stringBuilder.append(wordTV4.getText().charAt(0));
        } else if (randomWord.length() == 5) {
            stringBuilder.append(wordTV4.getText().charAt(0))
                    .append(wordTV5.getText().charAt(0));
        } else if (randomWord.length() == 6) {
            stringBuilder.append(wordTV4.getText().charAt(0))
                    .append(wordTV5.getText().charAt(0))
                    .append(wordTV6.getText().charAt(0));
        } else if (randomWord.length() == 7) {
            stringBuilder.append(wordTV4.getText().charAt(0))
                    .append(wordTV5.getText().charAt(0))
                    .append(wordTV6.getText().charAt(0))
                    .append(wordTV7.getText().charAt(0));
        } else if (randomWord.length() == 8) {
            stringBuilder.append(wordTV4.getText().charAt(0))
                    .append(wordTV5.getText().charAt(0))
                    .append(wordTV6.getText().charAt(0))
                    .append(wordTV7.getText().charAt(0))
                    .append(wordTV8.getText().charAt(0));
        } else if (randomWord.length() == 9) {
            stringBuilder.append(wordTV4.getText().charAt(0))
                    .append(wordTV5.getText().charAt(0))
                    .append(wordTV6.getText().charAt(0))
                    .append(wordTV7.getText().charAt(0))
                    .append(wordTV8.getText().charAt(0))
                    .append(wordTV9.getText().charAt(0));
        } else if (randomWord.length() == 10) {
            stringBuilder.append(wordTV4.getText().charAt(0))
                    .append(wordTV5.getText().charAt(0))
                    .append(wordTV6.getText().charAt(0))
                    .append(wordTV7.getText().charAt(0))
                    .append(wordTV8.getText().charAt(0))
                    .append(wordTV9.getText().charAt(0))
                    .append(wordTV10.getText().charAt(0));
        }

        // The countdown stops before any result dialog, so a time-up dialog cannot follow this
        // one.
        secondCountDownTimerHelper.cancel();

        String answer = stringBuilder.toString();
        // The answer is looked up in the dictionary's word set rather than compared with
        // randomWord.
        if (dictionary.getWordSet().contains(answer)) {
            playSound("word_success");
            // The solved word leaves the list, so later rounds on this list do not offer it again.
            words.remove(randomWord);
            if (isBonus) {
                // The two bonus sizes pass their own keys, word count and achievement to
                // controlBonusDone.
                if (wordSize == 111) {
                    controlBonusDone(SharedKeys.BONUS_111_DONE, SharedKeys.FOUND_BONUS_111_COUNT,
                            MConstants.JOB_WORD_COUNT, R.string.achievement_bonus_meslekler);
                } else if (wordSize == 222) {
                    controlBonusDone(SharedKeys.BONUS_222_DONE, SharedKeys.FOUND_BONUS_222_COUNT,
                            MConstants.COUNTRY_WORD_COUNT, R.string.achievement_bonus_lkeler);
                }
            } else {
                // Normal rounds are scored by the real word length and compared with the stored
                // LEVEL to pick the dialog.
                long currentLevel = SharedPrefHelper.getLongFromShared(this, SharedKeys.LEVEL);
                int foundSecond = 30 - (int) seconds;
                int point = calculatePoint(usedHintCount, 30, foundSecond, randomWord.length(), 3);
                long newLevel = currentLevel + 1;
                // Victories, updateScore and achievements are sent only when signed in. The
                // Firebase score and the result dialog come in both cases.
                if (isSignedIn()) {
                    updateVictory();
                    updateScore(point);
                    updateFireBaseScore(point);
                    controlAchievements(wordSize);
                    selectDialog((int) currentLevel, point, newLevel);
                } else {
                    updateFireBaseScore(point);
                    selectDialog((int) currentLevel, point, newLevel);
                }
            }
        } else {
            playSound("word_wrong");
            wrongDialog();
        }
    }

    private void playSound(String name) {
        // Looks up a raw resource by name. MediaPlayer.create returns null when it cannot build a
        // player, and then nothing plays.
        int resID = getResources().getIdentifier(name, "raw", getPackageName());
        MediaPlayer mediaPlayer = MediaPlayer.create(this, resID);
        if (mediaPlayer != null) {
            // Each sound has its own player, released once it has played.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            mediaPlayer.start();
        }
    }

    private void showAds() {
        // Counts rounds. Example: a stored 29 becomes 30, is saved as 0, and an interstitial
        // shows, Facebook first and AdMob if the Facebook one is not loaded. If neither ad is
        // loaded, the counter is still reset.
        int playedCount = SharedPrefHelper.getIntegerFromShared(this, SharedKeys.PLAYED_COUNT);
        playedCount++;

        if (playedCount == 30) {
            SharedPrefHelper.putIntegerToShared(this, SharedKeys.PLAYED_COUNT, 0);
            if (adsManager.getFbInterstitialAd().isAdLoaded()) {
                // forAds keeps the pause caused by the ad from ending the round.
                forAds = true;
                adsManager.showFbAdWithDelay();
            } else {
                if (adsManager.getInterstitialAd().isLoaded()) {
                    forAds = true;
                    adsManager.showAdWithDelay();
                }
            }
        } else {
            SharedPrefHelper.putIntegerToShared(this, SharedKeys.PLAYED_COUNT, playedCount);
        }
    }

    private void showAdsForHint() {
        // Hint ads show at once rather than with a delay. isHintClicked marks that this ad came
        // from the hint button, and with no ad loaded a toast says so.
        if (adsManager.getFbInterstitialAd().isAdLoaded()) {
            forAds = true;
            isHintClicked = true;
            adsManager.showFbAd();
        } else {
            if (adsManager.getInterstitialAd().isLoaded()) {
                forAds = true;
                isHintClicked = true;
                adsManager.showAd();
            } else {
                printToastMessage(R.string.ads_not_loaded);
            }
        }
    }

    private void selectDialog(int currentLevel, int point, long newLevel) {
        // Only a word at the player's stored level counts toward the 30 needed for the next level.
        // A word of any other size earns points with -1 as its count.
        if (currentLevel == randomWord.length()) {
            int foundCount = SharedPrefHelper.getIntegerFromShared(this, SharedKeys.FOUND_COUNT, 0);
            foundCount++;
            SharedPrefHelper.putIntegerToShared(this, SharedKeys.FOUND_COUNT, foundCount);

            // The 30th word resets the counter. At level 10 there is no next level, so the round
            // ends like an ordinary win.
            if (foundCount == 30) {
                SharedPrefHelper.putIntegerToShared(this, SharedKeys.FOUND_COUNT, 0);
                if (currentLevel == 10) {
                    congratsDialog(point, -1);
                } else {
                    // The new level is passed to updateFireBaseLevel before the dialog offers it.
                    updateFireBaseLevel(newLevel);
                    newLevelDialog(point, foundCount);
                }
            } else {
                congratsDialog(point, foundCount);
            }
        } else {
            congratsDialog(point, -1);
        }
    }

    /**
     * Lets the player move up to the next size or replay the current one.
     */
    private void newLevelDialog(long point, int foundCount) {
        if (alertDialog != null && !alertDialog.isShowing()) {
            View dialogView = ViewHelper.getDialogView(this,
                    R.drawable.bg_green,
                    getResources().getString(R.string.new_level),
                    getResources().getString(R.string.won_point, String.valueOf(point)),
                    getResources().getString(R.string.new_level_desc),
                    foundCount,
                    "");
            alertDialog = new AlertDialog.Builder(this)
                    .setView(dialogView)
                    .setCancelable(false)
                    .setPositiveButton(R.string.new_level, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Advances to the next word size.
                            playAgain(true);

                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.play_again, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            playAgain(false);

                            dialog.dismiss();
                        }
                    })
                    .create();

            alertDialog.show();
        }
    }

    /**
     * Closing this dialog is the only choice, and it finishes the activity.
     */
    private void bonusDoneDialog(long point, int foundCount) {

        if (alertDialog != null && !alertDialog.isShowing()) {
            View dialogView = ViewHelper.getDialogView(this,
                    R.drawable.bg_green,
                    getResources().getString(R.string.bonus_done),
                    getResources().getString(R.string.won_point, String.valueOf(point)),
                    getResources().getString(R.string.continue_to_find),
                    foundCount,
                    "");
            alertDialog = new AlertDialog.Builder(this)
                    .setView(dialogView)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            exitFromDialog = true;
                            finish();
                        }
                    })
                    .create();

            alertDialog.show();
        }
    }

    /**
     * Shown for a word solved after its bonus was already done, with no points awarded.
     */
    private void bonusAlsoDoneDialog() {

        if (alertDialog != null && !alertDialog.isShowing()) {
            View dialogView = ViewHelper.getDialogView(this,
                    R.drawable.bg_green,
                    getResources().getString(R.string.congrats),
                    getResources().getString(R.string.bonus_also_done),
                    getResources().getString(R.string.not_won_point),
                    -1,
                    "");
            alertDialog = new AlertDialog.Builder(this)
                    .setView(dialogView)
                    .setCancelable(false)
                    .setPositiveButton(R.string.play_again, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Starts the next round at the same bonus size.
                            playAgain(false);
                        }
                    })
                    .setNegativeButton(R.string.exit, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            exitFromDialog = true;
                            finish();
                        }
                    })
                    .create();

            alertDialog.show();
        }
    }


    /**
     * foundCount is the progress count, or -1 where no count applies.
     */
    private void congratsDialog(long point, int foundCount) {
        if (alertDialog != null && !alertDialog.isShowing()) {
            View dialogView = ViewHelper.getDialogView(this,
                    R.drawable.bg_yellow,
                    getResources().getString(R.string.congrats),
                    getResources().getString(R.string.won_point, String.valueOf(point)),
                    "",
                    foundCount,
                    "");

            alertDialog = new AlertDialog.Builder(this)
                    .setView(dialogView)
                    .setCancelable(false)
                    .setPositiveButton(R.string.continue_play, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            playAgain(false);

                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.exit, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            exitFromDialog = true;
                            finish();
                        }
                    })
                    .create();

            alertDialog.show();
        }
    }

    /**
     * Shown for an answer not in the word set, with randomWord passed so the dialog can show it.
     */
    private void wrongDialog() {
        if (alertDialog != null && !alertDialog.isShowing()) {
            View dialogView = ViewHelper.getDialogView(this,
                    R.drawable.bg_orange,
                    getResources().getString(R.string.attention),
                    "",
                    getResources().getString(R.string.try_to_continue_find),
                    -1,
                    randomWord);

            alertDialog = new AlertDialog.Builder(this)
                    .setView(dialogView)
                    .setCancelable(false)
                    .setPositiveButton(R.string.play_again, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            playAgain(false);

                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.exit, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            exitFromDialog = true;
                            finish();
                        }
                    })
                    .create();

            alertDialog.show();
        }
    }

    /**
     * Each level unlocks its one-word achievement and increments its finishing achievement, except
     * 10, which only unlocks. Levels 5 and 8 also reveal the two bonus achievements.
     */
    private void controlAchievements(int playingLevel) {
        switch (playingLevel) {
            case 3:
                unlockAchievement(R.string.achievement_3_harfli_kelime_zn);
                incrementAchievement(R.string.achievement_3_harflileri_bitirin);
                break;
            case 4:
                unlockAchievement(R.string.achievement_4_harfli_kelime_zn);
                incrementAchievement(R.string.achievement_4_harflileri_bitirin);
                break;
            case 5:
                revealAchievement(R.string.achievement_bonus_meslekler);
                unlockAchievement(R.string.achievement_5_harfli_kelime_zn);
                incrementAchievement(R.string.achievement_5_harflileri_bitirin);
                break;
            case 6:
                unlockAchievement(R.string.achievement_6_harfli_kelime_zn);
                incrementAchievement(R.string.achievement_6_harflileri_bitirin);
                break;
            case 7:
                unlockAchievement(R.string.achievement_7_harfli_kelime_zn);
                incrementAchievement(R.string.achievement_7_harflileri_bitirin);
                break;
            case 8:
                revealAchievement(R.string.achievement_bonus_lkeler);
                unlockAchievement(R.string.achievement_8_harfli_kelime_zn);
                incrementAchievement(R.string.achievement_8_harflileri_bitirin);
                break;
            case 9:
                unlockAchievement(R.string.achievement_9_harfli_kelime_zn);
                incrementAchievement(R.string.achievement_9_harflileri_bitirin);
                break;
            case 10:
                unlockAchievement(R.string.achievement_10_harfli_kelime_zn);
                break;
            case 111:
                incrementAchievement(R.string.achievement_bonus_meslekler);
                break;
            case 222:
                incrementAchievement(R.string.achievement_bonus_lkeler);
                break;
        }
    }

    /**
     * Example: 4 letters, 20 seconds left, factor 3 and 1 hint. The base is 20*16 + 4 - 20*3 =
     * 264, the ratio is 3/4 = 0.75, and the result is 198.
     */
    private int calculatePoint(int hintCount, int totalSecond, int foundSecond, int wordSize, int factor) {
        // totalSecond - foundSecond is the seconds left, so each remaining second earns wordSize
        // squared minus factor, and wordSize is added once.
        int point = ((totalSecond - foundSecond) * (wordSize * wordSize))
                + wordSize
                - ((totalSecond - foundSecond) * factor);

        // scale the point by the share of letters found without a hint
        BigDecimal divide = BigDecimal.valueOf((double) (wordSize - hintCount)).
                divide(BigDecimal.valueOf((double) wordSize), 2, RoundingMode.HALF_UP);
        // The ratio is rounded to two places and the product truncated: 3 letters with 1 hint give
        // 0.67, so 100 points become 67.
        return divide.multiply(BigDecimal.valueOf((double) point)).intValue();
    }

    /**
     * Spends one stored hint to show the correct letter above the first empty slot.
     */
    @OnClick(R.id.gameHintLL)
    void onHintClick() {
        // Disabled first, so one tap spends at most one hint. A later letter placement enables the
        // button again if hints remain.
        setHintViews(false,
                R.drawable.ic_wood_circle_disable,
                Color.parseColor("#7d7d7d"));

        // With a count of 0 nothing is spent or shown.
        long hintCount = SharedPrefHelper.getLongFromShared(this, SharedKeys.HINT);

        if (hintCount != 0) {
            EventsHelper.sendEventToAnalytics("hint", "use");
            sendEvent("select_content",
                    "hint",
                    "use");
            playSound("use_hint");

            // The decremented count goes to updateFireBaseHint. The local HINT value is not
            // written here; listenValue's listener copies it from Firebase.
            long newHintCount = hintCount - 1;
            updateFireBaseHint(newHintCount);

            // Lowers this round's points through calculatePoint.
            usedHintCount++;

            // Each length checks its slots in order and shows the letter for the first empty one.
            // When every slot is full, no hint is shown.
            if (randomWord.length() == 3) {
                if (StringUtils.isBlank(wordTV1.getText().toString())) {
                    showHint(hintTV1, 0);
                } else if (StringUtils.isBlank(wordTV2.getText().toString())) {
                    showHint(hintTV2, 1);
                } else if (StringUtils.isBlank(wordTV3.getText().toString())) {
                    showHint(hintTV3, 2);
                }
            } else if (randomWord.length() == 4) {
                if (StringUtils.isBlank(wordTV1.getText().toString())) {
                    showHint(hintTV1, 0);
                } else if (StringUtils.isBlank(wordTV2.getText().toString())) {
                    showHint(hintTV2, 1);
                } else if (StringUtils.isBlank(wordTV3.getText().toString())) {
                    showHint(hintTV3, 2);
                } else if (StringUtils.isBlank(wordTV4.getText().toString())) {
                    showHint(hintTV4, 3);
                }
            } else if (randomWord.length() == 5) {
                if (StringUtils.isBlank(wordTV1.getText().toString())) {
                    showHint(hintTV1, 0);
                } else if (StringUtils.isBlank(wordTV2.getText().toString())) {
                    showHint(hintTV2, 1);
                } else if (StringUtils.isBlank(wordTV3.getText().toString())) {
                    showHint(hintTV3, 2);
                } else if (StringUtils.isBlank(wordTV4.getText().toString())) {
                    showHint(hintTV4, 3);
                } else if (StringUtils.isBlank(wordTV5.getText().toString())) {
                    showHint(hintTV5, 4);
                }
            } else if (randomWord.length() == 6) {
                if (StringUtils.isBlank(wordTV1.getText().toString())) {
                    showHint(hintTV1, 0);
                } else if (StringUtils.isBlank(wordTV2.getText().toString())) {
                    showHint(hintTV2, 1);
                } else if (StringUtils.isBlank(wordTV3.getText().toString())) {
                    showHint(hintTV3, 2);
                } else if (StringUtils.isBlank(wordTV4.getText().toString())) {
                    showHint(hintTV4, 3);
                } else if (StringUtils.isBlank(wordTV5.getText().toString())) {
                    showHint(hintTV5, 4);
                } else if (StringUtils.isBlank(wordTV6.getText().toString())) {
                    showHint(hintTV6, 5);
                }
            } else if (randomWord.length() == 7) {
                if (StringUtils.isBlank(wordTV1.getText().toString())) {
                    showHint(hintTV1, 0);
                } else if (StringUtils.isBlank(wordTV2.getText().toString())) {
                    showHint(hintTV2, 1);
                } else if (StringUtils.isBlank(wordTV3.getText().toString())) {
                    showHint(hintTV3, 2);
                } else if (StringUtils.isBlank(wordTV4.getText().toString())) {
                    showHint(hintTV4, 3);
                } else if (StringUtils.isBlank(wordTV5.getText().toString())) {
                    showHint(hintTV5, 4);
                } else if (StringUtils.isBlank(wordTV6.getText().toString())) {
                    showHint(hintTV6, 5);
                } else if (StringUtils.isBlank(wordTV7.getText().toString())) {
                    showHint(hintTV7, 6);
                }
            } else if (randomWord.length() == 8) {
                if (StringUtils.isBlank(wordTV1.getText().toString())) {
                    showHint(hintTV1, 0);
                } else if (StringUtils.isBlank(wordTV2.getText().toString())) {
                    showHint(hintTV2, 1);
                } else if (StringUtils.isBlank(wordTV3.getText().toString())) {
                    showHint(hintTV3, 2);
                } else if (StringUtils.isBlank(wordTV4.getText().toString())) {
                    showHint(hintTV4, 3);
                } else if (StringUtils.isBlank(wordTV5.getText().toString())) {
                    showHint(hintTV5, 4);
                } else if (StringUtils.isBlank(wordTV6.getText().toString())) {
                    showHint(hintTV6, 5);
                } else if (StringUtils.isBlank(wordTV7.getText().toString())) {
                    showHint(hintTV7, 6);
                } else if (StringUtils.isBlank(wordTV8.getText().toString())) {
                    showHint(hintTV8, 7);
                }
            } else if (randomWord.length() == 9) {
                if (StringUtils.isBlank(wordTV1.getText().toString())) {
                    showHint(hintTV1, 0);
                } else if (StringUtils.isBlank(wordTV2.getText().toString())) {
                    showHint(hintTV2, 1);
                } else if (StringUtils.isBlank(wordTV3.getText().toString())) {
                    showHint(hintTV3, 2);
                } else if (StringUtils.isBlank(wordTV4.getText().toString())) {
                    showHint(hintTV4, 3);
                } else if (StringUtils.isBlank(wordTV5.getText().toString())) {
                    showHint(hintTV5, 4);
                } else if (StringUtils.isBlank(wordTV6.getText().toString())) {
                    showHint(hintTV6, 5);
                } else if (StringUtils.isBlank(wordTV7.getText().toString())) {
                    showHint(hintTV7, 6);
                } else if (StringUtils.isBlank(wordTV8.getText().toString())) {
                    showHint(hintTV8, 7);
                } else if (StringUtils.isBlank(wordTV9.getText().toString())) {
                    showHint(hintTV9, 8);
                }
            } else if (randomWord.length() == 10) {

                if (StringUtils.isBlank(wordTV1.getText().toString())) {
                    showHint(hintTV1, 0);
                } else if (StringUtils.isBlank(wordTV2.getText().toString())) {
                    showHint(hintTV2, 1);
                } else if (StringUtils.isBlank(wordTV3.getText().toString())) {
                    showHint(hintTV3, 2);
                } else if (StringUtils.isBlank(wordTV4.getText().toString())) {
                    showHint(hintTV4, 3);
                } else if (StringUtils.isBlank(wordTV5.getText().toString())) {
                    showHint(hintTV5, 4);
                } else if (StringUtils.isBlank(wordTV6.getText().toString())) {
                    showHint(hintTV6, 5);
                } else if (StringUtils.isBlank(wordTV7.getText().toString())) {
                    showHint(hintTV7, 6);
                } else if (StringUtils.isBlank(wordTV8.getText().toString())) {
                    showHint(hintTV8, 7);
                } else if (StringUtils.isBlank(wordTV9.getText().toString())) {
                    showHint(hintTV9, 8);
                } else if (StringUtils.isBlank(wordTV10.getText().toString())) {
                    showHint(hintTV10, 9);
                }
            }
        }
    }

    /**
     * Turns the hint button's clickability, background and label color on or off together.
     */
    private void setHintViews(boolean clickable, int resourceId, int textColor) {
        gameHintLL.setClickable(clickable);

        gameHintLL.setBackgroundResource(resourceId);
        ((TextView) ButterKnife.findById(gameHintLL, R.id.gameHintTV)).setTextColor(textColor);
    }

    /**
     * Mirrors the signed-in user's Firebase record into shared preferences, which the hint button,
     * level checks and header read.
     */
    private void listenValue() {
        String userId = SharedPrefHelper.getStringFromShared(this, SharedKeys.FIREBASE_UID);
        // Without a stored user id no listener is attached.
        if (StringUtils.isNotBlank(userId)) {
            final DatabaseReference child = usersDB.child(userId);
            if (child != null) {
                listenUser(child, new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()) {

                            String savedNickName = dataSnapshot.child("nickName").getValue(String.class);
                            SharedPrefHelper.putStringToShared(GameActivity.this, SharedKeys.NICK_NAME, savedNickName);

                            long hintCount = dataSnapshot.child("hint").getValue(Long.class);
                            SharedPrefHelper.putLongToShared(GameActivity.this, SharedKeys.HINT, hintCount);

                            Long level = dataSnapshot.child("level").getValue(Long.class);
                            // A missing level falls back to 3.
                            SharedPrefHelper.putLongToShared(GameActivity.this, SharedKeys.LEVEL, level != null ? level : 3L);

                            long score = dataSnapshot.child("score").getValue(Long.class);
                            SharedPrefHelper.putLongToShared(GameActivity.this, SharedKeys.SCORE, score);

                            String lastOnlineDate = dataSnapshot.child("lastOnlineDate").getValue(String.class);

                            String currentDate = Utils.getCurrentDate();

                            // lastOnlineDate is written back only when it differs from today's
                            // date.
                            if (!StringUtils.equals(currentDate, lastOnlineDate)) {
                                child.child("lastOnlineDate").setValue(currentDate);
                            }
                            // The header is refreshed after each change to the record.
                            fillUserData();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        printToastMessage(databaseError.getMessage() + " " + getResources().getString(R.string.try_again));
                    }
                });
            }
        }
    }

    /**
     * Fills the header with hint count, nickname and score from shared preferences, and wires the
     * hint-earning tap.
     */
    private void fillUserData() {
        View userInfoView = ButterKnife.findById(this, R.id.userInfoRL);
        TextView hintCountTV = ButterKnife.findById(userInfoView, R.id.hintCountTV);
        TextView nickNameTV = ButterKnife.findById(userInfoView, R.id.nickNameTV);
        TextView scoreTV = ButterKnife.findById(userInfoView, R.id.scoreTV);

        long hintCount = SharedPrefHelper.getLongFromShared(this, SharedKeys.HINT);

        hintCountTV.setText(String.valueOf(hintCount));

        // nickName is captured at this call. Each data change runs this method again and replaces
        // the click listener with one that sees the new name.
        final String nickName = SharedPrefHelper.getStringFromShared(this, SharedKeys.NICK_NAME);

        final LinearLayout hintLL = ButterKnife.findById(userInfoView, R.id.hintLL);

        hintLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Earning hints needs a nickname and a network connection; otherwise a toast
                // explains why nothing happens.
                if (StringUtils.isBlank(nickName)) {
                    printToastMessage(R.string.select_nick_name);
                } else {
                    if (Utils.isInternetAvailable(GameActivity.this)) {
                        // HINT_FOR_HINT defaults to true, so the first tap explains how hints are
                        // earned. That dialog's OK button clears the flag, and later taps go
                        // straight to the ad.
                        boolean showHintDialog = SharedPrefHelper.getBoolFromShared(GameActivity.this, SharedKeys.HINT_FOR_HINT, true);
                        if (showHintDialog) {
                            showInternetDialog();
                        } else {
                            showAdsForHint();
                        }
                    } else {
                        printToastMessage(R.string.internet_connection_error);
                    }
                }
            }
        });

        if (StringUtils.isBlank(nickName)) {
            nickNameTV.setText(getResources().getString(R.string.welcome));
        } else {
            nickNameTV.setText(nickName);
        }

        long score = SharedPrefHelper.getLongFromShared(this, SharedKeys.SCORE);

        scoreTV.setText(getResources().getString(R.string.point, score));
    }


    /**
     * One-time explanation shown before the first ad for a hint.
     */
    private void showInternetDialog() {

        if (alertDialog != null && !alertDialog.isShowing()) {
            View dialogView = ViewHelper.getDialogView(this,
                    R.drawable.bg_turco,
                    getResources().getString(R.string.how_to_earn),
                    "",
                    getResources().getString(R.string.how_to_earn_desc),
                    -1,
                    "");

            alertDialog = new AlertDialog.Builder(this)
                    .setView(dialogView)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                            // Cleared before the ad, so the explanation is not shown again.
                            SharedPrefHelper.putBoolToShared(GameActivity.this, SharedKeys.HINT_FOR_HINT, false);
                            showAdsForHint();
                        }
                    })
                    .create();

            alertDialog.show();
        }
    }
}
