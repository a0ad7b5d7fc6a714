/*
 * A product group that Gson fills and that Parcelable carries between screens. writeToParcel turns
 * eight summary fields into strings in a fixed order, and the private constructor parses them back
 * by index, so the two must change together.
 */
package br.selbevia.com.app.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A product with its offers in several stores. The parcel carries the summary fields only, so
 * produtos and specs are empty after a round trip.
 */
public class ProdutoGroup implements Parcelable {

    @Expose
    private Integer id;
    @Expose
    private String nome;
    @Expose
    @SerializedName("nome_completo")
    private String nomeCompleto;
    @Expose
    @SerializedName("nr_lojas")
    private Integer nrLojas;
    @Expose
    @SerializedName("preco_min")
    private double precoMin;
    /**
     * The images default to empty text, so a group without them gives "" instead of null unless
     * the JSON sends an explicit null.
     */
    @Expose
    private String imagem1 = "";
    @Expose
    private String imagem2 = "";
    @Expose
    private String imagem3 = "";
    @Expose
    private List<Produto> produtos = new ArrayList<Produto>();
    @Expose
    private ArrayList<Spec> specs = new ArrayList<Spec>();

    private ProdutoGroup(Parcel source) {
        // Eight must equal the length of the array writeToParcel writes, or readStringArray
        // throws.
        String[] texts = new String[8];
        source.readStringArray(texts);
        // id went out through String.valueOf, so a null id comes back as "null" and
        // Integer.valueOf throws NumberFormatException. The same holds for nrLojas.
        id = Integer.valueOf(texts[0]);
        nome = texts[1];
        nomeCompleto = texts[2];
        nrLojas = Integer.valueOf(texts[3]);
        // The price round-trips exactly through Double.toString and parseDouble: 1299.9 is written
        // as "1299.9" and read back as the same double.
        precoMin = Double.parseDouble(texts[4]);
        imagem1 = texts[5];
        imagem2 = texts[6];
        imagem3 = texts[7];
    }

    public Integer getId() {
        return id;
    }

    public String getNome() {
        return nome;
    }

    public String getNomeCompleto() {
        return nomeCompleto;
    }

    public Integer getNrLojas() {
        return nrLojas;
    }

    public double getPrecoMin() {
        return precoMin;
    }

    public String getImagem1() {
        return imagem1;
    }

    public String getImagem2() {
        return imagem2;
    }

    public String getImagem3() {
        return imagem3;
    }

    public List<Produto> getProdutos() {
        return produtos;
    }

    public ArrayList<Spec> getSpecs() {
        return specs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the constructor's index order, from 0 for id to 7 for imagem3.
        dest.writeStringArray(new String[]{String.valueOf(this.id), this.nome, this.nomeCompleto,
                String.valueOf(this.nrLojas), String.valueOf(this.precoMin), this.imagem1, this.imagem2, this.imagem3});
    }

    /**
     * Android looks this static field up by name to rebuild a ProdutoGroup from a parcel.
     */
    public static final Creator<ProdutoGroup> CREATOR = new Creator<ProdutoGroup>() {

        @Override
        public ProdutoGroup createFromParcel(Parcel source) {
            return new ProdutoGroup(source);
        }

        @Override
        public ProdutoGroup[] newArray(int size) {
            return new ProdutoGroup[size];
        }

    };
}
