/*
 * Connects LevelsActivity's ten card fields to their layout views and sends every card's click to
 * the activity's onLevelClick. bind looks up each required view by id, casts it into the matching
 * field and attaches a debouncing click listener. All ten cards therefore share one handler, which
 * tells them apart only by the clicked view. unbind clears the same ten fields. bind needs the
 * activity's layout to be set already, because each lookup fails when its id is absent from the
 * view hierarchy.
 */
package net.syvetor.game.wordwars.activity;

import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.syvetor.game.wordwars.R;

public class LevelsActivity$$ViewBinder<T extends net.syvetor.game.wordwars.activity.LevelsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each card is handled in the same three steps: find, cast into the field, attach a listener.
   * Adding a card means repeating all three steps here and clearing the new field in unbind.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not found. The description string names the field and
    // method that needed it, so a layout missing a card fails here rather than later with a null
    // field.
    view = finder.findRequiredView(source, R.id.level3CV, "field 'level3CV' and method 'onLevelClick'");
    target.level3CV = finder.castView(view, R.id.level3CV, "field 'level3CV'");
    // DebouncingOnClickListener ignores a second tap that arrives before the first has been
    // handled. This matters here, since onLevelClick starts a new activity and would otherwise
    // launch it twice on a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLevelClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.level4CV, "field 'level4CV' and method 'onLevelClick'");
    target.level4CV = finder.castView(view, R.id.level4CV, "field 'level4CV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLevelClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.level5CV, "field 'level5CV' and method 'onLevelClick'");
    target.level5CV = finder.castView(view, R.id.level5CV, "field 'level5CV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLevelClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.level6CV, "field 'level6CV' and method 'onLevelClick'");
    target.level6CV = finder.castView(view, R.id.level6CV, "field 'level6CV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLevelClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.level7CV, "field 'level7CV' and method 'onLevelClick'");
    target.level7CV = finder.castView(view, R.id.level7CV, "field 'level7CV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLevelClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.level8CV, "field 'level8CV' and method 'onLevelClick'");
    target.level8CV = finder.castView(view, R.id.level8CV, "field 'level8CV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLevelClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.level9CV, "field 'level9CV' and method 'onLevelClick'");
    target.level9CV = finder.castView(view, R.id.level9CV, "field 'level9CV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLevelClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.level10CV, "field 'level10CV' and method 'onLevelClick'");
    target.level10CV = finder.castView(view, R.id.level10CV, "field 'level10CV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLevelClick(p0);
      }
    });
    // The two bonus cards go to the same onLevelClick as the numbered levels. The handler relies
    // on the view's tag alone, so these cards must carry an integer tag by the time they are
    // tapped.
    view = finder.findRequiredView(source, R.id.jobBonusCV, "field 'jobBonusCV' and method 'onLevelClick'");
    target.jobBonusCV = finder.castView(view, R.id.jobBonusCV, "field 'jobBonusCV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLevelClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.countryBonusCV, "field 'countryBonusCV' and method 'onLevelClick'");
    target.countryBonusCV = finder.castView(view, R.id.countryBonusCV, "field 'countryBonusCV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLevelClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared, so the activity no longer holds the views. The click listeners
   * stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.level3CV = null;
    target.level4CV = null;
    target.level5CV = null;
    target.level6CV = null;
    target.level7CV = null;
    target.level8CV = null;
    target.level9CV = null;
    target.level10CV = null;
    target.jobBonusCV = null;
    target.countryBonusCV = null;
  }
}
