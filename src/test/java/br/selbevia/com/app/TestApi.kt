package br.selbevia.com.app

import android.os.Looper
import apiserver.ApiServer
import br.selbevia.com.app.utils.MyConfig
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The replacement of the app's REST server, started once on a free port of this machine.
 */
object TestApi {
    val server = ApiServer()
    val url: String = server.start(0)

    /**
     * Points the app at the replacement; call before the screen under test starts.
     */
    fun use() {
        MyConfig.BASE_URL = url
    }
}

/**
 * Runs the main looper, its clock going on, until condition holds: answers of the server arrive
 * from other threads.
 */
fun idleUntil(condition: () -> Boolean) {
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        if (condition()) return
        Thread.sleep(10)
    }
    throw AssertionError("condition not reached")
}
