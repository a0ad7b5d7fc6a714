/*
 * A product offer for Gson, with top-level fields and a nested Attrs of the same three keys. Each
 * getter returns only what was parsed at its own level, with no fallback between the two.
 */
package br.selbevia.com.app.data.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A store's offer of a product. Search results carry the same data inside attrs.
 */
public class Produto {

    @Expose
    private String nome;
    /**
     * A missing preco stays 0.0, since a primitive double cannot be null.
     */
    @Expose
    private double preco;
    @Expose
    @SerializedName("lojas_nome")
    private String lojasNome;
    /**
     * Null when the JSON has no attrs object.
     */
    @Expose
    private Attrs attrs;

    public String getNome() {
        return nome;
    }

    public double getPreco() {
        return preco;
    }

    public String getLojasNome() {
        return lojasNome;
    }

    public Attrs getAttrs() {
        return attrs;
    }

    public static class Attrs {

        @Expose
        private String nome;
        @Expose
        private double preco;
        @Expose
        private String lojas_nome;

        public String getNome() {
            return nome;
        }

        public double getPreco() {
            return preco;
        }

        public String getLojas_nome() {
            return lojas_nome;
        }
    }
}
