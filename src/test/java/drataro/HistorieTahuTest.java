/*
 * Checks inserting a move into the middle of the history. Selecting an entry in the move list
 * shows the board as it stood after that entry. A click then does nothing if the bot is on move at
 * that point, and otherwise replaces every later entry. Settings are saved before OknoHry.spust
 * because the game reads them at start.
 */
package drataro;

import static drataro.OknoHry.naEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import javax.swing.JList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/** Vlozeni tahu doprostred historie. */
@ExtendWith(OknoHry.Uklid.class)
public class HistorieTahuTest {

    /**
     * setSelectedIndex runs on the EDT through invokeAndWait, so the board has followed the
     * selection before the next click is sent.
     */
    static void vyber(JList<?> seznam, int index) {
        naEdt(() -> {
            seznam.setSelectedIndex(index);
            return null;
        });
    }

    @Test
    void vlozeniJenVTahuCloveka() {
        Nastaveni n = new Nastaveni();
        n.hrac2.typ = Hrac.TypHrace.AI;
        n.ulozit();
        OknoHry okno = OknoHry.spust();
        okno.klikni(0, 0);
        okno.cekejNaTahy(2);
        okno.klikni(14, 14);
        List<String> tahy = okno.cekejNaTahy(4);

        // po prvnim zaznamu je na tahu bot
        vyber(okno.seznam(), 0);
        okno.klikni(10, 0);
        assertEquals(tahy, okno.tahy());
        assertEquals("", okno.naPoli(10, 0));

        // Entry 1 is the bot's reply, so the human is on move. The click at (10, 0) becomes the
        // third entry "1K" (row 0 + 1, column K), and the old (14, 14) move is gone.
        vyber(okno.seznam(), 1);
        okno.klikni(10, 0);
        List<String> nove = okno.cekejNaTahy(4);
        assertEquals(tahy.subList(0, 2), nove.subList(0, 2));
        assertEquals("1K Kolečko", nove.get(2));
        assertEquals("", okno.naPoli(14, 14));
    }

    @Test
    void vlozeniPoKonciHryPokracujeVeHre() {
        OknoHry okno = OknoHry.spust();
        HraTest.vyhraKolecka(okno);
        okno.konecHry();

        // Entry 7 is cross at (3, 1), so (9, 9) takes the place of the winning (4, 0) as entry 8
        // and the game goes on.
        vyber(okno.seznam(), 7);
        okno.klikni(9, 9);
        assertEquals("10J Kolečko", okno.cekejNaTahy(9).get(8));
        assertEquals("O", okno.naPoli(3, 0));
        assertEquals("", okno.naPoli(4, 0));
        okno.klikni(9, 10);
        assertEquals("11J Křížek", okno.cekejNaTahy(10).get(9));
        assertEquals("Na tahu je hráč Hráč 1", okno.stavovyRadek().getText());
    }
}
