/*
 * Assigns LeaderBoardActivity's list and progress-bar fields from the layout, wires the close icon
 * to onCloseClicked, and clears the fields on unbind.
 */
package net.syvetor.game.wordwars.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.syvetor.game.wordwars.R;

public class LeaderBoardActivity$$ViewBinder<T extends LeaderBoardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leaderBoardLV, "field 'listView'");
    target.listView = finder.castView(view, R.id.leaderBoardLV, "field 'listView'");
    view = finder.findRequiredView(source, R.id.leaderBoardPB, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.leaderBoardPB, "field 'progressBar'");
    // The close icon gets only a click handler and no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.leaderBoardCloseIV, "method 'onCloseClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.progressBar = null;
  }
}
