/*
 * Swing component that draws the square grid with letter and number labels, the stored pieces and
 * an optional bar over the winning line, and maps mouse clicks back to cells. paint recomputes
 * cell size and offsets from the current component size on each repaint and keeps them in fields
 * that piece drawing and spocitejPoziciMysi reuse, so click mapping follows the last painted
 * layout. Moves arrive one at a time through tahPridat or as a whole list through nastavitTahy,
 * and smazatPlochu empties them; these methods and the piece loop lock on the component.
 */
package drataro;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.ListIterator;

import javax.swing.JComponent;

public class PiskvorkyPlocha extends JComponent {
    //Rozmer plochy je dynamicky pro potreby reagovani komponenty na resize rodice

    static int kolecko = 0;
    static int krizek = 1;
    static public int sirkaCary = 1;
    /**
     * Cells per side; it also bounds accepted coordinates in tahPridat and sizes the click search
     * loops.
     */
    static public int pocetPoli = 15;
    /**
     * Pixels per cell used only to report the minimum size.
     */
    static public int minRozmerPolicka = 15;
    /**
     * Cell size in pixels, set by paint.
     */
    private int policko;
    private int rozmerPlochy;
    private int rozmerMrizky;
    //rozsah pro spolecne vykresleni
    private int offsetW;
    /**
     * Grid origin set by paint; both are 0 until the first paint.
     */
    private int offsetH;
    //pro ulozeni posloupnosti tahu
    private ArrayList<Piskvorka> tahy = new ArrayList<Piskvorka>();
    private ArrayList<Piskvorka> vyherniPetice = null;

    public synchronized boolean tahPridat(Piskvorka p) {
        // Rejects coordinates below 0 or from pocetPoli up, returning false without storing the
        // move.
        if (p.x < 0 || p.x >= pocetPoli || p.y < 0 || p.y >= pocetPoli) {
            return false;
        }
        tahy.add(p);
        try {
            repaint();
        } catch (NullPointerException e) {
            System.err.println("Odchyceno!");
            System.err.println(e);
        }
        return true;
    }

    public synchronized boolean nastavitTahy(ArrayList<Piskvorka> tahy) {
        if (tahy == null) {
            return false;
        }
        this.tahy = null;
        // Stores a shallow copy, so later changes to the caller's list do not alter the board, and
        // drops the highlight; callers call pridejPetici again if one is wanted.
        this.tahy = (ArrayList<Piskvorka>) tahy.clone();
        this.vyherniPetice = null;
        return true;
    }

    /**
     * Synchronized so the list is not replaced or extended while pieces are drawn.
     */
    private synchronized void provedTahy(Graphics g) {
        ListIterator<Piskvorka> it = tahy.listIterator();
        while (it.hasNext()) {
            Piskvorka p = it.next();
            zakresliPozici(g, p);
        }

    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);

        int width = getWidth();
        int height = getHeight();


        //plocha je ctvercova, bere se mensi z rozmeru
        if (width > height) {
            rozmerPlochy = height;
        } else {
            rozmerPlochy = width;
        }
        //rozmer policka, jedno policko navic pro popisky
        policko = (rozmerPlochy - 1) / (pocetPoli + 1);
        rozmerMrizky = policko * (pocetPoli);
        //pocita s X,Y

        offsetW = (width - (rozmerMrizky) + policko) / 2;
        offsetH = (height - (rozmerMrizky) + policko) / 2;

        //bila plocha podkladu
        g.setColor(Color.white);
        g.fillRect(offsetW, offsetH, (rozmerMrizky - 1), (rozmerMrizky - 1));

        //ryski
        g.setColor(Color.gray);

        // Draws pocetPoli - 1 interior lines one pixel before each cell boundary; no outer border
        // is drawn.
        int x = offsetW + policko - 1;
        for (int i = 0; i < (pocetPoli - 1); i++) {
            g.fillRect(x, offsetH, sirkaCary, (rozmerMrizky - 1));
            x += policko;
        }

        int y = offsetH + policko - 1;
        for (int i = 0; i < (pocetPoli - 1); i++) {
            g.fillRect(offsetW, y, (rozmerMrizky - 1), sirkaCary);
            y += policko;
        }

        //text
        g.setColor(Color.black);

