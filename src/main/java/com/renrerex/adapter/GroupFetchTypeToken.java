package com.renrerex.adapter;

import com.google.gson.reflect.TypeToken;
import com.renrerex.model.CodeData;

/**
 * Subclassed so Gson can read CodeData from the generic superclass; the held callback plays no
 * part in that.
 */
class GroupFetchTypeToken extends TypeToken<CodeData> {

	final GroupFetchCallback callback;

	GroupFetchTypeToken(GroupFetchCallback callback) {
		this.callback = callback;
	}

}
