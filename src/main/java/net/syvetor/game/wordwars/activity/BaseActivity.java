/*
 * Gives the game's screens a shared lifecycle. onCreate sets the subclass layout, binds views, and
 * builds a Games API client, an analytics instance and a reference to the wordWarsUsers database
 * node. When the stored auto-login flag is set, onStart connects the client and onStop disconnects
 * it. A successful connection caches the nickname and calls saveUserToFireBase, which loads or
 * creates the user record and then calls onGoogleConnected or onFireBaseConnected. Player state
 * (uid, nickname, level, score, hint) lives in shared preferences and is copied to the database by
 * the update methods, which skip the database while no uid is stored.
 */
package net.syvetor.game.wordwars.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.example.games.basegameutils.BaseGameUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.UUID;

import net.syvetor.game.wordwars.R;
import net.syvetor.game.wordwars.helper.EventsHelper;
import net.syvetor.game.wordwars.helper.SharedKeys;
import net.syvetor.game.wordwars.helper.SharedPrefHelper;
import net.syvetor.game.wordwars.manager.AdsManager;
import net.syvetor.game.wordwars.model.FireBaseUser;
import net.syvetor.game.wordwars.utils.Utils;

import org.apache.commons.lang.StringUtils;

/**
 * Main class for Base Activity
 */
