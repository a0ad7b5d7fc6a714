/*
 * Base activity that wires a navigation drawer to the toolbar and swaps the main content fragment
 * for each drawer item. Subclasses call setupDrawer once the layout holding drawerLayout and
 * myNavigationView is set, and they must assign mFragmentManager, because setFragmentList and the
 * back handling do nothing through a null manager. Drawer selections map to positions 0 to 3 and
 * are recorded in mCurrentSelectedPosition. They then go through setFragmentList, which keeps the
 * home fragment off the back stack so back presses unwind to it and then finish the activity.
 */
package br.selbevia.com.app.ui

import android.annotation.SuppressLint
import android.app.Fragment
import android.app.FragmentManager
import android.content.Context
import android.content.res.Configuration
import android.util.SparseArray
import android.widget.ImageView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import br.selbevia.com.app.R
import br.selbevia.com.app.ui.categorias.CategoriasFragment
import br.selbevia.com.app.ui.posts.PostsFragment
import br.selbevia.com.app.ui.preferences.PreferencesFragment
import br.selbevia.com.app.ui.start.StartFragment
import com.google.android.material.navigation.NavigationView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import java.util.Date
import java.util.Random

open class MyDrawerActivity : BaseActivity() {

    var mFragmentManager: FragmentManager? = null
    protected var context: Context? = null

    private var mDrawerToggle: ActionBarDrawerToggle? = null
    private var mCurrentSelectedPosition: Int = 0

    fun setupDrawer() {
        // Passing the toolbar lets the toggle draw its indicator there and follow the drawer's
        // slide state once it is registered as the drawer listener below.
        mDrawerToggle = ActionBarDrawerToggle(
            this, findViewById<DrawerLayout>(R.id.drawerLayout), mToolbar, R.string.open, R.string.close
        )

        findViewById<DrawerLayout>(R.id.drawerLayout)?.setDrawerListener(mDrawerToggle)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        // Matches the indicator to the drawer's current open or closed state, after the listener
        // and home button are in place.
        mDrawerToggle?.syncState()

        findViewById<DrawerLayout>(R.id.drawerLayout)?.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START)

        // Tapping the toolbar icon only opens the drawer. Closing is left to item selection, the
        // back key or a swipe.
        mToolbar?.setNavigationOnClickListener {
            findViewById<DrawerLayout>(R.id.drawerLayout)?.openDrawer(GravityCompat.START)
        }

        addHeaderDrawer()

        findViewById<NavigationView>(R.id.myNavigationView).setNavigationItemSelectedListener { navigationItem ->
            navigationItem.isChecked = true
            // The drawer closes before the content is swapped.
            findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(GravityCompat.START)

            // An item with any other id leaves the content and the recorded position unchanged,
            // but it still stays checked.
            when (navigationItem.itemId) {
                R.id.navigation_home -> {
                    setFragmentList(0)
                    mCurrentSelectedPosition = 0
                }
                R.id.navigation_lojas -> {
                    setFragmentList(1)
                    mCurrentSelectedPosition = 1
                }
                R.id.navigation_blog -> {
                    setFragmentList(2)
                    mCurrentSelectedPosition = 2
                }
                R.id.navigation_prefs -> {
                    setFragmentList(3)
                    mCurrentSelectedPosition = 3
                }
            }

            true
        }

    }

    @SuppressLint("NewApi")
    private fun addHeaderDrawer() {
        // The navigation view's single header is at index 0.
        val view = findViewById<NavigationView>(R.id.myNavigationView).getHeaderView(0) // 0-index header
        val drawerImages = SparseArray<String>()
        drawerImages.append(1, getString(R.string.bridge_image1))
        drawerImages.append(2, getString(R.string.bridge_image2))
        drawerImages.append(3, getString(R.string.bridge_image3))

        // With three entries, nextInt(3) gives an index from 0 to 2, and keyAt turns it into a key
        // from 1 to 3. For example, index 1 gives key 2, the second image.
        var url =
            drawerImages.get(drawerImages.keyAt(Random().nextInt(drawerImages.size())))
        // The timestamp query makes every call's URL distinct, so Picasso fetches the image again
        // instead of reusing a cached copy.
        url += "?" + Date()

        Picasso.with(this)
            .load(url)
            .into(view.findViewById<ImageView>(R.id.imgDrawer), object : Callback {
            override fun onSuccess() {
                // Drops the shown image from Picasso's cache, since its timestamped key is never
                // requested again.
                Picasso.with(this@MyDrawerActivity).invalidate(url)
            }
            override fun onError() {}
        })
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Pass any configuration change events to the drawer toggles
        mDrawerToggle?.onConfigurationChanged(newConfig)
    }

    override fun onBackPressed() {
        //Se o Drawer estiver aberto e pressionar back, fecha ele, senao volta
        if (findViewById<DrawerLayout>(R.id.drawerLayout)?.isDrawerOpen(GravityCompat.START) == true) {
            findViewById<DrawerLayout>(R.id.drawerLayout)?.closeDrawer(GravityCompat.START)
        } else {
            // The back stack is popped first. For example, going home, then lojas, then blog, back
            // shows lojas, then home, and a third back finds nothing to pop and finishes.
            if (mFragmentManager != null && !mFragmentManager!!.popBackStackImmediate()) {
                finish()
            }
        }

    }

    //Abre um Fragment de acordo com a seção escolhida pelo usuario
    fun setFragmentList(position: Int) {
        var fragment: Fragment? = null
        // Any position outside 0 to 3 falls back to the home fragment.
        when (position) {
            0 -> fragment = StartFragment.newInstance()
            1 -> fragment = CategoriasFragment.newInstance()
            2 -> fragment = PostsFragment.newInstance()
            3 -> fragment = PreferencesFragment.newInstance(getString(R.string.lojas))
            else -> fragment = StartFragment.newInstance()
        }

        if (fragment != null) {
            val ft = mFragmentManager?.beginTransaction()
            ft?.replace(R.id.myContent, fragment)

            // Home replaces the content without a back stack entry, so it acts as the root screen.
            if(position != 0){
                ft?.addToBackStack(null)
            }
            ft?.commit()
        }
    }
}
