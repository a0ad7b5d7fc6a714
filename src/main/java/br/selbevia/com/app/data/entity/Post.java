/*
 * A blog post that Gson fills and Android passes as a Parcelable. Its four texts travel as one
 * string array, and the private constructor reads them back by position.
 */
package br.selbevia.com.app.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * A blog post. The parcel carries every field, in the order writeToParcel writes them.
 */
public class Post implements Parcelable {

    @Expose
    private String title;
    @Expose
    private String pubDate;
    @Expose
    private String thumbnail;
    @Expose
    private String content;

    private Post(Parcel source) {
        // Four must match the array length writeToParcel writes, or readStringArray throws.
        String[] texts = new String[4];
        source.readStringArray(texts);
        title = texts[0];
        pubDate = texts[1];
        thumbnail = texts[2];
        content = texts[3];
    }

    public String getTitle() {
        return title;
    }

    public String getPubDate() {
        return pubDate;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null fields go out as null array entries and come back as null, so no field needs a
        // value.
        dest.writeStringArray(new String[]{this.title, this.pubDate, this.thumbnail, this.content});
    }

    public static final Creator<Post> CREATOR = new Creator<Post>() {

        @Override
        public Post createFromParcel(Parcel source) {
            return new Post(source);
        }

        @Override
        public Post[] newArray(int size) {
            return new Post[size];
        }

    };
}
