/*
 * Returns the one injected ViewModel for any requested class and logs each create call, which
 * shows when the provider builds a model instead of reusing its stored one.
 */
package com.evlaren.notifyme.ui

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject

@Suppress("UNCHECKED_CAST")
class GlobalViewModelFactory<T : ViewModel> @Inject constructor(val viewModel: T) :
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        Log.e(TAG, "created")
        return viewModel as T
    }

    companion object {
        val TAG: String = "GlobalViewModelFactory"
    }
}
