/*
 * TypeToken subclass that tells Gson to parse a rename reply as CodeData.
 */
package com.renrerex.view;

import com.google.gson.reflect.TypeToken;
import com.renrerex.model.CodeData;

class RenameTypeToken extends TypeToken<CodeData> {
    final RenameCallback callback;

    RenameTypeToken(final RenameCallback callback) {
        this.callback = callback;
    }
}
