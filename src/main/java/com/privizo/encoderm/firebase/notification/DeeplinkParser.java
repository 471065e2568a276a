/*
 * Turns a notification's action and URL into a keyword entry in an extras Bundle. The query
 * parameters action_type, page and keyword are matched by name ignoring case. Only when action is
 * "deeplink", action_type is "2" and page is "search", all ignoring case, and the keyword is not
 * blank, does the trimmed keyword go into extras under "keyword". In every other case extras is
 * left unchanged.
 */
package com.privizo.encoderm.firebase.notification;

import android.net.Uri;
import android.os.Bundle;

import java.util.Set;

public class DeeplinkParser {

    public static final String PATH_SHARE = "/share";

    public static final String ACTION_DEEPLINK = "deeplink";
    public static final String KEY_ACTION_TYPE = "action_type";
    public static final String KEY_PAGE = "page";

    public static final String KEY_KEYWORD = "keyword";

    public static final String PAGE_SEARCH = "search";

    public static final String VALUE_SEARCH_TYPE = "2";

    public static void parseDeeplink(Bundle extras, String action, String url) {

        if (url == null) {
            return;
        }

        Uri uri = Uri.parse(url);
        Set<String> queryParameterNames = uri.getQueryParameterNames();
        String actionType = null;
        String page = null;
        String keyword = null;
        // getQueryParameter returns the first value for a name; if one name appears in two
        // casings, whichever the set yields last wins.
        for (String queryName : queryParameterNames) {

            if (queryName.equalsIgnoreCase(KEY_ACTION_TYPE)) {
                actionType = uri.getQueryParameter(queryName);
            } else if (queryName.equalsIgnoreCase(KEY_PAGE)) {
                page = uri.getQueryParameter(queryName);
            } else if (queryName.equalsIgnoreCase(KEY_KEYWORD)) {
                keyword = uri.getQueryParameter(queryName);
            }
        }

        if (action == null || actionType == null || page == null || keyword == null) {
            return;
        }

        // For action "DeepLink" and the query action_type=2&page=Search&keyword=%20cats%20, the
        // decoded keyword " cats " is trimmed, and extras gets keyword "cats".
        if (action.equalsIgnoreCase(ACTION_DEEPLINK) && actionType.equalsIgnoreCase(VALUE_SEARCH_TYPE) && page.equalsIgnoreCase(PAGE_SEARCH)) {
            // deep link to a keyword search
            if (!keyword.trim().isEmpty()) {
                extras.putString(KEY_KEYWORD, keyword.trim());
            }
        }
    }
}
