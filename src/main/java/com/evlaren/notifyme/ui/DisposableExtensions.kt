/*
 * Lets code write composite += subscription to add a Disposable to a CompositeDisposable.
 */
package com.evlaren.notifyme.ui

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

operator fun CompositeDisposable.plusAssign(disposable: Disposable) {
    add(disposable)
}
