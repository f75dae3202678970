/*
 * Robolectric tests of JokesActivity on the Animal category, which has category id 1 and two
 * jokes, plus static helpers that FavoriteActivityTest also uses. The helpers open the activity
 * with the same extras the category grid sends, read the text and subtitle as one string, click by
 * view id, and fire a two-event swipe. The tests cover the starting index, bounds when stepping,
 * the favorite toggle, copy and share, and the round trip through favorites.
 */
package com.cydano.funnyjoke;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydano.funnyjoke.database.DB_Manager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JokesActivityTest {

    /**
     * Text of the Animal joke at list index 0; BULL_JOKE is the one at index 1.
     */
    static final String CAT_JOKE = "Why don't cats play poker in the jungle? Too many cheetahs.";
    static final String BULL_JOKE = "What do you call a sleeping bull? A bulldozer.";

    /** Opens the Animal category's jokes as the category grid does, standing at index. */
    static JokesActivity openAnimalJokes(int index) {
        // Same extras MainActivity sends on a grid tap, plus "index", which the grid does not
        // send.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JokesActivity.class)
                .putExtra("pos", 1).putExtra("category", "Animal").putExtra("index", index);
        return Robolectric.buildActivity(JokesActivity.class, intent).setup().get();
    }

    static String shown(AppCompatActivity activity) {
        // Joins the text and subtitle, for example BULL_JOKE + " 2 / 2", so one assertion checks
        // both.
        return ((TextView) activity.findViewById(R.id.f_tv_joke_content)).getText() + " " + activity.getSupportActionBar().getSubtitle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** A horizontal swipe from fromX to toX. */
    static void swipe(Activity activity, float fromX, float toX) {
        // A down event and an up event 100 ms later on the same y, so the vertical move is 0 and
        // the horizontal move of 250 pixels is more than the detector's 100 pixel threshold. fromX
        // greater than toX swipes left, which means next.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, toX, 300, 0));
    }

    /** Copies and shares the shown joke, which must be expected. */
    static void assertCopyAndShare(Activity activity, String expected) {
        click(activity, R.id.f_layoutCopy);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Item 0 of the primary clip holds the copied text.
        assertEquals(expected, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(activity, R.id.f_layoutShare);
        Intent share = shadowOf(activity).getNextStartedActivity();
        // Compares action, MIME type and text in a single string.
        assertEquals(Intent.ACTION_SEND + " text/plain " + expected, share.getAction() + " " + share.getType() + " " + share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void showsTheJokeAtTheGivenIndexAndUpReturns() {
        JokesActivity activity = openAnimalJokes(1);
        assertEquals("Animal", activity.getSupportActionBar().getTitle());
        // Index 1 is the second of the two jokes, so the subtitle reads 2 / 2.
        assertEquals(BULL_JOKE + " 2 / 2", shown(activity));
        shadowOf(activity).clickMenuItem(android.R.id.home);
        // Up calls onBackPressed, which finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void buttonsAndSwipesStepAndStopAtBothEnds() {
        JokesActivity activity = openAnimalJokes(0);
        assertFalse(activity.findViewById(R.id.f_layoutPrevious).isEnabled());
        click(activity, R.id.f_layoutNext);
        // This swipe happens at the last joke, so it is a no-op and the screen stays on BULL_JOKE.
        swipe(activity, 300, 50);
        assertEquals(BULL_JOKE + " 2 / 2", shown(activity));
        assertFalse(activity.findViewById(R.id.f_layoutNext).isEnabled());
        swipe(activity, 50, 300);
        // The swipe right has already reached index 0, so this click changes nothing.
        click(activity, R.id.f_layoutPrevious);
        assertEquals(CAT_JOKE + " 1 / 2", shown(activity));
        assertTrue(activity.findViewById(R.id.f_layoutNext).isEnabled());
    }

    @Test
    public void favoriteMarksAndClearsTheShownJoke() {
        JokesActivity activity = openAnimalJokes(1);
        DB_Manager dbManager = new DB_Manager(activity.getApplicationContext());
        click(activity, R.id.f_layoutFavorite);
        // After one click, the only Animal favorite is the shown joke.
        assertEquals(BULL_JOKE, dbManager.getFavoriteJokesByCategory(1).get(0).getJokes());
        ImageView icon = (ImageView) activity.findViewById(R.id.f_iv_favourite);
        // Checks which drawable resource the icon was created from, not just that it has one.
        assertEquals(R.drawable.icon_favourite_selected, shadowOf(icon.getDrawable()).getCreatedFromResId());
        click(activity, R.id.f_layoutFavorite);
        // A second click clears the mark, leaving the category with no favorites.
        assertEquals(0, dbManager.getFavoriteJokesByCategory(1).size());
    }

    @Test
    public void copyAndShareCarryTheShownJoke() {
        assertCopyAndShare(openAnimalJokes(1), BULL_JOKE);
    }

    @Test
    public void favoritesAndBackLandOnTheSameJoke() {
        JokesActivity activity = openAnimalJokes(1);
        // Choosing favorites finishes this activity, so the return must start a new JokesActivity
        // from FavoriteActivity's intent.
        shadowOf(activity).clickMenuItem(R.id.action_favorites);
        assertTrue(activity.isFinishing());
        FavoriteActivity favorites = Robolectric.buildActivity(FavoriteActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        favorites.onBackPressed();
        JokesActivity back = Robolectric.buildActivity(JokesActivity.class, shadowOf(favorites).getNextStartedActivity()).setup().get();
        // The returned intent puts the new activity back on index 1.
        assertEquals(BULL_JOKE + " 2 / 2", shown(back));
    }
}
