/*
 * Shows a leaderboard fetched from a REST service. onCreate first lets BaseActivity set the layout
 * and bind the views, then tints the spinner and requests the leaders. On success, an adapter
 * fills the list and the spinner is replaced by the list; on failure, the spinner is hidden and
 * the error is shown as a toast. Both connection hooks are empty here.
 */
package net.syvetor.game.wordwars.activity;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.OnClick;

import net.syvetor.game.wordwars.R;
import net.syvetor.game.wordwars.adapter.LeaderBoardAdapter;
import net.syvetor.game.wordwars.retrofit.RestManager;
import net.syvetor.game.wordwars.retrofit.RetrofitCallback;
import net.syvetor.game.wordwars.retrofit.response.LeadersResponse;
import net.syvetor.game.wordwars.retrofit.service.LeaderBoardService;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class LeaderBoardActivity extends BaseActivity {

    @Bind(R.id.leaderBoardLV)
    ListView listView;

    @Bind(R.id.leaderBoardPB)
    ProgressBar progressBar;

    /**
     * Closing just finishes the activity and returns to the previous screen.
     */
    @OnClick(R.id.leaderBoardCloseIV)
    void onCloseClicked() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.leader_board_activity;
    }

    @Override
    protected void onGoogleConnected() {

    }

    @Override
    protected void onFireBaseConnected() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // super.onCreate must run first, because it binds listView and progressBar, which are used
        // right after.
        super.onCreate(savedInstanceState);
        // Multiplies a fixed colour into the indeterminate spinner drawable.
        progressBar.getIndeterminateDrawable().setColorFilter(0xff03758e, PorterDuff.Mode.MULTIPLY);
        LeaderBoardService leaderBoardService = RestManager.getInstance().getService(LeaderBoardService.class);
        // The activity is passed to RetrofitCallback, and the list is only filled in onSuccess.
        leaderBoardService.getLeaders(new RetrofitCallback<LeadersResponse>(this) {
            @Override
            public void onSuccess(LeadersResponse leadersResponse, Response response) {
                final LeaderBoardAdapter leaderBoardAdapter = new LeaderBoardAdapter(leadersResponse.getUsers(), LeaderBoardActivity.this);
                listView.setAdapter(leaderBoardAdapter);
                progressBar.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(RetrofitError error) {
                progressBar.setVisibility(View.GONE);
                printToastMessage(error.getMessage());
            }
        });
    }
}
