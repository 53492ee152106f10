/*
 * Sealed set of four singleton operators, so a when over them can be exhaustive.
 */
package operators

sealed class ComparisonOperator

object LessThan : ComparisonOperator()

object LessOrEqual : ComparisonOperator()

object GreaterThan : ComparisonOperator()

object GreaterOrEqual : ComparisonOperator()
