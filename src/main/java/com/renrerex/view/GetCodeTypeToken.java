/*
 * Gson type token for CodeData, so GetCodeCallback can deserialize the JSON reply into that class.
 */
package com.renrerex.view;

import com.google.gson.reflect.TypeToken;
import com.renrerex.model.CodeData;

class GetCodeTypeToken extends TypeToken<CodeData> {
    final GetCodeCallback callback;

    GetCodeTypeToken(GetCodeCallback getCodeCallback) {
        super();
        this.callback = getCodeCallback;
    }
}
