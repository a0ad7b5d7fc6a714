/*
 * Hosts a ProdutosFragment in R.id.myContent, built from the "BUSCA" extra and, when a
 * "BUSCA_TIPO" extra is present, from both extras. The fragment is added only on a fresh start, so
 * a recreated activity keeps whatever the fragment manager restored.
 */
package br.selbevia.com.app.ui.produtos

import android.os.Bundle
import br.selbevia.com.app.R
import br.selbevia.com.app.ui.BaseActivity
import br.selbevia.com.app.utils.L

class ProdutosActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment)
        setupToolbar()
        if (savedInstanceState == null) {
            // The extras!! read requires the launching intent to carry extras; a missing
            // "BUSCA_TIPO" selects the one-argument factory.
            val tipo = intent.extras!!.getString("BUSCA_TIPO")
            val fragment = if (tipo == null) {
                ProdutosFragment.newInstance(intent.extras?.getString("BUSCA"))
            } else {
                L.d("lnp", "222222")
                ProdutosFragment.newInstance(intent.extras?.getString("BUSCA")
                        , intent.extras?.getString("BUSCA_TIPO"))
            }
            if (fragment != null) {
                val fragmentTransaction = fragmentManager.beginTransaction()
                fragmentTransaction.add(R.id.myContent, fragment)
                fragmentTransaction.commit()
            }
        }
    }
}
