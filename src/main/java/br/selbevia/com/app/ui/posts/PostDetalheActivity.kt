/*
 * Shows the detail screen for one post. On first creation it reads the Post stored under "POST" in
 * the launching intent, puts its title in the action bar and adds a PostsDetalheFragment to the
 * myContent container. The back key and the toolbar home button both close the activity with a
 * slide-right animation.
 */
package br.selbevia.com.app.ui.posts

import android.os.Bundle
import android.view.MenuItem
import br.selbevia.com.app.R
import br.selbevia.com.app.data.entity.Post
import br.selbevia.com.app.ui.BaseActivity

class PostDetalheActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment)
        setupToolbar()

        // On recreation the framework restores the fragment already added, so adding it again here
        // would stack a second copy.
        if (savedInstanceState == null) {
            val post = intent.extras?.getParcelable<Post?>("POST")
            supportActionBar?.setTitle(post?.title)
            // Without a post the method returns early, and the container stays empty.
            val fragment = post?.let { PostsDetalheFragment.newInstance(it) } ?: return
            fragmentManager.beginTransaction()
                    .add(R.id.myContent, fragment)
                    .commit()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish(ActivityAnimation.SLIDE_RIGHT)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish(ActivityAnimation.SLIDE_RIGHT)
                return true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

}
