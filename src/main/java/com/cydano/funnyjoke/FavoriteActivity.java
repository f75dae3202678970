/*
 * Shows the favorite jokes of one category one at a time and lets the user step through them with
 * buttons or left and right swipes. jokeList, joke_index and joke_id are the shared state: each
 * step reads jokeList at joke_index, stores that joke's id in joke_id, and redraws the subtitle,
 * favorite icon and text. The favorite button unmarks the joke in joke_id and reloads jokeList, so
 * it depends on joke_id matching the joke on screen. A banner ad loads on creation, and every
 * twelfth navigation call requests an interstitial. Going back reopens JokesActivity with the
 * incoming extras passed along.
 */
package com.cydano.funnyjoke;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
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
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class FavoriteActivity extends AppCompatActivity
{


    Toolbar toolbar;

    /**
     * Favorite jokes for the current category. It is replaced after each successful unmark and may
     * be empty.
     */
    List<Joke> jokeList ;

    /**
     * Zero-based position in jokeList of the joke on screen. The subtitle shows it plus one, so
     * index 2 of 5 jokes shows "3 / 5".
     */
    private int joke_index =0;
    /**
     * Id of the shown joke, passed as a string to isFavorite and changeFavorite.
     */
    private int joke_id = 0;
    /**
     * Category name from the "cat" extra. It is used as the toolbar title and sent back under
     * "category" on exit.
     */
    private String joke_category = "";

    LinearLayout joke_layout;
    LinearLayout layoutButtonList , layoutPrevious, layoutCopy , layoutFavorite, layoutShare ,layoutNext ;
    ImageView iv_favourite;

    TextView tv_joke_content;

    DB_Manager dbManager;

    private Swipe swipe;

    /**
     * Value of the "pos" extra, default 0. It is the key passed to getFavoriteJokesByCategory and
     * is returned to JokesActivity.
     */
    int position = 0;

    /**
     * Static, so the count carries over when this screen is left and reopened while the process
     * lives. Both goNext and goPrevious increment it.
     */
    private static int totalJokeView =0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);

        toolbar      = (Toolbar)findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        joke_layout = (LinearLayout)findViewById(R.id.f_joke_layout);
        layoutButtonList = (LinearLayout)findViewById(R.id.f_lay_buttonList);

        layoutPrevious = (LinearLayout)findViewById(R.id.f_layoutPrevious);
        layoutCopy  = (LinearLayout)findViewById(R.id.f_layoutCopy);
        layoutFavorite = (LinearLayout)findViewById(R.id.f_layoutFavorite);
        layoutShare = (LinearLayout)findViewById(R.id.f_layoutShare);
        layoutNext = (LinearLayout)findViewById(R.id.f_layoutNext);
        iv_favourite = (ImageView)findViewById(R.id.f_iv_favourite);
        tv_joke_content =(TextView) findViewById(R.id.f_tv_joke_content);
        joke_category = getIntent().getStringExtra("cat");
        position = getIntent().getIntExtra("pos",0);
        getSupportActionBar().setTitle(joke_category);

        dbManager = new DB_Manager(getApplicationContext());

        jokeList = dbManager.getFavoriteJokesByCategory(position);
        // The first joke is shown first, so there is nothing earlier. When the list is empty,
        // initJOKES disables every button anyway.
        layoutPrevious.setEnabled(false);
        layoutNext.setEnabled(true);
        initJOKES();


        // Swipe Feature
        swipe = new Swipe();
        swipe.addListener(new SwipeListener() {
            @Override
            public void onSwipingLeft(final MotionEvent event) {

            }

            @Override
            public void onSwipedLeft(final MotionEvent event) {
                // The size check makes a swipe on an empty list do nothing, matching the disabled
                // buttons.
                if(jokeList.size()>0) goNext();
            }

            @Override
            public void onSwipingRight(final MotionEvent event) {

            }

            @Override
            public void onSwipedRight(final MotionEvent event) {
                if(jokeList.size()>0) goPrevious();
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
                // The message is shown without checking whether the copy succeeded.
                Snackbar.make(v, "Successfully Copied to clipboard", Snackbar.LENGTH_SHORT).show();
            }
        });
        layoutFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passing 0 unmarks the joke. The screen changes only when changeFavorite returns
                // true.
                if(dbManager.changeFavorite(String.valueOf(joke_id),0)){
                    Snackbar.make(v, "Removed from Favorite!", Snackbar.LENGTH_SHORT).show();
                    jokeList = dbManager.getFavoriteJokesByCategory(position);
                    // Builds the same empty state as initJOKES, because the last favorite was just
                    // removed.
                    if(jokeList.size()<1){
                        tv_joke_content.setText("Favorite list is Empty!");
                        getSupportActionBar().setSubtitle("0 / 0");
                        tv_joke_content.setGravity(Gravity.CENTER);
                        tv_joke_content.setTextSize(TypedValue.COMPLEX_UNIT_SP,24);
                        layoutCopy.setEnabled(false);
                        layoutFavorite.setEnabled(false);
                        layoutNext.setEnabled(false);
                        layoutPrevious.setEnabled(false);
                        layoutShare.setEnabled(false);

                    }else{
                        // The removed joke is gone from the reloaded list, so the index steps back
                        // one where it can. At index 2 of 3, the new list has 2 entries and index
                        // 1 is valid. At index 0 it stays 0 and shows the joke that was second.
                        if(joke_index>0) joke_index--;
                        Joke in_Joke = jokeList.get(joke_index);
                        getSupportActionBar().setSubtitle((joke_index+1)+ " / "+jokeList.size());
                        joke_id = in_Joke.getId();
                        // The icon follows what the database reports for this id rather than
                        // assuming the joke is still a favorite.
                        if(dbManager.isFavorite(String.valueOf(joke_id))){
                            iv_favourite.setImageResource(R.drawable.icon_favourite_selected);
                        }else{
                            iv_favourite.setImageResource(R.drawable.icon_favourite_n);
                        }
                        tv_joke_content.setText(in_Joke.getJokes());
                        YoYo.with(Techniques.Linear)
                                .duration(1500)
                                .interpolate(new AccelerateDecelerateInterpolator())
                                .playOn(tv_joke_content);
                    }

                }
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
        showBannerAds();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Swipe
        swipe.dispatchTouchEvent(event);
        // Every touch goes to the swipe detector first, so swipes over the text or buttons are
        // seen. Passing the event on to super keeps normal clicks working.
        return super.dispatchTouchEvent(event);
    }


    public void goPrevious(){
        // At the first joke only Previous is disabled and nothing is redrawn. The call still
        // counts toward the ad total below.
        if(joke_index==0){
            layoutPrevious.setEnabled(false);
        }
        else {
            joke_index--;
            Joke in_Joke = jokeList.get(joke_index);
            getSupportActionBar().setSubtitle((joke_index+1)+ " / "+jokeList.size());
            joke_id = in_Joke.getId();
            if(dbManager.isFavorite(String.valueOf(joke_id))){
                iv_favourite.setImageResource(R.drawable.icon_favourite_selected);
            }else{
                iv_favourite.setImageResource(R.drawable.icon_favourite_n);
            }
            tv_joke_content.setText(in_Joke.getJokes());
            YoYo.with(Techniques.FadeInLeft)
                    .duration(600)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .playOn(tv_joke_content);
        }
        // Next is enabled on every call, including one where the index did not move.
        layoutNext.setEnabled(true);
        totalJokeView+=1;
        // Counts calls, not actual moves. The 12th, 24th and later multiples request an
        // interstitial, even when the call was a press at the first joke.
        if(totalJokeView%12 == 0) showInterstitialAds();
    }

    /**
     * Shows the joke at joke_index, which is still 0 from the field initializer on the first call.
     * If the list is empty, it shows a centered 24sp message, sets the subtitle to "0 / 0" and
     * disables all five buttons.
     */
    private void  initJOKES(){

        if(jokeList.size()==0){
            tv_joke_content.setText("Favorite list is Empty!");
            getSupportActionBar().setSubtitle("0 / 0");
            tv_joke_content.setGravity(Gravity.CENTER);
            tv_joke_content.setTextSize(TypedValue.COMPLEX_UNIT_SP,24);
            layoutCopy.setEnabled(false);
            layoutFavorite.setEnabled(false);
            layoutNext.setEnabled(false);
            layoutPrevious.setEnabled(false);
            layoutShare.setEnabled(false);
        }else{
            Joke in_Joke = jokeList.get(joke_index);
            getSupportActionBar().setSubtitle((joke_index+1)+ " / "+jokeList.size());
            joke_id = in_Joke.getId();
            if(dbManager.isFavorite(String.valueOf(joke_id))){
                iv_favourite.setImageResource(R.drawable.icon_favourite_selected);
            }else{
                iv_favourite.setImageResource(R.drawable.icon_favourite_n);
            }
            tv_joke_content.setText(in_Joke.getJokes());
            YoYo.with(Techniques.Linear)
                    .duration(1500)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .playOn(tv_joke_content);
            layoutPrevious.setEnabled(false);
        }
    }

    /**
     * Copies whatever the text view currently holds, then plays a rubber-band animation to confirm
     * the copy.
     */
    public void copyClip() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // "clipdata" is only the clip's label; the joke text is the content.
        ClipData clip = ClipData.newPlainText("clipdata",tv_joke_content.getText().toString());
        clipboard.setPrimaryClip(clip);
        YoYo.with(Techniques.RubberBand)
                .duration(600)
                .interpolate(new AccelerateDecelerateInterpolator())
                .playOn(tv_joke_content);
    }

    /**
     * Sends the shown text as plain text through an implicit ACTION_SEND intent with no chooser.
     */
    public void shareThis(){
        Intent txtIntent = new Intent();
        txtIntent.setAction(android.content.Intent.ACTION_SEND);
        txtIntent.putExtra(android.content.Intent.EXTRA_TEXT, tv_joke_content.getText().toString());
        txtIntent.setType("text/plain");
        startActivity(txtIntent);
    }

    /**
     * At the last index only Next is disabled. For example, with 5 jokes at index 4 nothing moves;
     * at index 3 it moves to index 4 and shows "5 / 5".
     */
    public void goNext(){
        if(joke_index==(jokeList.size()-1)){
            layoutNext.setEnabled(false);
        }
        else{
            joke_index++;
            Joke in_Joke = jokeList.get(joke_index);
            getSupportActionBar().setSubtitle((joke_index+1)+ " / "+jokeList.size());
                joke_id = in_Joke.getId();
                if(dbManager.isFavorite(String.valueOf(joke_id))){
                    iv_favourite.setImageResource(R.drawable.icon_favourite_selected);
                }else{
                    iv_favourite.setImageResource(R.drawable.icon_favourite_n);
                }
                tv_joke_content.setText(in_Joke.getJokes());
                YoYo.with(Techniques.FadeInRight)
                        .duration(600)
                        .interpolate(new AccelerateDecelerateInterpolator())
                        .playOn(tv_joke_content);

        }
        // Previous is enabled on every call, because moving forward or standing at the end always
        // leaves an earlier joke or the same one.
        layoutPrevious.setEnabled(true);
        totalJokeView+=1;
        if(totalJokeView%12 == 0) showInterstitialAds();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Forwards the incoming "index" extra, default 0, together with position and the category
        // under the key "category".
        startActivity(new Intent(this,JokesActivity.class).putExtra("index",getIntent().getIntExtra("index",0)).putExtra("pos",position).putExtra("category",joke_category));
        // Called right after startActivity so the push-down animation applies to this transition.
        overridePendingTransition(R.anim.push_down_in,R.anim.push_down_out);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow reuses the back behavior. The method still returns the result of
        // super.
        if(item.getItemId()==android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads the banner declared in the layout. The listener only adjusts padding once an ad
     * arrives, and the other callbacks just call super.
     */
    public void showBannerAds(){
        final AdView mAdView = (AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The banner's height is known only after it loads. The joke area gets bottom
                // padding equal to that height so it does not sit under the banner.
                joke_layout.setPadding(0,0,0,mAdView.getHeight());

                int topx = FavoriteActivity.this.getResources().getDimensionPixelSize(R.dimen.dp5topx);
                // The button row keeps the dp5topx padding on every side and adds the banner
                // height at the bottom.
                layoutButtonList.setPadding(topx,topx,topx,topx+mAdView.getHeight());
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        });
    }

    /**
     * Builds a new interstitial on each call and shows it as soon as it loads. A failed load shows
     * nothing, because only onAdLoaded calls show.
     */
    public void showInterstitialAds(){
        final InterstitialAd mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mInterstitialAd.show();
            }
        });

    }

}
