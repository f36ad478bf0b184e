package app.veltaza.managers

/**
 * Example: 0x80FF8800 gives "#FF8800", always six uppercase hex digits.
 */
fun Int.toHexColor() : String {
    // Drop the alpha channel, keep only RGB
    return String.format("#%06X", (0xFFFFFF and this))
}
