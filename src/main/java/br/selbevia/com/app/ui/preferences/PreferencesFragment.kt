/*
 * Shows a preference screen whose two notification switches start from booleans stored in the
 * "PrefLnp" shared preferences and turn each toggle into a subscribe or unsubscribe request for a
 * topic. onCreate loads the XML, sets the action bar title of the host StartActivity, seeds both
 * switches and attaches their listeners. Each listener first calls checkPlayServices, and only
 * when that returns true calls registerGCM or removeGCM with "DOLAR" or "BLOG". Those two methods
 * record the topic in the type field, read the current Firebase instance token and run a task
 * against the host activity.
 */
package br.selbevia.com.app.ui.preferences

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.Preference
import android.preference.PreferenceFragment
import android.preference.SwitchPreference
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import br.selbevia.com.app.R
import br.selbevia.com.app.gcm.RegisterAppTask
import br.selbevia.com.app.gcm.RemoveAppTask
import br.selbevia.com.app.ui.start.StartActivity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GooglePlayServicesUtil
import com.google.firebase.iid.FirebaseInstanceId

class PreferencesFragment : PreferenceFragment() {
    private var mContext: Context? = null
    private var sharedPref: SharedPreferences? = null
    private var type: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = super.onCreateView(inflater, container, savedInstanceState)
        // The background colour is applied to the view that PreferenceFragment builds; a null view
        // is returned without a colour.
        v?.setBackgroundColor(resources.getColor(R.color.secondary_text))
        return v
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        addPreferencesFromResource(R.xml.activity_preferences)
        this.mContext = activity
        if (this.mContext != null) {
            (this.mContext as StartActivity).supportActionBar?.title = getString(R.string.preferences)
        }
        // With no attached activity, sharedPref stays null, both reads below give null, and the
        // elvis fallbacks make each switch start unchecked; a missing key also yields false.
        this.sharedPref = this.mContext?.getSharedPreferences("PrefLnp", Context.MODE_PRIVATE)
        val valueCotacao = this.sharedPref?.getBoolean("NOTIFICATION_COTACAO", false)
        val valueBlog = this.sharedPref?.getBoolean("NOTIFICATION_BLOG", false)

        // The listener runs before the new state is stored, so isChecked still holds the previous value
        val switchPreferenceDolar = findPreference("switchNotificationDolar") as SwitchPreference
        switchPreferenceDolar.isChecked = valueCotacao ?: false
        switchPreferenceDolar.onPreferenceChangeListener = object : Preference.OnPreferenceChangeListener {
            override fun onPreferenceChange(preference: Preference?, o: Any?): Boolean {
                // An unchecked switch here means the user is turning it on, so the topic is
                // registered. For example, going from off to on sees isChecked false and calls
                // registerGCM("DOLAR").
                if (!(preference as SwitchPreference).isChecked) {
                    if (checkPlayServices()) registerGCM("DOLAR")
                } else {
                    if (checkPlayServices()) removeGCM("DOLAR")
                }
                // Returning true lets the switch store its new state even when checkPlayServices
                // failed and no request was sent.
                return true
            }
        }

        val switchPreferenceBlog = findPreference("switchNotificationBlog") as SwitchPreference
        switchPreferenceBlog.isChecked = valueBlog ?: false
        switchPreferenceBlog.onPreferenceChangeListener = object : Preference.OnPreferenceChangeListener {
            override fun onPreferenceChange(preference: Preference?, o: Any?): Boolean {
                // Same decision as the dollar switch, for the "BLOG" topic.
                if (!(preference as SwitchPreference).isChecked) {
                    if (checkPlayServices()) registerGCM("BLOG")
                } else {
                    if (checkPlayServices()) removeGCM("BLOG")
                }
                return true
            }
        }
    }

    /**
     * The token is read at call time and handed to RemoveAppTask together with the host activity
     * and the topic.
     */
    private fun removeGCM(type: String) {
        this.type = type
        val token = FirebaseInstanceId.getInstance().token
        RemoveAppTask(activity, token, type).execute()
    }

    /**
     * Mirrors removeGCM but runs RegisterAppTask, so the last topic acted on is kept in type
     * either way.
     */
    private fun registerGCM(type: String) {
        this.type = type
        val token = FirebaseInstanceId.getInstance().token
        RegisterAppTask(activity, token, type).execute()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home item is consumed here with no further action; every other item falls through to
        // the superclass.
        return if (item.itemId == android.R.id.home) {
            true
        } else super.onOptionsItemSelected(item)
    }
    private fun checkPlayServices(): Boolean {
        // The result is true only for ConnectionResult.SUCCESS. A recoverable error shows the Play
        // Services error dialog with PLAY_SERVICES_RESOLUTION_REQUEST as its request code, and any
        // other code is logged. The mContext!! read requires onCreate to have stored a non-null
        // activity.
        val resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mContext!!)
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, getActivity(),
                        PLAY_SERVICES_RESOLUTION_REQUEST).show()
            } else {
                Log.i(TAG, "This device is not supported.")
            }
            return false
        }
        return true
    }
    companion object {
        private var PLAY_SERVICES_RESOLUTION_REQUEST = 9000
        private var TAG = "GCMRelated"
        /**
         * The text is stored in the argument bundle under "TEXT_FRAGMENT".
         */
        fun newInstance(text: String): PreferencesFragment {
            val f = PreferencesFragment()
            val b = Bundle()
            b.putString("TEXT_FRAGMENT", text)
            f.arguments = b
            return f
        }
    }
}
