/*
 * Shows a set of level cards, greys them all out, then unlocks the cards from 3 up to the player's
 * current level and, depending on getCurrentLevel(), up to two bonus cards. When isSignedIn() is
 * true the level comes from shared preferences. Otherwise it comes from a single Firebase read of
 * the user node keyed by the stored uid, and any missing data falls back to 3. fillViews runs from
 * onCreate when auto-login is off, or from onGoogleConnected after onStart connects the Google
 * client. Tapping an unlocked card starts GameActivity with the card's tag as "wordSize" and
 * finishes this activity.
 */
package net.syvetor.game.wordwars.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import net.syvetor.game.wordwars.R;
import net.syvetor.game.wordwars.helper.SharedKeys;
import net.syvetor.game.wordwars.helper.SharedPrefHelper;

import org.apache.commons.lang.StringUtils;

public class LevelsActivity extends BaseActivity {
	@Bind(R.id.level3CV)
	CardView level3CV;

	@Bind(R.id.level4CV)
	CardView level4CV;

	@Bind(R.id.level5CV)
	CardView level5CV;

	@Bind(R.id.level6CV)
	CardView level6CV;

	@Bind(R.id.level7CV)
	CardView level7CV;

	@Bind(R.id.level8CV)
	CardView level8CV;

	@Bind(R.id.level9CV)
	CardView level9CV;

	@Bind(R.id.level10CV)
	CardView level10CV;

	@Bind(R.id.jobBonusCV)
	CardView jobBonusCV;

	@Bind(R.id.countryBonusCV)
	CardView countryBonusCV;

	/**
	 * Highest unlocked level. fillLevelsCardView acts only on the values 3 through 10.
	 */
	private long currentLevel = 3;

	@Override
	protected int getLayoutId() {
		return R.layout.levels_activity;
	}

	@Override
	protected void onGoogleConnected() {
		fillViews();
	}

	@Override
	protected void onFireBaseConnected() {

	}

	/**
	 * The client is connected only under auto-login and disconnected in onStop, so
	 * onGoogleConnected, and with it fillViews, can run again each time the activity returns to
	 * the foreground.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if (isAutoLogin()) {
			mGoogleApiClient.connect();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mGoogleApiClient.isConnected()) {
			mGoogleApiClient.disconnect();
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fillOfflineData();
	}

	/**
	 * Without auto-login, onStart never connects the client, so the cards are filled directly here
	 * instead.
	 */
	private void fillOfflineData() {
		if (!isAutoLogin())
			fillViews();
	}

	/**
	 * Every card is first reset to the locked look so that a repeated call starts from a known
	 * state, and only then are cards unlocked.
	 */
	private void fillViews() {
		prepareBonusCardView();
		prepareCardView(level3CV);
		prepareCardView(level4CV);
		prepareCardView(level5CV);
		prepareCardView(level6CV);
		prepareCardView(level7CV);
		prepareCardView(level8CV);
		prepareCardView(level9CV);
		prepareCardView(level10CV);

		// onLevelClick casts these tags straight to int and sends them as the word size, so each
		// tag must be an Integer equal to its card's level.
		level3CV.setTag(3);
		level4CV.setTag(4);
		level5CV.setTag(5);
		level6CV.setTag(6);
		level7CV.setTag(7);
		level8CV.setTag(8);
		level9CV.setTag(9);
		level10CV.setTag(10);

		if (isSignedIn()) {
			// A stored 0 is treated as no level. It is replaced by 3 and saved before the value is
			// pushed to Firebase.
			currentLevel = SharedPrefHelper.getLongFromShared(this, SharedKeys.LEVEL);
			if (currentLevel == 0) {
				currentLevel = 3;
				SharedPrefHelper.putLongToShared(this, SharedKeys.LEVEL, currentLevel);
			}
			updateFireBaseLevel(currentLevel);
			fillLevelsCardView();
		} else {
			// Not signed in: the level is looked up under the Firebase uid kept in preferences.
			final String userId = SharedPrefHelper.getStringFromShared(LevelsActivity.this, SharedKeys.FIREBASE_UID);
			if (StringUtils.isNotBlank(userId)) {
				DatabaseReference userFB = usersDB.child(userId);
				if (userFB != null) {
					userFB.addListenerForSingleValueEvent(new ValueEventListener() {
						@Override
						public void onDataChange(DataSnapshot data) {
							// A missing user node or level, a cancelled read, a null node or an
							// empty uid all fall back to level 3. That value overwrites the stored
							// level.
							if (data.child("level").exists()) {
								// The remote value, read as a Long, replaces whatever level was
								// stored locally.
								currentLevel = data.child("level").getValue(Long.class);
								SharedPrefHelper.putLongToShared(LevelsActivity.this, SharedKeys.LEVEL, currentLevel);
							} else {
								currentLevel = 3;
								SharedPrefHelper.putLongToShared(LevelsActivity.this, SharedKeys.LEVEL, currentLevel);
							}
							fillLevelsCardView();
						}

						@Override
						public void onCancelled(DatabaseError databaseError) {
							printToastMessage(databaseError.getMessage());
							currentLevel = 3;
							SharedPrefHelper.putLongToShared(LevelsActivity.this, SharedKeys.LEVEL, currentLevel);
							fillLevelsCardView();
						}
					});
				} else {
					currentLevel = 3;
					SharedPrefHelper.putLongToShared(LevelsActivity.this, SharedKeys.LEVEL, currentLevel);
					fillLevelsCardView();
				}
			} else {
				currentLevel = 3;
				SharedPrefHelper.putLongToShared(LevelsActivity.this, SharedKeys.LEVEL, currentLevel);
				fillLevelsCardView();
			}
		}
		// fillLevelsCardView makes this container visible. It is still hidden here only when the
		// Firebase read is pending, so level 3 is shown now, while the stored level stays until the
		// read replaces it. The callback can unlock more cards later, because the cards are not
		// re-locked.
		View levelsMainLL = ButterKnife.findById(this, R.id.levelsMainLL);
		if(levelsMainLL.getVisibility() == View.GONE){
			currentLevel = 3;
			fillLevelsCardView();
		}
	}

