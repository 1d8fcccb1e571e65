/*
 * Looks up the splash screen's main container and its internet notice text in the given source and
 * stores them in the SplashActivity's two fields. No click handlers are attached, and unbind sets
 * both fields back to null.
 */
package net.syvetor.game.wordwars.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.syvetor.game.wordwars.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.splashMainLL, "field 'splashMainLL'");
    target.splashMainLL = (LinearLayout) finder.castView(view, R.id.splashMainLL, "field 'splashMainLL'");
    view = finder.findRequiredView(source, R.id.useInternetOnceTV, "field 'useInternetOnceTV'");
    target.useInternetOnceTV = (TextView) finder.castView(view, R.id.useInternetOnceTV, "field 'useInternetOnceTV'");
  }

  @Override
  public void unbind(T target) {
    target.splashMainLL = null;
    target.useInternetOnceTV = null;
  }
}
