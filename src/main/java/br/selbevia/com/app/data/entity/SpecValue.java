/*
 * One specification value, a single text that Gson fills from JSON.
 */
package br.selbevia.com.app.data.entity;

import com.google.gson.annotations.Expose;

public class SpecValue {

    @Expose
    private String value;

    public String getValue() {
        return value;
    }
}
