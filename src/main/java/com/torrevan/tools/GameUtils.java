/*
 * Collects small helpers used across the game. They cover random rolls, sprite drawing with alpha,
 * rotation or flipping, conversions between pixel and tile rectangles and polygons, rounding,
 * scaling touches to the fixed game resolution, dialogs and opening links. zufallsZahl underlies
 * chance and chanceProzent, and both tile conversions scale by MapRenderer.TILE_SIZE. The only
 * shared state is the start time written by startTimer and read by stopTimer, so startTimer must
 * be called first.
 */
package com.torrevan.tools;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.ScreenUtils;
import com.torrevan.core.MapRenderer;
import com.torrevan.core.TextureAssets;
import com.torrevan.core.XeraGame;
import com.torrevan.helper.AndroidKlassen.Point;
import com.torrevan.helper.AndroidKlassen.IntBounds;

import de.tomgrill.gdxdialogs.core.dialogs.GDXButtonDialog;

public class GameUtils {

    public static void VibrateInSeconds(double seconds) {
        // Seconds are converted to milliseconds and truncated, so 0.25 gives 250 ms.
        Gdx.input.vibrate((int) (seconds * 1000));
    }

    public static boolean chance(int sides) {
        // The roll is in 1..sides and only a 1 wins, so chance(6) succeeds one time in six.
        return zufallsZahl(sides) == 1;
    }

    public static boolean chanceProzent(int chance) {
        // The roll is in 1..100, so 30 succeeds for 30 of the 100 values; 0 never succeeds and 100
        // or more always does.
        return zufallsZahl(100) <= chance;
    }

    public static String doBreaks(int count) {
        String breaks = StringCryptor.Entschluessel("");
        for (int i = 0; i < count; i++) {
            // One copy of a system property value is appended per count; a count of zero or less
            // returns the start string unchanged.
            breaks += System.getProperty(StringCryptor.Entschluessel(""));
        }
        return breaks;
    }

    public static void drawTransparent(SpriteBatch batch, TextureRegion tex, int x, int y, int prozentSichtbar){
        drawTransparent(batch, tex, x, y, tex.getRegionWidth(), tex.getRegionHeight(), prozentSichtbar);
    }

    public static void drawTransparent(SpriteBatch batch, TextureRegion tex, float x, float y, float width, float height, int prozentSichtbar) {
        // Below 100 the batch alpha becomes the percentage, so 40 draws at 0.4; afterwards alpha
        // is set to 1 with the old r, g, b. Values above 100 match neither branch and draw
        // nothing.
        if (prozentSichtbar < 100) {
            Color old = batch.getColor();
            batch.setColor(old.r, old.g, old.b, prozentSichtbar * 0.01f);
            batch.draw(tex, x, y, width, height);
            batch.setColor(old.r, old.g, old.b, 1f);
        } else if (prozentSichtbar == 100) {
            batch.draw(tex, x, y, width, height);
        }
    }

    public static void drawWithRotation(SpriteBatch batch, TextureRegion tex, int x, int y, float rotation) {
        // The origin is the region's centre, so rotation in degrees spins the sprite about its
        // middle, and scale 1 keeps its size.
        batch.draw(tex, x, y, tex.getRegionWidth() / 2.0f, tex.getRegionHeight() / 2.0f, tex.getRegionWidth(), tex.getRegionHeight(), 1, 1, rotation, false);
    }

    public static TextureRegion flip(TextureRegion tr) {
        // A copy is flipped so the source region is left unchanged; both still share the same
        // texture.
        TextureRegion res = new TextureRegion(tr);
        res.flip(true, false);
        return res;
    }

    public static TextureRegion flipUpDown(TextureRegion tr) {
        TextureRegion res = new TextureRegion(tr);
        res.flip(false, true);
        return res;
    }

    public static TextureRegion[] flip(TextureRegion[] tex) {
        // Returns a new array of flipped copies in the same order and leaves the input array
        // untouched.
        TextureRegion[] res = new TextureRegion[tex.length];
        for (int i = 0; i < tex.length; i++) {
            res[i] = flip(tex[i]);
        }
        return res;
    }

    public static TextureRegion[] flipUpDown(TextureRegion[] tex) {
        TextureRegion[] res = new TextureRegion[tex.length];
        for (int i = 0; i < tex.length; i++) {
            res[i] = flipUpDown(tex[i]);
        }
        return res;
    }

    public static String getStoreName() {
        String appname;
        // The store checks run in this order, so a device matching several gets the first one, and
        // anything else falls to the last branch.
        if (XeraGame.AmazonAppStoreEcosystemBased())
            appname = StringCryptor.Entschluessel("");
        else if (XeraGame.GooglePlayStoreEcosystemBased())
            appname = StringCryptor.Entschluessel("");
        else if (XeraGame.iOSDevice())
            appname = StringCryptor.Entschluessel("");
        else
            appname = StringCryptor.Entschluessel("");
        return appname;
    }

    public static boolean isNumeric(String text) {
        return text.matches(StringCryptor.Entschluessel(""));
    }

    public static void makeInfoDialog(String title, String text, String buttonBeschriftung) {
        GDXButtonDialog bDialog = XeraGame.dm.newDialog(GDXButtonDialog.class);
        bDialog.setTitle(title);
        bDialog.setMessage(text);
        bDialog.setCancelable(true);
        bDialog.addButton(buttonBeschriftung);
        bDialog.build().show();
    }

