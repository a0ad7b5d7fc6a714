/*
 * A store that Gson fills from JSON and that Android can pass between screens as a Parcelable.
 * writeToParcel packs eight fields into one string array, and the private Parcel constructor
 * unpacks them by position. Both sides must keep the same order and length.
 */
package br.selbevia.com.app.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * A store. The parcel carries its texts only, so shoppings is empty after a round trip.
 */
public class Loja implements Parcelable {

    @Expose
    private Integer id;
    @Expose
    private String nome;
    @Expose
    private String site;
    @Expose
    private String telefone;
    @Expose
    private String cidade;
    @Expose
    private String logo;
    @Expose
    private String latitude;
    @Expose
    private String longitude;
    @Expose
    private List<Shopping> shoppings = new ArrayList<Shopping>();

    private Loja(Parcel source) {
        // The length must equal the eight values writeToParcel writes, because readStringArray
        // throws when the lengths differ.
        String[] texts = new String[8];
        source.readStringArray(texts);
        // String.valueOf turns a null id into the text "null", which Integer.valueOf rejects with
        // NumberFormatException, so only a Loja with an id comes back from a parcel.
        id = Integer.valueOf(texts[0]);
        nome = texts[1];
        site = texts[2];
        telefone = texts[3];
        cidade = texts[4];
        logo = texts[5];
        latitude = texts[6];
        longitude = texts[7];
    }

    public Integer getId() {
        return id;
    }

    public String getNome() {
        return nome;
    }

    public String getSite() {
        return site;
    }

    public String getTelefone() {
        return telefone;
    }

    public String getCidade() {
        return cidade;
    }

    public String getLogo() {
        return logo;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public List<Shopping> getShoppings() {
        return shoppings;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Positions match the constructor: 0 id, 1 nome, 2 site, 3 telefone, 4 cidade, 5 logo, 6
        // latitude, 7 longitude.
        dest.writeStringArray(new String[]{String.valueOf(this.id), this.nome, this.site, this.telefone,
                this.cidade, this.logo, this.latitude, this.longitude});
    }

    /**
     * Android finds this static field by name to rebuild a Loja, or an array of them, from a
     * parcel.
     */
    public static final Creator<Loja> CREATOR = new Creator<Loja>() {

        @Override
        public Loja createFromParcel(Parcel source) {
            return new Loja(source);
        }

        @Override
        public Loja[] newArray(int size) {
            return new Loja[size];
        }

    };
}
