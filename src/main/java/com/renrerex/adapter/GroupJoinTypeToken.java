package com.renrerex.adapter;

import com.google.gson.reflect.TypeToken;
import com.renrerex.model.CodeData;

/**
 * Subclassed so Gson can read CodeData from the generic superclass; the held callback plays no
 * part in that.
 */
class GroupJoinTypeToken extends TypeToken<CodeData> {

	final GroupJoinCallback callback;

	GroupJoinTypeToken(GroupJoinCallback callback) {
		this.callback = callback;
	}

}
