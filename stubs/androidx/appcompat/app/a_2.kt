// Stand-in for an expression function under an obfuscated name: its declared arguments.
package androidx.appcompat.app

import expression.FunctionArgument

class a_2(private val declaredArgs: List<FunctionArgument>) {
    fun y() = declaredArgs
}
