/*
 * Connects a TutorialActivity to its layout. bind looks up each required view by id in source,
 * casts it to the field's type and stores it on target, then attaches click listeners to the four
 * step containers that forward to the activity's step handlers. unbind clears the same ten fields
 * so the activity no longer holds the views. bind has to run before the activity reads any of
 * these fields, and unbind undoes only the field assignments.
 */
package net.syvetor.game.wordwars.activity;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.syvetor.game.wordwars.R;

public class TutorialActivity$$ViewBinder<T extends TutorialActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the quoted field when the id is missing from
   * source, and castView fails the same way when the view is not of the field's type. A layout
   * change therefore shows up at bind time rather than as a later null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tutorialTransparentView, "field 'tutorialTransparentView'");
    // No cast is needed here because the field is declared as a plain View.
    target.tutorialTransparentView = view;
    view = finder.findRequiredView(source, R.id.tutorialSecondLL, "field 'tutorialSecondLL'");
    target.tutorialSecondLL = finder.castView(view, R.id.tutorialSecondLL, "field 'tutorialSecondLL'");
    // Each step container is both stored and wired to its own handler, so one click on a step card
    // advances the tutorial by one step.
    view = finder.findRequiredView(source, R.id.tutorialThirdStepLL, "field 'tutorialThirdStepLL' and method 'onClickThirdStep'");
    target.tutorialThirdStepLL = finder.castView(view, R.id.tutorialThirdStepLL, "field 'tutorialThirdStepLL'");
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap does not run the step handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickThirdStep();
      }
    });
    view = finder.findRequiredView(source, R.id.tutorialTopWordsLL, "field 'tutorialTopWordsLL'");
    target.tutorialTopWordsLL = finder.castView(view, R.id.tutorialTopWordsLL, "field 'tutorialTopWordsLL'");
    view = finder.findRequiredView(source, R.id.tutorialWordCV, "field 'tutorialWordCV'");
    target.tutorialWordCV = finder.castView(view, R.id.tutorialWordCV, "field 'tutorialWordCV'");
    view = finder.findRequiredView(source, R.id.tutorialSecondStepLL, "field 'tutorialSecondStepLL' and method 'onClickSecondStep'");
    target.tutorialSecondStepLL = finder.castView(view, R.id.tutorialSecondStepLL, "field 'tutorialSecondStepLL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSecondStep();
      }
    });
    view = finder.findRequiredView(source, R.id.tutorialWordsRL, "field 'tutorialWordsRL'");
    target.tutorialWordsRL = finder.castView(view, R.id.tutorialWordsRL, "field 'tutorialWordsRL'");
    view = finder.findRequiredView(source, R.id.tutorialWordBtn, "field 'tutorialWordBtn'");
    target.tutorialWordBtn = finder.castView(view, R.id.tutorialWordBtn, "field 'tutorialWordBtn'");
    view = finder.findRequiredView(source, R.id.tutorialFirstStepLL, "field 'tutorialFirstStepLL' and method 'onClickFirstStep'");
    target.tutorialFirstStepLL = finder.castView(view, R.id.tutorialFirstStepLL, "field 'tutorialFirstStepLL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickFirstStep();
      }
    });
    view = finder.findRequiredView(source, R.id.tutorialHintStepLL, "field 'tutorialHintStepLL' and method 'onClickHintStep'");
    target.tutorialHintStepLL = finder.castView(view, R.id.tutorialHintStepLL, "field 'tutorialHintStepLL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickHintStep();
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay attached to the views.
    target.tutorialTransparentView = null;
    target.tutorialSecondLL = null;
    target.tutorialThirdStepLL = null;
    target.tutorialTopWordsLL = null;
    target.tutorialWordCV = null;
    target.tutorialSecondStepLL = null;
    target.tutorialWordsRL = null;
    target.tutorialWordBtn = null;
    target.tutorialFirstStepLL = null;
    target.tutorialHintStepLL = null;
  }
}
