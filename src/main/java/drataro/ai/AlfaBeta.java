/*
 * Chooses a cell by alpha-beta search over alternating stone placements. For each candidate, rez
 * places a stone on a copy of the board and of the candidate set, widens the set around it with
 * MozneTahy, and recurses. Even depths raise alfa and odd depths lower beta. At depth
 * hloubkaProhledavani the placed stone is scored by OhodnoceniTahu instead of recursing. The
 * caller's board and set therefore stay as they were, and najdiTah returns the root cell with the
 * best value, or null when there are no candidates.
 */
package drataro.ai;

import java.util.HashSet;

import drataro.Piskvorka;
import drataro.Piskvorka.TypPiskvorky;

class AlfaBeta {
	/**
	 * With 2, stones go down at depths 0, 1 and 2; depth 2 is even, so it is scored in the
	 * maximising branch.
	 */
	private static int hloubkaProhledavani = 2;
	private MozneTahy mozneTahy;
	private OhodnoceniTahu ohodnoceniTahu;
	private TypPiskvorky vychoziTyp;
	
	public AlfaBeta() {
		mozneTahy = new MozneTahy(null);
		ohodnoceniTahu = new OhodnoceniTahu(new Sestavy());
		vychoziTyp = TypPiskvorky.KOLECKO;
	}
	
	public Piskvorka najdiTah(HashSet<Souradnice> s, char[][] pole, Piskvorka posledni) {
		if (posledni != null)
			vychoziTyp = posledni.typ;
		else
			vychoziTyp = TypPiskvorky.KRIZEK;
		
		System.out.println("Posledni tah: " + posledni);
		
		int alfa = Integer.MIN_VALUE;
		int beta = Integer.MAX_VALUE;
		int hloubka = 0;
		
		Vysledek vysledek = rez(s, pole, hloubka, alfa, beta);
		System.out.println("Alfa: " + vysledek.alfa);
		System.out.println("Beta: " + vysledek.beta);
		System.out.println("Cesta: " + vysledek.cesta);
		
		return vysledek.cesta;
	}
	
	/**
	 * A max node returns its value in alfa and a min node in beta; parents read v.beta at max
	 * nodes and v.alfa at min nodes. Only depth 0 fills cesta.
	 */
	private Vysledek rez(HashSet<Souradnice> souradnice, char[][] pole, int hloubka, int alfa, int beta) {
		Piskvorka cesta = null;
		
		if (hloubka % 2 == 0) {
			Piskvorka naslednik = null;
			
			for (Souradnice s : souradnice) {
				// Cut-off once this node's bound meets the one passed from above.
				if (alfa >= beta)
					break;
				
				@SuppressWarnings("unchecked")
				HashSet<Souradnice> souradniceNove = (HashSet<Souradnice>) souradnice.clone();
				char[][] poleNove = deepCopy(pole);
				
				souradniceNove.remove(s);
				
				// Stone type follows depth parity, so the root always tries KOLECKO whoever moved
				// last.
				poleNove = nastavPoziciPole(poleNove, new Piskvorka(s.x, s.y, zjistiTypPiskvorky(hloubka)), hloubka);
				mozneTahy.najitOkoloBodu(souradniceNove, poleNove, s.x, s.y);
				
				Vysledek v;
				
				// At the deepest level the evaluation of the placed stone is the child's value
				// instead of recursing; the bounds stay for the next candidates.
				if (hloubka == hloubkaProhledavani) {
					Piskvorka tah = new Piskvorka(s.x, s.y, zjistiTypPiskvorky(hloubka + 1));
					v = new Vysledek(alfa, ohodnoceniTahu.projitTah(poleNove, tah), tah);
				}
				else {
					v = rez(souradniceNove, poleNove, hloubka + 1, alfa, beta);
				}
				
				// Only a strictly better value replaces naslednik, so equal scores keep the
				// earlier cell in set iteration order. An empty candidate set leaves naslednik
				// null.
				if (v.beta > alfa) {
					naslednik = new Piskvorka(s.x, s.y, zjistiTypPiskvorky(hloubka));
				}
				
				alfa = Math.max(alfa, v.beta);
			}
			
			if (hloubka == 0)
				cesta = naslednik;
		}
		else {
			for (Souradnice s : souradnice) {
				if (alfa >= beta)
					break;
				
				@SuppressWarnings("unchecked")
				HashSet<Souradnice> souradniceNove = (HashSet<Souradnice>) souradnice.clone();
				char[][] poleNove = deepCopy(pole);
				
				souradniceNove.remove(s);
				
				poleNove = nastavPoziciPole(poleNove, new Piskvorka(s.x, s.y, zjistiTypPiskvorky(hloubka)), hloubka);
				mozneTahy.najitOkoloBodu(souradniceNove, poleNove, s.x, s.y);
				
				Vysledek v;
				
				// Runs only if hloubkaProhledavani is odd; the leaf score then lowers beta through
				// v.alfa.
				if (hloubka == hloubkaProhledavani) {
					Piskvorka tah = new Piskvorka(s.x, s.y, zjistiTypPiskvorky(hloubka + 1));
					v = new Vysledek(ohodnoceniTahu.projitTah(poleNove, tah), beta, tah);
				}
				else {
					v = rez(souradniceNove, poleNove, hloubka + 1, alfa, beta);
				}
				
				beta = Math.min(beta, v.alfa);
			}
		}
		
		return new Vysledek(alfa, beta, cesta);
	}
	
	private char[][] nastavPoziciPole(char[][] pole, Piskvorka p, int tah) {
		if (jePozicePrazdna(pole, p.x, p.y)) {
			if (p.jeKolecko())
				pole[p.x][p.y] = AI.hodnotaPoleKolecko;
			else
				pole[p.x][p.y] = AI.hodnotaPoleKrizek;
			
			return pole;
		}
		
		return pole;
	}
	
	private boolean jePozicePrazdna(char[][] pole, int x, int y) {
		return (pole[x][y] == AI.hodnotaPolePrazdna);
	}
	
	private TypPiskvorky zjistiTypPiskvorky(int cisloTahu) {
		if (cisloTahu % 2 == 0) {
			return TypPiskvorky.KOLECKO;
		}
		
		return TypPiskvorky.KRIZEK;
	}
	
	private char[][] deepCopy(char[][] pole) {
		char[][] kopie = new char[pole.length][pole[0].length];
		
		for (int i = 0; i < pole.length; i++) {
			for (int j = 0; j < pole[i].length; j++) {
					kopie[j][i] = pole[j][i];
			}
		}
		
		return kopie;
	}
	
	public class Vysledek {
		public int alfa;
		public int beta;
		public Piskvorka cesta;
		
		public Vysledek(int alfa, int beta, Piskvorka cesta) {
			this.alfa = alfa;
			this.beta = beta;
			this.cesta = cesta;
		}
	}
}
