/*
 * Opens LeaderBoardActivity against a LeaderBoardServer started before and stopped after each
 * test, its URL given through wordwars.endpoint. Three players seeded in the database must come
 * back ordered by score, numbered, with the saved player's nickname highlighted; with the server
 * stopped, the spinner and the list hide and two toasts show.
 */
package net.syvetor.game.wordwars;

import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import net.syvetor.game.wordwars.activity.LeaderBoardActivity;
import net.syvetor.game.wordwars.model.FireBaseUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import restserver.LeaderBoardServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The game's own leaderboard screen, loaded from the REST server. */
public class LeaderBoardScreenTest extends AppTest {

    private LeaderBoardServer server;

    @Before
    public void startServer() throws Exception {
        // JUnit runs this after AppTest.freshApp, so the endpoint is set on a fresh app state
        // before any screen starts.
        server = new LeaderBoardServer();
        System.setProperty("wordwars.endpoint", server.getUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private LeaderBoardActivity openAndLoad() throws InterruptedException {
        LeaderBoardActivity screen = start(LeaderBoardActivity.class);
        // The load finishes off the main looper, so the loop sleeps and idles until the spinner
        // leaves VISIBLE, for at most 100 tries of 50 ms, about five seconds.
        for (int i = 0; i < 100 && screen.findViewById(R.id.leaderBoardPB).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            idle();
        }
        return screen;
    }

    @Test
    public void listsThePlayersBestFirstWithTheOwnRowHighlighted() throws Exception {
        savedPlayer("Ada", 5, 300, 3);
        DatabaseReference users = FirebaseDatabase.getInstance().getReference("wordWarsUsers");
        users.child("device-2").setValue(new FireBaseUser("Bob", 7, 900, 1, "01/12/2026"));
        users.child("device-3").setValue(new FireBaseUser("Cem", 3, 40, 0, "02/12/2026"));
        LeaderBoardActivity screen = openAndLoad();
        ListView list = screen.findViewById(R.id.leaderBoardLV);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(3, list.getAdapter().getCount());
        String rows = "";
        for (int i = 0; i < 3; i++) {
            View row = list.getAdapter().getView(i, null, list);
            for (int id : new int[]{R.id.leaderBoardRowNumberTV, R.id.leaderBoardRowNickNameTV, R.id.leaderBoardRowScoreTV}) {
                rows += ((TextView) row.findViewById(id)).getText() + "|";
            }
        }
        // Bob's 900 comes before Ada's 300 and Cem's 40, so rows follow the score, not the order
        // of insertion.
        assertEquals("1.|Bob|900|2.|Ada|300|3.|Cem|40|", rows);
        TextView own = list.getAdapter().getView(1, null, list).findViewById(R.id.leaderBoardRowNickNameTV);
        assertEquals(Color.parseColor("#b50428"), own.getCurrentTextColor());

        click(screen, R.id.leaderBoardCloseIV);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void failedLoadHidesTheSpinnerAndToastsTheError() throws Exception {
        server.stop();
        LeaderBoardActivity screen = openAndLoad();
        assertEquals(View.GONE, screen.findViewById(R.id.leaderBoardPB).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.leaderBoardLV).getVisibility());
        // Two toasts: the internet error string and one holding the exception message, which
        // contains "Failed to connect" when nothing listens on the port.
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.showedToast(app.getString(R.string.internet_connection_error)));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Failed to connect"));
    }
}
