/*
 * A product specification, with an id, a name and a list of SpecValue entries, mapped from JSON by
 * Gson and made Parcelable. Only id and nome go into the Parcel, as a two-string array. A copy
 * rebuilt from a Parcel therefore has only the empty specsValues list from the field initializer.
 * SpecsAdapter reads each spec's name and value list to build its rows.
 */
package br.selbevia.com.app.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Spec implements Parcelable {

    @Expose
    private Integer id;
    @Expose
    private String nome;
    @Expose
    @SerializedName("specs_values")
    private List<SpecValue> specsValues = new ArrayList<SpecValue>();

    /**
     * Expects the two-element layout written by writeToParcel, with the id at index 0 and the name
     * at index 1.
     */
    private Spec(Parcel source) {
        String[] texts = new String[2];
        source.readStringArray(texts);
        // Integer.valueOf throws on the text "null", which String.valueOf writes for a null id, so
        // id must be set before parceling.
        id   = Integer.valueOf(texts[0]);
        nome = texts[1];
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The values in specsValues are not written, so they are lost when the object is parceled.
        parcel.writeStringArray(new String[]{String.valueOf(this.id), this.nome});
    }

    /**
     *
     * @return
     * The id
     */
    public Integer getId() {
        return id;
    }

    /**
     *
     * @param id
     * The id
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     *
     * @return
     * The nome
     */
    public String getNome() {
        return nome;
    }

    /**
     *
     * @param nome
     * The nome
     */
    public void setNome(String nome) {
        this.nome = nome;
    }

    /**
     *
     * @return
     * The specsValues
     */
    public List<SpecValue> getSpecsValues() {
        return specsValues;
    }

    /**
     *
     * @param specsValues
     * The specs_values
     */
    public void setSpecsValues(List<SpecValue> specsValues) {
        this.specsValues = specsValues;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Spec> CREATOR = new Creator<Spec>() {

        @Override
        public Spec createFromParcel(Parcel source) {
            return new Spec(source);
        }

        @Override
        public Spec[] newArray(int size) {
            return new Spec[size];
        }

    };
}
