/*
 * Adapts Retrofit's success and failure callbacks to abstract onSuccess and onFailure hooks,
 * optionally tied to a BaseActivity. When an activity is given, a network-kind failure first shows
 * a long toast with the connection-error string before onFailure runs. Other failures and every
 * success go straight to the hook after onCommon.
 */
package net.syvetor.game.wordwars.retrofit;

import android.widget.Toast;

import net.syvetor.game.wordwars.R;
import net.syvetor.game.wordwars.activity.BaseActivity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class RetrofitCallback<T> implements Callback<T> {
    private BaseActivity activity;


    public RetrofitCallback(BaseActivity activity) {
        this.activity = activity;
    }

    public RetrofitCallback(){

    }

    /**
     * Called before every onSuccess, and before onFailure when an activity is set.
     */
    protected void onCommon(){
        if(activity == null){
            return;
        }
    }

    public abstract void onFailure(RetrofitError error);


    @Override
    public void failure(RetrofitError error) {


        // Without an activity (no-arg constructor) there is nothing to toast on, so onFailure
        // runs at once.
        if(activity == null){
            onFailure(error);
            return;
        }

        onCommon();

        if(error.getKind() == RetrofitError.Kind.NETWORK){
            Toast.makeText(activity, activity.getResources().getString(R.string.internet_connection_error), Toast.LENGTH_LONG).show();
            onFailure(error);
        } else{

            onFailure(error);
        }
    }

    public abstract void onSuccess(T t, Response response);

    @Override
    public void success(T t, Response response) {
        onCommon();
        onSuccess(t, response);
    }
}
