/*
 * Declares operations for loading help items filtered by category, section and label, or one
 * section's articles, with results passed to a Callback instead of returned.
 */
package zendesk.support.guide;

import callback.Callback;

import java.util.List;

import zendesk.support.ArticleItem;
import zendesk.support.HelpItem;
import zendesk.support.SectionItem;

public interface HelpMvp$Model {
    void getArticles(List<Long> categoryIds, List<Long> sectionIds, String[] labelNames, Callback<List<HelpItem>> callback);

    void getArticlesForSection(SectionItem sectionItem, String[] labelNames, Callback<List<ArticleItem>> callback);
}
