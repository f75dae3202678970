package com.cydano.funnyjoke.myInterface;

import retrofit.RestAdapter;

// Lazily created singleton for the Retrofit request handler
public class RetrofitManager {

    /**
     * Every path in RequestHandler is resolved against this endpoint. The system property
     * funnyjoke.root_url points it at another server, such as the stand-in on this machine.
     */
    private  static  final String ROOT_URL = System.getProperty("funnyjoke.root_url", "http://api.example/");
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
