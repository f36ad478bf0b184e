package messages

/** Posted on the event bus when the groups tab of ViewTabsLayout is tapped. */
class TabsRefreshEvent