    public static TextureRegion makeScreenshoot(int width, int height) {
        // Reads the lower-left width by height pixels of the framebuffer. Framebuffer rows come
        // bottom-up, which is why the region is flipped vertically. The Pixmap is disposed after
        // the Texture is built, and the caller owns the texture.
        Pixmap pixmap = ScreenUtils.getFrameBufferPixmap(0, 0, width, height);
        TextureRegion t = TextureAssets.makeTextureRegionFromTexture(new Texture(pixmap), 0, 0, width, height);
        pixmap.dispose();
        t.flip(false, true);
        return t;
    }

    public static IntBounds makeRoundedBounds(Rectangle rect) {
        // Turns x, y, width and height into rounded corner coordinates: x 1.4 with width 2.3 gives
        // left 1 and right round(3.7) = 4.
        return new IntBounds(Math.round(rect.getX()), Math.round(rect.getY()), Math.round(rect.getX() + rect.getWidth()), Math.round(rect.getY() + rect.getHeight()));
    }

    public static boolean openURL(String uri) {
        String urlzusammengesetzt = uri;
        // The uri is kept as it is if it contains either of two markers or starts with either of
        // two prefixes; otherwise a prefix is put in front before it goes to the platform.
        if (!uri.contains(StringCryptor.Entschluessel("")) && !uri.contains(StringCryptor.Entschluessel("")) && !uri.startsWith(StringCryptor.Entschluessel("")) && !uri.startsWith(StringCryptor.Entschluessel("")))
            urlzusammengesetzt = StringCryptor.Entschluessel("") + uri;
        return Gdx.net.openURI(urlzusammengesetzt);
    }

    public static Rectangle pixelToTileRectangle(Rectangle rect) {
        // Each component is divided by TILE_SIZE and rounded; with a tile size of 32, x 48 gives
        // 1.5, which rounds to 2.
        return new Rectangle(Math.round(rect.x / MapRenderer.TILE_SIZE), Math.round(rect.y / MapRenderer.TILE_SIZE), Math.round(rect.width / MapRenderer.TILE_SIZE), Math.round(rect.height / MapRenderer.TILE_SIZE));
    }

    public static boolean polygonOverlapsCircle(Polygon polygon, Circle circle) {
        // Only the edges are tested: each vertex pair joins its predecessor, and i == 0 closes the
        // ring from the last vertex. The result is true only when some edge touches the circle.
        float[] vertices = polygon.getTransformedVertices();
        Vector2 center = new Vector2(circle.x, circle.y);
        // The squared radius is used because intersectSegmentCircle compares squared distances.
        float squareRadius = circle.radius * circle.radius;
        for (int i = 0; i < vertices.length; i += 2) {
            if (i == 0) {
                if (Intersector.intersectSegmentCircle(new Vector2(vertices[vertices.length - 2], vertices[vertices.length - 1]), new Vector2(vertices[i], vertices[i + 1]), center, squareRadius))
                    return true;
            } else if (Intersector.intersectSegmentCircle(new Vector2(vertices[i - 2], vertices[i - 1]), new Vector2(vertices[i], vertices[i + 1]), center, squareRadius))
                return true;
        }
        return false;
    }

    public static String quoteMe(String input) {
        return StringCryptor.Entschluessel("") + input + StringCryptor.Entschluessel("");
    }

    public static Polygon rectToPolygon(Rectangle rect) {
        // The vertices are local and start at the origin; setPosition carries rect.x and rect.y,
        // so getTransformedVertices returns world coordinates.
        float[] vertices = new float[]{0, 0, rect.width, 0, rect.width, rect.height, 0, rect.height};
        Polygon polygon = new Polygon(vertices);
        polygon.setPosition(rect.x, rect.y);
        return polygon;
    }

    public static double runde(double input) {
        // Rounds to two decimals: 1.234 becomes 123.4, rounds to 123 and gives 1.23.
        return Math.round(input * 100) / 100.0d;
    }

    public static int rundeHochAufGanzeZahl(double input) {
        // Rounds up toward positive infinity: 2.1 gives 3 and -2.1 gives -2.
        return (int) Math.ceil(input);
    }

    public static Point scaleTouchPoint(int x, int y) {
        float screenWidth = Gdx.graphics.getWidth();
        float screenHeight = Gdx.graphics.getHeight();
        // Maps a screen pixel onto the fixed game resolution: with a 1920-wide screen and WIDTH
        // 960, x 100 becomes 50.
        int resultx = Math.round((x * XeraGame.WIDTH) / screenWidth);
        int resulty = Math.round((y * XeraGame.HEIGHT) / screenHeight);
        return new Point(resultx, resulty);
    }

    private static long startTime;

    public static void startTimer() {
        startTime = System.nanoTime();
    }

    public static double stopTimer() {
        // Elapsed nanoseconds are converted to seconds and rounded to two decimals by runde.
        return runde((System.nanoTime() - startTime) / 1000000000.0);
    }

    public static void stopTimer(String text) {
        System.nanoTime();
    }

    public static Rectangle tileToPixelRectangle(Rectangle rect) {
        // The reverse of pixelToTileRectangle, done without rounding.
        return new Rectangle(rect.x * MapRenderer.TILE_SIZE, rect.y * MapRenderer.TILE_SIZE, rect.width * MapRenderer.TILE_SIZE, rect.height * MapRenderer.TILE_SIZE);
    }

    public static int zufallsZahl(int max) {
        // Math.random is in [0, 1), so scaling by max, adding 1 and truncating gives 1..max; a max
        // of 0 gives 1.
        return (int) ((Math.random() * max) + 1);
    }

    public static int rundeRunterAufGanzeZahl(double input) {
        // Rounds down: -2.1 gives -3.
        return (int) Math.floor(input);
    }
}
