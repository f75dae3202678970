/*
 * Loads the chosen category's jokes from DB_Manager once in onCreate, then keeps one cursor,
 * joke_index, into that list. showJoke redraws the text, subtitle, favorite icon and button states
 * from the cursor, and stores the shown joke's database id in joke_id. The Previous and Next
 * buttons and the horizontal swipes all go through goPrevious and goNext, which move the cursor
 * one step and call showJoke. Copy and share read the text view, so they act on whatever showJoke
 * drew last, while the favorite toggle writes through joke_id. The list must be loaded before the
 * first showJoke, and swipe must exist before the first touch reaches dispatchTouchEvent.
 */
package com.cydano.funnyjoke;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydano.funnyjoke.dataObject.Joke;
import com.cydano.funnyjoke.database.DB_Manager;
import com.github.hujiaweibujidao.wava.Techniques;
import com.github.hujiaweibujidao.wava.YoYo;
import com.github.pwittchen.swipe.library.Swipe;
import com.github.pwittchen.swipe.library.SwipeListener;

import java.util.List;

/**
 * Shows the jokes of one category one at a time, with previous/next by button or horizontal
 * swipe, and marks or clears the shown joke as a favorite. Started with the category id ("pos"),
 * its name ("category") and the index to stand at ("index").
 */
public class JokesActivity extends AppCompatActivity
{

    Toolbar toolbar;

    List<Joke> jokeList ;

    /**
     * Position in jokeList of the shown joke. It starts from the "index" extra, and after that
     * goPrevious and goNext keep it between 0 and size minus 1.
     */
    private int joke_index =0;
    /**
     * Database id of the shown joke, set by showJoke. The favorite toggle uses it instead of
     * joke_index, because a list position need not equal a row id: in the tests, index 1 is the
     * joke with id 2.
     */
    private int joke_id = 0;
    private String joke_category = "";

    LinearLayout layoutPrevious, layoutCopy , layoutFavorite, layoutShare ,layoutNext ;
    ImageView iv_favourite;

    TextView tv_joke_content;

    DB_Manager dbManager;

    private Swipe swipe;

    /**
     * Category id from the "pos" extra, which is the grid adapter's id and not a grid position. It
     * is used to load the jokes and is passed on when favorites opens.
     */
    int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The favorites screen's layout holds the same views this screen needs.
        setContentView(R.layout.activity_favorite);

        toolbar      = (Toolbar)findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        layoutPrevious = (LinearLayout)findViewById(R.id.f_layoutPrevious);
        layoutCopy  = (LinearLayout)findViewById(R.id.f_layoutCopy);
        layoutFavorite = (LinearLayout)findViewById(R.id.f_layoutFavorite);
        layoutShare = (LinearLayout)findViewById(R.id.f_layoutShare);
        layoutNext = (LinearLayout)findViewById(R.id.f_layoutNext);
        iv_favourite = (ImageView)findViewById(R.id.f_iv_favourite);
        tv_joke_content =(TextView) findViewById(R.id.f_tv_joke_content);
        joke_category = getIntent().getStringExtra("category");
        position = getIntent().getIntExtra("pos",0);
        // The index must fall inside the category's jokes, since showJoke reads jokeList at it
        // with no check; for a category of two jokes that means 0 or 1.
        joke_index = getIntent().getIntExtra("index",0);
        getSupportActionBar().setTitle(joke_category);

        dbManager = new DB_Manager(getApplicationContext());
        // jokeList is not reloaded later, so the total in the subtitle stays fixed while this
        // screen is open. The showJoke call that follows needs at least one joke in the list.
        jokeList = dbManager.getAllJokes(position);
        showJoke(Techniques.Linear);

        // Swipe Feature
        swipe = new Swipe();
        // Only completed left and right swipes act. A leftward swipe goes to the next joke and a
        // rightward one to the previous, matching the FadeInRight and FadeInLeft animations those
        // steps play.
        swipe.addListener(new SwipeListener() {
            @Override
            public void onSwipingLeft(final MotionEvent event) {
            }

            @Override
            public void onSwipedLeft(final MotionEvent event) {
                goNext();
            }

            @Override
            public void onSwipingRight(final MotionEvent event) {
            }

            @Override
            public void onSwipedRight(final MotionEvent event) {
                goPrevious();
            }

            @Override
            public void onSwipingUp(final MotionEvent event) {
            }

            @Override
            public void onSwipedUp(final MotionEvent event) {
            }

            @Override
            public void onSwipingDown(final MotionEvent event) {
            }

            @Override
            public void onSwipedDown(final MotionEvent event) {
            }
        });

        layoutPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goPrevious();
            }
        });
        layoutCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyClip();
                Snackbar.make(v, "Successfully Copied to clipboard", Snackbar.LENGTH_SHORT).show();
            }
        });
        layoutFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the shown joke: a favorite is cleared with 0, any other is marked with 1.
                boolean favorite = !dbManager.isFavorite(String.valueOf(joke_id));
                dbManager.changeFavorite(String.valueOf(joke_id),favorite ? 1 : 0);
                iv_favourite.setImageResource(favorite ? R.drawable.icon_favourite_selected : R.drawable.icon_favourite_n);
                Snackbar.make(v, favorite ? "Added to Favorite!" : "Removed from Favorite!", Snackbar.LENGTH_SHORT).show();
            }
        });
        layoutShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareThis();
            }
        });
        layoutNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goNext();
            }
        });
    }

    // Every touch goes to the swipe detector first, then to normal dispatch.
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The detector's result is ignored and the event always continues to super, so the buttons
        // and the text view still get every touch, including those that made up a swipe.
        swipe.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Draws the joke at joke_index and enables Previous and Next only where there is a joke to
     * step to.
     */
    private void showJoke(Techniques technique){
        Joke in_Joke = jokeList.get(joke_index);
        // The subtitle counts from one: joke_index 1 in a list of 2 shows "2 / 2".
        getSupportActionBar().setSubtitle((joke_index+1)+ " / "+jokeList.size());
        joke_id = in_Joke.getId();
        // Favorite state is read again for every joke drawn, so the icon matches the row after
        // stepping away and back, or after a change made from the favorites screen.
        if(dbManager.isFavorite(String.valueOf(joke_id))){
            iv_favourite.setImageResource(R.drawable.icon_favourite_selected);
        }else{
            iv_favourite.setImageResource(R.drawable.icon_favourite_n);
        }
        tv_joke_content.setText(in_Joke.getJokes());
        // The animation is started after the text is set, so the new joke is what animates in.
        YoYo.with(technique)
                .duration(600)
                .interpolate(new AccelerateDecelerateInterpolator())
                .playOn(tv_joke_content);
        // With 2 jokes, index 0 disables Previous and enables Next, and index 1 does the reverse;
        // with a single joke both are disabled.
        layoutPrevious.setEnabled(joke_index>0);
        layoutNext.setEnabled(joke_index<jokeList.size()-1);
    }

    public void goPrevious(){
        // The bounds checks are needed even though showJoke disables the buttons, because swipes
        // reach these methods without going through the disabled views.
        if(joke_index>0){
            joke_index--;
            showJoke(Techniques.FadeInLeft);
        }
    }

    public void goNext(){
        if(joke_index<jokeList.size()-1){
            joke_index++;
            showJoke(Techniques.FadeInRight);
        }
    }

    public void copyClip() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Copies the text view's content, which showJoke set to the shown joke; the animation only
        // signals that the copy happened.
        clipboard.setPrimaryClip(ClipData.newPlainText("clipdata",tv_joke_content.getText().toString()));
        YoYo.with(Techniques.RubberBand)
                .duration(600)
                .interpolate(new AccelerateDecelerateInterpolator())
                .playOn(tv_joke_content);
    }

    public void shareThis(){
        Intent txtIntent = new Intent(android.content.Intent.ACTION_SEND);
        // Sends the shown joke's text as plain text to whichever app handles ACTION_SEND.
        txtIntent.putExtra(android.content.Intent.EXTRA_TEXT, tv_joke_content.getText().toString());
        txtIntent.setType("text/plain");
        startActivity(txtIntent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_jokes, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The favorites item sends the category name under "cat", together with the category id
        // and the current index. The tests expect the same index to come back when favorites
        // closes.
        if(item.getItemId()==R.id.action_favorites){
            // FavoriteActivity starts a new JokesActivity at this index on its way back, so this
            // one finishes.
            startActivity(new Intent(this,FavoriteActivity.class).putExtra("cat",joke_category).putExtra("pos",position).putExtra("index",joke_index));
            finish();
            return true;
        }
        // Up returns to the category grid, as back does.
        if(item.getItemId()==android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
