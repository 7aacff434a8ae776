package drataro;

import java.util.ArrayList;
import java.util.ListIterator;

import drataro.Piskvorka.TypPiskvorky;

/**
 * Pravidla hry Piskvorky.
 */
public class Pravidla {
    /** Reprezentace hraciho pole v pameti. */
    private char[][] hraciPlocha;
    
    /** Status hry. */
    public enum StavHry {
        HRAJE_SE,
        KOLECKO_VYHRA,
        KRIZEK_VYHRA,
        REMIZA
    }
    
    /** Hodnota prazdne pozice hraciho pole. */
    private char hodnotaPolePrazdna = ' ';
    private char hodnotaPoleKrizek = 'X';
    private char hodnotaPoleKolecko = 'O';
    private int vyherniPocet = 5;
    private Piskvorka.TypPiskvorky naTahu;
    /** Maximalni pocet tahu */
    private int maximumTahu;
    /** Cislo posledniho tahu. */
    private int cisloTahu;
    /** Status hry. */
    private StavHry stavHry;
    /** Posledni tah. */
    public Piskvorka posledniTah;
    /** Hraci pole vitezne petice. */
    private ArrayList<Piskvorka> tahyPetice;
    
    /** Konstruktor tridy.
     * @param pocetPoli Pocet poli velikosti hraciho pole. Hraci pole je ctvercova
    * oblast.
     */
    public Pravidla(int pocetPoli)  {
        // The board is always square, pocetPoli by pocetPoli. pocetPoli must be at least 1,
        // because inicializacePole reads pole[0].
        hraciPlocha = new char[pocetPoli][pocetPoli];
        tahyPetice = new ArrayList<>();
        inicializacePole(hraciPlocha);
    }
    
    /** Zahaji novou hru. */
    public void novaHra() {
        inicializacePole(hraciPlocha);
    }

    private void inicializacePole(final char[][] pole) {
        // KOLECKO always moves first in a new game.
        naTahu = TypPiskvorky.KOLECKO;
        // For a 15 by 15 board, maximumTahu is 225. When that many moves have been made, the game
        // is a draw.
        maximumTahu = pole.length * pole[0].length;
        cisloTahu = 0;
        stavHry = StavHry.HRAJE_SE;
        // Clearing here stops vyherniPetice from still returning the winning line of the previous
        // game.
        tahyPetice.clear();

        for (int i=0; i < pole.length; i++) {
            for (int j=0; j < pole[i].length; j++) {
                pole[i][j] = hodnotaPolePrazdna;
            }
        }
    }
    
    /** Test, zda pozice na hracim poli je volna.
     * @param x X-souradnice.
     * @param y Y-souradnice.
     * @return TRUE, pozice je volna; FALSE, pozice je zabrana.
     */
    private Boolean jePoziceVolna(final int x, final int y) {
        // x and y must lie inside the board, or Java throws ArrayIndexOutOfBoundsException.
        return hraciPlocha[x][y] == hodnotaPolePrazdna;
    }
    
    /** @return Typ hrace, ktery je na tahu. */
    public TypPiskvorky kdoJeNaTahu() {
        return naTahu;
    }
    
    /** Provede tah hracem.
     * @param x X-souradnice pozice hraci pole.
     * @param y Y-souradnice pozice hraci pole.
     * @return NULL, neplatny tah
     * @return Objekt reprezentujici vysledek tahu
     */
    public Piskvorka provedTah(final int x, final int y) {
        /* Test, zda pozice je volna a hra neskoncila */
        if (!jePoziceVolna(x, y)) {
            return null;    // neplatny tah
        }

        if (stavHry != StavHry.HRAJE_SE) {
            return null;    // neplatny tah
        }

        /* Provede tah */
        Piskvorka piskvorka = new Piskvorka (x, y, naTahu);
        // Only accepted moves are counted. zjistiStavHry compares this count with maximumTahu.
        cisloTahu ++;

        // The turn switches here. After this, naTahu is the opponent, and zjistiStavHry relies on
        // that.
        if (naTahu == TypPiskvorky.KOLECKO) {
            hraciPlocha[x][y] = hodnotaPoleKolecko;
            naTahu = TypPiskvorky.KRIZEK;
        } else {
            hraciPlocha[x][y] = hodnotaPoleKrizek;
            naTahu = TypPiskvorky.KOLECKO;
        }

        posledniTah = piskvorka;
        return piskvorka;
    }
    /** Provede postupne pole tahu na hraci plose.
     * @param tahy Pole tahu.
     * @return TRUE, vsechny tahy provedeny; FALSE, nektery tah byl neplatny.
     */
    public boolean provedTahy(ArrayList<Piskvorka> tahy) {
        
        ListIterator<Piskvorka> it = tahy.listIterator();
        while(it.hasNext()) {
            Piskvorka p = it.next();
            // This stops at the first rejected move, and the moves before it stay on the board. No
            // win or draw check runs here, so stavHry stays HRAJE_SE.
            if( provedTah(p.x, p.y) == null ) {
                return false;
            }
        }
        return true;
    }
    
