/*
 * Gson model of a paged search result, holding the matched product groups plus page number, total
 * found, total pages and a type. page and total_found are kept as strings, while total_pages is an
 * Integer. Every field carries @Expose, so a Gson set to drop unexposed fields still maps them
 * all.
 */
package br.selbevia.com.app.data.api.responses;

import br.selbevia.com.app.data.entity.ProdutoGroup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProdutosGroupResponse {

    /**
     * Starts as an empty list, so a response without the "matches" key gives an empty list instead
     * of null. setMatches can still replace it with null.
     */
    @Expose
    @SerializedName("matches")
    private List<ProdutoGroup> matches = new ArrayList<ProdutoGroup>();

    /**
     *
     * @return
     * The matches
     */
    public List<ProdutoGroup> getMatches() {
        return matches;
    }

    /**
     *
     * @param matches
     * The matches
     */
    public void setMatches(List<ProdutoGroup> matches) {
        this.matches = matches;
    }

    @Expose
    @SerializedName("page")
    private String page;

    @Expose
    @SerializedName("total_found")
    private String totalFound;

    /**
     * Boxed Integer, so it stays null when the key is absent.
     */
    @Expose
    @SerializedName("total_pages")
    private Integer totalPages;

    @Expose
    @SerializedName("type")
    private String type;

    /**
     *
     * @return
     * The page
     */
    public String getPage() {
        return page;
    }

    /**
     *
     * @param page
     * The page
     */
    public void setPage(String page) {
        this.page = page;
    }

    /**
     *
     * @return
     * The totalFound
     */
    public String getTotalFound() {
        return totalFound;
    }

    /**
     *
     * @param totalFound
     * The total_found
     */
    public void setTotalFound(String totalFound) {
        this.totalFound = totalFound;
    }

    /**
     *
     * @return
     * The totalPages
     */
    public Integer getTotalPages() {
        return totalPages;
    }

    /**
     *
     * @param totalPages
     * The total_pages
     */
    public void setTotalPages(Integer totalPages) {
        this.totalPages = totalPages;
    }

    /**
     *
     * @return
     * The type
     */
    public String getType() {
        return type;
    }

    /**
     *
     * @param type
     * The type
     */
    public void setType(String type) {
        this.type = type;
    }

}
