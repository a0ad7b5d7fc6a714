/*
 * Renders one Post passed in through its arguments. newInstance stores the post under "POST", and
 * onCreateView reads it back to fill the title, date, thumbnail and an HTML WebView. The title is
 * parsed as HTML. Picasso loads the thumbnail, with the launcher icon as both placeholder and
 * error image. The content is URL-encoded before the WebView loads it.
 */
package br.selbevia.com.app.ui.posts

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import br.selbevia.com.app.R
import br.selbevia.com.app.data.entity.Post
import br.selbevia.com.app.ui.MyFragment
import com.squareup.picasso.Picasso
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class PostsDetalheFragment : MyFragment() {

    companion object {
        fun newInstance(post: Post): PostsDetalheFragment {
            return PostsDetalheFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("POST", post)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_post_detalhe, container, false)

        val dateText: TextView = view.findViewById(R.id.blog_date_txt)
        val titleText: TextView = view.findViewById(R.id.blog_title_txt)
        val contentWebView: WebView = view.findViewById(R.id.blog_content_txt)
        val thumbnailImage: ImageView = view.findViewById(R.id.start_blog_img)
        contentWebView.isVerticalScrollBarEnabled = false

        // The arguments are expected to come from newInstance; a fragment built any other way has
        // none, and the !! throws.
        val post = arguments!!.getParcelable<Post>("POST")
        if (post != null) {
            val thumbnail = post.thumbnail

            // An empty thumbnail string skips the load, so the image view keeps whatever its
            // layout sets.
            if (!thumbnail.isEmpty()) {
                Picasso.with(activity)
                        .load(thumbnail)
                        .placeholder(R.drawable.ic_launcher)
                        .error(R.drawable.ic_launcher)
                        .into(thumbnailImage)
            }
        } else {
            Picasso.with(activity)
                    .load(post?.thumbnail)
                    .placeholder(R.drawable.ic_launcher)
                    .error(R.drawable.ic_launcher)
                    .into(thumbnailImage)
        }

        titleText.text = Html.fromHtml(post!!.title)
        dateText.text = post.pubDate

    try {
        // loadData takes percent-encoded data, but URLEncoder turns spaces into "+". The replace
        // turns each "+" back into "%20", so "a b" becomes "a+b" and then "a%20b", and the WebView
        // shows a space. A literal plus in the content is already encoded as "%2B", so the replace
        // leaves it alone.
        val postDataDisplay = URLEncoder.encode(post.content, "utf-8")
            contentWebView.loadData(postDataDisplay.replace("\\+".toRegex(), "%20"), "text/html; charset=UTF-8", null)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        return view
    }

}
