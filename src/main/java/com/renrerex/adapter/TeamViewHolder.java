/*
 * Caches the views of one item_team row. TeamAdapter stores it as the row's tag so that a reused
 * row skips the findViewById lookups, and only rows carrying this tag are reused.
 */
package com.renrerex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TeamViewHolder {
    TextView nameView;
    TextView telView;
    TextView groupText;
    TextView initialText;
    ImageView selectIcon;
    ImageView removeIcon;
    ImageView groupIcon;
    ImageView checkIcon;
    ImageView callIcon;
    ImageView avatarIcon;
    ImageView leaderIcon;
    final TeamAdapter adapter;

    TeamViewHolder(final TeamAdapter adapter) {
        this.adapter = adapter;
    }
}
