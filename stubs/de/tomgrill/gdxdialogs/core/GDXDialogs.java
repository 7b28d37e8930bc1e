// Stand-in for gdx-dialogs (not served here): makes the dialogs that the game asks for.
package de.tomgrill.gdxdialogs.core;

import com.badlogic.gdx.utils.GdxRuntimeException;

public class GDXDialogs {

    public <T> T newDialog(Class<T> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new GdxRuntimeException(e);
        }
    }
}
