/*
 * Plays the game end to end through the real window: OknoHry starts it via Main.main, then clicks
 * fields, opens menus and presses dialog buttons. Results are read back from the move list, from
 * pixels of the painted board, from labels, from the settings file and from the number of reported
 * sounds. Tests that need non-default settings save a Nastaveni before spust, because Uklid
 * deletes the file before each test.
 */
package drataro;

import static drataro.OknoHry.naEdt;
import static drataro.OknoHry.pocetZvuku;
import static drataro.OknoHry.stiskni;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;

/** Hra tak, jak ji hraje hrac: okno z Main.main, klikani mysi a menu. */
@ExtendWith(OknoHry.Uklid.class)
public class HraTest {

    /** Hrac 1 (kolecko) postavi petku v prvnim radku, hrac 2 hraje druhy radek. */
    static void vyhraKolecka(OknoHry okno) {
        // Eight alternating moves: circle fills (0..3, 0) and cross fills (0..3, 1), so the list
        // holds entries 0 to 7.
        for (int i = 0; i < 4; i++) {
            okno.klikni(i, 0);
            okno.klikni(i, 1);
        }
        // The ninth move completes circle's five on row 0.
        okno.klikni(4, 0);
    }

    /**
     * Returns the component that the label with exactly this text was attached to with
     * setLabelFor. If no such label exists, the null from najdi makes the call fail inside naEdt.
     */
    static Object prvek(JDialog d, String popisek) {
        return naEdt(() -> OknoHry.najdi(d, JLabel.class, l -> popisek.equals(l.getText())).getLabelFor());
    }

    @Test
    void spusteni() throws Exception {
        OknoHry okno = OknoHry.spust();

        assertEquals("Piškvorky", okno.main.getTitle());
        assertEquals(2, okno.main.getIconImages().size());
        assertEquals("Hráč 1 • ", okno.hrac("kolecko").getText());
        assertEquals("Hráč 2", okno.hrac("krizek").getText());
        assertEquals("Na tahu je hráč Hráč 1", okno.stavovyRadek().getText());
        assertEquals("", okno.naPoli(14, 14));
        // Uklid deleted the file before the test, so this content is what the game wrote itself
        // when it started.
        String soubor = Files.readString(Path.of(Nastaveni.nastaveniSoubor));
        assertTrue(soubor.contains("<hrac1 jmeno=\"Hráč 1\" typ=\"clovek\"/>"), soubor);
        assertTrue(soubor.contains("<zvukTah value=\"click_medium.wav\"/>"), soubor);
    }

    @Test
    void novaHra() {
        OknoHry okno = OknoHry.spust();
        okno.klikni(0, 0);
        okno.klikni(1, 1);
        okno.cekejNaTahy(2);

        // "Nová" empties the list and the board and gives the move back to player 1, so the next
        // click at (1, 1) is recorded as circle's "2B".
        okno.menu("Hra", "Nová");

        assertEquals(List.of(), okno.tahy());
        assertEquals("", okno.naPoli(0, 0));
        assertEquals("", okno.naPoli(1, 1));
        assertEquals("Na tahu je hráč Hráč 1", okno.stavovyRadek().getText());
        okno.klikni(1, 1);
        assertEquals(List.of("2B Kolečko"), okno.cekejNaTahy(1));
    }

    @Test
    void tah() {
        OknoHry okno = OknoHry.spust();

        okno.klikni(0, 0);

        assertEquals(List.of("1A Kolečko"), okno.cekejNaTahy(1));
        assertEquals("O", okno.naPoli(0, 0));
        assertEquals("Na tahu je hráč Hráč 2", okno.stavovyRadek().getText());
        assertEquals(" • Hráč 2", okno.hrac("krizek").getText());
        // A click on the occupied (0, 0) is ignored.
        okno.klikni(0, 0);
        // A raw click at pixel (1, 1) of the board adds no move either.
        okno.klikniNa(1, 1);
        assertEquals(1, okno.tahy().size());
        // Notation is row + 1 followed by the column letter, so field (14, 14) is "15O".
        okno.klikni(14, 14);
        assertEquals(List.of("1A Kolečko", "15O Křížek"), okno.cekejNaTahy(2));
        assertEquals("X", okno.naPoli(14, 14));
    }

