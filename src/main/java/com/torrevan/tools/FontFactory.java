/*
 * Builds a hard-edged BitmapFont of the given pixel size and colour from one TrueType asset. Each
 * call creates and disposes its own generator, so calls share no state, and the caller owns each
 * returned font and must dispose it.
 */
package com.torrevan.tools;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

public class FontFactory {

    private static final String font = StringCryptor.Entschluessel("");


    public static BitmapFont makeBitmapFont(int size, Color color) {

        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal(font));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = size;

        generator.scaleForPixelHeight(size);
        // Nearest filtering together with mono below keeps glyph edges hard instead of
        // antialiased.
        parameter.magFilter = parameter.minFilter = Texture.TextureFilter.Nearest;

        parameter.genMipMaps = true;
        parameter.mono = true;
        parameter.color = color;
        // flip makes the glyphs suit a y-down projection instead of libGDX's default y-up.
        parameter.flip = true;
        parameter.borderWidth = 0.6f;
        parameter.borderColor = Color.BLACK;
        parameter.borderStraight = false;

        BitmapFont bF = generator.generateFont(parameter);
        // The generator can be disposed right away because the generated font holds its own glyph
        // textures.
        generator.dispose();
        return bF;

    }
}
