/*
 * Hosts the store-detail fragment. On first creation it reads the Loja parcelable stored under
 * "LOJA" in the intent extras and adds a fragment built from its name and id into myContent. Back
 * and the toolbar home button both close the screen with a right-slide animation. getPermission
 * asks for coarse and fine location and ignores the answer.
 */
package br.selbevia.com.app.ui.lojasdetalhe

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MenuItem

import br.selbevia.com.app.R
import br.selbevia.com.app.data.entity.Loja
import br.selbevia.com.app.ui.BaseActivity

import com.tbruyelle.rxpermissions2.RxPermissions

class LojasDetalheActivity : BaseActivity() {

    internal val rxPermissions = RxPermissions(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_fragment)
        setupToolbar()

        // Only on first creation; after recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            // The !! operators here and below throw NullPointerException when the extras, the
            // store or its id are missing.
            val loja = intent.extras!!.getParcelable<Loja>("LOJA")
            val fragment = LojasDetalheFragment.newInstance(loja!!.nome, loja.id!!)
            if (fragment != null) {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.add(R.id.myContent, fragment)
                transaction.commit()
            }
        }

    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish(BaseActivity.ActivityAnimation.SLIDE_RIGHT)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish(BaseActivity.ActivityAnimation.SLIDE_RIGHT)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    @SuppressLint("CheckResult")
    fun getPermission() {
        rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe { }
    }

}
