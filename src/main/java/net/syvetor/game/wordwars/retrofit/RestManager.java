/*
 * Builds one shared Retrofit RestAdapter over OkHttp and hands out service implementations from
 * it. getInstance creates the single instance on first use, and its constructor builds the adapter
 * once. getService then asks that adapter to implement any annotated interface.
 */
package net.syvetor.game.wordwars.retrofit;

import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class RestManager {


    private static final String END_POINT = "http://api.example";
    private RestAdapter mRestAdapter;
    private static RestManager SINGLETON;
    private RestManager() {
        mRestAdapter = initBuilder().build();
    }

    public static RestManager getInstance() {
        if(SINGLETON == null){
            SINGLETON = new RestManager();
        }
        return SINGLETON;
    }

    private RestAdapter.Builder initBuilder() {
        OkHttpClient client = new OkHttpClient();
        // A 200-second read timeout lets slow responses finish before OkHttp gives up on the
        // socket.
        client.setReadTimeout(200, TimeUnit.SECONDS);

        return new RestAdapter.Builder()
                // The system property "wordwars.endpoint" points the app at another server, such as
                // the stand-in one on this machine.
                .setEndpoint(System.getProperty("wordwars.endpoint", END_POINT))
                .setClient(new OkClient(client));
    }

    public <T> T getService(final Class<T> serviceType) {
        return mRestAdapter.create(serviceType);
    }
}
