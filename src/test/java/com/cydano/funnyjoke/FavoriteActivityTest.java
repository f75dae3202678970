/*
 * Robolectric tests of FavoriteActivity, always opened the way a user reaches it: from
 * JokesActivity's favorites menu item, after chosen joke ids are marked favorite in the database.
 * The shown, click and swipe helpers and the two Animal joke texts come from JokesActivityTest;
 * there, id 1 is CAT_JOKE and id 2 is BULL_JOKE. The tests check stepping and its bounds, copy and
 * share, removal down to the empty state, the intent returned on back and on Up, and the banner
 * layout together with interstitial counting.
 */
package com.cydano.funnyjoke;

import android.content.Intent;
import android.os.Looper;

import com.cydano.funnyjoke.database.DB_Manager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static com.cydano.funnyjoke.JokesActivityTest.BULL_JOKE;
import static com.cydano.funnyjoke.JokesActivityTest.CAT_JOKE;
import static com.cydano.funnyjoke.JokesActivityTest.click;
import static com.cydano.funnyjoke.JokesActivityTest.shown;
import static com.cydano.funnyjoke.JokesActivityTest.swipe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {

    /**
     * shown() joins the text and the subtitle with a space, so this is the empty message followed
     * by the subtitle "0 / 0".
     */
    static final String EMPTY = "Favorite list is Empty! 0 / 0";

    /** Marks the given jokes favorite, then opens the Animal favorites from JokesActivity at index 1. */
    static FavoriteActivity openAnimalFavorites(String... ids) {
        JokesActivity jokes = JokesActivityTest.openAnimalJokes(1);
        // A separate DB_Manager on the same application context writes the database the activities
        // read. Marking happens after JokesActivity opens but before favorites is built, so
        // FavoriteActivity's list includes these ids.
        for (String id : ids) new DB_Manager(jokes.getApplicationContext()).changeFavorite(id, 1);
        shadowOf(jokes).clickMenuItem(R.id.action_favorites);
        // The intent JokesActivity started carries its extras, and setup runs the new activity
        // through create, start and resume.
        return Robolectric.buildActivity(FavoriteActivity.class, shadowOf(jokes).getNextStartedActivity()).setup().get();
    }

    @Test
    public void stepsThroughFavoritesAndStaysInRange() {
        FavoriteActivity activity = openAnimalFavorites("1", "2");
        assertEquals("Animal", activity.getSupportActionBar().getTitle());
        assertEquals(CAT_JOKE + " 1 / 2", shown(activity));
        click(activity, R.id.f_layoutNext);
        // The second Next is at the last favorite, so it changes nothing and the screen still
        // shows 2 / 2.
        click(activity, R.id.f_layoutNext);
        assertEquals(BULL_JOKE + " 2 / 2", shown(activity));
        assertFalse(activity.findViewById(R.id.f_layoutNext).isEnabled());
        // Moving from x 50 to 300 is a rightward swipe, which steps back; the swipe at 453 steps
        // forward again, so only one of the two Previous clicks that follow has any effect.
        swipe(activity, 50, 300);
        assertEquals(CAT_JOKE + " 1 / 2", shown(activity));
        swipe(activity, 300, 50);
        click(activity, R.id.f_layoutPrevious);
        click(activity, R.id.f_layoutPrevious);
        assertEquals(CAT_JOKE + " 1 / 2", shown(activity));
        assertFalse(activity.findViewById(R.id.f_layoutPrevious).isEnabled());
    }

    @Test
    public void copyAndShareCarryTheShownFavorite() {
        JokesActivityTest.assertCopyAndShare(openAnimalFavorites("2"), BULL_JOKE);
    }

    @Test
    public void removingFavoritesStaysInRangeUntilEmpty() {
        assertEquals(EMPTY, shown(openAnimalFavorites()));
        FavoriteActivity activity = openAnimalFavorites("1", "2");
        click(activity, R.id.f_layoutNext);
        // Removing BULL_JOKE while it is shown at index 1 leaves one favorite, and the screen
        // falls back to index 0 instead of running past the end.
        click(activity, R.id.f_layoutFavorite);
        assertEquals(CAT_JOKE + " 1 / 1", shown(activity));
        click(activity, R.id.f_layoutFavorite);
        assertEquals(EMPTY, shown(activity));
        for (int id : new int[]{R.id.f_layoutPrevious, R.id.f_layoutCopy, R.id.f_layoutFavorite, R.id.f_layoutShare, R.id.f_layoutNext}) {
            // Once the list is empty, all five buttons are disabled, including copy, favorite and
            // share.
            assertFalse(activity.findViewById(id).isEnabled());
        }
    }

    @Test
    public void backAndUpReturnToJokesWithTheirPlace() {
        // Pass 0 leaves with back and pass 1 with Up; both must finish the activity and start the
        // same kind of intent.
        for (int exit = 0; exit < 2; exit++) {
            FavoriteActivity activity = openAnimalFavorites("1");
            if (exit == 0) activity.onBackPressed(); else shadowOf(activity).clickMenuItem(android.R.id.home);
            assertTrue(activity.isFinishing());
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(JokesActivity.class.getName(), intent.getComponent().getClassName());
            // The expected values are index 1, where JokesActivity stood, category id 1, and the
            // name Animal.
            assertEquals("1 1 Animal", intent.getIntExtra("index", 0) + " " + intent.getIntExtra("pos", 0) + " " + intent.getStringExtra("category"));
        }
    }

    @Test
    public void bannerPaddingAndInterstitialEveryTwelfthStep() {
        FavoriteActivity activity = openAnimalFavorites("1", "2");
        // Running the main looper's pending work lets layout finish, so the banner has a real
        // height before the padding is checked.
        shadowOf(Looper.getMainLooper()).idle();
        int bannerHeight = activity.findViewById(R.id.adView).getHeight();
        assertTrue(bannerHeight > 0);
        assertEquals(bannerHeight, activity.findViewById(R.id.f_joke_layout).getPaddingBottom());
        int topx = activity.getResources().getDimensionPixelSize(R.dimen.dp5topx);
        // The button row's bottom padding is its own dp5topx gap plus the banner height, while the
        // joke area gets the banner height alone.
        assertEquals(topx + bannerHeight, activity.findViewById(R.id.f_lay_buttonList).getPaddingBottom());

        // The step count is shared by every FavoriteActivity, so any 12 steps ask for exactly one.
        for (int i = 0; i < 12; i++) click(activity, R.id.f_layoutNext);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one interstitial request is expected, counted by the log lines under the
        // InterstitialAd tag.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }
}
