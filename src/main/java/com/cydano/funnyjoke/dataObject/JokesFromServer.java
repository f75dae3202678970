package com.cydano.funnyjoke.dataObject;

/**
 * A joke as the jokes server sends it; Gson fills the fields by their JSON keys.
 */
public class JokesFromServer {
    /**
     * With no constructor or setters, values come only from deserializing.
     */
    private int id;
    private String jokes;
    private int category;

    public int getId() {
        return id;
    }

    public String getJokes() {
        return jokes;
    }

    public int getCategory() {
        return category;
    }
}
