/*
 * Shows the list of blog posts and opens a detail screen when one is tapped. When no list is held,
 * it fetches posts through RestClient and ApiInterface on a new thread. It delivers the result on
 * the main thread and registers the subscription in compositeDisposable. Until the result arrives,
 * the progress bar is shown and the list is hidden. A tap starts PostDetalheActivity with the
 * tapped Post under "POST", the key that activity reads. The host activity is cast to
 * StartActivity, so any other host throws a ClassCastException.
 */
package br.selbevia.com.app.ui.posts

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.Toast
import br.selbevia.com.app.R
import br.selbevia.com.app.adapters.BlogAdapter
import br.selbevia.com.app.data.api.ApiInterface
import br.selbevia.com.app.data.api.RestClient
import br.selbevia.com.app.data.entity.Post
import br.selbevia.com.app.extensions.addToCompositeDisposable
import br.selbevia.com.app.ui.BaseActivity
import br.selbevia.com.app.ui.MyFragment
import br.selbevia.com.app.ui.start.StartActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList

class PostsFragment : MyFragment() {

    private var postList: ArrayList<Post>? = null
    private var postsListView: ListView? = null
    private var blogAdapter: BlogAdapter? = null
    private var mProgressBar: ProgressBar? = null

    companion object {
        fun newInstance(): PostsFragment = PostsFragment()
    }

    @SuppressLint("CheckResult")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_blog, container, false)

        postsListView = view.findViewById(R.id.blog_list)
        mProgressBar = view.findViewById(R.id.progress_bar)

        (activity as StartActivity).supportActionBar?.setTitle(R.string.blog)

        // A non-null postList is shown at once, with no network request.
        if (postList == null) {
            mProgressBar?.visibility = View.VISIBLE
            postsListView?.visibility = View.GONE
            val disposable = RestClient.createService(ApiInterface::class.java)
                    .getPosts()
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ posts ->
                        if (isAdded) {
                            showPosts(posts)
                        }
                    }, { error ->
                        error.printStackTrace()
                        mProgressBar?.visibility = View.GONE
                        Toast.makeText(activity, R.string.generic_error, Toast.LENGTH_LONG).show()
                    })
            // The subscription joins the fragment's compositeDisposable, so it is disposed
            // together with the others held there.
            addToCompositeDisposable(disposable, compositeDisposable)
        } else {
            showPosts(postList!!)
        }

        postsListView?.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position indexes the adapter that showPosts set. If blogAdapter were null, item
                // would be null, and PostDetalheActivity would return without adding a fragment.
                val item = blogAdapter?.getItem(position)
                val intent = Intent(activity, PostDetalheActivity::class.java)
                val bundle = Bundle()
                bundle.putParcelable("POST", item)
                intent.putExtras(bundle)
                (activity as StartActivity).startActivity(intent, BaseActivity.ActivityAnimation.SLIDE_LEFT)
            }
        }

        // Makes the returned root fill its parent in both width and height.
        view.layoutParams = android.app.ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Opts this fragment into the host's options-menu callbacks.
        setHasOptionsMenu(true)
    }

    /**
     * A new adapter is built on each call. After a failed fetch the progress bar is hidden and the
     * list stays hidden.
     */
    private fun showPosts(postList: ArrayList<Post>) {
        blogAdapter = BlogAdapter(activity, postList)
        postsListView?.adapter = blogAdapter
        mProgressBar?.visibility = View.GONE
        postsListView?.visibility = View.VISIBLE
    }
}