        int x1 = offsetW + policko - 1;
        for (int i = 0; i < pocetPoli; i++) {
            // Column labels start at 'A' and sit above the grid, about three quarters of a cell
            // left of each line.
            String s = String.format("%c", 65 + i);
            g.drawString(s, x1 - (int) (policko * 0.75), offsetH - policko / 4);
            x1 += policko;
        }

        int y1 = offsetH + policko - 1;
        for (int i = 0; i < pocetPoli; i++) {
            // Row labels are 1-based and right-aligned to two characters.
            String s = String.format("%2d", i + 1);
            g.drawString(s, offsetW - (int) (policko * 0.8), y1 - policko / 4);
            y1 += policko;
        }


        // Pieces are drawn after the grid and the winning bar last, so the bar lies on top.
        provedTahy(g);

        if (vyherniPetice != null && !vyherniPetice.isEmpty()) {
            zvyrazniPetici(g, vyherniPetice);

        }

    }

    private void zakresliPozici(Graphics g, Piskvorka p) {

        // Cell indexes times policko give the cell's corner relative to the grid origin; shapes
        // are inset a few pixels to stay off the grid lines.
        int x = p.x * policko;
        int y = p.y * policko;

        Graphics2D g2 = (Graphics2D) g;

        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // The two discs share a center, leaving a red ring 3 pixels wide.
        if (p.typ == Piskvorka.TypPiskvorky.KOLECKO) {
            g2.setColor(Color.red);
            g2.fillOval(x + offsetW + 1, y + offsetH + 1, policko - 4, policko - 4);
            g2.setColor(Color.white);
            g2.fillOval(x + offsetW + 4, y + offsetH + 4, policko - 10, policko - 10);

        } else {
            //krizek ze dvou polygonu
            int x_polygon[] = {x + offsetW + 4, x + offsetW + policko - 2, x + offsetW + policko - 4, x + offsetW + 2};
            int y_polygon[] = {y + offsetH + 2, y + offsetH + policko - 4, y + offsetH + policko - 2, y + offsetH + 4};
            int x_polygon2[] = {x + offsetW + policko - 2, x + offsetW + policko - 4, x + offsetW + 2, x + offsetW + 4};
            int y_polygon2[] = {y + offsetH + 4, y + offsetH + 2, y + offsetH + policko - 4, y + offsetH + policko - 2};

            // Two thin quadrilaterals, one along each diagonal of the cell, form the cross.
            g2.setColor(Color.blue);
            g2.fillPolygon(x_polygon, y_polygon, 4);
            g2.fillPolygon(x_polygon2, y_polygon2, 4);

        }

    }

    //mazani platna
    public synchronized void smazatPlochu() {
        tahy.clear();
        vyherniPetice = null;
        try {
            repaint();
        } catch (NullPointerException e) {
            System.err.println("Odchyceno!");
            System.err.println(e);
        }
    }

    //pocita na kterem poli se nachazi kurzor pri kliknuti
    public Dimension spocitejPoziciMysi(int x, int y) {
        int px, py;

        // Points outside the grid square give null, using the layout from the last paint.
        if (x < offsetW || x >= offsetW + rozmerMrizky) {
            return null;
        } else {
            //zda neni mimo rozsah posunu
            if (y < offsetH || y >= offsetH + rozmerMrizky) {
                return null;
            }
        }

        px = x - offsetW;
        py = y - offsetH;

        int p;
        p = policko;
        // Finds the first cell boundary past the offset, e.g. policko 24 and px 50 stop at
        // boundary 72 with i = 2. Since px is below rozmerMrizky the loop always breaks; width
        // holds the column and height the row.
        for (int i = 0; i < pocetPoli; i++) {
            if (px < p) {
                px = i;
                break;
            }
            p += policko;
        }

        p = policko;
        for (int i = 0; i < pocetPoli; i++) {
            if (py < p) {
                py = i;
                break;
            }
            p += policko;
        }

        return new Dimension(px, py);
    }

    @Override
    public Dimension getMinimumSize() {

        // Uses minRozmerPolicka pixels per cell, 15*15 = 225 pixels a side with the initial
        // values.
        return new Dimension(minRozmerPolicka * pocetPoli, minRozmerPolicka * pocetPoli);
    }

    /**
     * Draws one bar between the first and last pieces of the list; the shape depends on whether
     * they share a column, share a row, or run down to the right or down to the left.
     */
    private void zvyrazniPetici(Graphics g, ArrayList<Piskvorka> vyherniPetice) {
        if (vyherniPetice.isEmpty()) {
            return;
        }
        Graphics2D g2 = (Graphics2D) g;

        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(Color.black);
        Piskvorka p1 = vyherniPetice.get(0);
        Piskvorka pn = vyherniPetice.get(vyherniPetice.size() - 1);
        int x1 = p1.x * policko;
        int y1 = p1.y * policko;
        int x2 = pn.x * policko;
        int y2 = pn.y * policko;

        // The bar is a tenth of a cell thick and centered across it, e.g. policko 24 gives
        // thickness 2 and umisteniCary 11.
        int sirkaCaryZvyrazneni = (int) (policko * 0.1);
        //mid policka - mid
        int umisteniCary = (int) (policko / 2.0 - sirkaCaryZvyrazneni / 2.0);

        // Inset of the bar ends; at 0 the bar reaches the outer edges of both end cells.
        int odsazeni = 0;

        
        if (p1.x == pn.x) {
            //vertikalni
            int x1_polygon[] = {
                x1 + offsetW + umisteniCary,
                x1 + offsetW + umisteniCary + sirkaCaryZvyrazneni,
                x2 + offsetW + umisteniCary + sirkaCaryZvyrazneni,
                x2 + offsetW + umisteniCary,};
            int y1_polygon[] = {
                y1 + offsetH + odsazeni,
                y1 + offsetH + odsazeni,
                y2 + offsetH + policko - odsazeni,
                y2 + offsetH + policko - odsazeni,};

            g2.fillPolygon(x1_polygon, y1_polygon, 4);

        } else if (p1.y == pn.y) {
            //horizontal
            int x1_polygon[] = {
                x1 + offsetW + odsazeni,
                x1 + offsetW + odsazeni,
                x2 + offsetW + policko - odsazeni,
                x2 + offsetW + policko - odsazeni,};

            int y1_polygon[] = {
                y1 + offsetH + umisteniCary,
                y1 + offsetH + umisteniCary + sirkaCaryZvyrazneni,
                y2 + offsetH + umisteniCary + sirkaCaryZvyrazneni,
                y2 + offsetH + umisteniCary,};

            g2.fillPolygon(x1_polygon, y1_polygon, 4);

        } else if (p1.x < pn.x) {
            //diagonala zleva doprava
            int x1_polygon[] = {
                x1 + offsetW + sirkaCaryZvyrazneni + odsazeni,
                x1 + offsetW + odsazeni,
                x2 + offsetW + policko - sirkaCaryZvyrazneni - odsazeni,
                x2 + offsetW + policko - odsazeni,};

            int y1_polygon[] = {
                y1 + offsetH + odsazeni,
                y1 + offsetH + sirkaCaryZvyrazneni + odsazeni,
                y2 + offsetH + policko - odsazeni,
                y2 + offsetH + policko - sirkaCaryZvyrazneni - odsazeni,};

            // Runs corner to corner, from the first cell's top-left to the last cell's
            // bottom-right, with its width laid off along both axes.
            g2.fillPolygon(x1_polygon, y1_polygon, 4);

        } else {
            //diagonala zprava doleva
            int x1_polygon[] = {
                x1 + offsetW + policko - sirkaCaryZvyrazneni - odsazeni,
                x1 + offsetW + policko + odsazeni,
                x2 + offsetW + sirkaCaryZvyrazneni + odsazeni,
                x2 + offsetW + odsazeni,};

            int y1_polygon[] = {
                y1 + offsetH + odsazeni,
                y1 + offsetH + sirkaCaryZvyrazneni + odsazeni,
                y2 + offsetH + policko - odsazeni,
                y2 + offsetH + policko - sirkaCaryZvyrazneni - odsazeni,};

            // Mirror case: from the first cell's top-right corner to the last cell's bottom-left.
            g2.fillPolygon(x1_polygon, y1_polygon, 4);

        }

    }

    public void pridejPetici(ArrayList<Piskvorka> petice) {
        // Stores the list without copying; null or empty means no highlight. It appears on the
        // next repaint, which this method does not request.
        vyherniPetice = petice;
    }
}
