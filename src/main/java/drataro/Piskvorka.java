/*
 * One placed piece: its board column x, row y and side, with a readable label for move lists.
 */
package drataro;

public class Piskvorka {

    public int x;
    public int y;
    public TypPiskvorky typ;

    public enum TypPiskvorky {

        KOLECKO, KRIZEK,
    }

    public Piskvorka(int x, int y, TypPiskvorky typ) {
        this.x = x;
        this.y = y;
        this.typ = typ;
    }

    public Boolean jeKrizek() {
        return typ == TypPiskvorky.KRIZEK;
    }

    public Boolean jeKolecko() {
        return typ == TypPiskvorky.KOLECKO;

    }

    @Override
    public String toString() {
        String ret;
        if (typ == TypPiskvorky.KOLECKO) {
            ret = "Kolečko";
        } else {

            ret = "Křížek";
        }
        // The row prints 1-based and the column as a letter from 'A', e.g. x 2, y 0 gives "1C".
        return String.format("%d%c %s", y + 1, 65 + x, ret);
    }
}
