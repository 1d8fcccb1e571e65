// Stand-in in stubs/ for Google Play services' PendingResult: a result that is computed and
// delivered later, on the main thread, to the callback given to setResultCallback.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

/**
 * A result that is delivered later. Subclasses say how the result is produced; it is produced
 * once, at the first delivery, and every callback gets that same result.
 */
public abstract class PendingResult<R extends Result> {

    private R result;
    private boolean produced;

    /**
     * Produces the result. Runs on the main thread at delivery time.
     */
    protected abstract R produceResult();

    /**
     * Delivers the result to callback on the main thread, after the current message is done.
     */
    public void setResultCallback(final ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResult(getResult());
                }
            }
        });
    }

    private synchronized R getResult() {
        if (!produced) {
            result = produceResult();
            produced = true;
        }
        return result;
    }
}
