package net.syvetor.game.wordwars.helper;

import android.os.CountDownTimer;

/**
 * A CountDownTimer that also remembers whether its round was paused, that is ended because the
 * player left the screen rather than because the time ran out.
 */
public abstract class SecondCountDownTimerHelper extends CountDownTimer {

    private boolean paused = false;

    public SecondCountDownTimerHelper(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }
}
