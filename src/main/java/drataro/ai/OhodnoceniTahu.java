/*
 * Scores a square grid of 'X', 'O' and ' ' cells for both symbols by cutting it into
 * one-dimensional lines and searching each line for the string patterns prepared by Sestavy.
 * ohodnotPole walks rows, columns and both diagonal directions and adds each line's pattern counts
 * into one HodnotaTahu, whose sumKriz and sumKol turn the counts into weighted totals. projitTah
 * walks only rows and columns and folds each line straight into one signed number relative to the
 * given player. Every line is padded at both ends with the opponent's symbol before matching, so
 * the grid edge acts like a blocking stone.
 */
package drataro.ai;

import java.util.ArrayList;
import java.util.ListIterator;

import drataro.Piskvorka;

class OhodnoceniTahu {

    /**
     * Weights grow tenfold per category, so one pattern of a category outweighs up to nine of the
     * category below; sumKriz, sumKol and ohodnoceniRadku multiply counts by these.
     */
    public static final int CenaDvojka = 10;
    public static final int CenaTrojka = 100;
    public static final int CenaNebezpecnaTrojka = 1000;
    public static final int CenaCtyrka = 10000;
    public static final int CenaNebezpecnaCtyrka = 100000;
    public static final int CenaPetka = 1000000;

    /**
     * Package-visible and not final; it is read only when a constructor runs, so with 5 each
     * instance gets delkaPole = 5 * 2 + 1 = 11.
     */
    static int prohledavanePozice = 5;
    private int delkaPole;

    /**
     * Pattern lists read by every pocet method; the instance comes from the caller and is only
     * read here.
     */
    private Sestavy sestavy;

    public OhodnoceniTahu(Sestavy s) {
        this.sestavy = s;
        delkaPole = prohledavanePozice *2 + 1;
    }

    /**
     * Projdi hraci plochu a vrat hodnotu okamziku
     * @param pole Hraci plocha
     * @param p Aktualni hrac
     * @return Celkovou hodnotu
     */
    public int projitTah(char[][] pole, Piskvorka p) {
        // Only rows and columns are scored here, and ohodnoceniRadku ignores twos and plain
        // threes, so this total is coarser than the counts ohodnotPole collects.
        int hodnotaTahu = 0;

        for (int i=0; i<pole.length; i++) {
            hodnotaTahu += ohodnoceniRadku(pole[i], p);
        }

        // One reused buffer holds each column; it is sized by pole.length but filled for j up to
        // pole[i].length while reading pole[j][i], so the grid must be square or an index goes out
        // of bounds.
        char[] pomocnePole = new char[pole.length];
        for (int i=0; i<pole.length; i++) {
            for (int j=0; j<pole[i].length; j++) {
                pomocnePole[j] = pole[j][i];
            }
            hodnotaTahu += ohodnoceniRadku(pomocnePole, p);
        }
        return hodnotaTahu;
    }

    /**
     * Projdi hraci plochu a vrat hodnotu okamziku
     * @param pole Hraci plocha
     * @return Celkovou hodnotu
     */
    public HodnotaTahu ohodnotPole(char[][] pole, Piskvorka p) {
        HodnotaTahu hodnota = new HodnotaTahu();

        for (int i=0; i<pole.length; i++) {
            hodnota.plus(ohodnoceniRadkuHT(pole[i], p));
        }

        // Columns are copied as in projitTah; each pass overwrites the whole buffer, so clearing
        // is only needed once the shorter diagonals start.
        char[] pomocnePole = new char[pole.length];
        for (int i=0; i<pole.length; i++) {
            for (int j=0; j<pole[i].length; j++) {
                pomocnePole[j] = pole[j][i];
            }
            hodnota.plus(ohodnoceniRadkuHT(pomocnePole, p));
        }

        // Dekompozice 2d pole na 1d pole - uhlopricka nahoru doleva
        for (int i=0; i<pole.length; i++) {
            // Each diagonal is shorter than the buffer, so it is cleared first; otherwise cells
            // left over from a longer earlier line would be matched as part of this one.
            vymazPole(pomocnePole);
            // Starts at pole[0][i] and steps both indices; for n = 15 and i = 12 this copies
            // pole[0][12], pole[1][13] and pole[2][14].
            int y=i;
            for (int x=0; y<pole.length; y++, x++) {
                pomocnePole[x] = pole[x][y];
            }
            hodnota.plus(ohodnoceniRadkuHT(pomocnePole, p));
        }

        // Starts at 1 because the diagonal through pole[0][0] was already taken when the previous
        // loop had i = 0; this walk starts at pole[i][0].
        for (int i=1; i<pole.length; i++) {
            vymazPole(pomocnePole);
            int x=i;
            for (int y=0; x<pole.length; y++,x++) {
                pomocnePole[y] = pole[x][y];
            }
            hodnota.plus(ohodnoceniRadkuHT(pomocnePole, p));
        }

        // Dekompozice 2d pole na 1d pole - uhlopricka doleve doprava
        for (int i=0; i<pole.length; i++) {
            vymazPole(pomocnePole);
            // Walks from pole[i][0] with the first index falling and the second rising, ending at
            // pole[0][i]; i = 0 gives the single cell pole[0][0].
            int x=i;
            for (int y=0; x>=0; y++, x--) {
                pomocnePole[y] = pole[x][y];
            }
            hodnota.plus(ohodnoceniRadkuHT(pomocnePole, p));
        }

        // The remaining anti-diagonals start at pole[n-1][i]; i begins at 1 because the previous
        // loop's last line already started at pole[n-1][0]. For n = 15 and i = 13 this copies
        // pole[14][13] and pole[13][14].
        for (int i=1; i<pole.length; i++) {
            vymazPole(pomocnePole);
            int y=i;
            for (int j=0, x=pole.length-1; y<pole.length; j++,x--,y++) {
                pomocnePole[j] = pole[x][y];
            }
            hodnota.plus(ohodnoceniRadkuHT(pomocnePole, p));
        }

        return hodnota;
    }

