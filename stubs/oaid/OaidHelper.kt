// Stand-in for the app-side helper over the MSA OAID SDK (oaid.OaidHelper): the SDK is not available, so no id is returned.
package oaid

import android.content.Context

class OaidHelper(private val callback: (String?) -> Unit, private val libName: String) {

    /** Asks for the device ids; the answer is always "no id" (null). */
    fun requestIds(context: Context?, oaid: Boolean, vaid: Boolean, aaid: Boolean) {
        callback(null)
    }
}
