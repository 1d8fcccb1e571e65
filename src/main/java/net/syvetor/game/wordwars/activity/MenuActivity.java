/*
 * Runs the main menu. A panel shows the player's hint count, nick name and score from shared
 * preferences, and listenValue keeps those preferences in step with the user's Firebase node and
 * redraws the panel. On first run the panel is drawn at once and Google sign-in is started by
 * clicking the connect button. Otherwise the listener is attached straight away, and the Google
 * and Firebase connection callbacks attach it again. A hint tap shows a Facebook or AdMob
 * interstitial, whose listeners are set on each resume. Play, leaderboard and achievement taps are
 * routed by sign-in state.
 */
package net.syvetor.game.wordwars.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameUtils;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import net.syvetor.game.wordwars.R;
import net.syvetor.game.wordwars.helper.EventsHelper;
import net.syvetor.game.wordwars.helper.SharedKeys;
import net.syvetor.game.wordwars.helper.SharedPrefHelper;
import net.syvetor.game.wordwars.helper.ViewHelper;
import net.syvetor.game.wordwars.utils.Utils;

import org.apache.commons.lang.StringUtils;

public class MenuActivity extends BaseActivity {
   /**
    * Set by the generated view binder, which also wires their clicks; unbind sets both to null.
    */
   @Bind(R.id.menuConnectGoogleBtn) Button connectGoogleBtn;
   @Bind(R.id.menuAchievementLL) LinearLayout achievementLL;

   @Override protected int getLayoutId() {
      return R.layout.menu_activity;
   }

   /**
    * Once Google connects, the connect button is hidden and the profile listener is attached again,
    * in place of the one before.
    */
   @Override protected void onGoogleConnected() {
      connectGoogleBtn.setVisibility(View.GONE);
      listenValue();
   }

   @Override protected void onFireBaseConnected() {
      listenValue();
   }

