package com.cydano.funnyjoke.myInterface;

import retrofit.RestAdapter;

// Lazily created singleton for the Retrofit request handler
public class RetrofitManager {

    /**
     * Every path in RequestHandler is resolved against this endpoint.
     */
    private  static  final String ROOT_URL = "http://api.example/";
    private static RequestHandler handler = null;
    private static RestAdapter adapter = null;

    /**
     * Not synchronized; a race can build two handlers, and the last one assigned stays.
     */
    public static RequestHandler getRequestHandler(){
        if(handler == null){
            if(adapter == null){
                adapter = new RestAdapter.Builder()
                        .setEndpoint(ROOT_URL)
                        .build();
            }
            handler = adapter.create(RequestHandler.class);
        }
        return handler;
    }
}
