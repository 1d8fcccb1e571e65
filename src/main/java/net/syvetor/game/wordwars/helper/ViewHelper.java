/*
 * Inflates the app's dialog layouts. getDialogView sets the title bar background and text, then
 * shows each optional row (two descriptions, a word, a count) only when its argument carries a
 * value, leaving the rest as the layout defines them.
 */
package net.syvetor.game.wordwars.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.syvetor.game.wordwars.R;

import org.apache.commons.lang.StringUtils;

public class ViewHelper {

    public ViewHelper() {

    }

    public static View getDialogView(Context context, int resId, String title, String desc1, String desc2, int firstScore, String word) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // A null parent means the layout root's own layout_ attributes are not applied at
        // inflation.
        View view = inflater.inflate(R.layout.dialog_yellow_bg, null);

        LinearLayout titleLL = view.findViewById(R.id.titleLL);
        titleLL.setBackgroundResource(resId);

        TextView titleTV = view.findViewById(R.id.titleTV);
        titleTV.setText(title);

        // Blank or null text skips the row, so it keeps the visibility the layout gives it.
        if (StringUtils.isNotBlank(desc1)) {
            TextView desc1TV = view.findViewById(R.id.desc1TV);
            desc1TV.setText(desc1);
            desc1TV.setVisibility(View.VISIBLE);
        }

        if (StringUtils.isNotBlank(desc2)) {
            TextView desc2TV = view.findViewById(R.id.desc2TV);
            desc2TV.setText(desc2);
            desc2TV.setVisibility(View.VISIBLE);
        }

        if (StringUtils.isNotBlank(word)) {
            View wordLL = view.findViewById(R.id.wordLL);
            wordLL.setVisibility(View.VISIBLE);
            TextView wordTV = view.findViewById(R.id.wordTV);
            wordTV.setText(word);
        }

        // A negative score skips the count; 0 or more, e.g. 5, is formatted into the dialog_count
        // string and shown.
        if (firstScore > -1) {
            TextView countTV = view.findViewById(R.id.countTV);
            countTV.setText(context.getResources().getString(R.string.dialog_count, firstScore));
            countTV.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Only inflates the layout; no fields are set.
     */
    public static View getDialogViewWithEditText(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return inflater.inflate(R.layout.dialog_with_edit_text, null);
    }
}
