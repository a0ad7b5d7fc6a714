/*
 * Hosts the store list for one store category. It reads the CategoriaLoja parcel under "CATEGORIA"
 * from the launching intent. It then adds a LojasFragment, built from that category's nome and id,
 * into R.id.myContent. Both the back button and the toolbar home button close the screen with a
 * slide-right animation.
 */
package br.selbevia.com.app.ui.lojas

import android.os.Bundle
import android.view.MenuItem
import br.selbevia.com.app.R
import br.selbevia.com.app.data.entity.CategoriaLoja
import br.selbevia.com.app.ui.BaseActivity
import br.selbevia.com.app.ui.BaseActivity.ActivityAnimation.SLIDE_RIGHT

class LojasActivity: BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment)
        setupToolbar()
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores it and a second add would stack a duplicate.
        if (savedInstanceState == null) {
            val categoriaLoja = intent.extras!!.getParcelable<CategoriaLoja>("CATEGORIA")
            val fragment = LojasFragment.newInstance(categoriaLoja!!.nome, categoriaLoja.id!!)
            if (fragment != null) {
                val transaction = fragmentManager.beginTransaction()
                transaction.add(R.id.myContent, fragment)
                transaction.commit()
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        this.finish(SLIDE_RIGHT)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                this.finish(SLIDE_RIGHT)
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }
}
