/*
 * TypeToken subclass that tells Gson to parse the send reply as CodeData.
 */
package com.renrerex.view;

import com.google.gson.reflect.TypeToken;
import com.renrerex.model.CodeData;

class SendLocationTypeToken extends TypeToken<CodeData> {
    final SendLocationCallback callback;

    SendLocationTypeToken(final SendLocationCallback callback) {
        this.callback = callback;
    }
}
