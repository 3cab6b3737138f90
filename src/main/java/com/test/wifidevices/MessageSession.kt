/*
 * Wraps a private SharedPreferences file named by PROJECT_NAME in a lazily created singleton that
 * reads and writes string values. The preferences and editor live in the companion object, so
 * every instance shares them. getValue and updateValue each open the file with the given Context
 * on first use, so either one can be called first.
 */
package com.test.wifidevices

import android.content.Context
import android.content.SharedPreferences

class MessageSession {
    val PROJECT_NAME = "WIFI_MESSAGING_APP"
    val USERNAME = "USERNAME"

    companion object{
        private var ourInstance: MessageSession? = null

        fun getInstance(): MessageSession? {
            if(ourInstance == null)
                ourInstance = MessageSession()
            return ourInstance
        }

        private var mShEditor: SharedPreferences.Editor? = null
        private var mSharedPreference: SharedPreferences? = null
    }
    private fun init(mContext: Context) {
        mSharedPreference = mContext.getSharedPreferences(PROJECT_NAME, Context.MODE_PRIVATE)
        mShEditor = mSharedPreference!!.edit()
    }


    fun getValue(mContext: Context, mStrKey: String?): String? {
        if (mSharedPreference == null) {
            init(mContext)
        }
        // A missing key comes back as an empty string, not null.
        return mSharedPreference!!.getString(mStrKey, "")
    }

    fun updateValue(mContext: Context, mStrKey: String?, mStrValue: String?) {
        if (mSharedPreference == null) {
            init(mContext)
        }
        mShEditor!!.putString(mStrKey, mStrValue)
        // commit writes to storage before returning and reports success or failure as a boolean,
        // which is ignored here.
        mShEditor!!.commit()
    }
}
