/*
 * Coordinates a two-player game on a square grid between the Swing board component, the Pravidla
 * object that accepts or rejects moves, and the AI that proposes them, keeping its own ordered
 * list of played moves. A user click enters through provedTah, which converts pixels to a cell,
 * validates and stores the move, then starts an AI reply on a new thread when the next side is a
 * bot and the game is still running. novahra resets every part and, if a bot moves first, plays
 * that move on the calling thread; when both sides are bots it starts a loop thread that requests
 * moves until the game ends or ukonciHru stops and joins it. Every accepted move, from user or AI,
 * goes through vlozeniTahu, so the move list, Pravidla and the board change together.
 */
package drataro;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.ListIterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultListModel;

import drataro.ai.AI;

public class OvladacHry {
/* Propojuje jednotlive hlavni casti programu */

    final static int WAIT_TIME = 150; //milisekundy cekani pro lehci zpomaleni pridavani tahu AI
    final static boolean POUZIT_VLAKNA = true; //pro kontrolu
    private Pravidla pravidla; //tahy nejsou pridavany mimo pravidla
    private Main main;  //pro GUI komponenty
    private PiskvorkyPlocha piskvorkyPlocha; //tahy jsou zde pridavany
    private AI ai;
    /**
     * Accepted moves in play order; the previous move is read from index zjistiCisloTahu() - 1.
     */
    private ArrayList<Piskvorka> tahy;
    private DefaultListModel tahyList;
    AIMultiFightThread multiFightThread;  //vlakno, ktere zajistuje spousteni boje dvou botu

    /**
     * Pravidla and AI are both sized by the board's static cell count, so pocetPoli governs all
     * three.
     */
    public OvladacHry(Main main, PiskvorkyPlocha piskvorkyPlocha) {
        this.main = main;
        this.piskvorkyPlocha = piskvorkyPlocha;
        tahy = new ArrayList<Piskvorka>();
        tahyList = new DefaultListModel();
        pravidla = new Pravidla(PiskvorkyPlocha.pocetPoli);
        ai = new AI(PiskvorkyPlocha.pocetPoli);
        multiFightThread = null;

    }

    /**
     * All state is cleared before hrajeAI() is asked, because it reads whose turn it is from the
     * freshly reset Pravidla.
     */
    public void novahra() {
        //smazat vse
        tahy.clear();
        tahyList.clear();
        pravidla.novaHra();
        piskvorkyPlocha.smazatPlochu();
        ai.novaHra();

        if (hrajeAI()) {
            //prvni tah AI se provede hned, bez vlakna
            aiTah(null);
            if (hrajeAI()) {
                //AI vs AI
                multiFightThread = new AIMultiFightThread();
                multiFightThread.start();
            }
        }
    }

