// Stand-in for gdx-dialogs (not served here): told the typed text, or that the prompt was cancelled.
package de.tomgrill.gdxdialogs.core.listener;

public interface TextPromptListener {
    void confirm(String text);

    void cancel();
}
