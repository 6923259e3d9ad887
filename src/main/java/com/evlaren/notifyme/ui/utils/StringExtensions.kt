/*
 * Empty strings are rejected first; any other string must fully match Android's built-in email
 * address pattern.
 */
package com.evlaren.notifyme.ui.utils

import android.util.Patterns

fun String.isValidEmail() =
    this.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(this).matches()
