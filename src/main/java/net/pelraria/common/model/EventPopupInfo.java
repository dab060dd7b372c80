/*
 * Decides whether an event popup should be shown by comparing the given URL with the popup info
 * stored in AppPrefs.
 */
package net.pelraria.common.model;

import java.util.Calendar;
import java.util.Date;

import net.pelraria.common.manager.AppPrefs;

public class EventPopupInfo {
    public EventPopupInfo(String eventUrl, Date preventDate, boolean isNoShowAgain) {
        this.eventUrl = eventUrl;
        this.preventDate = preventDate;
        this.isNoShowAgain = isNoShowAgain;
    }

    private String eventUrl;
    private Date preventDate;
    private boolean isNoShowAgain;

    public static boolean isNeedToShowEvent(String eventUrl) {
        boolean result = true;
        EventPopupInfo storedInfo = AppPrefs.getInstance().getEventPopupInfo();
        if (storedInfo != null) {
            Calendar now = Calendar.getInstance();
            now.setTime(new Date());
            try {
                if (eventUrl.equals(storedInfo.eventUrl)) {
                    // For the same URL, showing is suppressed when the user chose never to see it
                    // again, or when now is not yet after preventDate. A missing stored entry or a
                    // different URL leaves the result true.
                    if (storedInfo.isNoShowAgain || !now.getTime().after(storedInfo.preventDate)) {
                        result = false;
                    }
                }
            } catch (Exception e) {

            }
        }
        return result;
    }
}