    /** Zjisti aktualni status hry. Vyhra Kolecko, Krizek, dosazeno maximum
     * tahu, nebo hrajeSe. Metoda je volana po kazdem tahu.
     * @param p Posledni tah.
     * @return Aktualni status hry.
     */
    public Pravidla.StavHry zjistiStavHry(final Piskvorka p) {
        /** Detekce vitezstvi hrace. Ten ktery neni na tahu, je vitez! */
        TypPiskvorky typ;
        // provedTah has already switched turns, so the player who just moved is the one not on
        // move.
        if (naTahu == TypPiskvorky.KOLECKO) {
            typ = TypPiskvorky.KRIZEK;
        } else {
            typ = TypPiskvorky.KOLECKO;
        }
        
        // Only the four lines through p are checked, so p must be the move just made.
        if (najdiPetici( typ, p.x, p.y )) {
            if (typ == TypPiskvorky.KRIZEK) {
                stavHry = StavHry.KRIZEK_VYHRA;
            } else {
                stavHry = StavHry.KOLECKO_VYHRA;
            }
            return stavHry;
        }

        /* Test, zda bylo dosazeno maxima tahu */
        if (cisloTahu >= maximumTahu) {
            // The draw test runs after the win test, so a move that fills the board and also
            // completes five is a win.
            stavHry = StavHry.REMIZA;
            return stavHry;
        }

        // stavHry is not stored here. It only ever changes to a finished state.
        return StavHry.HRAJE_SE;
    }
    
    /** @return Aktualni pocet tahu. */
    public int zjistiCisloTahu() {
        return cisloTahu;
    }
    
    /** @return Posledni tah. */
    public Piskvorka zjistiPosledniTah() {
        return posledniTah;
    }
    
    /** Hleda vitezou petici hrace prochazejici danou pozici ve vsech smerech
     * (rada, sloupec, diagonalne na obe strany).
    * @return TRUE, bylo nalezeno 5 hracovych znacek, jinak FALSE
     */
    private Boolean najdiPetici(final TypPiskvorky typ, final int x, final int y) {
        // ulozi char symbol hledane znacky
        final char hledane = (typ == TypPiskvorky.KOLECKO) ? hodnotaPoleKolecko : hodnotaPoleKrizek;
        // pocet is the length of the current unbroken run. tahyPetice always holds exactly that
        // run.
        int pocet = 0;  // pocet nalezenych
        tahyPetice.clear();
        
        // hleda v rade
        for (int i=0; i<hraciPlocha[x].length; i++) {
            if (hraciPlocha[x][i] == hledane) {
                // uloz hracovu znacku
                tahyPetice.add(new Piskvorka (x, i, typ));
                pocet ++;
            } else {
                // rada prerusena, kontrola poctu
                if (pocet >= vyherniPocet) {
                    return true;
                }
                // pocita se od zacatku
                pocet = 0;
                tahyPetice.clear();
            }
        }
        // kontrola rady konci na okraji plochy
        if (pocet >= vyherniPocet) {
            return true;
        }

        // hleda ve sloupci
        pocet = 0;
        tahyPetice.clear();
        // This uses the row length as the column bound, which relies on the board being square.
        for (int i=0; i<hraciPlocha[x].length; i++) {
            if (hraciPlocha[i][y] == hledane) {
                // uloz hracovu znacku
                tahyPetice.add(new Piskvorka(i, y, typ));
                pocet ++;
            } else {
                // rada prerusena, kontrola poctu
                if (pocet >= vyherniPocet) {
                    return true;
                }
                // pocita se od zacatku
                pocet = 0;
                tahyPetice.clear();
            }
        }
        // kontrola rady konci na okraji plochy
        if (pocet >= vyherniPocet) {
            return true;
        }

        // hleda diagonalne, smer vlevo nahoru - vpravo dolu
        pocet = 0;
        tahyPetice.clear();
        // najde levy roh
        int i = x;
        int j = y;
        // This walks up-left until an index goes negative, then steps back one. From (3,1) it
        // reaches (1,-1), and the step back gives (2,0).
        while (i>= 0 &&  j>= 0) {
            i--;
            j--;
        }
        // vrati se na prvni pole diagonaly
        i++;
        j++;
        // The bound is PiskvorkyPlocha.pocetPoli, so that value must equal the size given to the
        // constructor.
        while (i < PiskvorkyPlocha.pocetPoli &&  j < PiskvorkyPlocha.pocetPoli) {
            if (hraciPlocha[i][j] == hledane) {
                // uloz hracovu znacku
                tahyPetice.add(new Piskvorka (i, j, typ));
                pocet ++;
            } else {
                // rada prerusena, kontrola poctu
                if (pocet >= vyherniPocet) {
                    return true;
                }
                // pocita se od zacatku
                pocet = 0;
                tahyPetice.clear();
            }
            // posun po diagonale
            i++;
            j++;
        }
        // kontrola rady konci na okraji plochy
        if (pocet >= vyherniPocet) {
            return true;
        }
        
        pocet = 0;
        tahyPetice.clear();
        // najde pravy roh
        i = x;
        j = y;
        // This walks the other diagonal to its end. With 15 fields, (1,3) runs to (5,-1), and the
        // step back gives (4,0).
        while (i< PiskvorkyPlocha.pocetPoli && j>= 0) {
            i++;
            j--;
        }
        // vrati se na prvni pole druhe diagonaly
        i--;
        j++;
        while (i >= 0 && j < PiskvorkyPlocha.pocetPoli) {
            if (hraciPlocha[i][j] == hledane) {
                // uloz hracovu znacku do zasobnika vitezne petice
                tahyPetice.add(new Piskvorka (i, j, typ));
                pocet ++;
            } else {
                // rada prerusena, kontrola poctu
                if (pocet >= vyherniPocet) {
                    return true;
                }
                // pocita se od zacatku
                pocet = 0;
                tahyPetice.clear();
            }
            // posun po druhe diagonale
            i--;
            j++;
        }
        // kontrola rady konci na okraji plochy
        if (pocet >= vyherniPocet) {
            return true;
        }

        // When there is no win, the list is left empty.
        tahyPetice.clear();
        return false;
    }
    
    /**
     * This returns the live list, not a copy. It is cleared by the next najdiPetici call or by
     * novaHra.
     */
    public ArrayList<Piskvorka> vyherniPetice() {
        return tahyPetice;
    }
}