    /**
     * Fills with the char value 0 rather than ' ', so cleared cells match no pattern character and
     * a short diagonal's far end counts as neither an empty cell nor an opponent stone.
     */
    private void vymazPole(char[] pole) {
        for (int i=0; i<pole.length; i++) {
            pole[i] = 0;
        }
    }

    /**
     * Each type is matched against a padding of its opponent's symbol, as in ohodnoceniRadkuHT.
     */
    private int ohodnoceniRadku(char[] pole, Piskvorka p) {
        // Only dangerous threes, fours, dangerous fours and fives count here; twos and plain
        // threes are left out, unlike in ohodnoceniRadkuHT.
        String radek = new String(pole);
        // Na zacatku pridej O (protivnik) + proti zablokovani
        String radekKrizek = 'O' + radek + 'O';
        // The O line gets X padding, mirroring the O padding of the X line above.
        radek = 'X' + radek + 'X';
        int hodnotaKrizek = pocetTrojicNebezpecnych(radekKrizek, Piskvorka.TypPiskvorky.KRIZEK)
                * (CenaNebezpecnaTrojka)
                 + pocetCtveric(radekKrizek, Piskvorka.TypPiskvorky.KRIZEK) * CenaCtyrka
                 + pocetCtvericNebezpecnych(radekKrizek, Piskvorka.TypPiskvorky.KRIZEK) * CenaNebezpecnaCtyrka
                 + pocetPetic(radekKrizek, Piskvorka.TypPiskvorky.KRIZEK) * CenaPetka;
        int hodnotaKolecko = pocetTrojicNebezpecnych(radek, Piskvorka.TypPiskvorky.KOLECKO)
                * (CenaNebezpecnaTrojka)
                 + pocetCtveric(radek, Piskvorka.TypPiskvorky.KOLECKO) * CenaCtyrka
                 + pocetCtvericNebezpecnych(radek, Piskvorka.TypPiskvorky.KOLECKO) * CenaNebezpecnaCtyrka
                 + pocetPetic(radek, Piskvorka.TypPiskvorky.KOLECKO) * CenaPetka;

        int hodnota = 0;
        if (p.typ == Piskvorka.TypPiskvorky.KOLECKO) {
            // The type other than p is doubled and p's own score is subtracted. For example, with
            // p = KOLECKO, one X four (10000) and one O dangerous three (1000) give 2 * 10000 - 1000
            // = 19000.
            hodnota = (hodnotaKrizek * 2) - hodnotaKolecko;
        } else {
            // Every p.typ other than KOLECKO lands here, so O's patterns are doubled and X's
            // subtracted.
            hodnota = (hodnotaKolecko *2) - hodnotaKrizek;
        }

        return hodnota;
    }

