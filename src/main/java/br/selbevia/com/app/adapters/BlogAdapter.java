package br.selbevia.com.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.selbevia.com.app.R;
import br.selbevia.com.app.data.entity.Post;
import br.selbevia.com.app.views.PicassoRoundedImage;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * List adapter for blog posts. It reads the passed list directly and does not copy it.
 */
public class BlogAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater mInflater;
    private final List<Post> postList;

    public BlogAdapter(Context context, List<Post> posts) {
        this.postList = posts;
        this.context = context;

        // Cache the LayoutInflater to avoid asking for a new one each time.
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Make a view to hold each row.
     *
     * @see android.widget.ListAdapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PostSuporte holder;

        // A row is inflated only when no recycled view is given. The holder stored as its tag lets
        // later calls skip the findViewById lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.row_list_post, parent, false);
            holder = new PostSuporte();
            holder.titulo = convertView.findViewById(R.id.post_titulo_txt);
            holder.img = convertView.findViewById(R.id.post_img);
            holder.data = convertView.findViewById(R.id.post_data_txt);
            convertView.setTag(holder);
        } else {
            holder = (PostSuporte) convertView.getTag();
        }

        Post post = postList.get(position);

        holder.titulo.setText(post.getTitle());

        holder.data.setText(post.getPubDate());

        // getThumbnail() must not be null. An empty thumbnail skips the Picasso load for this row,
        // and a recycled row drops its pending load and earlier image for the launcher icon.
        if (!post.getThumbnail().isEmpty()) {
            // The launcher icon shows while the image loads and stays if the load fails.
            Picasso.with(context)
                    .load(post.getThumbnail())
                    .placeholder(R.drawable.ic_launcher)
                    .error(R.drawable.ic_launcher)
                    .transform(new PicassoRoundedImage(5, 0))
                    .into(holder.img);
        } else {
            Picasso.with(context).cancelRequest(holder.img);
            holder.img.setImageResource(R.drawable.ic_launcher);
        }

        return convertView;
    }

    @Override
    public int getCount() {
        return postList.size();
    }

    @Override
    public Post getItem(int position) {
        return postList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is the post's hashCode widened to long, so it is only as distinct as
        // Post.hashCode.
        return postList.get(position).hashCode();
    }

    private class PostSuporte {
        TextView titulo;
        ImageView img;
        TextView data;
    }
}