    @Test
    void konecHry() {
        OknoHry okno = OknoHry.spust();

        vyhraKolecka(okno);

        // The winning fields show a black crossing line, read as "O-". Cross's field next to them
        // has none.
        assertEquals("Hráč 1 vyhrál. Gratuluji!", okno.konecHry());
        for (int i = 0; i < 5; i++) {
            assertEquals("O-", okno.naPoli(i, 0));
        }
        assertEquals("X", okno.naPoli(0, 1));
        assertEquals("Konec hry", okno.stavovyRadek().getText());
        // After the end, clicks change neither the list nor the board.
        okno.klikni(7, 7);
        assertEquals(9, okno.tahy().size());
        assertEquals("", okno.naPoli(7, 7));
    }

    @Test
    void protiBotovi() {
        Nastaveni n = new Nastaveni();
        n.hrac1.typ = Hrac.TypHrace.AI;
        // The move sound is left empty, so the only sound counted during this game comes from its
        // end.
        n.zvukTah = "";
        n.ulozit();
        int zvuky = pocetZvuku();
        OknoHry okno = OknoHry.spust();

        // With player 1 as the bot, the game opens by itself at (7, 7), "8H".
        assertEquals(List.of("8H Kolečko"), okno.cekejNaTahy(1));
        // druhy klik prijde v tahu bota a nic neudela
        int[][] pole = {{0, 0}, {2, 0}, {4, 0}, {6, 0}, {8, 0}, {10, 0}, {12, 0}, {14, 0}, {0, 14}, {2, 14}, {4, 14}};
        // Both clicks are queued in a single EDT task, so the second one arrives while the bot is
        // on move.
        OknoHry.proved(() -> {
            okno.klikni(pole[0][0], pole[0][1]);
            okno.klikni(pole[1][0], pole[1][1]);
        });
        List<String> tahy = okno.cekejNaTahy(3);
        assertEquals("1A Křížek", tahy.get(1));
        assertEquals("", okno.naPoli(2, 0));
        // clovek hraje daleko od bota, dokud bot nevyhraje
        for (int i = 1; !okno.jeDialog("Konec hry"); i++) {
            int pocet = okno.tahy().size();
            okno.klikni(pole[i][0], pole[i][1]);
            // Each human move is followed by waiting for two new entries (the move and the bot's
            // reply) or for the end dialog.
            OknoHry.cekej(() -> okno.jeDialog("Konec hry") || okno.tahy().size() == pocet + 2, "odpoved bota");
        }
        // The human is player 2 here, so the bot's five makes the message a loss for player 2.
        assertEquals("Hráč 2 prohrál.", okno.konecHry());
        OknoHry.cekej(() -> pocetZvuku() == zvuky + 1, "zvuk prohry");
    }

    @Test
    void botProtiBotovi() {
        Nastaveni n = new Nastaveni();
        n.hrac1.typ = Hrac.TypHrace.AI;
        n.hrac2.typ = Hrac.TypHrace.AI;
        n.ulozit();
        OknoHry okno = OknoHry.spust();

        // With two bots the game first asks whether to start; "Ne" leaves the list empty.
        JDialog otazka = okno.dialog("Chcete začít novou hru");
        assertTrue(OknoHry.zprava(otazka).contains("Chcete začít novou hru?"));
        stiskni(otazka, "Ne");
        assertEquals(List.of(), okno.tahy());
        okno.menu("Hra", "Nová");
        // A game started from the menu is not preceded by the question.
        assertFalse(okno.jeDialog("Chcete začít novou hru"));

        // The two bots play alone, so the end dialog gets two minutes instead of the default
        // CEKANI.
        JDialog konec = okno.dialog("Konec hry", 120000);
        String zprava = OknoHry.zprava(konec);
        // A five needs at least five moves by one side and four by the other, hence at least 9
        // entries whether someone lost or the board filled up.
        assertTrue(zprava.endsWith(" prohrál.") || zprava.startsWith("Remíza"), zprava);
        assertTrue(okno.tahy().size() >= 9);
    }

    @Test
    void obtiznostBota() {
        Nastaveni n = new Nastaveni();
        n.hrac2.typ = Hrac.TypHrace.AI;
        n.ulozit();
        OknoHry okno = OknoHry.spust();

        okno.menu("Nastavení", "Nastavit");
        JDialog d = okno.dialog("Nastavení");
        // On "Hloupá" the bot answers (0, 0) at (7, 7), "8H". On "Normální" it answers next to it
        // at (1, 1), "2B".
        stiskni(d, "Hloupá");
        stiskni(d, "Uložit");
        okno.klikni(0, 0);
        assertEquals("8H Křížek", okno.cekejNaTahy(2).get(1));

        okno.menu("Nastavení", "Nastavit");
        d = okno.dialog("Nastavení");
        stiskni(d, "Normální");
        stiskni(d, "Uložit");
        okno.menu("Hra", "Nová");
        okno.klikni(0, 0);
        assertEquals("2B Křížek", okno.cekejNaTahy(2).get(1));
    }

