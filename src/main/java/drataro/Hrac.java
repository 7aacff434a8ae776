package drataro;

/**
 * Jméno hráče a jeho typ.
 * 
 */
public class Hrac {

    /**
     * Typy hráče (člověk resp. ai)
     */
    public enum TypHrace {
        CLOVEK,
        AI
    }

    public String jmeno;
    public TypHrace typ;

    /**
     * Základní konstruktor
     */
    public Hrac() {
        jmeno = "";
        typ = TypHrace.CLOVEK;
    }

    /**
     * Konstruktor se zadanými hodnotami.
     * @param jmeno Jméno hráče
     * @param typ Typ hráče
     */
    public Hrac(String jmeno, TypHrace typ) {
        this.jmeno = jmeno;
        this.typ = typ;
    }

    /**
     * Převede řetězec na typ hráče
     * @param typ
     * @return
     */
    public TypHrace ziskejTyp(String typ) {
        // Only the exact lowercase "ai" gives AI. Any other text, including an empty string, gives
        // CLOVEK. A null argument throws.
        if (typ.compareTo("ai") == 0) {
            return TypHrace.AI;
        }
        else {
            return TypHrace.CLOVEK;
        }
    }

    /**
     * Převede TypHrace na řetězec
     * @param typ
     * @return
     */
    public String prevedTyp(TypHrace typ) {
        // This is the inverse of ziskejTyp, so a saved type reads back unchanged. A null type is
        // written as "clovek".
        if (typ == TypHrace.AI) {
            return "ai";
        }
        else {
            return "clovek";
        }
    }

    @Override
    public String toString() {
        return "";
    }

}
