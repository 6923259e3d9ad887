/*
 * Hands ViewModelProvider the one injected ViewModel for any requested class. The cast is
 * unchecked, so a mismatch only fails where the result is used.
 */
package com.evlaren.notifyme.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject

@Suppress("UNCHECKED_CAST")
class GlobalFViewModelFactory<T : ViewModel> @Inject constructor(val viewModel: T) :
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return viewModel as T
    }

    companion object {
        val TAG: String = "FViewModelFactory"
    }
}
