package a24me.veltaza.eventbus

/**
 * Posted on the default bus when an account-status check logged the user out (the handlers in
 * app.veltaza.managers post it; nothing carries data with it).
 */
class LogoutEvent
