/*
 * Exercises the game AI against the rules engine and directly against its search and scoring
 * parts. One AI plays both sides through Pravidla until the game ends, so every move it generates
 * must be accepted. The DUMMY level must fill 225 distinct fields. Fixed openings must give the
 * expected moves per level, and the search must handle a gap and a board edge. plocha builds 15 by
 * 15 char boards for the search parts.
 */
package drataro.ai;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.jupiter.api.Test;

import drataro.Piskvorka;
import drataro.Piskvorka.TypPiskvorky;
import drataro.PiskvorkyPlocha;
import drataro.Pravidla;

public class AITest {

    @Test
    void kazdaUrovenHrajePlatneTahyAzDoKonce() {
        // The null entry checks that generovatTah also plays a full game when no level is given.
        for (AI.ObtiznostAI uroven : new AI.ObtiznostAI[]{AI.ObtiznostAI.DUMMY, AI.ObtiznostAI.NORMAL, AI.ObtiznostAI.HARD, null}) {
            // bot proti botovi: jedna AI hraje za oba hrace, jako v OvladacHry
            Pravidla pravidla = new Pravidla(PiskvorkyPlocha.pocetPoli);
            AI ai = new AI(PiskvorkyPlocha.pocetPoli);
            Piskvorka posledni = null;
            Pravidla.StavHry stav = Pravidla.StavHry.HRAJE_SE;
            while (stav == Pravidla.StavHry.HRAJE_SE) {
                // The move number comes from Pravidla, and the previous move passed in is the one
                // the rules accepted; a null from provedTah is treated as a rejected move.
                Piskvorka tah = ai.generovatTah(posledni, pravidla.zjistiCisloTahu(), uroven);
                posledni = pravidla.provedTah(tah.x, tah.y);
                assertNotNull(posledni, uroven + ": neplatny tah " + tah);
                stav = pravidla.zjistiStavHry(posledni);
            }
        }
    }

    @Test
    void hloupaZaplniCelouPlochu() {
        AI ai = new AI(PiskvorkyPlocha.pocetPoli);
        HashSet<String> pole = new HashSet<>();
        assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
            Piskvorka posledni = null;
            // 225 calls, one per field of a 15 by 15 board; each result is fed back as the
            // previous move, and the set rejects any repeated field.
            for (int i = 0; i < 225; i++) {
                posledni = ai.generovatTah(posledni, i, AI.ObtiznostAI.DUMMY);
                assertTrue(pole.add(posledni.x + "," + posledni.y), "obsazene pole " + posledni);
            }
        });
        // The corner 14,14 must be among the filled fields, so the last row and column were
        // reached.
        assertTrue(pole.contains("14,14"));
    }

    @Test
    void urovneVoliTahyRuzne() {
        Piskvorka a1 = new Piskvorka(0, 0, TypPiskvorky.KOLECKO);
        assertEquals("8H Křížek", new AI(15).generovatTah(a1, 1, AI.ObtiznostAI.DUMMY).toString());
        assertEquals("2B Křížek", new AI(15).generovatTah(a1, 1, AI.ObtiznostAI.NORMAL).toString());

        // Both instances are reused for the second position below, so each second call follows
        // that instance's first one.
        AI normalni = new AI(15);
        AI tezka = new AI(15);
        Piskvorka h8 = new Piskvorka(7, 7, TypPiskvorky.KOLECKO);
        Piskvorka i8 = new Piskvorka(8, 7, TypPiskvorky.KOLECKO);
        assertEquals(normalni.generovatTah(h8, 1, AI.ObtiznostAI.NORMAL).toString(), tezka.generovatTah(h8, 1, AI.ObtiznostAI.HARD).toString());
        assertNotEquals(normalni.generovatTah(i8, 3, AI.ObtiznostAI.NORMAL).toString(), tezka.generovatTah(i8, 3, AI.ObtiznostAI.HARD).toString());

        // tezka AI hrajici kolecko si tah zapise jako kolecko
        Piskvorka odpoved = new AI(15).generovatTah(new Piskvorka(7, 7, TypPiskvorky.KRIZEK), 1, AI.ObtiznostAI.HARD);
        assertEquals(TypPiskvorky.KOLECKO, odpoved.typ);
    }

    /** Plocha s kolecky a krizky na zadanych [x, y]. */
    static char[][] plocha(int[][] kolecka, int[][] krizky) {
        // Indexed [x][y] from {x, y} pairs; crosses are written after circles, so a coordinate in
        // both lists ends as a cross.
        char[][] pole = new char[15][15];
        for (char[] radek : pole) {
            Arrays.fill(radek, AI.hodnotaPolePrazdna);
        }
        for (int[] k : kolecka) {
            pole[k[0]][k[1]] = AI.hodnotaPoleKolecko;
        }
        for (int[] k : krizky) {
            pole[k[0]][k[1]] = AI.hodnotaPoleKrizek;
        }
        return pole;
    }

    @Test
    void tezkaUrovenProhledaVsechnyTahyAOkrajBlokuje() {
        // kolecka na 5, 7 a 9 v radku 8: doplneni mezery dava ctverici; hledani je kolecko
        char[][] pole = plocha(new int[][]{{5, 7}, {7, 7}, {9, 7}}, new int[][]{{6, 9}});
        HashSet<Souradnice> mozne = new HashSet<>();
        for (int[] k : new int[][]{{5, 7}, {7, 7}, {9, 7}, {6, 9}}) {
            // Candidate moves around every stone of both colours go into one set, where duplicates
            // merge.
            new MozneTahy(null).najitOkoloBodu(mozne, pole, k[0], k[1]);
        }
        assertEquals("8G Kolečko", new AlfaBeta().najdiTah(mozne, pole, null).toString());

        // ctverice kolecek u okraje je okrajem zablokovana, neni to petice
        pole = plocha(new int[][]{{3, 0}, {3, 1}, {3, 2}, {3, 3}}, new int[0][]);
        // The cross on (3, 4) closes the only open end of the column of four, since (3, -1) is off
        // the board.
        int hodnota = new OhodnoceniTahu(new Sestavy()).projitTah(pole, new Piskvorka(3, 4, TypPiskvorky.KRIZEK));
        assertTrue(hodnota < OhodnoceniTahu.CenaPetka, "hodnota " + hodnota);
    }
}
