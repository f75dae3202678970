package com.cydano.funnyjoke.dataObject;

/**
 * One row of jokes_table; favorite is 1 for a favorite joke.
 */
public class Joke {
    private int id;
    private String jokes;
    /**
     * Has no getter, so JokesActivity asks DB_Manager.isFavorite instead.
     */
    private int favorite;

    public Joke(int id, String jokes, int favorite) {
        this.id = id;
        this.jokes = jokes;
        this.favorite = favorite;
    }

    public int getId() {
        return id;
    }

    public String getJokes() {
        return jokes;
    }
}
