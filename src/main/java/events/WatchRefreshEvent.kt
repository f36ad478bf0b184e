package events

/** Posted on the event bus after a change made from the paired watch (WatchDataService). */
class WatchRefreshEvent
