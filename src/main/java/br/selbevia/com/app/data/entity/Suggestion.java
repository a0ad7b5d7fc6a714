/*
 * Gson model of a suggestion result, a list of product groups read from "produtos" that starts
 * empty, so a missing key yields an empty list.
 */
package br.selbevia.com.app.data.entity;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class Suggestion {

    @Expose
    private List<ProdutoGroup> produtos = new ArrayList<br.selbevia.com.app.data.entity.ProdutoGroup>();

    public List<ProdutoGroup> getProdutos() {
        return produtos;
    }

    public void setProdutos(List<ProdutoGroup> produtos) {
        this.produtos = produtos;
    }
}
