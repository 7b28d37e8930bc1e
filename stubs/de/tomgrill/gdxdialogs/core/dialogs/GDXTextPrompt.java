// Stand-in for gdx-dialogs (not served here): a message with a text field, a confirm and a cancel
// button; the listener gets the typed text or the cancel.
package de.tomgrill.gdxdialogs.core.dialogs;

import android.widget.EditText;

import de.tomgrill.gdxdialogs.core.GDXDialogsSystem;
import de.tomgrill.gdxdialogs.core.listener.TextPromptListener;

/**
 * Setters only store fields; show() hands them to GDXDialogsSystem.show, which builds a cancelable
 * AlertDialog holding an EditText, so confirm passes the typed text, cancel calls cancel, and
 * dismissing otherwise calls neither.
 */
public class GDXTextPrompt {
    private CharSequence title;
    private CharSequence message;
    private CharSequence cancelLabel;
    private CharSequence confirmLabel;
    private TextPromptListener listener;

    public GDXTextPrompt setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public GDXTextPrompt setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public GDXTextPrompt setCancelButtonLabel(CharSequence label) {
        cancelLabel = label;
        return this;
    }

    public GDXTextPrompt setConfirmButtonLabel(CharSequence label) {
        confirmLabel = label;
        return this;
    }

    public GDXTextPrompt setTextPromptListener(TextPromptListener listener) {
        this.listener = listener;
        return this;
    }

    public GDXTextPrompt build() {
        return this;
    }

    public GDXTextPrompt show() {
        GDXDialogsSystem.show(title, message, true, builder -> {
            final EditText input = new EditText(builder.getContext());
            builder.setView(input)
                    .setPositiveButton(confirmLabel, (dialog, which) -> {
                        if (listener != null) listener.confirm(input.getText().toString());
                    })
                    .setNegativeButton(cancelLabel, (dialog, which) -> {
                        if (listener != null) listener.cancel();
                    });
        });
        return this;
    }
}
