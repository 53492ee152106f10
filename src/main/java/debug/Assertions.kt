package debug

object Assertions {
    @JvmField
    var level = 0
}