   @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      boolean firstRun = SharedPrefHelper.getBoolFromShared(this, SharedKeys.FIRST_RUN);
      if (firstRun) {
         prepareUserDataLayout();
         // The panel is drawn from preferences first, since no listener is attached on this path.
         // The programmatic click runs connectGoogleClicked and starts sign-in.
         connectGoogleBtn.setVisibility(View.VISIBLE);
         connectGoogleBtn.performClick();
      } else {
         // Later runs skip the direct draw; the listener's first callback fills the panel.
         listenValue();
      }
   }

   @Override protected void onResume() {
      super.onResume();
      // Set on each resume, so closing an ad shown from this screen runs this screen's handlers.
      setFbAdListener();
      setAdMobListener();
   }

   private void setFbAdListener() {
      adsManager.getFbInterstitialAd().setAdListener(new InterstitialAdListener() {
         @Override public void onInterstitialDisplayed(Ad ad) {
            // forAds stays true while the Facebook ad is on screen and is cleared when it is
            // dismissed.
            forAds = true;
         }

         @Override public void onInterstitialDismissed(Ad ad) {
            forAds = false;
            // adClickedControl runs first, then a fresh Facebook ad is requested so showAds can
            // find a loaded one next time.
            adClickedControl();
            adsManager.requestFbInterstitial();
         }

         // Nothing is done on an error. The ad then stays unloaded, and showAds falls back to
         // AdMob or a toast.
         @Override public void onError(Ad ad, AdError adError) {
         }

         @Override public void onAdLoaded(Ad ad) {
         }

         @Override public void onAdClicked(Ad ad) {
            isAdClicked = true;
         }
      });
   }

   private void setAdMobListener() {
      adsManager.getInterstitialAd().setAdListener(new AdListener() {
         @Override public void onAdClosed() {
            super.onAdClosed();
            // Same close handling as the Facebook listener, then a fresh AdMob ad is requested.
            forAds = false;
            adClickedControl();
            adsManager.requestAdMobInterstitial();
         }

         @Override public void onAdFailedToLoad(int i) {
            super.onAdFailedToLoad(i);
         }

         // Leaving the application is what marks an AdMob ad as clicked here.
         @Override public void onAdLeftApplication() {
            super.onAdLeftApplication();
            isAdClicked = true;
         }

         @Override public void onAdOpened() {
            super.onAdOpened();
         }

         @Override public void onAdLoaded() {
            super.onAdLoaded();
         }
      });
   }

   /**
    * Fills the userInfoRL panel from preferences and wires its hint row. A hint tap needs a
    * non-blank nick name and internet. The first time, an explanation dialog is shown, and its OK
    * stores HINT_FOR_HINT as false before the ad, so later taps go straight to showAds. Each call
    * sets a new click listener on the row.
    */
   private void prepareUserDataLayout() {
      final View userInfoView = ButterKnife.findById(this, R.id.userInfoRL);
      final TextView hintCountTV = ButterKnife.findById(userInfoView, R.id.hintCountTV);
      final TextView nickNameTV = ButterKnife.findById(userInfoView, R.id.nickNameTV);
      TextView scoreTV = ButterKnife.findById(userInfoView, R.id.scoreTV);

      long hintCount = SharedPrefHelper.getLongFromShared(this, SharedKeys.HINT);
      hintCountTV.setText(String.valueOf(hintCount));

      // Captured once here. The click listener checks this value, which only changes when the
      // panel is prepared again.
      final String nickName = SharedPrefHelper.getStringFromShared(this, SharedKeys.NICK_NAME);
      LinearLayout hintLL = ButterKnife.findById(userInfoView, R.id.hintLL);
      hintLL.setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View v) {
            if (StringUtils.isBlank(nickName)) {
               printToastMessage(R.string.select_nick_name);
            } else {
               if (Utils.isInternetAvailable(MenuActivity.this)) {
                  // Explain how hints are earned only the first time
                  boolean showDialog =
                      SharedPrefHelper.getBoolFromShared(MenuActivity.this, SharedKeys.HINT_FOR_HINT, true);
                  if (showDialog) {
                     View dialogView = ViewHelper.getDialogView(MenuActivity.this,
                         R.drawable.bg_turco, getResources().getString(R.string.how_to_earn), "",
                         getResources().getString(R.string.how_to_earn_desc), -1, "");
                     new AlertDialog.Builder(MenuActivity.this).setView(dialogView)
                         .setCancelable(false)
                         .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface d, int i) {
                               d.dismiss();
                               SharedPrefHelper.putBoolToShared(MenuActivity.this, SharedKeys.HINT_FOR_HINT,
                                   false);
                               showAds();
                            }
                         })
                         .create()
                         .show();
                  } else {
                     showAds();
                  }
               } else {
                  printToastMessage(R.string.internet_connection_error);
               }
            }
         }
      });

      // A blank name shows the welcome text in its place.
      if (StringUtils.isBlank(nickName)) {
         nickNameTV.setText(getResources().getString(R.string.welcome));
      } else {
         nickNameTV.setText(nickName);
      }

      long score = SharedPrefHelper.getLongFromShared(this, SharedKeys.SCORE);
      // The score is formatted into the point string resource.
      scoreTV.setText(getResources().getString(R.string.point, score));
   }

   /**
    * Prefers a loaded Facebook interstitial, then a loaded AdMob one. isHintClicked is set only
    * when an ad is actually shown; with neither loaded, only a toast appears.
    */
   private void showAds() {
      if (adsManager.getFbInterstitialAd().isAdLoaded()) {
         isHintClicked = true;
         adsManager.showFbAd();
      } else if (adsManager.getInterstitialAd().isLoaded()) {
         isHintClicked = true;
         adsManager.showAd();
      } else {
         printToastMessage(R.string.ads_not_loaded);
      }
   }

   /**
    * When signed in, the connect button is hidden and achievements are shown; otherwise the
    * reverse. The panel is then redrawn from preferences.
    */
   private void fillUserData() {
      if (isSignedIn()) {
         connectGoogleBtn.setVisibility(View.GONE);
         achievementLL.setVisibility(View.VISIBLE);
      } else {
         connectGoogleBtn.setVisibility(View.VISIBLE);
         achievementLL.setVisibility(View.GONE);
      }
      prepareUserDataLayout();
   }

   /**
    * Asks for a nick name in a non-cancelable dialog. With a non-blank name, OK logs the login,
    * saves the user to Firebase, redraws the panel and opens levels or the tutorial. A blank name
    * gives an error toast, and the dialog is dismissed either way.
    */
   private void showEnterNickNameDialog() {
      final View dialogView = ViewHelper.getDialogViewWithEditText(this);
      final AlertDialog nickNameDialog =
          new AlertDialog.Builder(this).setView(dialogView)
              .setCancelable(false)
              .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                 @Override public void onClick(DialogInterface d, int i) {
                    EditText nickNameEmailET =
                        dialogView.findViewById(R.id.nickNameEmailET);
                    String nickName = nickNameEmailET.getText().toString();
                    if (StringUtils.isNotBlank(nickName)) {
                       EventsHelper.sendEventToAnalytics("login", "fireBase");
                       sendEvent("login", "success", "fireBase");
                       saveUserToFireBase(nickName);
                       fillUserData();
                       openLevelsActivity();
                    } else {
                       printToastMessage(R.string.nickName_error);
                    }
                    d.dismiss();
                 }
              })
              .create();
      nickNameDialog.show();
      final Button googleBtn =
          ButterKnife.findById(dialogView, R.id.dialogConnectGoogleBtn);
      // The dialog's Google button closes the dialog and starts sign-in through the menu's own
      // connect button.
      googleBtn.setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View v) {
            nickNameDialog.dismiss();
            connectGoogleBtn.performClick();
         }
      });
   }

   /**
    * Attaches a persistent listener to this user's node, in place of the one attached before,
    * which fires now and on every later change until the screen is destroyed. If the node exists,
    * nick name, hint, level and score are copied to preferences. If it is missing, local user data
    * is cleared. Either way the panel is redrawn. A blank stored uid attaches nothing.
    */
   private void listenValue() {
      final String userId = SharedPrefHelper.getStringFromShared(this, SharedKeys.FIREBASE_UID);
      if (StringUtils.isNotBlank(userId)) {
         final DatabaseReference child = usersDB.child(userId);
         if (child != null) {
            listenUser(child, new ValueEventListener() {
               @Override public void onDataChange(DataSnapshot dataSnapshot) {
                  if (dataSnapshot.exists()) {
                     String savedNickName = dataSnapshot.child("nickName").getValue(String.class);
                     SharedPrefHelper.putStringToShared(MenuActivity.this, SharedKeys.NICK_NAME,
                         savedNickName);

                     long hintCount = dataSnapshot.child("hint").getValue(Long.class);
                     SharedPrefHelper.putLongToShared(MenuActivity.this, SharedKeys.HINT, hintCount);

                     // Level falls back to 3 when the node has none.
                     Long level = dataSnapshot.child("level").getValue(Long.class);
                     SharedPrefHelper.putLongToShared(MenuActivity.this, SharedKeys.LEVEL, level != null ? level : 3L);

                     long score = dataSnapshot.child("score").getValue(Long.class);
                     SharedPrefHelper.putLongToShared(MenuActivity.this, SharedKeys.SCORE, score);

                     String lastOnlineDate =
                         dataSnapshot.child("lastOnlineDate").getValue(String.class);
                     String currentDate = Utils.getCurrentDate();
                     // Today's date is written only when it differs. The write changes this node,
                     // so the listener fires once more; on that pass the dates match and nothing
                     // is written.
                     if (!StringUtils.equals(currentDate, lastOnlineDate)) {
                        child.child("lastOnlineDate").setValue(currentDate);
                     }
                  } else {
                     clearUserDatas();
                  }
                  // Runs in both branches, so after any change the panel reflects the preferences
                  // just written or cleared.
                  fillUserData();
               }

               // A failed read only shows a toast; preferences and the panel are left as they
               // were.
               @Override public void onCancelled(DatabaseError databaseError) {
                  printToastMessage(databaseError.getMessage() + " "
                      + getResources().getString(R.string.try_again));
               }
            });
         }
      }
   }

   /**
    * Until TUTORIAL_DONE is stored as true, play goes to the tutorial instead of the levels
    * screen.
    */
   private void openLevelsActivity() {
      boolean tutorialDone =
          SharedPrefHelper.getBoolFromShared(this, SharedKeys.TUTORIAL_DONE, false);
      if (tutorialDone) {
         startActivity(new Intent(this, LevelsActivity.class));
      } else {
         startActivity(new Intent(this, TutorialActivity.class));
      }
   }

   /**
    * mSignInClicked is set before connect is called. First run also reaches here, through
    * performClick.
    */
   @OnClick(R.id.menuConnectGoogleBtn) void connectGoogleClicked() {
      mSignInClicked = true;
      mGoogleApiClient.connect();
   }

   @OnClick(R.id.playLL) void playClicked() {
      // With auto-login and sign-in, levels open directly. Otherwise a blank name from getNickName
      // brings up the nick name dialog, and any other name opens levels.
      if (isAutoLogin() && isSignedIn()) {
         openLevelsActivity();
      } else {
         String nickName = getNickName();
         if (StringUtils.isBlank(nickName)) {
            showEnterNickNameDialog();
         } else {
            openLevelsActivity();
         }
      }
   }

   /**
    * Both Games screens use request code RC_UNUSED. Without sign-in, the app's own leaderboard screen
    * is used, and it needs internet.
    */
   @OnClick(R.id.menuLeaderBoardLL) void onLeaderBoardClicked() {
      if (isSignedIn()) {
         startActivityForResult(
             Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient),
             RC_UNUSED);
      } else {
         if (Utils.isInternetAvailable(this)) {
            startActivity(new Intent(this, LeaderBoardActivity.class));
         } else {
            printToastMessage(R.string.internet_connection_error);
         }
      }
   }

   /**
    * Achievements need Google sign-in; without it, a dialog asks the player to connect.
    */
   @OnClick(R.id.menuAchievementLL) void onAchievementClicked() {
      if (isSignedIn()) {
         startActivityForResult(
             Games.Achievements.getAchievementsIntent(mGoogleApiClient),
             RC_UNUSED);
      } else {
         BaseGameUtils.makeSimpleDialog(this,
             getResources().getString(R.string.must_connect_with_google)).show();
      }
   }
}