public abstract class BaseActivity extends AppCompatActivity
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    protected FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Each user is a child of this node, keyed by the FIREBASE_UID string kept in shared
     * preferences.
     */
    protected DatabaseReference usersDB;

    /**
     * Built in onCreate, so onStart, onStop and every Games call here depend on onCreate having
     * run first.
     */
    protected GoogleApiClient mGoogleApiClient;
    protected AdsManager adsManager;
    protected ProgressDialog progressDialog = null;
    /**
     * The persistent listener on the user's node that listenUser attached, and its node.
     */
    private ValueEventListener userListener;
    private DatabaseReference userListenerNode;

    /**
     * mSignInClicked and autoLoginState decide whether onConnectionFailed tries a resolution, and
     * both are cleared when it does. isAdClicked and isHintClicked must both be true before
     * adClickedControl grants a hint.
     */
    protected boolean mResolvingConnectionFailure = false, mSignInClicked = false, autoLoginState = false, forAds, isAdClicked, isHintClicked;
    /**
     * RC_SIGN_IN is the request code passed to the failure resolution and checked in
     * onActivityResult.
     */
    protected static final int RC_SIGN_IN = 9001, RC_RESOLVE = 5000, RC_UNUSED = 5001;

    /**
     * Layout used as the activity content
     *
     * @return - layout id
     */
    protected abstract int getLayoutId();

    /**
     * Called after connecting google api
     */
    protected abstract void onGoogleConnected();

    /**
     * Called after connecting fireBase
     */
    protected abstract void onFireBaseConnected();

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connects only when an earlier successful connection left AUTO_LOGIN_STATE true;
        // otherwise no connection is attempted here.
        if (isAutoLogin()) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the connection while the screen is hidden; onStart reconnects on return when
        // auto-login is still set.
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing nulls detaches the user listener, so it stops firing after the activity is gone.
        listenUser(null, null);
    }

    /**
     * Attaches listener to the user's node in place of the one attached before, so a screen keeps
     * at most one; null only removes the old one, as onDestroy does.
     */
    protected void listenUser(DatabaseReference node, ValueEventListener listener) {
        // userListenerNode is assigned together with userListener, so it is non-null whenever
        // userListener is.
        if (userListener != null) {
            userListenerNode.removeEventListener(userListener);
        }
        userListenerNode = node;
        // addValueEventListener returns the listener it was given, and it is kept here so the next
        // call or onDestroy can remove it.
        userListener = node == null ? null : node.addValueEventListener(listener);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up views by id in
        // the content view.
        setContentView(getLayoutId());
        ButterKnife.bind(this);

        adsManager = AdsManager.getInstance(getApplicationContext());

        // Create the Google Api Client with access to Games
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Games.API).addScope(Games.SCOPE_GAMES)
                .build();
        // These calls only register callbacks; the client does not connect until onStart or a
        // sign-in triggers connect.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        usersDB = FirebaseDatabase.getInstance().getReference("wordWarsUsers");
    }

    /**
     * Calculate and control of user clicks
     */
    protected void adClickedControl() {
        // A hint is granted only after both an ad click and a hint click are recorded. Both flags
        // are reset first, so a repeat call grants nothing. Example: a stored hint count of 2
        // becomes 3 in preferences and in the database.
        if (isAdClicked && isHintClicked) {
            isAdClicked = false;
            isHintClicked = false;
            long mevcutHak = SharedPrefHelper.getLongFromShared(this, SharedKeys.HINT);
            updateFireBaseHint(mevcutHak + 1);
            EventsHelper.sendEventToAnalytics("hint", "win");
            sendEvent("select_content", "hint", "win");
        }
    }

    /**
     * Logs an analytics event named selectContent, with category as the item id and action as the
     * item name; for example, login success is logged as ("login", "success", "google").
     */
    protected void sendEvent(String selectContent, String category, String action) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, category);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, action);
        mFirebaseAnalytics.logEvent(selectContent, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only sign-in results are handled. Clearing both flags lets a later connection failure
        // start a fresh resolution.
        if (requestCode == RC_SIGN_IN) {
            mSignInClicked = false;
            mResolvingConnectionFailure = false;
            // On success, connects unless a connection is already under way. On cancel or failure,
            // clears AUTO_LOGIN_STATE so onStart stops reconnecting, then shows an error dialog.
            if (resultCode == RESULT_OK) {
                if (!mGoogleApiClient.isConnecting() && !mGoogleApiClient.isConnected()) {
                    mGoogleApiClient.connect();
                }
            } else {
                // Tell the player that we were unable to sign in.
                SharedPrefHelper.putBoolToShared(this, SharedKeys.AUTO_LOGIN_STATE, false);
                BaseGameUtils.showActivityResultError(this, requestCode,
                        resultCode, R.string.signin_other_error);
            }
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Turns auto-login on so later onStart calls reconnect. saveUserToFireBase runs last and
        // eventually calls onGoogleConnected, because the client is connected by then.
        SharedPrefHelper.putBoolToShared(this, SharedKeys.FIRST_RUN, false);
        SharedPrefHelper.putStringToShared(this, SharedKeys.NICK_NAME, getNickName());
        autoLoginState = true;
        SharedPrefHelper.putBoolToShared(this, SharedKeys.AUTO_LOGIN_STATE, true);
        EventsHelper.sendEventToAnalytics("login", "google");
        sendEvent("login", "success", "google");
        saveUserToFireBase(getNickName());
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Asks for a new connection as soon as the old one is suspended.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // A resolution is tried only when the player asked to sign in or an auto-login was under
        // way; other failures are ignored. Clearing both flags limits each request to one
        // resolution attempt.
        if (mSignInClicked || autoLoginState) {
            mSignInClicked = false;
            autoLoginState = false;
            mResolvingConnectionFailure = true;
            // Attempt to resolve the connection failure using BaseGameUtils.
            // The R.string.signin_other_error value should reference a generic
            // error string in your strings.xml.
            boolean resolved = BaseGameUtils.resolveConnectionFailure(this, mGoogleApiClient, connectionResult,
                    RC_SIGN_IN, getString(R.string.signin_other_error));
            // If resolution was not successful we reset mResolvingConnectionFailure
            if (!resolved) {
                mResolvingConnectionFailure = false;
            }
        }
    }

    protected void printToastMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    protected void printToastMessage(int resourceId) {
        Toast.makeText(this, resourceId, Toast.LENGTH_LONG).show();
    }

    protected boolean isSignedIn() {
        // The null check covers calls made before onCreate has built the client.
        return mGoogleApiClient != null && mGoogleApiClient.isConnected();
    }

    /**
     * When connected, returns the first word of the player's display name, so "Word Master" gives
     * "Word". A name without a space is returned whole, and a null player gives "???". When not
     * connected, returns the nickname cached in preferences.
     */
    protected String getNickName() {
        String displayName;
        if (isSignedIn()) {
            Player p = Games.Players.getCurrentPlayer(mGoogleApiClient);
            if (p == null) {
                displayName = "???";
            } else {
                // Use only the first word of the display name
                int ind = p.getDisplayName().indexOf(" ");
                if (ind != -1 && p.getDisplayName().length() >= ind) {
                    displayName = p.getDisplayName().substring(0, ind);
                } else {
                    displayName = p.getDisplayName();
                }
            }
        } else {
            displayName = SharedPrefHelper.getStringFromShared(this, SharedKeys.NICK_NAME);
        }
        return displayName;
    }

    /* Achievement & Leader Board */
    protected void unlockAchievement(int achId) {
        // The resource id is turned into the achievement id string. This method, revealAchievement
        // and incrementAchievement use mGoogleApiClient without checking isSignedIn.
        Games.Achievements.unlock(mGoogleApiClient, getResources().getString(achId));
    }

    protected void revealAchievement(int achId) {
        Games.Achievements.reveal(mGoogleApiClient, getResources().getString(achId));
    }

    protected void incrementAchievement(int achId) {
        // Adds one step to an incremental achievement.
        Games.Achievements.increment(mGoogleApiClient, getResources().getString(achId), 1);
    }

    protected void updateScore(final long puan) {
        // Reads the player's all-time public score on this leaderboard, then submits the old score
        // plus puan. For example, a stored 120 plus puan 30 submits 150.
        PendingResult<Leaderboards.LoadPlayerScoreResult> scoreResult = Games.Leaderboards.loadCurrentPlayerLeaderboardScore(mGoogleApiClient,
                getResources().getString(R.string.leaderboard_puan_sralamas), LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC);
        scoreResult.setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
            @Override
            public void onResult(Leaderboards.LoadPlayerScoreResult scoreResult) {
                if (scoreResult != null) {
                    // on success
                    if (scoreResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
                        long score = 0;
                        // A player with no entry yet has a null score, which counts as 0.
                        if (scoreResult.getScore() != null) {
                            score = scoreResult.getScore().getRawScore();
                        }
                        // Submits only when the load reports STATUS_OK.
                        long toPost = score + puan;
                        Games.Leaderboards.submitScore(mGoogleApiClient, BaseActivity.this.getResources().getString(R.string.leaderboard_puan_sralamas), toPost);
                    }
                }
            }
        });
    }

    protected void updateVictory() {
        // Adds one win to the loaded all-time score on the victories leaderboard. A missing score
        // counts as 0, so the first win submits 1.
        PendingResult<Leaderboards.LoadPlayerScoreResult> scoreResult = Games.Leaderboards.loadCurrentPlayerLeaderboardScore(mGoogleApiClient,
                getResources().getString(R.string.leaderboard_galibiyet_tablosu), LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC);
        scoreResult.setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
            @Override
            public void onResult(Leaderboards.LoadPlayerScoreResult scoreResult) {
                if (scoreResult != null) {
                    long score = 0;
                    if (scoreResult.getScore() != null) {
                        score = scoreResult.getScore().getRawScore();
                    }
                    Games.Leaderboards.submitScore(mGoogleApiClient, BaseActivity.this.getResources().getString(R.string.leaderboard_galibiyet_tablosu),
                            score + 1);
                }
            }
        });
    }

    /**
     * Does nothing when no uid is stored or the user record does not exist. Otherwise it reads the
     * record once and writes back the sum; for example, a stored 200 and score 50 becomes 250.
     */
    protected void updateFireBaseScore(final long score) {
        String userUid = SharedPrefHelper.getStringFromShared(this, SharedKeys.FIREBASE_UID);
        if (StringUtils.isNotBlank(userUid)) {
            final DatabaseReference child = usersDB.child(userUid);
            if (child != null) {
                child.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()) {
                            long currentScore = dataSnapshot.child("score").getValue(Long.class);
                            child.child("score").setValue(score + currentScore);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // A cancelled read shows the database error message followed by the
                        // try-again text.
                        printToastMessage(databaseError.getMessage() + " " + BaseActivity.this.getResources().getString(R.string.try_again));
                    }
                });
            }
        }
    }

    protected void updateFireBaseLevel(long level) {
        // The level is saved locally first, so it is kept even when no uid exists yet to write it
        // to the database.
        SharedPrefHelper.putLongToShared(this, SharedKeys.LEVEL, level);
        String userUid = SharedPrefHelper.getStringFromShared(this, SharedKeys.FIREBASE_UID);
        if (StringUtils.isNotBlank(userUid)) {
            usersDB.child(userUid).child("level").setValue(level);
        }
    }

    protected void updateFireBaseHint(long hint) {
        // Same order as updateFireBaseLevel: the local hint count first, then the database only
        // when a uid is stored.
        SharedPrefHelper.putLongToShared(this, SharedKeys.HINT, hint);
        String userUid = SharedPrefHelper.getStringFromShared(this, SharedKeys.FIREBASE_UID);
        if (StringUtils.isNotBlank(userUid)) {
            usersDB.child(userUid).child("hint").setValue(hint);
        }
    }

    protected void saveUserToFireBase(final String nickName) {
        // The first time through, the uid is built from the device's ANDROID_ID and Build.SERIAL,
        // joined by "-".
        if (StringUtils.isBlank(SharedPrefHelper.getStringFromShared(this, SharedKeys.FIREBASE_UID))) {
            String fireBaseId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID) + "-" + Build.SERIAL;
            SharedPrefHelper.putStringToShared(this, SharedKeys.FIREBASE_UID, fireBaseId);
        }
        SharedPrefHelper.putBoolToShared(this, SharedKeys.FIRST_RUN, false);
        String userId = SharedPrefHelper.getStringFromShared(this, SharedKeys.FIREBASE_UID);
        // If that gives a blank id or a bare "-" (as when both parts are empty strings), a random
        // UUID is stored in its place.
        if (StringUtils.isBlank(userId) || StringUtils.equals(userId, "-")) {
            userId = UUID.randomUUID().toString();
            SharedPrefHelper.putStringToShared(this, SharedKeys.FIREBASE_UID, userId);
        }
        final String finalUserId = userId;
        final DatabaseReference child = usersDB.child(finalUserId);
        if (child != null) {
            // Reads the record once. An existing record is copied into preferences. A missing one
            // is created with level 3, score 0 and hint 3. Either way callConnected runs only
            // after preferences are filled, so the subclass hook sees the loaded values.
            child.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (dataSnapshot.exists()) {
                        String nickNameVal = dataSnapshot.child("nickName").getValue(String.class);
                        SharedPrefHelper.putStringToShared(BaseActivity.this, SharedKeys.NICK_NAME, nickNameVal);
                        long hint = dataSnapshot.child("hint").getValue(Long.class);
                        SharedPrefHelper.putLongToShared(BaseActivity.this, SharedKeys.HINT, hint);
                        Long level = dataSnapshot.child("level").getValue(Long.class);
                        // A record with no level gets 3, the same default a new record is given.
                        SharedPrefHelper.putLongToShared(BaseActivity.this, SharedKeys.LEVEL, level != null ? level : 3L);
                        long score = dataSnapshot.child("score").getValue(Long.class);
                        SharedPrefHelper.putLongToShared(BaseActivity.this, SharedKeys.SCORE, score);
                        String lastOnlineDate = dataSnapshot.child("lastOnlineDate").getValue(String.class);
                        String currentDate = Utils.getCurrentDate();
                        // The last-online date is written only when it differs from today's date,
                        // so repeat logins on the same day cause no write.
                        if (!StringUtils.equals(currentDate, lastOnlineDate)) {
                            child.child("lastOnlineDate").setValue(currentDate);
                        }
                        callConnected();
                    } else {
                        SharedPrefHelper.putStringToShared(BaseActivity.this, SharedKeys.NICK_NAME, nickName);
                        long level = 3L;
                        SharedPrefHelper.putLongToShared(BaseActivity.this, SharedKeys.LEVEL, level);
                        long score = 0L;
                        SharedPrefHelper.putLongToShared(BaseActivity.this, SharedKeys.SCORE, score);
                        long hint = 3L;
                        SharedPrefHelper.putLongToShared(BaseActivity.this, SharedKeys.HINT, hint);
                        // The nickname passed in becomes the stored nickname; for an existing
                        // record, the database nickname wins instead.
                        FireBaseUser fireBaseUser = new FireBaseUser(nickName, level, score, hint, Utils.getCurrentDate());
                        usersDB.child(finalUserId).setValue(fireBaseUser);
                        callConnected();
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // On a cancelled read callConnected is not reached, so neither subclass hook
                    // runs.
                    printToastMessage(databaseError.getMessage() + " " + BaseActivity.this.getResources().getString(R.string.try_again));
                }
            });
        }
    }

    private void callConnected() {
        // The hook is chosen by whether the Games client is connected when the database read
        // finishes.
        if (isSignedIn()) {
            onGoogleConnected();
        } else {
            onFireBaseConnected();
        }
    }

    protected boolean isAutoLogin() {
        // Returns false when the key has never been written.
        return SharedPrefHelper.getBoolFromShared(this, SharedKeys.AUTO_LOGIN_STATE, false);
    }

    protected String getFireBaseNickName() {
        return SharedPrefHelper.getStringFromShared(this, SharedKeys.NICK_NAME);
    }

    protected Long getCurrentLevel() {
        return SharedPrefHelper.getLongFromShared(this, SharedKeys.LEVEL);
    }

    /**
     * Removes every cached key, including the uid, so the next saveUserToFireBase rebuilds the uid
     * and reloads or recreates the record.
     */
    protected void clearUserDatas() {
        //clear all of datas
        SharedPrefHelper.removeDataFromShared(this, SharedKeys.FIRST_RUN);
        SharedPrefHelper.removeDataFromShared(this, SharedKeys.AUTO_LOGIN_STATE);
        SharedPrefHelper.removeDataFromShared(this, SharedKeys.FIREBASE_UID);
        SharedPrefHelper.removeDataFromShared(this, SharedKeys.NICK_NAME);
        SharedPrefHelper.removeDataFromShared(this, SharedKeys.LEVEL);
        SharedPrefHelper.removeDataFromShared(this, SharedKeys.HINT);
        SharedPrefHelper.removeDataFromShared(this, SharedKeys.SCORE);
        SharedPrefHelper.removeDataFromShared(this, SharedKeys.PLAYED_COUNT);
        SharedPrefHelper.removeDataFromShared(this, SharedKeys.FOUND_COUNT);
        SharedPrefHelper.removeDataFromShared(this, SharedKeys.FOUND_BONUS_111_COUNT);
        SharedPrefHelper.removeDataFromShared(this, SharedKeys.FOUND_BONUS_222_COUNT);
        SharedPrefHelper.removeDataFromShared(this, SharedKeys.BONUS_111_DONE);
        SharedPrefHelper.removeDataFromShared(this, SharedKeys.BONUS_222_DONE);
        SharedPrefHelper.removeDataFromShared(this, SharedKeys.TUTORIAL_DONE);
    }
}
