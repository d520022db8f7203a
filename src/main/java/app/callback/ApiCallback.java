/*
 * Declares the success and error callbacks for an API request.
 */
package app.callback;

import com.elnenix.dayou.drama.model.CommonResp;

public interface ApiCallback {
    void onSuccess(CommonResp data);

    void onError(String message);

}