    /**
     * Keeps separate counts per category and side instead of one number, so ohodnotPole can add
     * lines together and callers weigh them later through sumKriz and sumKol.
     */
    private HodnotaTahu ohodnoceniRadkuHT(char[] pole, Piskvorka p) {
        String radek = new String(pole);
        HodnotaTahu hodnota = new HodnotaTahu();

        String radek2;

        // Because of the O padding, a row starting 'XXXX  ' becomes 'OXXXX  ...', which matches
        // the four pattern 'OXXXX  ' as if an O blocked the edge.
        radek2 = 'O' + radek + 'O';
        hodnota.krizDvojek = pocetDvojic(radek2, Piskvorka.TypPiskvorky.KRIZEK);
        hodnota.krizTrojek = pocetTrojic(radek2, Piskvorka.TypPiskvorky.KRIZEK);
        hodnota.krizNebezpecnyTrojek = pocetTrojicNebezpecnych(radek2, Piskvorka.TypPiskvorky.KRIZEK);
        hodnota.krizCtyrek = pocetCtveric(radek2, Piskvorka.TypPiskvorky.KRIZEK);
        hodnota.krizNebezpecnyCtyrek = pocetCtvericNebezpecnych(radek2, Piskvorka.TypPiskvorky.KRIZEK);
        hodnota.krizPetek = pocetPetic(radek2, Piskvorka.TypPiskvorky.KRIZEK);

        // The O counts use the same line with X padding, so both sides are scored from one copy of
        // the row.
        radek2 = 'X' + radek + 'X';
        hodnota.kolDvojek = pocetDvojic(radek2, Piskvorka.TypPiskvorky.KOLECKO);
        hodnota.kolTrojek = pocetTrojic(radek2, Piskvorka.TypPiskvorky.KOLECKO);
        hodnota.kolNebezpecnyTrojek = pocetTrojicNebezpecnych(radek2, Piskvorka.TypPiskvorky.KOLECKO);
        hodnota.kolCtyrek = pocetCtveric(radek2, Piskvorka.TypPiskvorky.KOLECKO);
        hodnota.kolNebezpecnyCtyrek = pocetCtvericNebezpecnych(radek2, Piskvorka.TypPiskvorky.KOLECKO);
        hodnota.kolPetek = pocetPetic(radek2, Piskvorka.TypPiskvorky.KOLECKO);

        return hodnota;
    }

    /**
     * Counts how many distinct patterns occur, not how often: indexOf only tests presence, so two
     * separate matches of one pattern add 1. For example 'O XX XXO' contains ' XX ' and ' XXO' but
     * not 'OXX ', giving 2.
     */
    private int pocetDvojic(String pole, Piskvorka.TypPiskvorky typ) {
        int pocet = 0;
        ArrayList<String> vzory;
        if (typ == Piskvorka.TypPiskvorky.KOLECKO) {
            vzory = sestavy.sestavaKolDvojice;
        } else {
            vzory = sestavy.sestavaKrizDvojice;
        }

        ListIterator<String> it = vzory.listIterator();
        while (it.hasNext()) {
            String patern = it.next();
            int index = pole.indexOf(patern);
            if (index != -1) {
                pocet++;
            }
        }

        return pocet;
    }

    /**
     * Pocet vzoru sestavy, ktere se v radku vyskytuji
     */
    private  int pocetTrojic(String pole, Piskvorka.TypPiskvorky typ) {
        int pocet = 0;
        ArrayList<String> vzory;
        if (typ == Piskvorka.TypPiskvorky.KOLECKO) {
            vzory = sestavy.sestavaKolTrojice;
        } else {
            vzory = sestavy.sestavaKrizTrojice;
        }

        ListIterator<String> it = vzory.listIterator();
        while (it.hasNext()) {
            String patern = it.next();
            int index = pole.indexOf(patern);
            if (index != -1) {
                pocet++;
            }
        }

        return pocet;
    }

    /**
     * Same presence count over the nine dangerous-three patterns, each one found adding 1.
     */
    private  int pocetTrojicNebezpecnych(String pole, Piskvorka.TypPiskvorky typ) {
        int pocet = 0;
        ArrayList<String> vzory;
        if (typ == Piskvorka.TypPiskvorky.KOLECKO) {
            vzory = sestavy.sestavaKolTrojiceNebezpecna;
        } else {
            vzory = sestavy.sestavaKrizTrojiceNebezpecna;
        }

        ListIterator<String> it = vzory.listIterator();
        while (it.hasNext()) {
            String patern = it.next();
            int index = pole.indexOf(patern);
            if (index != -1) {
                pocet++;
            }
        }
        return pocet;
    }

