/*
 * Wrapper types for color ints, datetime longs and URL strings.
 */
package values

class ColorValue(val value: Int)

class DateTimeValue(val value: Long)

class UrlValue(val value: String)
