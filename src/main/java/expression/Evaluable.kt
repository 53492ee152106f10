/*
 * evaluate passes the Evaluable itself to the resolver's evaluator instead of calling eval
 * directly; the file also declares evaluation errors, value types and typed function arguments.
 */
package expression

import app.wrapper.TypedHolder
import resolve.ExpressionResolver

fun interface Evaluable {
    fun eval(evaluator: TypedHolder): Any?

    fun evaluate(resolver: ExpressionResolver): Any? = resolver.evaluator.evaluate(this)
}

class EvaluableException(message: String, cause: Throwable?) : Exception(message, cause)

enum class EvaluableType { INTEGER, NUMBER, BOOLEAN, STRING, DATETIME, COLOR, URL, DICT, ARRAY }

class FunctionArgument(val type: EvaluableType)
