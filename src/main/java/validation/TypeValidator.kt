/*
 * Gives a type's default value and checks whether a value fits the type.
 */
package validation

interface TypeValidator {
    fun getTypeDefault(): Any

    fun isTypeValid(value: Any): Boolean
}
