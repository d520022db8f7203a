/*
 * Groups small Android helpers: a connectivity check against the application's
 * ConnectivityManager, hiding the soft keyboard for a given text field, copying plain text to the
 * clipboard, and mapping a Kotlin class to its boxed Java class. Each helper fetches its system
 * service on every call and keeps no state, and nothing in this object reads or writes
 * networkTypeName.
 */
package network.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.ConnectivityManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import com.elnenix.dayou.drama.App

import kotlin.reflect.KClass

object NetworkUtils {

    /**
     * Volatile, so a value written on one thread is seen by reads on other threads.
     */
    @Volatile
    var networkTypeName: String? = null

    //================================================================================= network

    /** A network is connected. */
    @JvmStatic
    fun isAvailable(): Boolean {
        val cm = App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network activeNetworkInfo is null, and the safe call turns that into
        // false.
        return cm.activeNetworkInfo?.isConnected == true
    }

    @JvmStatic
    fun hideKeyboard(editTextFollowCode: EditText, fragment: Context) {
        val imm = fragment.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editTextFollowCode.windowToken, 0);
    }

    @JvmStatic
    fun copyToClipboard(activity: Context, text: String) {
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // "Number" is only the clip's label; the passed text is the clip's content.
        val clip = ClipData.newPlainText("Number", text)
        clipboard.setPrimaryClip(clip)
    }


    // 基本类型返回对应的包装类
    fun getJavaClass(kClass: KClass<*>): Class<*> {
        val javaType = kClass.java
        // Non-primitive types pass through unchanged, e.g. String::class gives java.lang.String.
        if (!javaType.isPrimitive) {
            return javaType
        }
        // Primitives match on their Java name, e.g. Int::class.java is named "int" and returns
        // java.lang.Integer.
        return when (javaType.name) {
            "boolean" -> Boolean::class.javaObjectType
            "char" -> Char::class.javaObjectType
            "byte" -> Byte::class.javaObjectType
            "short" -> Short::class.javaObjectType
            "int" -> Int::class.javaObjectType
            "float" -> Float::class.javaObjectType
            "long" -> Long::class.javaObjectType
            "double" -> Double::class.javaObjectType
            "void" -> Void::class.java
            else -> javaType
        }
    }

}