	/**
	 * Unlocks cards 3 through currentLevel. For example, 6 gives cards 3, 4, 5 and 6 the light
	 * background and makes them clickable, while 7 to 10 keep the locked look. A value outside 3
	 * to 10 unlocks no card, but the container is still made visible.
	 */
	private void fillLevelsCardView() {
		if (currentLevel == 3) {
			setClickableCardView(level3CV);
		} else if (currentLevel == 4) {
			setClickableCardView(level3CV);
			setClickableCardView(level4CV);
		} else if (currentLevel == 5) {
			setClickableCardView(level3CV);
			setClickableCardView(level4CV);
			setClickableCardView(level5CV);
		} else if (currentLevel == 6) {
			setClickableCardView(level3CV);
			setClickableCardView(level4CV);
			setClickableCardView(level5CV);
			setClickableCardView(level6CV);
		} else if (currentLevel == 7) {
			setClickableCardView(level3CV);
			setClickableCardView(level4CV);
			setClickableCardView(level5CV);
			setClickableCardView(level6CV);
			setClickableCardView(level7CV);
		} else if (currentLevel == 8) {
			setClickableCardView(level3CV);
			setClickableCardView(level4CV);
			setClickableCardView(level5CV);
			setClickableCardView(level6CV);
			setClickableCardView(level7CV);
			setClickableCardView(level8CV);
		} else if (currentLevel == 9) {
			setClickableCardView(level3CV);
			setClickableCardView(level4CV);
			setClickableCardView(level5CV);
			setClickableCardView(level6CV);
			setClickableCardView(level7CV);
			setClickableCardView(level8CV);
			setClickableCardView(level9CV);
		} else if (currentLevel == 10) {
			setClickableCardView(level3CV);
			setClickableCardView(level4CV);
			setClickableCardView(level5CV);
			setClickableCardView(level6CV);
			setClickableCardView(level7CV);
			setClickableCardView(level8CV);
			setClickableCardView(level9CV);
			setClickableCardView(level10CV);
		}
		View levelsMainLL = ButterKnife.findById(this, R.id.levelsMainLL);
		levelsMainLL.setVisibility(View.VISIBLE);
	}

	/**
	 * Both bonus cards start unclickable. A value above 5 from getCurrentLevel() shows the job
	 * card with tag 111, and a value above 8 also shows the country card with tag 222. For
	 * example, 7 shows only the job card. This reads getCurrentLevel(), not the currentLevel
	 * field.
	 */
	private void prepareBonusCardView() {
		jobBonusCV.setClickable(false);
		countryBonusCV.setClickable(false);
		if (getCurrentLevel() > 5) {
			jobBonusCV.setVisibility(View.VISIBLE);
			jobBonusCV.setClickable(true);
			jobBonusCV.setTag(111);
		}
		if (getCurrentLevel() > 8) {
			countryBonusCV.setVisibility(View.VISIBLE);
			countryBonusCV.setClickable(true);
			countryBonusCV.setTag(222);
		}
	}

	/**
	 * Locked look: not clickable, with a dark background that setClickableCardView later replaces.
	 */
	private void prepareCardView(CardView cardView) {
		cardView.setClickable(false);
		cardView.setCardBackgroundColor(Color.parseColor("#303E3F"));
	}

	private void setClickableCardView(CardView cardView) {
		cardView.setClickable(true);
		cardView.setCardBackgroundColor(Color.parseColor("#daf2f7"));
	}


	@OnClick({
		R.id.level3CV,
		R.id.level4CV,
		R.id.level5CV,
		R.id.level6CV,
		R.id.level7CV,
		R.id.level8CV,
		R.id.level9CV,
		R.id.level10CV,
		R.id.jobBonusCV,
		R.id.countryBonusCV
	})
	void onLevelClick(View view) {
		// The tag is the level 3 to 10, or 111 or 222 for the bonus cards, and it is passed on
		// unchanged as wordSize. finish() removes this screen, so going back from the game does
		// not return to it.
		int level = (int) view.getTag();
		Intent i = new Intent(this, GameActivity.class);
		i.putExtra("wordSize", level);
		startActivity(i);
		finish();
	}
}
