/*
 * Callback that receives a page result together with the page request it answers.
 */
package app.cache.callback;

import app.cache.model.PageResult;
import app.cache.model.PageInfo;

public interface ResultCallback {
    void onResult(PageResult pageBack, PageInfo pageRequestInfo);
}
