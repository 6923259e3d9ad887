/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.evlaren.notifyme;

public class DataBindingTriggerClass {
}
