/*
 * Robolectric tests of MainActivity's category grid and of the sync it starts in onCreate. For the
 * sync tests, a jokes server runs as a separate JVM process on the port given by the jokes.port
 * system property. waitForSync then polls the database while running main-looper work, because the
 * Retrofit callbacks only write the database once they run. Without a server, the database is
 * expected to stay at its bundled highest id of 52.
 */
package com.cydano.funnyjoke;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.cydano.funnyjoke.database.DB_Manager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the jokes server stand-in on the port the build points RetrofitManager at. */
    static Process startJokesServer() throws Exception {
        // Starts the server from a single Java source file with the same java binary as the test
        // JVM, passing the port and the data file.
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/JokesServer.java",
                System.getProperty("jokes.port"), "stubs/server/jokes.tsv").start();
        // Blocks until the server process writes its first byte, or exits, so the activity's
        // requests are only sent after that point.
        server.getInputStream().read();
        return server;
    }

    /** Runs the sync's callbacks for at most millis, or until the database holds maxId. */
    static void waitForSync(DB_Manager dbManager, int maxId, long millis) throws InterruptedException {
        // Ends at the deadline or as soon as the local highest id reaches maxId. Each pass sleeps
        // 50 ms and then runs whatever is queued on the main looper.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end && dbManager.getMaxId() < maxId; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void gridShowsCategoriesAndTapOpensTheirJokes() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView gridView = (GridView) activity.findViewById(R.id.gridView);
        // The bundled database holds 26 categories.
        assertEquals(26, gridView.getAdapter().getCount());
        assertEquals("Birthday", ((TextView) gridView.getChildAt(1).findViewById(R.id.tvCategory)).getText().toString());
        assertEquals(activity.getResources().getColor(R.color.red),
                ((ColorDrawable) gridView.getChildAt(1).findViewById(R.id.layoutCardView).getBackground()).getColor());

        // Grid position 1 is Birthday; the "pos" extra of 2 comes from adapter.getId for that
        // position.
        gridView.performItemClick(gridView.getChildAt(1), 1, 2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(JokesActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2 Birthday", intent.getIntExtra("pos", 0) + " " + intent.getStringExtra("category"));
    }

    @Test
    public void startBringsTheServersNewJokes() throws Exception {
        Process server = startJokesServer();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            DB_Manager dbManager = new DB_Manager(activity.getApplicationContext());
            // The bundled highest id is 52 and the server reports 58, so the sync must add ids 53
            // to 58.
            waitForSync(dbManager, 58, 20000);
            assertEquals(58, dbManager.getMaxId());
            // The third Animal joke, at index 2, is one of those the sync added.
            assertEquals("What do you call a fish with no eyes? A fsh.", dbManager.getAllJokes(1).get(2).getJokes());
            // Jokes added by the sync start out not marked as favorite.
            assertFalse(dbManager.isFavorite("53"));
        } finally {
            server.destroy();
        }
    }

    @Test
    public void serverDownLeavesDatabaseAndGrid() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DB_Manager dbManager = new DB_Manager(activity.getApplicationContext());
        // With no server, both calls fail, so this wait always runs its full 2 seconds and the
        // database keeps 52.
        waitForSync(dbManager, 53, 2000);
        assertEquals(52, dbManager.getMaxId());
        assertEquals(26, ((GridView) activity.findViewById(R.id.gridView)).getAdapter().getCount());
        assertFalse(activity.isFinishing());
    }
}
