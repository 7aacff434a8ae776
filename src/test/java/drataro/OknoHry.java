/*
 * Drives the game for the tests as a player would. spust calls Main.main and waits for the shown
 * Main window, then keeps that window and its board. All Swing access goes through naEdt or
 * proved, and cekej polls for results that arrive later. State is read back by painting the board
 * into an image and sampling colours, by reading the move list's model and by finding labels.
 * Sounds are counted from text captured on System.err.
 */
package drataro;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.junit.jupiter.api.extension.AfterEachCallback;
import org.junit.jupiter.api.extension.BeforeEachCallback;
import org.junit.jupiter.api.extension.ExtensionContext;

/**
 * Pomocnik testu: spusti hru pres Main.main a ovlada jeji okno jako hrac
 * (menu, klik na pole, tlacitka dialogu).
 */
class OknoHry {

    /**
     * Default polling limit in milliseconds for cekej and dialog.
     */
    static final long CEKANI = 20000;
    /**
     * Everything written to System.err since this class was loaded. Writes can come from any
     * thread, so it is locked on itself.
     */
    private static final ByteArrayOutputStream chyby = new ByteArrayOutputStream();

    static {
        // zastupce zvukove karty hlasi kazdy prehrany zvuk na System.err
        final PrintStream puvodni = System.err;
        // Bytes still reach the original stream and are copied into chyby. The stream is installed
        // once per JVM, so tests compare counts taken before and after an action.
        System.setErr(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                puvodni.write(b);
                synchronized (chyby) {
                    chyby.write(b);
                }
            }
        }, true));
    }

    final Main main;
    final PiskvorkyPlocha plocha;

    private OknoHry(Main main) {
        this.main = main;
        // The first PiskvorkyPlocha found depth-first in the window.
        plocha = najdi(main, PiskvorkyPlocha.class, p -> true);
    }

    /** Spusti hru stejne jako prikaz z README. */
    static OknoHry spust() {
        Main.main(new String[0]);
        // Frames from earlier tests can still be listed after dispose, so only a showing Main
        // counts.
        Main m = cekej(() -> naEdt(() -> {
            for (Frame f : Frame.getFrames()) {
                if (f instanceof Main && f.isShowing()) {
                    return (Main) f;
                }
            }
            return null;
        }), "okno hry");
        return new OknoHry(m);
    }

    static void smazNastaveni() {
        // The result of delete is ignored, so a file that is already missing is fine.
        new File(Nastaveni.nastaveniSoubor).delete();
    }

    static void zavriOkna() {
        naEdt(() -> {
            // Dialogs are windows too, so open dialogs are closed along with the main window.
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
            return null;
        });
    }

    static void zavriVse() {
        zavriOkna();
        smazNastaveni();
    }

    /** Kazdy test zacina bez souboru nastaveni a konci zavrenim vsech oken. */
    static class Uklid implements BeforeEachCallback, AfterEachCallback {
        @Override
        public void beforeEach(ExtensionContext kontext) {
            // Each test starts from default settings.
            smazNastaveni();
        }

        @Override
        public void afterEach(ExtensionContext kontext) {
            zavriVse();
        }
    }

    static int pocetZvuku() {
        synchronized (chyby) {
            // Limit -1 keeps trailing empty pieces, so a marker at the very end still counts. For
            // example, "a M b M" splits into ["a ", " b ", ""], and 3 − 1 = 2.
            return chyby.toString().split("ZvukovaKarta: prehrano", -1).length - 1;
        }
    }

    static <T> T naEdt(Callable<T> c) {
        AtomicReference<T> r = new AtomicReference<>();
        try {
            // invokeAndWait cannot be called from the EDT itself, so on the EDT the task runs
            // directly.
            if (EventQueue.isDispatchThread()) {
                return c.call();
            }
            // Exceptions thrown in the task come back wrapped and are rethrown as
            // RuntimeException. The result is passed out through the AtomicReference.
            EventQueue.invokeAndWait(() -> {
                try {
                    r.set(c.call());
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return r.get();
    }

    /** Provede akci na EDT a vrati se, az skonci nebo az ceka v modalnim dialogu. */
    static void proved(Runnable r) {
        if (EventQueue.isDispatchThread()) {
            r.run();
        } else {
            // The empty invokeAndWait runs after r in the event queue. If r opens a modal dialog,
            // the dialog keeps dispatching events, so the wait ends while the dialog is still
            // open.
            EventQueue.invokeLater(r);
            naEdt(() -> null);
        }
    }

    static <T> T cekej(Callable<T> c, String co) {
        return cekej(c, co, CEKANI);
    }

    static <T> T cekej(Callable<T> c, String co, long ms) {
        long konec = System.currentTimeMillis() + ms;
        try {
            while (System.currentTimeMillis() < konec) {
                T t = c.call();
                // A result counts only if it is neither null nor Boolean.FALSE, so a check can
                // return true or an object. The poll repeats every 20 ms until the deadline and
                // then fails with the co text.
                if (t != null && !Boolean.FALSE.equals(t)) {
                    return t;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        throw new AssertionError("Nedockal jsem se: " + co);
    }

    static <T extends Component> T najdi(Container c, Class<T> typ, Predicate<T> podminka) {
        List<T> nalezene = vsechny(c, typ, podminka);
        // First match in depth-first order, or null when nothing matches.
        return nalezene.isEmpty() ? null : nalezene.get(0);
    }

    static <T extends Component> List<T> vsechny(Container c, Class<T> typ, Predicate<T> podminka) {
        List<T> nalezene = new ArrayList<>();
        // Each component is tested before its children, and siblings follow getComponents order.
        // Callers run this on the EDT.
        for (Component k : c.getComponents()) {
            if (typ.isInstance(k) && podminka.test(typ.cast(k))) {
                nalezene.add(typ.cast(k));
            }
            if (k instanceof Container) {
                nalezene.addAll(vsechny((Container) k, typ, podminka));
            }
        }
        return nalezene;
    }

    static void stiskni(Container c, String text) {
        AbstractButton b = naEdt(() -> najdi(c, AbstractButton.class, t -> text.equals(t.getText())));
        // The first button with exactly this text is clicked; a pressed time of 0 ms fires its
        // action at once.
        proved(() -> b.doClick(0));
    }

    static String zprava(JDialog d) {
        // Takes the message of the first JOptionPane inside the dialog as text.
        return naEdt(() -> String.valueOf(najdi(d, JOptionPane.class, p -> true).getMessage()));
    }

    void menu(String nazev, String polozka) {
        JMenuItem item = naEdt(() -> {
            JMenuBar lista = main.getJMenuBar();
            for (int i = 0; i < lista.getMenuCount(); i++) {
                JMenu m = lista.getMenu(i);
                // The inner loop runs only for the menu with the given title. Null entries such as
                // separators are skipped.
                for (int j = 0; nazev.equals(m.getText()) && j < m.getItemCount(); j++) {
                    if (m.getItem(j) != null && polozka.equals(m.getItem(j).getText())) {
                        return m.getItem(j);
                    }
                }
            }
            return null;
        });
        proved(() -> item.doClick(0));
    }

    /** Dialog s titulkem, jehoz vlastnikem je toto okno. */
    JDialog dialog(String titulek) {
        return dialog(titulek, CEKANI);
    }

    JDialog dialog(String titulek, long ms) {
        // Polls until a matching dialog is showing, or fails after ms milliseconds.
        return cekej(() -> otevrenyDialog(titulek), "dialog " + titulek, ms);
    }

    boolean jeDialog(String titulek) {
        // Checks once without waiting, so it suits loop conditions.
        return otevrenyDialog(titulek) != null;
    }

    private JDialog otevrenyDialog(String titulek) {
        return naEdt(() -> {
            for (Window w : Window.getWindows()) {
                // A dialog matches only if it is showing, has exactly this title and is owned,
                // directly or through other windows, by this game's main window.
                if (w instanceof JDialog && w.isShowing() && titulek.equals(((JDialog) w).getTitle()) && patri(w)) {
                    return (JDialog) w;
                }
            }
            return null;
        });
    }

    private boolean patri(Window w) {
        for (; w != null; w = w.getOwner()) {
            if (w == main) {
                return true;
            }
        }
        return false;
    }

    /** Zavre dialog konce hry a vrati jeho zpravu. */
    String konecHry() {
        // Waits for the end dialog, reads its message before pressing OK, and returns the message.
        JDialog d = dialog("Konec hry");
        String zprava = zprava(d);
        stiskni(d, "OK");
        return zprava;
    }

    /** Levy klik mysi doprostred pole (x = sloupec, y = radek). */
    void klikni(int x, int y) {
        Dimension bod = naEdt(() -> {
            int[] r = pole(x, y);
            // Integer middle of the field's pixel range. For example, a column from pixel 40 to 79
            // is clicked at 59.
            return new Dimension((r[0] + r[1]) / 2, (r[2] + r[3]) / 2);
        });
        klikniNa(bod.width, bod.height);
    }

    void klikniNa(int x, int y) {
        proved(() -> {
            // Press, release and click go straight to the board. The button mask is set only on
            // the press.
            for (int id : new int[]{MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
                int maska = id == MouseEvent.MOUSE_PRESSED ? InputEvent.BUTTON1_DOWN_MASK : 0;
                plocha.dispatchEvent(new MouseEvent(plocha, id, System.currentTimeMillis(), maska, x, y, 1, false, MouseEvent.BUTTON1));
            }
        });
    }

    /** Hranice pole v pixelech plochy [x0, x1, y0, y1], jak je mapuje sama plocha. */
    private int[] pole(int x, int y) {
        // The board is painted first; the pixel-to-field mapping is then asked of the board
        // itself.
        vykresli();
        int w = plocha.getWidth();
        int h = plocha.getHeight();
        int[] r = {-1, -1, -1, -1};
        // Scans the horizontal middle line for pixels in column x and the vertical middle line for
        // pixels in row y, keeping the first and last hit. An entry stays −1 if the field is never
        // hit.
        for (int i = 0; i < Math.max(w, h); i++) {
            Dimension sloupec = plocha.spocitejPoziciMysi(i, h / 2);
            if (sloupec != null && sloupec.width == x) {
                r[0] = r[0] < 0 ? i : r[0];
                r[1] = i;
            }
            Dimension radek = plocha.spocitejPoziciMysi(w / 2, i);
            if (radek != null && radek.height == y) {
                r[2] = r[2] < 0 ? i : r[2];
                r[3] = i;
            }
        }
        return r;
    }

    private BufferedImage vykresli() {
        // Paints the board off-screen into a new RGB image the size of the board.
        BufferedImage obraz = new BufferedImage(plocha.getWidth(), plocha.getHeight(), BufferedImage.TYPE_INT_RGB);
        plocha.paint(obraz.getGraphics());
        return obraz;
    }

    /** Co je na poli videt: "O" kolecko, "X" krizek, "" nic; "-" pripojene znamena preskrtnuti. */
    String naPoli(int x, int y) {
        return naEdt(() -> {
            int[] r = pole(x, y);
            BufferedImage obraz = vykresli();
            List<Integer> barvy = new ArrayList<>();
            // The upper bounds r[1] and r[3] are excluded. A field that pole did not find gives an
            // empty range and so "".
            for (int i = r[0]; i < r[1]; i++) {
                for (int j = r[2]; j < r[3]; j++) {
                    // The alpha bits are masked off so colours can be compared as plain RGB.
                    barvy.add(obraz.getRGB(i, j) & 0xffffff);
                }
            }
            // Red is checked before blue. A black pixel anywhere in the field adds "-".
            String s = barvy.contains(0xff0000) ? "O" : barvy.contains(0x0000ff) ? "X" : "";
            return barvy.contains(0) ? s + "-" : s;
        });
    }

    List<String> tahy() {
        return naEdt(() -> {
            // The first JList in the window is the move list, read as the toString of each model
            // element.
            JList<?> seznam = najdi(main, JList.class, l -> true);
            List<String> t = new ArrayList<>();
            for (int i = 0; i < seznam.getModel().getSize(); i++) {
                t.add(seznam.getModel().getElementAt(i).toString());
            }
            return t;
        });
    }

    List<String> cekejNaTahy(int pocet) {
        return cekej(() -> {
            List<String> t = tahy();
            // Waits for exactly pocet entries; a longer list keeps waiting until the limit.
            return t.size() == pocet ? t : null;
        }, pocet + " tahu v seznamu");
    }

    JList<?> seznam() {
        return naEdt(() -> najdi(main, JList.class, l -> true));
    }

    /** Stavovy radek: jediny popisek okna bez ikony. */
    JLabel stavovyRadek() {
        // The first label without an icon whose parent is a JPanel.
        return naEdt(() -> najdi(main, JLabel.class, l -> l.getIcon() == null && l.getParent() instanceof JPanel));
    }

    /** Popisek hrace podle ikony: "kolecko" nebo "krizek". */
    JLabel hrac(String ikona) {
        return naEdt(() -> najdi(main, JLabel.class,
                l -> l.getIcon() instanceof ImageIcon && ((ImageIcon) l.getIcon()).getDescription().endsWith(ikona + ".png")));
    }
}
