/*
 * Holds one page of product search results, which Gson fills from the JSON keys named in
 * SerializedName. The class has only getters, so its values come only from deserialization.
 */
package br.selbevia.com.app.data.api.responses;

import br.selbevia.com.app.data.entity.Produto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson result for a paged product search: ProdutosGroupResponse's fields, with Produto matches.
 */
public class ProdutosResponse {

    /**
     * Starts empty, so a response without a matches key gives an empty list, but an explicit JSON
     * null still replaces it with null.
     */
    @Expose
    @SerializedName("matches")
    private List<Produto> matches = new ArrayList<Produto>();

    /**
     * page and total_found arrive as text while total_pages is a number, so parse the texts before
     * comparing them.
     */
    @Expose
    @SerializedName("page")
    private String page;

    @Expose
    @SerializedName("total_found")
    private String totalFound;

    @Expose
    @SerializedName("total_pages")
    private Integer totalPages;

    @Expose
    @SerializedName("type")
    private String type;

    public List<Produto> getMatches() {
        return matches;
    }

    public String getPage() {
        return page;
    }

    public String getTotalFound() {
        return totalFound;
    }

    public Integer getTotalPages() {
        return totalPages;
    }

    public String getType() {
        return type;
    }
}
