/*
 * Drawer-based main activity: onCreate sets the layout, toolbar and drawer, stores the fragment
 * manager in mFragmentManager, and only on a fresh start calls setFragmentList(0). cotacaoChart
 * opens DolarActivity with the slide-left animation.
 */
package br.selbevia.com.app.ui.start

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import br.selbevia.com.app.R
import br.selbevia.com.app.ui.BaseActivity
import br.selbevia.com.app.ui.MyDrawerActivity
import br.selbevia.com.app.ui.dolar.DolarActivity

class StartActivity : MyDrawerActivity() {

    private var lytMyContent: FrameLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start)
        setupToolbar()
        setupDrawer()
        lytMyContent = findViewById(R.id.myContent)
        // Assigned before setFragmentList(0) runs below.
        mFragmentManager = fragmentManager
        if (savedInstanceState == null) {
            setFragmentList(0)
        }
    }

    fun cotacaoChart(v: View) {
        startActivity(Intent(this@StartActivity, DolarActivity::class.java), BaseActivity.ActivityAnimation.SLIDE_LEFT)
    }
}
