/*
 * Tests Pravidla directly without a window. provedTah places a piece and returns it, or returns
 * null for a refused move. zjistiStavHry judges the game from the piece just placed. The tests
 * cover occupied fields and moves after the end, fives reaching the board's edge in all four
 * directions, a draw on a full board, and replaying a list of moves that stops at the first
 * invalid one.
 */
package drataro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

import drataro.Pravidla.StavHry;

public class PravidlaTest {

    /** Stridave tahy prvni[0], druhy[0], prvni[1], ... az po posledni z prvni. Vrati stav po nem. */
    static StavHry odehraj(Pravidla p, int[][] prvni, int[][] druhy) {
        // Every move except the last one from prvni must leave the game running. druhy therefore
        // needs prvni.length − 1 entries, and the state after the last move from prvni is
        // returned.
        StavHry stav = null;
        for (int i = 0; i < prvni.length; i++) {
            stav = p.zjistiStavHry(p.provedTah(prvni[i][0], prvni[i][1]));
            if (i < prvni.length - 1) {
                assertEquals(StavHry.HRAJE_SE, stav);
                assertEquals(StavHry.HRAJE_SE, p.zjistiStavHry(p.provedTah(druhy[i][0], druhy[i][1])));
            }
        }
        return stav;
    }

    @Test
    void obsazenePoleATahPoKonci() {
        Pravidla p = new Pravidla(PiskvorkyPlocha.pocetPoli);
        p.provedTah(3, 3);
        // A refused move does not pass the turn: cross stays on move and the move counter stays at
        // 1.
        assertNull(p.provedTah(3, 3));
        assertEquals(Piskvorka.TypPiskvorky.KRIZEK, p.kdoJeNaTahu());
        assertEquals(1, p.zjistiCisloTahu());

        p.novaHra();
        // After novaHra circle starts again. Once it has won, any further move is refused.
        assertEquals(StavHry.KOLECKO_VYHRA, odehraj(p, new int[][]{{0, 0}, {1, 0}, {2, 0}, {3, 0}, {4, 0}}, new int[][]{{0, 9}, {2, 9}, {4, 9}, {6, 9}}));
        assertNull(p.provedTah(7, 7));
    }

    @Test
    void petkaVeVsechSmerechAzKOkraji() {
        int[][] jinde = {{0, 7}, {2, 7}, {4, 7}, {6, 7}};
        // A vertical five and a horizontal five along the edges, plus both diagonals ending in a
        // corner.
        int[][][] rady = {
            {{14, 10}, {14, 11}, {14, 12}, {14, 13}, {14, 14}},
            {{10, 0}, {11, 0}, {12, 0}, {13, 0}, {14, 0}},
            {{10, 10}, {11, 11}, {12, 12}, {13, 13}, {14, 14}},
            {{14, 0}, {13, 1}, {12, 2}, {11, 3}, {10, 4}},
        };
        for (int[][] rada : rady) {
            Pravidla p = new Pravidla(PiskvorkyPlocha.pocetPoli);
            assertEquals(StavHry.KOLECKO_VYHRA, odehraj(p, rada, jinde));
            assertEquals(5, p.vyherniPetice().size());

            // tutez radu postavi krizek, kdyz kolecko zacne jinde
            p = new Pravidla(PiskvorkyPlocha.pocetPoli);
            // This opening puts circle outside both the row and jinde, so cross plays the row and
            // circle plays jinde.
            p.provedTah(0, 11);
            assertEquals(StavHry.KRIZEK_VYHRA, odehraj(p, rada, jinde));
        }
    }

    @Test
    void plnaPlochaJeRemiza() {
        // vzor bez trojice v zadnem smeru: barva podle (x / 2 + y) % 2
        ArrayList<Piskvorka> kolecka = new ArrayList<>();
        ArrayList<Piskvorka> krizky = new ArrayList<>();
        for (int x = 0; x < 15; x++) {
            for (int y = 0; y < 15; y++) {
                ((x / 2 + y) % 2 == 0 ? kolecka : krizky).add(new Piskvorka(x, y, null));
            }
        }
        ArrayList<Piskvorka> tahy = new ArrayList<>();
        // Circles and crosses alternate: 113 circles and 112 crosses fill all 225 fields, with a
        // circle last.
        for (int i = 0; i < kolecka.size(); i++) {
            tahy.add(kolecka.get(i));
            if (i < krizky.size()) {
                tahy.add(krizky.get(i));
            }
        }
        Pravidla p = new Pravidla(PiskvorkyPlocha.pocetPoli);
        for (int i = 0; i < tahy.size(); i++) {
            Piskvorka t = p.provedTah(tahy.get(i).x, tahy.get(i).y);
            // Only the last move, number 224 counted from 0, fills the board and gives a draw.
            assertEquals(i < 224 ? StavHry.HRAJE_SE : StavHry.REMIZA, p.zjistiStavHry(t));
        }
        assertNull(p.provedTah(0, 0));
    }

    @Test
    void provedTahySeZastaviNaNeplatnem() {
        Pravidla p = new Pravidla(PiskvorkyPlocha.pocetPoli);
        ArrayList<Piskvorka> tahy = new ArrayList<>();
        tahy.add(new Piskvorka(1, 1, null));
        tahy.add(new Piskvorka(1, 1, null));
        tahy.add(new Piskvorka(2, 2, null));
        // The duplicate second move stops the batch with false. Only the first move counts, and
        // (2, 2) is never played.
        assertFalse(p.provedTahy(tahy));
        assertEquals(1, p.zjistiCisloTahu());
    }
}
