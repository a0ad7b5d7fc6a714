/*
 * A store category mapped from JSON by Gson and passed between Android components as a Parcelable.
 * It is parceled as one string array holding id, tipo, nome, sef and icone in that order, and the
 * private Parcel constructor reads the array back by position. iconeFont is not in the array, so a
 * copy rebuilt from a Parcel has it null.
 */
package br.selbevia.com.app.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoriaLoja implements Parcelable{
    @Expose
    private Integer id;
    @Expose
    private String tipo;
    @Expose
    private String nome;
    @Expose
    private String sef;
    @Expose
    private String icone;
    @Expose
    @SerializedName("icone_font")
    private String iconeFont;


    /**
     * Sets only nome and leaves every other field null.
     */
    public CategoriaLoja(String nomeCompleto) {
        this.nome = nomeCompleto;
    }

    /**
     * The array size of 5 and the index order must match the array written in writeToParcel.
     */
    private CategoriaLoja(Parcel source) {
        String[] texts = new String[5];
        source.readStringArray(texts);
        // A null id is written as a null text and read back as null.
        id   = texts[0] == null ? null : Integer.valueOf(texts[0]);
        tipo = texts[1];
        nome = texts[2];
        sef  = texts[3];
        icone = texts[4];
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getSef() {
        return sef;
    }

    public void setSef(String sef) {
        this.sef = sef;
    }

    public String getIcone() {
        return icone;
    }

    public void setIcone(String icone) {
        this.icone = icone;
    }

    public String getIconeFont() {
        return iconeFont;
    }

    public void setIconeFont(String iconeFont) {
        this.iconeFont = iconeFont;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id goes in as text, for example 42 as "42", and is turned back into 42 when read.
        // The field order here sets the indexes the reader uses.
        dest.writeStringArray(new String[]{this.id == null ? null : String.valueOf(this.id), this.tipo, this.nome, this.sef, this.icone});
    }

    public static final Creator<CategoriaLoja> CREATOR = new Creator<CategoriaLoja>() {

        @Override
        public CategoriaLoja createFromParcel(Parcel source) {
            return new CategoriaLoja(source);
        }

        @Override
        public CategoriaLoja[] newArray(int size) {
            return new CategoriaLoja[size];
        }

    };
}
