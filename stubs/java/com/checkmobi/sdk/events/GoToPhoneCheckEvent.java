// Stand-in for CheckMobi's SDK event (cannot be had): asks the host to show the phone-number screen.
package com.checkmobi.sdk.events;

public class GoToPhoneCheckEvent {
}
