// Stand-in for Play Core's app update classes under their obfuscated names; no store is reached.
package com.google.android.play.core.appupdate

import android.content.Context
import inject.Provider

class ContextModule(@JvmField val b: Context?)

// Provides the module's Context.
class f_2(@JvmField val b: ContextModule) : Provider {
    override fun provide(): Any = b.b!!
}

// The app update manager.
class l_2(val context: Context)
