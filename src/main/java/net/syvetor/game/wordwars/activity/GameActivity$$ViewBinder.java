/*
 * Connects GameActivity's view fields to views in the activity's layout by id, attaches a click
 * listener to the hint panel that calls onHintClick, and nulls the fields again on unbind.
 */
package net.syvetor.game.wordwars.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.syvetor.game.wordwars.R;

public class GameActivity$$ViewBinder<T extends GameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is missing from the layout, so
    // every bound view must exist.
    view = finder.findRequiredView(source, R.id.topLettersPanel, "field 'topLettersPanel'");
    target.topLettersPanel = finder.castView(view, R.id.topLettersPanel, "field 'topLettersPanel'");
    view = finder.findRequiredView(source, R.id.bottomLettersPanel, "field 'bottomLettersPanel'");
    target.bottomLettersPanel = finder.castView(view, R.id.bottomLettersPanel, "field 'bottomLettersPanel'");
    view = finder.findRequiredView(source, R.id.secondTV, "field 'secondTV'");
    target.secondTV = finder.castView(view, R.id.secondTV, "field 'secondTV'");
    view = finder.findRequiredView(source, R.id.gameHintLL, "field 'gameHintLL' and method 'onHintClick'");
    target.gameHintLL = finder.castView(view, R.id.gameHintLL, "field 'gameHintLL'");
    // DebouncingOnClickListener drops rapid repeat taps, so one tap triggers onHintClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onHintClick();
      }
    });
    view = finder.findRequiredView(source, R.id.barTimer, "field 'barTimer'");
    target.barTimer = finder.castView(view, R.id.barTimer, "field 'barTimer'");
  }

  /**
   * Only the fields are cleared; the click listener stays on the hint view.
   */
  @Override public void unbind(T target) {
    target.topLettersPanel = null;
    target.bottomLettersPanel = null;
    target.secondTV = null;
    target.gameHintLL = null;
    target.barTimer = null;
  }
}
