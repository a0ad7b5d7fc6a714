package br.selbevia.com.app.data.entity;

import com.google.gson.annotations.Expose;

/**
 * A shopping centre that holds a store, with its coordinates as text.
 */
public class Shopping {

    @Expose
    private String nome;
    @Expose
    private String latitude;
    @Expose
    private String longitude;

    public String getNome() {
        return nome;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
