/*
 * Retrofit declarations of two asynchronous GET requests: joke lists requested with a maxid query
 * parameter, and the server's maximum joke id.
 */
package com.cydano.funnyjoke.myInterface;

import com.cydano.funnyjoke.dataObject.JokesFromServer;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface RequestHandler {
    @GET("/funny_jokes_api/v1/jokesbycategory")
    void getJokes(@Query("maxid")Integer maxid, Callback<List<JokesFromServer>> callback);

    @GET("/funny_jokes_api/v1/getmaxid")
    void getMaxId(Callback<Integer> callback);

}