    @Test
    void prehledTahu() {
        OknoHry okno = OknoHry.spust();
        okno.menu("Nastavení", "Zobrazit tahy");
        JList<?> seznam = okno.seznam();
        assertTrue(naEdt(seznam::isShowing));
        okno.klikni(0, 0);
        okno.klikni(1, 0);
        okno.klikni(2, 0);
        okno.cekejNaTahy(3);

        // "<<" moves the selection back one entry, from index 2 to 1, so the third move disappears
        // from the board. ">>" brings it back.
        stiskni(okno.main, "<<");
        assertEquals(1, (int) naEdt(seznam::getSelectedIndex));
        assertEquals("", okno.naPoli(2, 0));
        stiskni(okno.main, ">>");
        assertEquals("O", okno.naPoli(2, 0));
        Rectangle prvni = naEdt(() -> seznam.getCellBounds(0, 0));
        // Press, release and click are sent to the list a few pixels inside the first cell, which
        // selects entry 0 and shows only circle's first move.
        OknoHry.proved(() -> {
            for (int id : new int[]{MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
                seznam.dispatchEvent(new MouseEvent(seznam, id, System.currentTimeMillis(),
                        id == MouseEvent.MOUSE_PRESSED ? MouseEvent.BUTTON1_DOWN_MASK : 0, prvni.x + 2, prvni.y + 2, 1, false, MouseEvent.BUTTON1));
            }
        });
        assertEquals("", okno.naPoli(1, 0));
        assertEquals("O", okno.naPoli(0, 0));
        // The arrow keys move the selection one entry at a time, and the board follows it.
        klavesa(seznam, KeyEvent.VK_DOWN);
        assertEquals("X", okno.naPoli(1, 0));
        assertEquals("", okno.naPoli(2, 0));
        klavesa(seznam, KeyEvent.VK_UP);
        assertEquals("", okno.naPoli(1, 0));

        // tah vlozeny za prvni zaznam zahodi dalsi tahy
        okno.klikni(5, 5);
        assertEquals(List.of("1A Kolečko", "6F Křížek"), okno.cekejNaTahy(2));
        assertEquals("X", okno.naPoli(5, 5));
        assertEquals("", okno.naPoli(1, 0));
        assertEquals("", okno.naPoli(2, 0));
    }

    static void klavesa(JList<?> seznam, int kod) {
        // KEY_PRESSED is sent straight to the list on the EDT, which triggers the list's own key
        // bindings.
        OknoHry.proved(() -> seznam.dispatchEvent(new KeyEvent(seznam, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, kod, KeyEvent.CHAR_UNDEFINED)));
    }

    @Test
    void stavovyRadek() {
        OknoHry okno = OknoHry.spust();
        JLabel stav = okno.stavovyRadek();

        // Each menu use flips the status line's visibility and writes the new value to the
        // settings file, read back here through a fresh Nastaveni.
        okno.menu("Nastavení", "Zobrazit stavový řádek");
        assertFalse(naEdt(stav::isShowing));
        assertFalse(new Nastaveni().stavovyRadek);
        okno.menu("Nastavení", "Zobrazit stavový řádek");
        assertTrue(naEdt(stav::isShowing));
        assertTrue(new Nastaveni().stavovyRadek);
    }

    @Test
    void dialogNastaveni() {
        OknoHry okno = OknoHry.spust();
        okno.menu("Nastavení", "Nastavit");
        JDialog d = okno.dialog("Nastavení");
        naEdt(() -> {
            ((JTextField) prvek(d, "Hráč 1:")).setText("Bedřich Smetana z Litomyšle a Prahy");
            // The second combo box with exactly two items decides player 2's type, as the "[bot]"
            // label and the saved AI type below show.
            OknoHry.vsechny(d, JComboBox.class, c -> c.getItemCount() == 2).get(1).setSelectedIndex(1);
            ((JComboBox<?>) prvek(d, "Výhra:")).setSelectedIndex(4);
            return null;
        });
        stiskni(d, "Těžká");
        stiskni(d, "Uložit");
        stiskni(okno.dialog("Chcete začít novou hru"), "Ano");

        String jmeno = "Bedřich Smetana z Litomyš";
        assertEquals(jmeno + " • ", okno.hrac("kolecko").getText());
        assertEquals("[bot] Hráč 2", okno.hrac("krizek").getText());
        // Windows are closed before the file is read back through a new Nastaveni.
        OknoHry.zavriOkna();
        Nastaveni n = new Nastaveni();
        assertEquals(jmeno, n.hrac1.jmeno);
        assertEquals(Hrac.TypHrace.AI, n.hrac2.typ);
        assertEquals(drataro.ai.AI.ObtiznostAI.HARD, n.obtiznostAI);
        assertEquals("ding.wav", n.zvukVyhra);

        // A new start shows the shortened name again, so it came from the file.
        OknoHry znovu = OknoHry.spust();
        assertEquals(jmeno + " • ", znovu.hrac("kolecko").getText());
    }

    @Test
    void zvuky() throws Exception {
        OknoHry okno = OknoHry.spust();
        int zvuky = pocetZvuku();
        vyhraKolecka(okno);
        okno.konecHry();
        // devet tahu a vyhra
        OknoHry.cekej(() -> pocetZvuku() == zvuky + 10, "zvuky tahu a vyhry");

        okno.menu("Nastavení", "Nastavit");
        JDialog d = okno.dialog("Nastavení");
        // Every "Přehrát" button in the dialog plays its sound once. There are three of them, so
        // the count grows from 10 to 13 above the start.
        List<JButton> prehrat = naEdt(() -> OknoHry.vsechny(d, JButton.class, b -> "Přehrát".equals(b.getText())));
        for (JButton b : prehrat) {
            OknoHry.proved(() -> b.doClick(0));
        }
        OknoHry.cekej(() -> pocetZvuku() == zvuky + 13, "tri prehrane zvuky");
        naEdt(() -> {
            ((JComboBox<?>) prvek(d, "Vložení tahu:")).setSelectedIndex(0);
            return null;
        });
        // After this play with index 0 chosen, and after the move made with all sounds disabled,
        // the total is still 13.
        OknoHry.proved(() -> prehrat.get(0).doClick(0));
        naEdt(() -> {
            ((JComboBox<?>) prvek(d, "Vložení tahu:")).setSelectedIndex(1);
            return null;
        });
        stiskni(d, "Zakázat všechny zvuky");
        stiskni(d, "Uložit");
        okno.menu("Hra", "Nová");
        okno.klikni(7, 7);
        okno.cekejNaTahy(1);
        // A sound that never comes cannot be awaited, so the test sleeps before checking that the
        // count has not grown.
        Thread.sleep(500);
        assertEquals(zvuky + 13, pocetZvuku());
    }

    @Test
    void oAplikaci() {
        OknoHry okno = OknoHry.spust();

        okno.menu("Nápověda", "O aplikaci");
        JDialog d = okno.dialog("O aplikaci");

        // The about dialog shows the version label "0.3b" and a visible ImagePanel.
        assertTrue(naEdt(() -> OknoHry.najdi(d, JLabel.class, l -> "0.3b".equals(l.getText())) != null));
        assertTrue(naEdt(() -> OknoHry.najdi(d, ImagePanel.class, p -> p.isShowing()) != null));
        stiskni(d, "Zavřít");
        assertFalse(naEdt(d::isShowing));
    }

    @Test
    void ukonceni(@TempDir File adresar) throws Exception {
        // Each way of closing runs in its own JVM with the same class path. The temporary
        // directory is the working directory, so the relative settings file lands there.
        for (String jak : new String[]{"menu", "okno"}) {
            Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                    "-cp", System.getProperty("java.class.path"), Ukonceni.class.getName(), jak)
                    .directory(adresar).redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectErrorStream(true).start();
            // The process must end within 30 s with exit code 0. Code 3 would mean that Ukonceni's
            // own fallback exit ran instead.
            assertTrue(p.waitFor(30, TimeUnit.SECONDS), jak);
            assertEquals(0, p.exitValue(), jak);
        }
    }

    /** Spusti hru v samostatnem procesu a zavre ji menu Hra -> Zavrit nebo tlacitkem okna. */
    public static class Ukonceni {
        public static void main(String[] args) throws Exception {
            OknoHry okno = OknoHry.spust();
            // "menu" uses Hra → Zavřít; anything else sends WINDOW_CLOSING to the main window.
            if (args[0].equals("menu")) {
                okno.menu("Hra", "Zavřít");
            } else {
                OknoHry.proved(() -> okno.main.dispatchEvent(new WindowEvent(okno.main, WindowEvent.WINDOW_CLOSING)));
            }
            // Reached only if closing did not end the JVM within 10 s; the exit code 3 then fails
            // the test.
            Thread.sleep(10000);
            System.exit(3);
        }
    }
}
