/*
 * Keeps the bot's own board as a char grid indexed [x][y] plus a set of empty cells near stones,
 * and answers each call of generovatTah with one move. The opponent's last move is recorded, a
 * searcher picked by difficulty proposes a cell, and the centre or a random empty cell is used
 * when none is proposed. The bot's move is then recorded too, and both records update grid and set
 * together. novaHra blanks the grid and empties the set for a new game.
 */
package drataro.ai;

import java.util.HashSet;
import java.util.Random;

import drataro.Piskvorka;
import drataro.Piskvorka.TypPiskvorky;
import drataro.PiskvorkyPlocha;

public class AI implements Runnable {
	public static final char hodnotaPolePrazdna = ' ';
	public static final char hodnotaPoleKrizek = 'X';
	public static final char hodnotaPoleKolecko = 'O';
	
	private char[][] hraciPlocha;
	private MozneTahy mozneTahy;
	private Sestavy sestavy;
	/**
	 * Candidate cells handed to the searchers, which read or clone it but never change this set.
	 */
	private HashSet<Souradnice> mozneTahySeznam;
	
	public enum ObtiznostAI {
		DUMMY,
		NORMAL,
		HARD
	};
	
	
	public AI(int pocetPoli) {
		hraciPlocha = new char[pocetPoli][pocetPoli];
		mozneTahy = new MozneTahy(hraciPlocha);
		sestavy = new Sestavy();
		mozneTahySeznam = new HashSet<Souradnice>();
		inicializace();
	}
	
	
	public void run() {
		System.out.println("Run");
	}
	
	public void novaHra() {
		inicializace();
	}
	
	private void inicializace() {
		for (int i = 0; i < hraciPlocha.length; i++) {
			for (int j = 0; j < hraciPlocha[i].length; j++) {
					hraciPlocha[i][j] = hodnotaPolePrazdna;
			}
		}
		mozneTahySeznam.clear();
	}
	
	
	/**
	 * Case-sensitive exact match; any other string, "Hard" included, gives NORMAL.
	 */
	public static ObtiznostAI parsujUroven(String str) {
		if (str.compareTo("hard") ==0)
			return ObtiznostAI.HARD;
		else if (str.compareTo("dummy") ==0)
			return ObtiznostAI.DUMMY;
		else
			return ObtiznostAI.NORMAL;
	}
	
	public static String vlozUroven(ObtiznostAI obtiznost) {
		if (obtiznost == ObtiznostAI.HARD)
			return "hard";
		else if (obtiznost == ObtiznostAI.DUMMY)
			return "dummy";
		else
			return "normal";
	}
	
	/*
	 * Generuje tah, jenz se ulozi do hraciPlochy a take prida nove volne body
	 */
	public Piskvorka generovatTah(Piskvorka posledniTah, int cisloTahu, ObtiznostAI obtiznost) {
		Piskvorka novyTah;
		// The bot takes the type opposite to the last move, and KOLECKO when there is none. The
		// opponent's stone is stored first so that candidates around it exist before the search.
		if (posledniTah != null) {
			if (posledniTah.jeKolecko())
				novyTah = new Piskvorka(0, 0, TypPiskvorky.KRIZEK);
			else
				novyTah = new Piskvorka(0, 0, TypPiskvorky.KOLECKO);

			nastavPoziciHraciPlochy(posledniTah);
		} else {
			novyTah = new Piskvorka(0, 0, TypPiskvorky.KOLECKO);
		}

		// Hloupa AI nehleda a hraje nahodny tah nize
		Piskvorka p = null;
		if (obtiznost == ObtiznostAI.HARD)
			p = new AlfaBeta().najdiTah(mozneTahySeznam, hraciPlocha, posledniTah);
		else if (obtiznost != ObtiznostAI.DUMMY)
			p = new ObranaUtok().najdiTah(mozneTahySeznam, hraciPlocha, posledniTah);
		
		System.out.println("Mozne tahy size:" + mozneTahySeznam.size());
		
		
		System.out.println("AI tah proveden");
		// p is null for DUMMY, and also when a searcher had no candidates, as on an empty board.
		if (p == null) {
			System.out.println("Nahodny tah");
			// Tries the board centre first, then random cells anywhere on the board until an
			// empty one is drawn.
			int x = PiskvorkyPlocha.pocetPoli/2;
			int y = PiskvorkyPlocha.pocetPoli/2;
			Random r = new Random();
			while(true) {
				if (jePozicePrazdna(x, y) == true)
					break;
				
				// The range comes from PiskvorkyPlocha.pocetPoli, not from hraciPlocha, so it fits
				// only when the AI was built with that size.
				x = Math.abs(r.nextInt())%PiskvorkyPlocha.pocetPoli;
				y = Math.abs(r.nextInt())%PiskvorkyPlocha.pocetPoli;
			}
			
			novyTah.x = x;
			novyTah.y = y;
		}
		else {
			// zapise se s typem bota, AlfaBeta vraci vzdy kolecko
			novyTah.x = p.x;
			novyTah.y = p.y;
		}
		
		nastavPoziciHraciPlochy(novyTah);
		System.out.println(novyTah);
		return novyTah;
	}
	
	/*
	 * Ulozi tah Piskvorky do hraciPlochy
	 */
	private boolean nastavPoziciHraciPlochy(Piskvorka p) {
		// An occupied cell changes nothing and returns false. The stone is written before the scan
		// so its own cell is not collected; the remove drops it if an earlier stone had listed it.
		if (jePozicePrazdna(p.x, p.y)) {
			if (p.jeKolecko())
				hraciPlocha[p.x][p.y] = hodnotaPoleKolecko;
			else
				hraciPlocha[p.x][p.y] = hodnotaPoleKrizek;
			mozneTahy.najitOkoloBodu(mozneTahySeznam, hraciPlocha, p.x, p.y);
			mozneTahySeznam.remove(new Souradnice(p.x, p.y));
			return true;
		}
		return false;
	}
	
	/*
	 * Zjistuje, zda je na zadane pozici prazdno
	 */
	private boolean jePozicePrazdna(int x, int y) {
		return (hraciPlocha[x][y] == AI.hodnotaPolePrazdna);
	}
	
}
