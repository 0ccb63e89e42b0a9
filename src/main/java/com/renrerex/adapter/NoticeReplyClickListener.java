/*
 * Handles the reply button under a notice. In viewMode 0 it opens the reply input aimed at the
 * notice sender, passing "0" as the target uid. In any other mode it opens the adapter's action
 * dialog instead.
 */
package com.renrerex.adapter;

import android.view.View;

class NoticeReplyClickListener implements View.OnClickListener {
    private final int position;
    final NoticeAdapter adapter;

    NoticeReplyClickListener(final NoticeAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
		if (adapter.viewMode == 0) {
			adapter.showReplyInput(position, String.valueOf(0), adapter.notices
					.get(position).getFromname());
		} else {

			adapter.showActionDialog(position);
		}
    }
}
