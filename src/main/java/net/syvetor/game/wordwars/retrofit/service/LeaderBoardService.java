/*
 * Declares an asynchronous GET to /rest/word/best whose parsed LeadersResponse is delivered to the
 * given callback.
 */
package net.syvetor.game.wordwars.retrofit.service;

import net.syvetor.game.wordwars.retrofit.RetrofitCallback;
import net.syvetor.game.wordwars.retrofit.response.LeadersResponse;

import retrofit.http.GET;

public interface LeaderBoardService {

    @GET("/rest/word/best")
    void getLeaders(RetrofitCallback<LeadersResponse> callback);

}
