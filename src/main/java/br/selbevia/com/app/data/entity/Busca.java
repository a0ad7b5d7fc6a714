/*
 * Gson model pairing a search text with the id of a product group, read from "id_produto_group".
 */
package br.selbevia.com.app.data.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Busca {

    @Expose
    private String busca;
    /**
     * A primitive int, so a missing key leaves it at 0.
     */
    @Expose
    @SerializedName("id_produto_group")
    private int produtoGroupId;

    public String getBusca() {
        return busca;
    }

    public void setBusca(String busca) {
        this.busca = busca;
    }

    public int getProdutoGroupId() {
        return produtoGroupId;
    }

    public void setProdutoGroupId(int produtoGroupId) {
        this.produtoGroupId = produtoGroupId;
    }

}
