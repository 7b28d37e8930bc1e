/*
 * Builds the text layout of the level-select screen as a list of rows. Each row is put together
 * from decrypted fragments plus tile strings repeated according to the maximum level count.
 * getLevelAuswahlArray must run before getLevelLeiste, because it stores the reached level in a
 * static field that getLevelLeiste reads; the other builders depend only on the constant.
 */
package com.torrevan.tools;

import com.torrevan.core.AppConfig;
import java.util.ArrayList;

public class LevelSelectData {

    private static final int zahl = AppConfig.MaximaleLevelAnzahl;
    private static final String emptyTile = StringCryptor.Entschluessel("");
    private static final String Levelstar = StringCryptor.Entschluessel("");
    private static final String Rohr = StringCryptor.Entschluessel("");
    /**
     * Written by getLevelAuswahlArray and read by getLevelLeiste; it holds the last level passed
     * in.
     */
    private static int Levelstand;


    private static String getBoden() {
        String ergebnis = StringCryptor.Entschluessel("");
        for (int i = 0; i < zahl; i++) {
            ergebnis += StringCryptor.Entschluessel("");
        }
        return ergebnis;
    }

    private static String getGrass() {
        String ergebnis = StringCryptor.Entschluessel("");
        for (int i = 0; i < zahl; i++) {
            ergebnis += StringCryptor.Entschluessel("");
        }
        return ergebnis;
    }

    public static ArrayList<String> getLevelAuswahlArray(int ls) {

        ArrayList<String> alleAussehen = new ArrayList<>();

        // This must be stored before getLevelLeiste is called below.
        Levelstand = ls;

        alleAussehen.add(StringCryptor.Entschluessel(""));
        alleAussehen.add(StringCryptor.Entschluessel(""));
        alleAussehen.add(StringCryptor.Entschluessel(""));
        alleAussehen.add(StringCryptor.Entschluessel(""));
        // The level row shows one star cell per reached level, followed by empty cells.
        alleAussehen.add(StringCryptor.Entschluessel("") + getLevelLeiste());
        alleAussehen.add(StringCryptor.Entschluessel(""));
        String auswahl = StringCryptor.Entschluessel("");
        // The same row string is added twice, giving two identical rows.
        alleAussehen.add(auswahl);
        alleAussehen.add(auswahl);
        alleAussehen.add(StringCryptor.Entschluessel("") + getRohrAnfang() + StringCryptor.Entschluessel(""));
        // Three middle rows follow, each with one fewer repeated piece than the count used in the
        // top row.
        alleAussehen.add(StringCryptor.Entschluessel("") + getRohrMitte());
        alleAussehen.add(StringCryptor.Entschluessel("") + getRohrMitte());
        alleAussehen.add(StringCryptor.Entschluessel("") + getRohrMitte());
        alleAussehen.add(StringCryptor.Entschluessel("") + getGrass() + StringCryptor.Entschluessel(""));
        alleAussehen.add(StringCryptor.Entschluessel("") + getBoden() + StringCryptor.Entschluessel(""));
        alleAussehen.add(StringCryptor.Entschluessel("") + getBoden() + StringCryptor.Entschluessel(""));
        alleAussehen.add(StringCryptor.Entschluessel(""));

        return alleAussehen;
    }

    private static String getLevelLeiste() {
        String ergebnis = StringCryptor.Entschluessel("");
        String seperator = StringCryptor.Entschluessel("");
        for (int i = 0; i < Levelstand; i++) {
            // With zahl 10 and Levelstand 3, three star-and-separator pairs are followed by seven
            // empty-and-separator pairs. The row therefore has zahl cells while Levelstand stays
            // within 0..zahl; above zahl the second loop adds nothing.
            ergebnis += Levelstar + seperator;
        }

        String leere = StringCryptor.Entschluessel("");
        for (int i = 0; i < zahl - Levelstand; i++) {
            leere += emptyTile + seperator;
        }

        return ergebnis + leere;
    }

    private static String getRohrAnfang() {
        String ergebnis = StringCryptor.Entschluessel("");
        for (int i = 0; i < zahl; i++) {
            ergebnis += Rohr;
        }
        return ergebnis;
    }

    private static String getRohrMitte() {
        String ergebnis = StringCryptor.Entschluessel("");
        // zahl - 1 repeats, one fewer than getRohrAnfang and getBoden use.
        for (int i = 0; i < zahl - 1; i++) {
            ergebnis += StringCryptor.Entschluessel("");
        }
        return ergebnis;
    }

}
