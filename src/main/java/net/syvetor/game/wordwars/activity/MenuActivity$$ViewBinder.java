/*
 * Looks up the menu's views in the given source and connects them to a MenuActivity. The connect
 * button and the achievement row are stored in the activity's fields and also get click handlers,
 * while the play and leaderboard rows only get handlers. Each handler is a
 * DebouncingOnClickListener that calls one activity method. unbind clears just the two stored
 * fields.
 */
package net.syvetor.game.wordwars.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.syvetor.game.wordwars.R;

public class MenuActivity$$ViewBinder<T extends MenuActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused: each listener is attached to the view just found, before the next
    // lookup replaces it.
    View view;
    view = finder.findRequiredView(source, R.id.menuConnectGoogleBtn, "field 'connectGoogleBtn' and method 'connectGoogleClicked'");
    target.connectGoogleBtn = (Button) finder.castView(view, R.id.menuConnectGoogleBtn, "field 'connectGoogleBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.connectGoogleClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.menuAchievementLL, "field 'achievementLL' and method 'onAchievementClicked'");
    target.achievementLL = (LinearLayout) finder.castView(view, R.id.menuAchievementLL, "field 'achievementLL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAchievementClicked();
      }
    });
    // No field is kept for this view, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.playLL, "method 'playClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.menuLeaderBoardLL, "method 'onLeaderBoardClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeaderBoardClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.connectGoogleBtn = null;
    target.achievementLL = null;
  }
}
