/*
 * Gson type token for CodeData, so SubmitCallback can deserialize the publish reply into that
 * class.
 */
package com.renrerex.view;

import com.google.gson.reflect.TypeToken;
import com.renrerex.model.CodeData;

class SubmitTypeToken extends TypeToken<CodeData> {
    final SubmitCallback callback;

    SubmitTypeToken(SubmitCallback submitCallback) {
        super();
        this.callback = submitCallback;
    }
}