    public void ukonciHru() {
        // The stop flag is checked only between rounds, so a move already in progress finishes
        // before join returns.
        if (multiFightThread != null) {
            multiFightThread.setEnd();
            try {
                multiFightThread.join();
            } catch (InterruptedException ex) {
                System.err.println(ex);
                Logger.getLogger(OvladacHry.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

    }

    //vraci, jestli se podarilo zacit hrat
    public boolean aiTah(Piskvorka predchozi) {


        // With no previous move the thread object's run is called directly; otherwise the thread
        // is started and the caller returns before the move is placed. True is returned in both
        // cases.
        AITahThread aiTah = new AITahThread(predchozi);
        if (predchozi == null) {
            aiTah.run();
        } else {
            aiTah.start();
        }
        System.out.println("vlakno spusteno");
        return true;
    }

    //emulovan chod bez vlaken
    public boolean aiTahNoThread(Piskvorka predchozi) {
        // Runs the same AI move, including its WAIT_TIME sleep, on the caller's thread, so the bot
        // loop plays moves strictly one after another.
        AITahThread aiTah = new AITahThread(predchozi);
        aiTah.run();

        return true;

    }

    /**
     * x and y are pixel coordinates; vkladanyTah true means the user plays from an earlier point
     * in the history, cisloTahu, and later moves are discarded first.
     */
    public boolean provedTah(int x, int y, boolean vkladanyTah, int cisloTahu) {
        if (kontolaTahuUzivatele(x, y, vkladanyTah, cisloTahu) == false) {
            return false;
        }

        //kontrola, kdo je na tahu, jestli je AI
        //kontrola, jestli nema zkonceni, pokud ne, pridat tah
        Piskvorka minulyTah = tahy.get(pravidla.zjistiCisloTahu() - 1);
        if (hrajeAI() && pravidla.zjistiStavHry(minulyTah) == Pravidla.StavHry.HRAJE_SE) {
            System.err.println("Na tahu je AI " + pravidla.zjistiCisloTahu());
            aiTah(minulyTah);
        }
        return true;
    }

    //metoda hrajeAI vraci true, kdyz je na tahu AI
    private boolean hrajeAI() {
        // hrac1 plays KOLECKO and hrac2 plays KRIZEK; any player type other than CLOVEK counts as
        // AI.
        return (pravidla.kdoJeNaTahu() == Piskvorka.TypPiskvorky.KOLECKO && main.nastaveni.hrac1.typ != Hrac.TypHrace.CLOVEK)
                || (pravidla.kdoJeNaTahu() == Piskvorka.TypPiskvorky.KRIZEK && main.nastaveni.hrac2.typ != Hrac.TypHrace.CLOVEK);
    }

    private boolean hrajeAI(int cisloTahu) {
        boolean ret;
        // Odd numbers map to hrac1 and even ones to hrac2, e.g. cisloTahu 3 is checked against
        // hrac1.
        if (cisloTahu % 2 == 1) {
            ret = main.nastaveni.hrac1.typ != Hrac.TypHrace.CLOVEK;
        } else {
            ret = main.nastaveni.hrac2.typ != Hrac.TypHrace.CLOVEK;
        }
        return ret;
    }

    public boolean obaHraciAI() {
        return (main.nastaveni.hrac1.typ != Hrac.TypHrace.CLOVEK && main.nastaveni.hrac2.typ != Hrac.TypHrace.CLOVEK);
    }

    private boolean kontolaTahuUzivatele(int x, int y, boolean vkladanyTah, int cisloTahu) {
        // Clicks outside the grid return false before any state is changed.
        Dimension pozice = piskvorkyPlocha.spocitejPoziciMysi(x, y);
        if (pozice == null) {
            //neklikl na platno do herniho pole
            return false;
        }

        if (vkladanyTah) {
            if (hrajeAI(cisloTahu)) {
                System.out.println("Nelze hrát za bota");
                return false;
            }
            //nastavim novy vektor tahu
            System.out.println("Nový tah");
            // Keeps indexes 0 through cisloTahu inclusive, e.g. cisloTahu 2 keeps the first three
            // moves.
            ArrayList<Piskvorka> tahyNove = new ArrayList<Piskvorka>();
            ListIterator<Piskvorka> it = tahy.listIterator();
            int i = 0;
            while (it.hasNext() && i <= cisloTahu) {
                Piskvorka p = it.next();
                tahyNove.add(p);
                i++;
            }
            tahy = null;
            tahy = tahyNove;
            // Pravidla is reset and replayed from the shortened list so its position matches tahy
            // before the new move is tried.
            pravidla.novaHra();
            if (!pravidla.provedTahy(tahy)) {
                //v tahu je chybka
                System.err.println("Neplatný tah");
                return false;
            }
            //smaza plato a pouzije novou verzi tahu
            piskvorkyPlocha.nastavitTahy(tahy);

            // Clears any winning-line highlight, since the shortened history may no longer end in
            // a win.
            piskvorkyPlocha.pridejPetici(null);
        } else if (hrajeAI()) {
            //umoznit hrat jen kdyz je hrac na tahu (pro uzivatele)
            System.err.println("Na tahu je AI " + pravidla.zjistiCisloTahu());
            // Outside history editing, clicks are refused while a bot is to move.
            return false;
        }

        return vlozeniTahu(pozice);
    }

    /**
     * Synchronized so the UI path and AI threads do not append to tahy at once; a null from
     * Pravidla.provedTah is taken as a rejected move and nothing is stored.
     */
    private synchronized boolean vlozeniTahu(Dimension pozice) {
        Piskvorka tahPiskvorka = pravidla.provedTah(pozice.width, pozice.height);
        if (tahPiskvorka == null) {
            //tah nejde provest
            return false;
        }
        tahy.add(tahPiskvorka);
        piskvorkyPlocha.tahPridat(tahPiskvorka);
        // The state is read from the move just appended, so a win is seen right after the move
        // that makes it and the winning line from Pravidla goes to the board.
        Pravidla.StavHry stav = zjistiStavHry();
        if (stav == Pravidla.StavHry.KOLECKO_VYHRA || stav == Pravidla.StavHry.KRIZEK_VYHRA) {
            piskvorkyPlocha.pridejPetici(pravidla.vyherniPetice());
        }
        try {
            piskvorkyPlocha.repaint();
        } catch (NullPointerException e) {
            System.err.println("Odchyceno!");
            System.err.println(e);
        }
        return true;
    }

    //pro pripad prebrani vlastni sady tahu
    public void vykresliTahyPocet(int cisloTahu) {

        // Shows only indexes 0 through cisloTahu without touching tahy or Pravidla; the winning
        // line is added only when the last stored move is shown, e.g. cisloTahu 8 with 9 moves.
        ArrayList<Piskvorka> tahyNove = new ArrayList<Piskvorka>();
        ListIterator<Piskvorka> it = tahy.listIterator();
        int i = 0;
        while (it.hasNext() && i <= cisloTahu) {
            Piskvorka p = it.next();
            tahyNove.add(p);
            i++;
        }

        piskvorkyPlocha.nastavitTahy(tahyNove);
        if (tahy.size() - 1 == cisloTahu) {
            //zobrazit petici
            System.out.println("kreslim");
            piskvorkyPlocha.pridejPetici(pravidla.vyherniPetice());
        }
        try {
            piskvorkyPlocha.repaint();
        } catch (NullPointerException e) {
            System.err.println("Odchyceno!");
            System.err.println(e);
        }
    }

    //vraci typ piskvorkz ktere je hrac na tahu
    public Piskvorka.TypPiskvorky kdoJeNaTahu() {
        return pravidla.kdoJeNaTahu();
    }

    public synchronized Object[] listData() {
        // Copies the list into an array under the same lock that vlozeniTahu holds while
        // appending.
        return tahy.toArray();
    }

    public int cisloTahu() {
        //na ktere tahy je hrac
        return pravidla.zjistiCisloTahu();
    }

    public Pravidla.StavHry zjistiStavHry() {
        //stav podle posledniho pridaneho tahu
        int posledniIndex = tahy.size() - 1;
        // tahy must hold at least one move, since index -1 throws on an empty list.
        return pravidla.zjistiStavHry(tahy.get(posledniIndex));
    }

    //vlakno pro generovani tahu
    private class AITahThread extends Thread {

        /**
         * The move the AI answers; null for an opening move.
         */
        private Piskvorka predchozi;

        public AITahThread(Piskvorka predchozi) {
            this.predchozi = predchozi;
        }

        @Override
        public void run() {
            try {
                sleep(WAIT_TIME);
            } catch (InterruptedException ex) {
                System.err.println(ex);
                Logger.getLogger(OvladacHry.class.getName()).log(Level.SEVERE, null, ex);
            }

            // The AI gets the current move number and the difficulty from settings; its move then
            // takes the same vlozeniTahu path as a user move, and main is notified afterwards.
            Piskvorka p = ai.generovatTah(predchozi, pravidla.zjistiCisloTahu(), main.nastaveni.obtiznostAI);

            vlozeniTahu(new Dimension(p.x, p.y));
            main.automatickyTah();
        }
    }

    /**
     * Bot-versus-bot loop: each round reads the last move, plays the reply on this thread, then
     * pauses.
     */
    private class AIMultiFightThread extends Thread {

        /**
         * volatile so a setEnd call from another thread is seen by the loop.
         */
        private volatile boolean run = true;

        public AIMultiFightThread() {
        }

        public void setEnd() {
            run = false;
        }

        @Override
        public void run() {
            try {
                // Ends when the state leaves HRAJE_SE or after setEnd.
                while (zjistiStavHry() == Pravidla.StavHry.HRAJE_SE && run) {
                    Piskvorka p = tahy.get(pravidla.zjistiCisloTahu() - 1);
                    aiTahNoThread(p);
                    sleep(WAIT_TIME);
                }
            } catch (InterruptedException ex) {
                System.err.println(ex);
                Logger.getLogger(OvladacHry.class.getName()).log(Level.SEVERE, null, ex);
            }

        }
    }
}
