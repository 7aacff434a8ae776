/*
 * Collects empty cells lying near stones as Souradnice entries in a set owned by the caller.
 * najitOkoloBodu, which the AI and both searchers call after placing a stone, scans up to
 * prohledavaneOkoli cells each way along that stone's row, column and both diagonals. It adds
 * every empty cell it meets. It reads only the board passed to it, so the searchers can build
 * MozneTahy with a null board.
 */
package drataro.ai;

import java.util.HashSet;

import drataro.PiskvorkyPlocha;

/* Funkce najitVse je nedokoncena. */

class MozneTahy {
	private enum AutomatStavy {
		VOLNE_ZACATEK,
		VOLNE_PROSTREDEK,
		VOLNE_PODEZRELY,
		VOLNE_KONEC,
		OBSAZENE_PRVNI,
		OBSAZENE,
		
	}
	
	/**
	 * Reach of each scan in cells; it is static, so changing it widens or narrows candidate sets
	 * for every instance.
	 */
	public static int prohledavaneOkoli = 2;
	char[][] hraciPlocha;
	
	public MozneTahy(char[][] pole) {
		hraciPlocha = pole;
	}
	
	public HashSet<Souradnice> najitVse() {
		HashSet<Souradnice> mozneTahy = new HashSet<Souradnice>();
		
		for (int i = 0; i < hraciPlocha.length; i++) {
			najitVseCore(mozneTahy, hraciPlocha[i], i, -1, false, true);
		}
		
		char[] pomocnePole = new char[hraciPlocha.length];
		
		for (int i = 0; i < hraciPlocha.length; i++) {
			for (int j = 0; j < hraciPlocha[i].length; j++) {
					pomocnePole[j] = hraciPlocha[j][i];
			}
		}
		
		// TODO
		// dopsat diagonaly
		
		System.out.println("vypis");
		for (Souradnice s : mozneTahy) {
			System.out.println("[" + s.x + "," + s.y + "]");
		}
		System.out.println("/vypis");
		return null;
	}
	
	private void najitVseCore(HashSet<Souradnice> s, char[] radek, int x, int y, boolean posun_x, boolean posun_y) {
		AutomatStavy stav = AutomatStavy.VOLNE_ZACATEK;
		AutomatStavy dalsiStav;
		int i;
		char c;
		Souradnice pos;
		
		int pocetPodezrelych = 0;
		
		for (i = 0; i < radek.length; i++) {
			c = radek[i];
			
			// zjisti novy stav
			switch (stav) {
			case VOLNE_ZACATEK:
				if (c != AI.hodnotaPoleKrizek && c != AI.hodnotaPoleKolecko) {
					dalsiStav = AutomatStavy.VOLNE_ZACATEK;
				}
				else {
					dalsiStav = AutomatStavy.OBSAZENE_PRVNI;
				}
				break;
			case VOLNE_PODEZRELY:
				pocetPodezrelych += 1;
				
				if (c != AI.hodnotaPoleKrizek && c != AI.hodnotaPoleKolecko) {				
					if (pocetPodezrelych < prohledavaneOkoli) {
						dalsiStav = AutomatStavy.VOLNE_PODEZRELY;
					}
					else {
						pocetPodezrelych = 0;
						dalsiStav = AutomatStavy.VOLNE_ZACATEK;
					}
				}
				else {
					dalsiStav = AutomatStavy.OBSAZENE_PRVNI;
				}
				break;
			case OBSAZENE_PRVNI:
				if (c == AI.hodnotaPoleKrizek || c == AI.hodnotaPoleKolecko) {
					dalsiStav = AutomatStavy.OBSAZENE;
				}
				else {
					dalsiStav = AutomatStavy.VOLNE_PODEZRELY;
					pocetPodezrelych = 1;
				}
				break;
			case OBSAZENE:
				if (c == AI.hodnotaPoleKrizek || c == AI.hodnotaPoleKolecko) {
					dalsiStav = AutomatStavy.OBSAZENE;
				}
				else {
					dalsiStav = AutomatStavy.VOLNE_PODEZRELY;
					pocetPodezrelych = 1;
				}
				break;
			default:
				dalsiStav = AutomatStavy.VOLNE_KONEC;
			}
			
			switch (stav) {
			case VOLNE_ZACATEK: 
				if (c == AI.hodnotaPoleKrizek || c == AI.hodnotaPoleKolecko) {
					int j;
					
					j = i - prohledavaneOkoli;
					j = (j < 0) ? 0 : j;
					while (j < i) {
						if (posun_y)
							pos = new Souradnice(x, j);
						else
							pos = new Souradnice(j, y);
						
						if (s.contains(pos) == false)
							s.add(pos);
						j++;
					}
				}
				break;
			case VOLNE_PODEZRELY:
				if (c != AI.hodnotaPoleKrizek && c != AI.hodnotaPoleKolecko) {
					pos = new Souradnice(x, i);
					if (s.contains(pos) == false)
						s.add(pos);
				}
				break;
			case OBSAZENE_PRVNI:
			case OBSAZENE:
				if (c == AI.hodnotaPoleKrizek || c == AI.hodnotaPoleKolecko) {
				}
				else {
					pos = new Souradnice(x, i);
					if (s.contains(pos) == false)
						s.add(pos);
				}
				break;
			}
			
			stav = dalsiStav;
		}
	}
	
