/*
 * Gson type token for CodeData, so ChatingSendCallback can deserialize the send-message reply into
 * that class.
 */
package com.renrerex.view;

import com.google.gson.reflect.TypeToken;
import com.renrerex.model.CodeData;

class SendCodeTypeToken extends TypeToken<CodeData> {
    final ChatingSendCallback parent;

    SendCodeTypeToken(ChatingSendCallback chatingSendCallback) {
        super();
        this.parent = chatingSendCallback;
    }
}
