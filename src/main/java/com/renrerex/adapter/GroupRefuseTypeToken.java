package com.renrerex.adapter;

import com.google.gson.reflect.TypeToken;
import com.renrerex.model.CodeData;

/**
 * Subclassed so Gson can read CodeData from the generic superclass; the held callback plays no
 * part in that.
 */
class GroupRefuseTypeToken extends TypeToken<CodeData> {

	final GroupRefuseCallback callback;

	GroupRefuseTypeToken(GroupRefuseCallback callback) {
		this.callback = callback;
	}
}
