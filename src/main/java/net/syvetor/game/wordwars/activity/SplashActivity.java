/*
 * Shows the splash screen, then decides on each resume how to reach the menu. onCreate adds the tr
 * title layout when the device language equals MConstants.TR, else the en one. On first run the
 * menu opens after two seconds. Otherwise, a stored nick name triggers a one-time read of the
 * user's Firebase node, which is copied into preferences before the menu opens, while a blank one
 * shows the internet notice and stays. onPause drops any pending delayed open.
 */
package net.syvetor.game.wordwars.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import net.syvetor.game.wordwars.R;
import net.syvetor.game.wordwars.commons.MConstants;
import net.syvetor.game.wordwars.helper.SharedKeys;
import net.syvetor.game.wordwars.helper.SharedPrefHelper;
import net.syvetor.game.wordwars.utils.Utils;

import org.apache.commons.lang.StringUtils;

public class SplashActivity extends BaseActivity {
   @Bind(R.id.splashMainLL) LinearLayout splashMainLL;
   @Bind(R.id.useInternetOnceTV) TextView useInternetOnceTV;
   /**
    * Runs the delayed opening of the menu; onPause cancels it, and the next onResume posts it again.
    */
   private final Handler handler = new Handler();

   @Override protected int getLayoutId() {
      return R.layout.splash_activity;
   }

   @Override protected void onGoogleConnected() {
   }

   @Override protected void onFireBaseConnected() {
   }

   @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      prepareWordsView();
   }

   @Override protected void onResume() {
      super.onResume();
      // Hidden on each resume, so it shows only while the blank-nick-name case holds.
      useInternetOnceTV.setVisibility(View.GONE);
      boolean firstRun = SharedPrefHelper.getBoolFromShared(this, SharedKeys.FIRST_RUN);
      if (!firstRun) {
         String nickName = SharedPrefHelper.getStringFromShared(this, SharedKeys.NICK_NAME);
         if (StringUtils.isBlank(nickName)) {
            useInternetOnceTV.setVisibility(View.VISIBLE);
         } else {
            getDataFromFireBase();
         }
      } else {
         // The delay is 2000 ms; the Runnable is dropped if the screen pauses first.
         handler.postDelayed(new Runnable() {
            @Override public void run() {
               openMenuActivity();
            }
         }, 2000);
      }
   }

   @Override protected void onPause() {
      super.onPause();
      // A null token removes every pending callback and message on this handler.
      handler.removeCallbacksAndMessages(null);
   }

   private void prepareWordsView() {
      View view;
      // Any language other than MConstants.TR gets the en layout.
      if (StringUtils.equals(Utils.getDeviceLanguage(this), MConstants.TR)) {
         view = View.inflate(this, R.layout.tr_word_wars_layout, null);
      } else {
         view = View.inflate(this, R.layout.en_word_wars_layout, null);
      }
      splashMainLL.addView(view);
   }

   private void getDataFromFireBase() {
      final String userId = SharedPrefHelper.getStringFromShared(this, SharedKeys.FIREBASE_UID);
      if (StringUtils.isNotBlank(userId)) {
         final DatabaseReference child = usersDB.child(userId);
         if (child != null) {
            // Read once, unlike the menu's persistent listener, so the date write below does not
            // trigger another callback.
            child.addListenerForSingleValueEvent(new ValueEventListener() {
               @Override public void onDataChange(DataSnapshot dataSnapshot) {
                  if (dataSnapshot.exists()) {
                     String savedNickName = dataSnapshot.child("nickName").getValue(String.class);
                     SharedPrefHelper.putStringToShared(SplashActivity.this, SharedKeys.NICK_NAME,
                         savedNickName);

                     long hintCount = dataSnapshot.child("hint").getValue(Long.class);
                     SharedPrefHelper.putLongToShared(SplashActivity.this, SharedKeys.HINT, hintCount);

                     Long level = dataSnapshot.child("level").getValue(Long.class);
                     // Level falls back to 3 when absent, as in the menu.
                     SharedPrefHelper.putLongToShared(SplashActivity.this, SharedKeys.LEVEL, level != null ? level : 3L);

                     long score = dataSnapshot.child("score").getValue(Long.class);
                     SharedPrefHelper.putLongToShared(SplashActivity.this, SharedKeys.SCORE, score);

                     String lastOnlineDate =
                         dataSnapshot.child("lastOnlineDate").getValue(String.class);
                     String currentDate = Utils.getCurrentDate();
                     if (!StringUtils.equals(currentDate, lastOnlineDate)) {
                        child.child("lastOnlineDate").setValue(currentDate);
                     }
                  } else {
                     clearUserDatas();
                  }
                  // Opens the menu after either branch, once preferences are updated or cleared.
                  openMenuActivity();
               }

               // On a failed read only a toast appears, and the splash stays open.
               @Override public void onCancelled(DatabaseError databaseError) {
                  printToastMessage(databaseError.getMessage() + " "
                      + getResources().getString(R.string.try_again));
               }
            });
         }
      } else {
         // A nick name with a blank uid opens the menu after the same two-second delay, without a
         // read.
         handler.postDelayed(new Runnable() {
            @Override public void run() {
               openMenuActivity();
            }
         }, 2000);
      }
   }

   /**
    * finish removes the splash, so going back from the menu does not return here.
    */
   private void openMenuActivity() {
      startActivity(new Intent(this, MenuActivity.class));
      finish();
   }
}
