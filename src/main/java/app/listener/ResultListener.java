/*
 * Declares a single-method listener that receives an activity class together with a
 * ResultCallback.
 */
package app.listener;

public interface ResultListener {
    void onResult(Class<?> activityClass, ResultCallback callback);
}
