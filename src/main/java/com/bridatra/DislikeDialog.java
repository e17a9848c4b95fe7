/*
 * Builds a dialog whose content is a vertical list of text rows: one for each filter word in the
 * given DislikeInfo, in list order, then one for its personalization prompt when that is not null.
 * A tap on a row runs a small task that hands its item to whichever listener is set at that
 * moment, then dismisses the dialog. Because listeners are read only when a row is tapped, they
 * may be set after the dialog is built.
 */
package com.bridatra;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;

/**
 * The custom dislike dialog: one row for each filter word, then the personalization prompt. Tapping
 * a row tells its listener and closes the dialog.
 */
public class DislikeDialog extends Dialog {
    /**
     * Read at tap time. While it is null, tapping a filter-word row only closes the dialog.
     */
    private OnDislikeItemClick mOnDislikeItemClick;
    private OnPersonalizationPromptClick mOnPersonalizationPromptClick;

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }

    public interface OnPersonalizationPromptClick {
        void onClick(PersonalizationPrompt personalizationPrompt);
    }

    public DislikeDialog(Context context, DislikeInfo dislikeInfo) {
        super(context);
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        // Rows keep the list's order. With words A and B and a prompt, A is child 0, B is child 1
        // and the prompt is child 2.
        for (final FilterWord filterWord : dislikeInfo.getFilterWords()) {
            rows.addView(row(filterWord.getName(), new Runnable() {
                @Override
                public void run() {
                    if (mOnDislikeItemClick != null) {
                        mOnDislikeItemClick.onItemClick(filterWord);
                    }
                }
            }));
        }
        final PersonalizationPrompt prompt = dislikeInfo.getPersonalizationPrompt();
        // Without a prompt, the list ends after the last filter word.
        if (prompt != null) {
            rows.addView(row(prompt.getName(), new Runnable() {
                @Override
                public void run() {
                    if (mOnPersonalizationPromptClick != null) {
                        mOnPersonalizationPromptClick.onClick(prompt);
                    }
                }
            }));
        }
        setContentView(rows);
    }

    /**
     * Padding is in pixels. The item's task runs before dismiss is called, so the listener is
     * called first and the dialog closes after it.
     */
    private TextView row(String text, final Runnable onClick) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setPadding(40, 30, 40, 30);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.run();
                dismiss();
            }
        });
        return row;
    }

    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        mOnDislikeItemClick = onDislikeItemClick;
    }

    public void setOnPersonalizationPromptClick(OnPersonalizationPromptClick onPersonalizationPromptClick) {
        mOnPersonalizationPromptClick = onPersonalizationPromptClick;
    }
}
