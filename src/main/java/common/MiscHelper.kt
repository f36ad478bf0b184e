package common

/**
 * Provided as a singleton by app/di/ManagerModule.provideMiscHelper; nothing in the app reads a member
 * of it.
 */
class MiscHelper
