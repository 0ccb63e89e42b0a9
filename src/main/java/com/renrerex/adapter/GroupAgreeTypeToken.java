package com.renrerex.adapter;

import com.google.gson.reflect.TypeToken;
import com.renrerex.model.CodeData;

/**
 * Subclassed so Gson can read CodeData from the generic superclass; the held callback plays no
 * part in that.
 */
class GroupAgreeTypeToken extends TypeToken<CodeData> {

	final GroupAgreeCallback callback;

	GroupAgreeTypeToken(GroupAgreeCallback callback) {
		this.callback = callback;
	}
}
