/*
 * Carries a single image string and passes it through a Parcel as a one-element string array.
 */
package br.selbevia.com.app.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DolarChart implements Parcelable{

    private String image;

    /**
     * Leaves image null until setImage is called. A null image is written and read back as null.
     */
    public DolarChart() {

    }

    private DolarChart(Parcel source) {
        // must match the length written in writeToParcel
        String[] texts = new String[1];
        source.readStringArray(texts);
        image = texts[0];
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // One element, which matches the array of size 1 read in the Parcel constructor.
        dest.writeStringArray(new String[]{this.image});
    }

    public static final Creator<DolarChart> CREATOR = new Creator<DolarChart>() {

        @Override
        public DolarChart createFromParcel(Parcel source) {
            return new DolarChart(source);
        }

        @Override
        public DolarChart[] newArray(int size) {
            return new DolarChart[size];
        }

    };
}
