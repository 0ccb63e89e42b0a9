/*
 * TypeToken subclass that lets Gson parse a reply as CreateGroupData; it keeps a reference to the
 * callback that creates it.
 */
package com.renrerex.view;

import com.google.gson.reflect.TypeToken;
import com.renrerex.model.CreateGroupData;

class CreateGroupTypeToken extends TypeToken<CreateGroupData> {
    final CreateGroupCallback callback;

    CreateGroupTypeToken(final CreateGroupCallback callback) {
        this.callback = callback;
    }
}
