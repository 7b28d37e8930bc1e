// Stand-in for gdx-dialogs (not served here): told the index of the pressed button.
package de.tomgrill.gdxdialogs.core.listener;

public interface ButtonClickListener {
    void click(int button);
}
