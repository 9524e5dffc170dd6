/*
 * Builds its content in the constructor: a padded vertical layout with the text above an OK
 * button. The positive listener can be set any time before the click, since the button reads the
 * field only when pressed.
 */
package com.dorvivio.android.font.glad.love.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvivio.android.font.glad.love.R;
import com.dorvivio.android.font.glad.love.util.LayoutUtils;

/**
 * Shows a text and one button (android.R.id.button1) that runs the positive listener and closes.
 */
public class RewardDialog extends Dialog {

    private View.OnClickListener positiveListener;

    public RewardDialog(Context context, String text) {
        super(context);
        // 16 dp on all four sides, e.g. 32 px at density 2.0.
        int padding = LayoutUtils.dpToPx(context, 16);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        TextView message = new TextView(context);
        // Framework ids let callers and tests find the text and the button with findViewById.
        message.setId(android.R.id.message);
        message.setText(text);
        layout.addView(message);
        Button positive = new Button(context);
        positive.setId(android.R.id.button1);
        positive.setText(R.string.ok);
        // The listener runs first and the dialog closes after it; with no listener set the button
        // only closes the dialog.
        positive.setOnClickListener(v -> {
            if (positiveListener != null) {
                positiveListener.onClick(v);
            }
            dismiss();
        });
        layout.addView(positive);
        setContentView(layout);
    }

    public void setPositiveListener(View.OnClickListener listener) {
        // Replaces any earlier listener; null is allowed and leaves the button only closing.
        positiveListener = listener;
    }
}
