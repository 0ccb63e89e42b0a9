/*
 * Builds bottom-right layout params with density-scaled margins, then uses them when configuring
 * the object built from a drawable id in showTipDialog.
 */
package com.renrerex.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.a.a.a.aa;
import com.a.a.a.v;
import com.renrerex.activity.MainActivity;

public class DialogHelper {

    /**
     * Wrap-content params pinned to the parent's bottom-right corner. The left, top and right
     * margins are 12 dp converted to pixels, and the bottom margin is a fixed 50 px. Example:
     * density 2.0 gives 24 px, and density 1.33 gives 15.96, which intValue truncates to 15.
     */
    public static RelativeLayout.LayoutParams createButtonLayoutParams(Context context) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        float density = context.getResources().getDisplayMetrics().density;
        Float margin = 12 * density;
        layoutParams.setMargins(margin.intValue(), margin.intValue(), margin.intValue(), 50);
        return layoutParams;
    }

    /**
     * Sizes are read from MainActivity's static screenWidth and screenScale, so those must be set
     * before this runs. Each scaled size is cast to int, which truncates the fraction.
     */
    public static void showTipDialog(Activity context, int drawableId) {
        com.a.a.a.a.c target = new com.a.a.a.a.c(drawableId, context, true);
        v tip = new aa(context, true, true, MainActivity.screenWidth, (int) (60 * MainActivity.screenScale)).a(target)
                .a(2131296273).a();
        tip.setButtonPosition(createButtonLayoutParams(context));
        tip.setButtonText("我知道啦");
        // The button still gets its position and text, but GONE keeps it hidden and takes it out
        // of layout.
        tip.setButtonVisible(View.GONE);
        tip.a((int) (150 * MainActivity.screenScale), 0, 0, 300, ViewGroup.LayoutParams.MATCH_PARENT, new int[]{RelativeLayout.CENTER_HORIZONTAL});
        tip.a(0, 400, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT, new int[]{RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.CENTER_HORIZONTAL},"");
        tip.setHideOnTouchOutside(true);
    }

}
