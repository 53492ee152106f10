/*
 * Holds a nullable ne listener; no listener is represented by null.
 */
package adtask

import com.google.android.gms.internal.ads.ne

class AdListenerHost(val listener: ne?)
