/*
 * Sets up the process on start: stores itself as a global context, creates a Google Analytics
 * tracker, initializes Firebase and starts Koin with the data, API, view model and state modules.
 * appContext is assigned first because every later step reads it.
 */
package br.selbevia.com.app

import android.content.Context
import androidx.multidex.MultiDexApplication
import br.selbevia.com.app.di.apiModule
import br.selbevia.com.app.di.dataModule
import br.selbevia.com.app.di.stateModule
import br.selbevia.com.app.di.viewModelModule
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker
import com.google.firebase.FirebaseApp
import org.koin.android.ext.android.startKoin

class MyApp : MultiDexApplication() {

    companion object {
        /**
         * Null until onCreate runs; only this class can assign it.
         */
        var appContext: Context? = null
            private set

        private var analytics: GoogleAnalytics? = null
        private var tracker: Tracker? = null
    }

    override fun onCreate() {
        super.onCreate()

        appContext = this

        analytics = GoogleAnalytics.getInstance(appContext)
        analytics?.run {
            // Hits are queued locally and sent every 1800 seconds, that is every 30 minutes.
            setLocalDispatchPeriod(1800)
            tracker = newTracker("UA-XXXXXXX-X")?.apply {
                enableAdvertisingIdCollection(true)
                enableAutoActivityTracking(true)
            }
        }

        FirebaseApp.initializeApp(appContext!!)

        startKoin(appContext!!, listOf(
                dataModule, apiModule, viewModelModule, stateModule
        ))
    }

}
