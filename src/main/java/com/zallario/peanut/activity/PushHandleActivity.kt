/*
 * Shows the activity_push_handle layout when created and does nothing more.
 */
package com.zallario.peanut.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zallario.peanut.R

class PushHandleActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_push_handle)
    }
}