	/**
	 * Callers write the stone at (x,y) first, so that cell is not empty and is not collected
	 * itself. Board bounds come from PiskvorkyPlocha.pocetPoli, not from pole.
	 */
	public void najitOkoloBodu(HashSet<Souradnice> s, char[][] pole, int x, int y) {
		
		// The window is [x-2, x+2] by [y-2, y+2] clipped to the board, and it is lopsided near an
		// edge: x=1 gives x_min=0 and x_max=3.
		int x_min = x - prohledavaneOkoli;
		x_min = x_min < 0 ? 0 : x - prohledavaneOkoli;
		int x_max = x + prohledavaneOkoli;
		x_max = x_max > PiskvorkyPlocha.pocetPoli - 1 ? PiskvorkyPlocha.pocetPoli - 1 : x_max;
		int y_min = y - prohledavaneOkoli;
		y_min = y_min < 0 ? 0 : y - prohledavaneOkoli;
		int y_max = y + prohledavaneOkoli;
		y_max = y_max > PiskvorkyPlocha.pocetPoli - 1 ? PiskvorkyPlocha.pocetPoli - 1 : y_max;
		
		// The row scan varies the first index with y fixed; the next loop varies the second index
		// with x fixed.
		for (int i = x_min; i <= x_max; i++) {
			if (pole[i][y] == AI.hodnotaPolePrazdna) {
				Souradnice pos = new Souradnice(i, y);
				if (s.contains(pos) == false)
					s.add(pos);
			}
		}
		
		for (int i = y_min; i <= y_max; i++) {
			if (pole[x][i] == AI.hodnotaPolePrazdna) {
				Souradnice pos = new Souradnice(x, i);
				if (s.contains(pos) == false)
					s.add(pos);
			}
		}
		
		// Prochazet diagonaly kolem zadaneho bodu
		
		int x_min1 = x_min;
		int x_max1 = x_max;
		int y_min1 = y_min;
		int y_max1 = y_max;
		
		// The diagonal where both indices rise can reach only as far as the shorter side allows.
		// Its start is pulled in to offset min(x-x_min, y-y_min) and its end to min(x_max-x,
		// y_max-y). For x=1, y=5 on a 15-cell board: x_min=0 and y_min=3, so y_min1 becomes 4, and
		// the walk covers (0,4), (1,5), (2,6) and (3,7).
		if (x - x_min != y - y_min) {
			if (x - x_min > y - y_min) {
				x_min1 = x - (y - y_min);
			} else {
				y_min1 = y - (x - x_min);
			}
		}
		
		if (x_max - x != y_max - y) {
			if (x_max - x > y_max - y) {
				x_max1 = x + (y_max - y);
			} else {
				y_max1 = y + (x_max - x);
			}
		}
		
		int j = x_min1;
		for (int i = y_min1 ; i <= y_max1 && j <= x_max1; i++, j++) {
			if (pole[j][i] == AI.hodnotaPolePrazdna) {
				Souradnice pos = new Souradnice(j, i);
				if (s.contains(pos) == false)
					s.add(pos);
			}
		}
		
		int x_min2 = x_min;
		int x_max2 = x_max;
		int y_min2 = y_min;
		int y_max2 = y_max;
		
		// On the anti-diagonal x rises while y falls. It starts at offset min(x-x_min, y_max-y)
		// and ends at offset min(x_max-x, y-y_min). For x=1, y=5, y_max2 becomes 6, so the walk
		// covers (0,6), (1,5), (2,4) and (3,3).
		if (x - x_min != y_max - y) {
			if (x - x_min > y_max - y) {
				x_min2 = x - (y_max - y);
			} else {
				y_max2 = y + (x - x_min);
			}
		}
		
		if (x_max - x != y - y_min) {
			if (x_max - x > y - y_min) {
				x_max2 = x + (y - y_min);
			} else {
				y_min2 = y - (x_max - x);
			}
		}
		
		j = x_min2;
		// Both bounds are tested so that the walk stops at whichever clipped end comes first.
		for (int i = y_max2; i >= y_min2 && j <= x_max2; i--, j++) {
			if (pole[j][i] == AI.hodnotaPolePrazdna) {
				Souradnice pos = new Souradnice(j, i);
				if (s.contains(pos) == false)
					s.add(pos);
			}
		}
		
		
	}
}
