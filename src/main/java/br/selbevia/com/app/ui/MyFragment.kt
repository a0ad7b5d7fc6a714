package br.selbevia.com.app.ui

import android.app.Fragment
import br.selbevia.com.app.extensions.addToCompositeDisposable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Base of the list fragments: their requests are kept in compositeDisposable, which is cleared
 * before the view goes, so no answer reaches a view that is gone.
 */
open class MyFragment : Fragment() {

    val compositeDisposable = CompositeDisposable()

    fun addToCompositeDisposable(disposable: Disposable, compositeDisposable: CompositeDisposable) {
        disposable.addToCompositeDisposable(compositeDisposable)
    }

    override fun onDestroyView() {
        compositeDisposable.clear()
        super.onDestroyView()
    }
}