    /**
     * Every pattern in this list has an opponent stone at one or both ends; open forms such as '
     * XXXX ' and ' XXX X ' are only in the dangerous-four list.
     */
    private  int pocetCtveric(String pole, Piskvorka.TypPiskvorky typ) {
        int pocet = 0;
        ArrayList<String> vzory;
        if (typ == Piskvorka.TypPiskvorky.KOLECKO) {
            vzory = sestavy.sestavaKolCtverice;
        } else {
            vzory = sestavy.sestavaKrizCtverice;
        }

        ListIterator<String> it = vzory.listIterator();
        while (it.hasNext()) {
            String patern = it.next();
            int index = pole.indexOf(patern);
            if (index != -1) {
                pocet++;
            }
        }
        return pocet;
    }

    private  int pocetCtvericNebezpecnych(String pole, Piskvorka.TypPiskvorky typ) {
        int pocet = 0;
        ArrayList<String> vzory;
        if (typ == Piskvorka.TypPiskvorky.KOLECKO) {
            vzory = sestavy.sestavaKolCtvericeNebezpecna;
        } else {
            vzory = sestavy.sestavaKrizCtvericeNebezpecna;
        }

        ListIterator<String> it = vzory.listIterator();
        while (it.hasNext()) {
            String patern = it.next();
            int index = pole.indexOf(patern);
            if (index != -1) {
                pocet++;
            }
        }
        return pocet;
    }

    /**
     * A run of six or more also contains the five pattern, so it counts the same as an exact five.
     */
    private  int pocetPetic(String pole, Piskvorka.TypPiskvorky typ) {
        int pocet = 0;
        ArrayList<String> vzory;
        if (typ == Piskvorka.TypPiskvorky.KOLECKO) {
            vzory = sestavy.sestavaKolPetice;
        } else {
            vzory = sestavy.sestavaKrizPetice;
        }

        ListIterator<String> it = vzory.listIterator();
        while (it.hasNext()) {
            String patern = it.next();
            int index = pole.indexOf(patern);
            if (index != -1) {
                pocet++;
            }
        }
        return pocet;
    }

    /**
     * Non-static inner class, so each instance is tied to an OhodnoceniTahu; krizX fields count X
     * patterns and kolX fields count O patterns.
     */
    public class HodnotaTahu {
        public int krizPetek = 0;
        public int krizNebezpecnyCtyrek = 0;
        public int krizCtyrek = 0;
        public int krizNebezpecnyTrojek = 0;
        public int krizTrojek = 0;
        public int krizDvojek = 0;
        public int kolPetek = 0;
        public int kolNebezpecnyCtyrek = 0;
        public int kolCtyrek = 0;
        public int kolNebezpecnyTrojek = 0;
        public int kolTrojek = 0;
        public int kolDvojek = 0;

        /**
         * Field-wise addition used to fold each line's counts into the board total; h is not
         * changed.
         */
        public void plus(HodnotaTahu h) {
            this.krizPetek += h.krizPetek;
            this.krizNebezpecnyCtyrek += h.krizNebezpecnyCtyrek;
            this.krizCtyrek += h.krizCtyrek;
            this.krizNebezpecnyTrojek += h.krizNebezpecnyTrojek;
            this.krizTrojek += h.krizTrojek;
            this.krizDvojek += h.krizDvojek;
            this.kolPetek += h.kolPetek;
            this.kolNebezpecnyCtyrek += h.kolNebezpecnyCtyrek;
            this.kolCtyrek += h.kolCtyrek;
            this.kolNebezpecnyTrojek += h.kolNebezpecnyTrojek;
            this.kolTrojek += h.kolTrojek;
            this.kolDvojek += h.kolDvojek;
        }

        /**
         * Unlike ohodnoceniRadku this also weighs twos and plain threes; for example one four and
         * two twos give 10000 + 2 * 10 = 10020.
         */
        public int sumKriz() {
            return this.krizPetek * CenaPetka
            + this.krizNebezpecnyCtyrek * CenaNebezpecnaCtyrka
            + this.krizCtyrek * CenaCtyrka
            + this.krizNebezpecnyTrojek * CenaNebezpecnaTrojka
            + this.krizTrojek * CenaTrojka
            + this.krizDvojek * CenaDvojka;
        }

        public int sumKol() {
            return this.kolPetek * CenaPetka
            + this.kolNebezpecnyCtyrek * CenaNebezpecnaCtyrka
            + this.kolCtyrek * CenaCtyrka
            + this.kolNebezpecnyTrojek * CenaNebezpecnaTrojka
            + this.kolTrojek * CenaTrojka
            + this.kolDvojek * CenaDvojka;
        }
    }
}
