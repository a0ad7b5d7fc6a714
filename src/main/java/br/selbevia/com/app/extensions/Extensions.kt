/*
 * Shared helpers with no state of their own: unpacking an MvRx Async into callbacks, lazy Koin
 * view-model lookup, date text from a DolarPeriod list, typed activity navigation, view visibility
 * shortcuts and RxJava scheduling and disposal.
 */
package br.selbevia.com.app.extensions

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import br.selbevia.com.app.data.entity.DolarPeriod
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.koin.androidx.viewmodel.ext.android.viewModelByClass
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition

/**
 * Success passes its value to success; Fail prints the throwable and then calls error; any other
 * state, such as loading or not yet started, calls loading. A null callback means that state is
 * ignored.
 */
fun <T> Async<out T>.check(success: (value: T) -> Unit, error: (() -> Unit)? = null, loading: (() -> Unit)? = null) {
    when {
        this is Success -> success(invoke())
        this is Fail -> {
            this.error.printStackTrace()
            error?.invoke()
        }
        else -> loading?.invoke()
    }
}

inline fun <reified T : ViewModel> LifecycleOwner.koinViewModel(
    key: String? = null,
    name: String? = null,
    noinline parameters: () -> ParameterList = emptyParameterDefinition()
): Lazy<T> {
    // T's class comes from the reified type, and the view model is created only on first access of
    // the returned Lazy.
    return viewModelByClass(T::class, key, name, null, parameters)
}

fun List<DolarPeriod>.date(position: Int): String {
    // Keeps the text before the first space of the date's string form, so "2019-01-02 10:00" gives
    // "2019-01-02". An out-of-range position throws.
    return this[position].date.toString().split(" ")[0]
}

inline fun <reified T: Activity> Activity.navigate(bundle: Bundle? = null, options: ActivityOptionsCompat? = null) {
    startActivity(Intent(this, T::class.java).apply {
        bundle?.let {
            putExtras(it)
        }
    }, options?.toBundle())
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun Disposable.addToCompositeDisposable(compositeDisposable: CompositeDisposable) {
    compositeDisposable.add(this)
}

fun <T : Any> Observable<T>.fromIOToMainThread() =
    this.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())!!

fun <T : Any> Observable<T>.fromIOToIO() =
    this.subscribeOn(Schedulers.io()).observeOn(Schedulers.io())!!
