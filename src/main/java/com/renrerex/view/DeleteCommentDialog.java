/*
 * Builds and shows a dialog asking whether to delete one reply of a notice, chosen by its
 * positions in the shared notices list. The root view, delete button and cancel button each get a
 * listener bound to the same Dialog. Confirming calls deleteReply, and its callback later removes
 * that reply from the list and refreshes the adapter.
 */
package com.renrerex.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.renrerex.R;
import com.renrerex.model.NoticeData;
import com.renrerex.net.ServerApi;

import java.util.List;

public class DeleteCommentDialog {
    Context context;
    List<NoticeData> notices;
    int groupPosition;
    int replyPosition;
    BaseAdapter adapter;

    public DeleteCommentDialog(Context context, int groupPosition,
                               int replyPosition, BaseAdapter adapter, List<NoticeData> notices) {
        this.context = context;
        this.groupPosition = groupPosition;
        this.replyPosition = replyPosition;
        this.adapter = adapter;
        this.notices = notices;

        Dialog dialog = new Dialog(context, 2131296269);
        dialog.setCanceledOnTouchOutside(true);
        View v = View.inflate(context, R.layout.dialog_delete_comment, null);
        v.setOnClickListener(new CloseDialogListener(this, dialog));

        v.findViewById(R.id.delete).setOnClickListener(
                new ConfirmDeleteListener(this, dialog));
        v.findViewById(R.id.cancel).setOnClickListener(
                new CancelDeleteListener(this, dialog));
        dialog.setContentView(v);
        // The dialog is shown during construction, so callers only need to create the object.
        dialog.show();
    }

    /**
     * Reads the notice mid and reply rid from the stored positions when called. Both positions
     * must still be valid indexes into notices and that notice's reply list.
     */
    final void deleteReply() {
        ServerApi.delReply(new DeleteReplyCallback(this),
                notices.get(groupPosition).getMid(), notices
                        .get(groupPosition).getReply().get(replyPosition)
                        .getRid());
    }
}
