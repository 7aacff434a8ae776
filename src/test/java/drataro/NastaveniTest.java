/*
 * Checks that Nastaveni keeps its values across saving and loading. Each new Nastaveni() reads the
 * settings file, and ulozit writes it. A damaged or partial file is loaded as far as it goes and
 * then rewritten in full. Cancelling the settings dialog, or saving it and declining a new game,
 * leaves both the running game and the file unchanged.
 */
package drataro;

import static drataro.OknoHry.naEdt;
import static drataro.OknoHry.stiskni;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import drataro.ai.AI;

@ExtendWith(OknoHry.Uklid.class)
public class NastaveniTest {

    /**
     * Relative path, so the file lies in the working directory that Uklid cleans.
     */
    static final Path SOUBOR = Path.of(Nastaveni.nastaveniSoubor);

    @Test
    void ulozeniANacteni() {
        Nastaveni n = new Nastaveni();
        n.hrac1.jmeno = "Šárka";
        n.hrac2.typ = Hrac.TypHrace.AI;
        n.prehledTahu = true;
        n.stavovyRadek = false;
        n.obtiznostAI = AI.ObtiznostAI.DUMMY;
        n.zvukyZakazat = true;
        n.zvukTah = "";
        n.zvukProhra = "ding.wav";
        // Fields not set here keep their defaults, such as player 1's human type and the win sound
        // "tada.wav".
        n.ulozit();

        Nastaveni nactene = new Nastaveni();
        assertEquals("Šárka", nactene.hrac1.jmeno);
        assertEquals(Hrac.TypHrace.CLOVEK, nactene.hrac1.typ);
        assertEquals(Hrac.TypHrace.AI, nactene.hrac2.typ);
        assertTrue(nactene.prehledTahu);
        assertFalse(nactene.stavovyRadek);
        assertEquals(AI.ObtiznostAI.DUMMY, nactene.obtiznostAI);
        assertTrue(nactene.zvukyZakazat);
        assertEquals("", nactene.zvukTah);
        assertEquals("tada.wav", nactene.zvukVyhra);
        assertEquals("ding.wav", nactene.zvukProhra);
    }

    @Test
    void poskozenySouborSeNacteKamAzJdeAPrepise() throws Exception {
        // Cut-off XML is not taken over at all: player 1's name stays empty, and the file is
        // rewritten with every default sound.
        Files.writeString(SOUBOR, "<nastaveni><hrac1 jmeno=\"Eva\" typ=\"ai\"/><hrac2 jmeno=\"Adam\"");
        Nastaveni n = new Nastaveni();
        assertEquals("", n.hrac1.jmeno);
        assertTrue(Files.readString(SOUBOR).contains("<zvukProhra value=\"click_release.wav\"/>"));

        // A well-formed but partial file gives player 1's values. Its prehledTahu of true is not
        // taken over, and the missing player 2 is written back with an empty name and type
        // "clovek".
        Files.writeString(SOUBOR, "<nastaveni><hrac1 jmeno=\"Eva\" typ=\"ai\"/><prehledTahu value=\"true\"/>"
                + "<zvukTah value=\"neznamy.wav\"/></nastaveni>");
        n = new Nastaveni();
        assertEquals("Eva", n.hrac1.jmeno);
        assertEquals(Hrac.TypHrace.AI, n.hrac1.typ);
        assertFalse(n.prehledTahu);
        String soubor = Files.readString(SOUBOR);
        assertTrue(soubor.contains("<hrac1 jmeno=\"Eva\" typ=\"ai\"/>"), soubor);
        assertTrue(soubor.contains("<hrac2 jmeno=\"\" typ=\"clovek\"/>"), soubor);

        // neznamy zvuk z jinak celeho souboru se nahradi zadnym zvukem
        String cely = soubor.replace("click_medium.wav", "neznamy.wav");
        Files.writeString(SOUBOR, cely);
        assertEquals("", new Nastaveni().zvukTah);
    }

    @Test
    void stornoANeNicNemeni() throws Exception {
        OknoHry okno = OknoHry.spust();
        // The file written at start is the reference that the later comparisons check byte for
        // byte.
        String soubor = Files.readString(SOUBOR);

        for (String odpoved : new String[]{"Storno", "Ne"}) {
            okno.menu("Nastavení", "Nastavit");
            JDialog d = okno.dialog("Nastavení");
            naEdt(() -> {
                ((JTextField) HraTest.prvek(d, "Hráč 2:")).setText("Karel");
                // The first two-item combo box is player 1's type, checked below to stay CLOVEK.
                OknoHry.vsechny(d, JComboBox.class, c -> c.getItemCount() == 2).get(0).setSelectedIndex(1);
                return null;
            });
            stiskni(d, "Těžká");
            stiskni(d, "Zakázat všechny zvuky");
            if (odpoved.equals("Storno")) {
                stiskni(d, "Storno");
            } else {
                stiskni(d, "Uložit");
                stiskni(okno.dialog("Chcete začít novou hru"), "Ne");
            }
            assertFalse(naEdt(d::isShowing));
            assertEquals("Hráč 2", okno.hrac("krizek").getText(), odpoved);
            assertEquals(Hrac.TypHrace.CLOVEK, okno.main.nastaveni.hrac1.typ, odpoved);
            assertFalse(okno.main.nastaveni.zvukyZakazat, odpoved);
            // Neither answer may touch the file or the running game's player label, player type or
            // sound switch.
            assertEquals(soubor, Files.readString(SOUBOR), odpoved);
        }
    }
}
