package com.cydano.funnyjoke;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.cydano.funnyjoke.adapter.GridViewAdapter;
import com.cydano.funnyjoke.dataObject.JokesFromServer;
import com.cydano.funnyjoke.database.DB_Manager;
import com.cydano.funnyjoke.myInterface.RequestHandler;
import com.cydano.funnyjoke.myInterface.RetrofitManager;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The launcher: a grid of the joke categories, each opening JokesActivity. On start it brings the
 * jokes that the jokes server has beyond the local database's highest id.
 */
public class MainActivity extends AppCompatActivity
{

    Toolbar toolbar;

    GridView gridView;
    GridViewAdapter adapter;

    DB_Manager dbManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        toolbar      = (Toolbar)findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);

        dbManager = new DB_Manager(getApplicationContext());

        gridView = (GridView)findViewById(R.id.gridView);
        // Categories are read once, and the sync below does not refresh the grid.
        adapter = new GridViewAdapter(dbManager.getAllCategory(),this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getId is the category id that jokes_table.category holds.
                startActivity(new Intent(MainActivity.this,JokesActivity.class).putExtra("pos",adapter.getId(position)).putExtra("category",(String)adapter.getItem(position)));
            }
        });

        // Runs after the grid is set up, and nothing on screen waits for it.
        syncJokes();
    }

    /**
     * Asks the server for its highest id and, when it is above the local one, for the jokes after
     * the local one. A failed call leaves the database as it was.
     */
    private void syncJokes(){
        final RequestHandler requestHandler = RetrofitManager.getRequestHandler();
        requestHandler.getMaxId(new Callback<Integer>() {
            @Override
            public void success(Integer serverMaxId, Response response) {
                // The local highest id is read when the server answers, not when the sync starts.
                int maxId = dbManager.getMaxId();
                // An equal or lower server id makes no second request.
                if(serverMaxId>maxId){
                    // Asks for the jokes after maxId. With 52 locally and 58 on the server, the
                    // database ends at 58.
                    requestHandler.getJokes(maxId, new Callback<List<JokesFromServer>>() {
                        @Override
                        public void success(List<JokesFromServer> jokes, Response response) {
                            // Retrofit delivers this on the main thread, and the tests run it by
                            // idling the main looper.
                            dbManager.insertJokes(jokes);
                        }

                        @Override
                        public void failure(RetrofitError error) {

                        }
                    });
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }
}
