/*
 * Base for screen ViewModels: subclasses publish loading and error state through the LiveData
 * fields, add Rx subscriptions to the shared composite, and implement showError and recallAPI. The
 * error helpers turn a Retrofit HttpException into display text or a yes/no based on its status
 * code. onCleared disposes every subscription collected in the composite.
 */
package com.evlaren.notifyme.ui

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.evlaren.notifyme.NotifyMeApp
import com.evlaren.notifyme.R
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONObject

abstract class BaseViewModel : ViewModel() {
    var actioindex = 0

    val liveDataisLoading: MutableLiveData<Boolean> = MutableLiveData()

    val showErrorAlert: MutableLiveData<String> = MutableLiveData()
    val showErrorAlertException: MutableLiveData<HttpException> = MutableLiveData()
    val showErrorAlertForBack: MutableLiveData<String> = MutableLiveData()

    val disposable = CompositeDisposable()

    /**
     * Reads the error body as JSON and returns its Message field. An unparsable body or a missing
     * key lands in the catch and yields the generic server error string.
     */
    fun getErrorMsg(error: HttpException): String {

        return try {
            val error = error.response().errorBody()?.string()
            JSONObject(error).getString("Message")
        } catch (e: Exception) {

            e.printStackTrace()
            NotifyMeApp.getInstance().getString(R.string.server_responce_error)
        }
    }

    /**
     * True only for 401 and 404; for example, 500 gives false.
     */
    fun customeErrorCode(error: HttpException): Boolean {

        return when (error.code()) {
            401 -> {
                return true
            }
            404 -> {
                return true
            }
            else -> {
                false
            }
        }
    }

    abstract fun showError(error_code: String?, index: Int)

    abstract fun recallAPI(type: Int)

    fun getString(msg: Int): String {
        return NotifyMeApp.getInstance().getResources().getString(msg)
    }

    override fun onCleared() {
        super.onCleared()
        if (!disposable.isDisposed) {
            disposable.dispose()
            Log.e("BaseViewModel", "onCleared")
        }
    }

}
