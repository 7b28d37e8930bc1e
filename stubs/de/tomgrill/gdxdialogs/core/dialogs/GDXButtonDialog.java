// Stand-in for gdx-dialogs (not served here): a message with up to three buttons; the listener
// gets the index of the pressed one, in the order they were added.
package de.tomgrill.gdxdialogs.core.dialogs;

import de.tomgrill.gdxdialogs.core.GDXDialogsSystem;
import de.tomgrill.gdxdialogs.core.listener.ButtonClickListener;

import java.util.ArrayList;
import java.util.List;

public class GDXButtonDialog {
    private CharSequence title;
    private CharSequence message;
    private boolean cancelable;
    private ButtonClickListener listener;
    private final List<CharSequence> labels = new ArrayList<>();

    public GDXButtonDialog setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public GDXButtonDialog setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public GDXButtonDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public GDXButtonDialog setClickListener(ButtonClickListener listener) {
        this.listener = listener;
        return this;
    }

    public GDXButtonDialog addButton(CharSequence label) {
        labels.add(label);
        return this;
    }

    public GDXButtonDialog build() {
        return this;
    }

    public GDXButtonDialog show() {
        GDXDialogsSystem.show(title, message, cancelable, builder -> {
            // Labels past the third get no button here, while gdx-dialogs throws as soon as a
            // fourth button is added.
            for (int i = 0; i < labels.size(); i++) {
                final int button = i;
                if (i == 0) builder.setPositiveButton(labels.get(i), (dialog, which) -> click(button));
                if (i == 1) builder.setNegativeButton(labels.get(i), (dialog, which) -> click(button));
                if (i == 2) builder.setNeutralButton(labels.get(i), (dialog, which) -> click(button));
            }
        });
        return this;
    }

    private void click(int button) {
        if (listener != null) listener.click(button);
    }
}
