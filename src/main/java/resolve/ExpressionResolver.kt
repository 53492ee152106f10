/*
 * Wraps the TypedHolder that Evaluable.evaluate hands each expression to.
 */
package resolve

import app.wrapper.TypedHolder

class ExpressionResolver(val evaluator: TypedHolder)
