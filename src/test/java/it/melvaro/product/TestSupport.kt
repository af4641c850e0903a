package it.melvaro.product

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.melvaro.product.bean.application.SignInFormApplicationBean
import it.melvaro.product.repositories.LoginRepository
import org.robolectric.Shadows.shadowOf
import java.io.FileNotFoundException
import java.net.URL
import java.time.Duration

/** Runs the main looper until condition holds; the API stand-in answers on other threads. */
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }
}

/** Runs a repository call and returns what its completion got. */
fun <T> await(call: ((T) -> Unit) -> Unit): T {
    var result: T? = null
    call { result = it }
    waitFor { result != null }
    return result!!
}

fun signIn(user: String, password: String): Any {
    val repository = LoginRepository()
    repository.storeCredentialForLogin(SignInFormApplicationBean(user, password))
    return await<Any> { repository.postSignIn(completion = it) }
}

/** What the API stand-in shows at path, or null when it has nothing there. */
fun standIn(path: String): String? = try {
    URL("http://127.0.0.1:8089/$path").readText()
} catch (e: FileNotFoundException) {
    null
}

/** The texts of each row the list's adapter shows, bound as the list binds them. */
fun rows(list: RecyclerView): List<String> {
    val adapter = list.adapter!!
    return (0 until adapter.itemCount).map { position ->
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
        @Suppress("UNCHECKED_CAST")
        (adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).onBindViewHolder(holder, position)
        texts(holder.itemView).joinToString(" ")
    }
}

fun texts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> listOf()
    view is TextView -> listOf(view.text.toString())
    view is RecyclerView -> rows(view)
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> listOf()
}
