/*
 * Declares help-center operations for looking up settings and searching articles by query,
 * category, section and label, with results passed to a Callback instead of returned.
 */
package zendesk.support.guide;

import callback.Callback;

import java.util.List;

import zendesk.support.HelpCenterSettings;
import zendesk.support.SearchArticle;

public interface HelpCenterMvp$Model {
    void getSettings(Callback<HelpCenterSettings> callback);

    void search(List<Long> categoryIds, List<Long> sectionIds, String query, String[] labelNames, Callback<List<SearchArticle>> callback);
}
