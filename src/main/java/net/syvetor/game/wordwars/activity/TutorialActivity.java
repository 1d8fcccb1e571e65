/*
 * Walks the player through a fixed tutorial of four overlay steps in the order first, second,
 * third, hint, each advanced by a click on the current step's container. Each handler brings the
 * transparent view to the front, hides the current step and shows the next. It then raises the
 * game elements being explained above the transparent view, and the step card above those. The
 * last click records the tutorial as done in shared preferences and switches to the level list.
 */
package net.syvetor.game.wordwars.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.syvetor.game.wordwars.R;
import net.syvetor.game.wordwars.helper.SharedKeys;
import net.syvetor.game.wordwars.helper.SharedPrefHelper;

public class TutorialActivity extends BaseActivity {

    @Bind(R.id.tutorialTransparentView)
    View tutorialTransparentView;

    @Bind(R.id.tutorialSecondLL)
    LinearLayout tutorialSecondLL;

    @Bind(R.id.tutorialThirdStepLL)
    LinearLayout tutorialThirdStepLL;

    @Bind(R.id.tutorialTopWordsLL)
    LinearLayout tutorialTopWordsLL;

    @Bind(R.id.tutorialWordCV)
    CardView tutorialWordCV;

    @Bind(R.id.tutorialSecondStepLL)
    LinearLayout tutorialSecondStepLL;

    @Bind(R.id.tutorialWordsRL)
    RelativeLayout tutorialWordsRL;

    @Bind(R.id.tutorialWordBtn)
    Button tutorialWordBtn;

    @Bind(R.id.tutorialFirstStepLL)
    LinearLayout tutorialFirstStepLL;

    @Bind(R.id.tutorialHintStepLL)
    LinearLayout tutorialHintStepLL;

    @Override
    protected int getLayoutId() {
        // Layout that must contain every id the bound fields and the findById calls below refer
        // to.
        return R.layout.tutorial_activity;
    }

    @Override
    protected void onGoogleConnected() {

    }

    @Override
    protected void onFireBaseConnected() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The words area and then the first step card are raised, so at start the word buttons
        // show with the first explanation on top of them.
        ButterKnife.findById(this, R.id.tutorialWordsRL).bringToFront();

        tutorialFirstStepLL.bringToFront();
    }

    @OnClick(R.id.tutorialFirstStepLL)
    void onClickFirstStep(){

        // The transparent view is raised first so that it covers everything, and only the views
        // raised after it in this handler stay visible above it.
        tutorialTransparentView.bringToFront();

        tutorialFirstStepLL.setVisibility(View.GONE);
        tutorialSecondStepLL.setVisibility(View.VISIBLE);

        // Takes the first character of the button's label, e.g. a label "A" gives 'A'; an empty
        // label would make charAt throw.
        char letter = tutorialWordBtn.getText().charAt(0);

        tutorialWordBtn.setVisibility(View.INVISIBLE);

        // Show the picked letter inside the word card
        TextView childTV = (TextView) tutorialWordCV.getChildAt(0);
        // The card's first child is cast to TextView, so the card layout has to keep a TextView at
        // index 0.
        childTV.setText(String.valueOf(letter));
        tutorialWordCV.setCardBackgroundColor(Color.parseColor("#daf2f7"));

        tutorialSecondStepLL.bringToFront();

        ButterKnife.findById(this, R.id.tutorialTopWordsLL).bringToFront();
    }


    @OnClick(R.id.tutorialSecondStepLL)
    void onClickSecondStep(){

        tutorialTransparentView.bringToFront();

        tutorialSecondStepLL.setVisibility(View.GONE);
        tutorialThirdStepLL.setVisibility(View.VISIBLE);

        ButterKnife.findById(this, R.id.tutorialSecondLL).bringToFront();

        tutorialThirdStepLL.bringToFront();
    }

    @OnClick(R.id.tutorialThirdStepLL)
    void onClickThirdStep(){

        tutorialTransparentView.bringToFront();

        tutorialThirdStepLL.setVisibility(View.GONE);

        // tutorialHintLL is looked up directly instead of through a bound field, so it only has to
        // exist in the layout.
        ButterKnife.findById(this, R.id.tutorialHintLL).bringToFront();

        tutorialHintStepLL.setVisibility(View.VISIBLE);
        tutorialHintStepLL.bringToFront();
    }

    @OnClick(R.id.tutorialHintStepLL)
    void onClickHintStep(){
        SharedPrefHelper.putBoolToShared(this, SharedKeys.TUTORIAL_DONE, true);
        // Calling finish after starting LevelsActivity removes the tutorial from the back stack,
        // so Back from the level list does not return here.
        startActivity(new Intent(this, LevelsActivity.class));
        finish();
    }
}
