package a24me.veltaza.mvvm.view.fragments.authFragments

/**
 * The kind of number the user signs up with. AppPreferences stores it by ordinal, so the order
 * stays as it is.
 */
enum class PHONE_TYPE {
    MOBILE,
    LANDLINE
}
