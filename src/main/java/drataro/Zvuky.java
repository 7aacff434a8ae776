/*
 * Plays a move, win or loss sound by handing classpath resource streams, chosen by file names in
 * the settings, to ZvukyPrehravac. Each stream can be played only once, so every play is followed
 * by loading a fresh stream for the next call. When sounds are disabled, all three streams stay
 * null and the play methods do nothing.
 */
package drataro;

import java.io.InputStream;

/**
 * Zvuky pro hru Piskvorky.
 */
public class Zvuky {
    /**
     * Each row pairs a file name, looked up under resources/, with a label.
     */
    public static String[][] zvukResources = {
        {"click_medium.wav", "Default"}
        , {"click_da.wav", "Da"}
        , {"click_plastic.wav", "Plastic"}
        , {"click_plastic_2.wav", "Plastic 2"}
        , {"click_release.wav", "Release"}
        , {"click_soft.wav", "Soft click"}
        , {"ding.wav", "Ding"}
    };
    
    public static String[][] zvukVyhraResources = {
        {"tada.wav", "Tada"}
        , {"click_da.wav", "Da"}
        , {"click_plastic.wav", "Plastic"}
        , {"ding.wav", "Ding"}
    };
    
    public static String[][] zvukProhraResources = {
        {"click_release.wav", "Release"}
        , {"click_da.wav", "Da"}
        , {"click_plastic.wav", "Plastic"}
        , {"ding.wav", "Ding"}
    };

    /**
     * A null stream, from disabled sounds, an empty name or a resource that is not found, makes
     * the matching play method skip playback.
     */
    private InputStream zvukTah;
    private InputStream zvukVyhra;
    private InputStream zvukProhra;
    private Main main;
    private ZvukyPrehravac zvukyPrehravac;
    
    public Zvuky(final Main m) {
        main = m;
        
        zvukyPrehravac = new ZvukyPrehravac();
        
        init();
    }
    
    public void init() {
        if (main.nastaveni.zvukyZakazat) {
            zvukTah = null;
            zvukVyhra = null;
            zvukProhra = null;
        } else {
            zvukTah = loadFromResource(main.nastaveni.zvukTah);            
            zvukVyhra = loadFromResource(main.nastaveni.zvukVyhra);            
            zvukProhra = loadFromResource(main.nastaveni.zvukProhra);
        }
    }
    
    /**
     * The relative path is resolved against this class's package, and getResourceAsStream returns
     * null when no such resource exists.
     */
    public InputStream loadFromResource(String zvuk) {
        // zvuky zakazany nebo zvuk nezadan
        if (main.nastaveni.zvukyZakazat || zvuk.isEmpty()) {
            return null;
        }
        // jinak zvuk
        return getClass().getResourceAsStream( "resources/" + zvuk );
    }
    
    public void tah() {
        if (zvukTah != null) {
            // prehraj a nahraj znovu pro dalsi prehrani
            zvukyPrehravac.prehratZvuk(zvukTah);
            zvukTah = loadFromResource(main.nastaveni.zvukTah);
        }
    }

    public void vyhra() {
        if (zvukVyhra != null) {
            // prehraj a nahraj znovu pro dalsi prehrani
            zvukyPrehravac.prehratZvuk(zvukVyhra);
            zvukVyhra = loadFromResource(main.nastaveni.zvukVyhra);
        }
    }
    
    public void prohra() {
        if (zvukProhra != null) {
            // prehraj a nahraj znovu pro dalsi prehrani
            zvukyPrehravac.prehratZvuk(zvukProhra);
            zvukProhra = loadFromResource(main.nastaveni.zvukProhra);
        }
    }
}
